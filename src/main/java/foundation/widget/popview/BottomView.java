/*
 * Wraps one content view in a lazily created Dialog: the first showBottomView builds the dialog
 * with the given theme (0 means the default) and installs the view, and later calls reuse it. Each
 * show reapplies the cancel flags and the window settings that pin it to the bottom at full width,
 * so a setAnimation call takes effect at the next show.
 */
package foundation.widget.popview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A view shown in a full-width dialog at the bottom of the screen, e.g. an action sheet.
 */
public class BottomView {

    private final Context context;
    private final int theme;
    private final View convertView;
    private int animationStyle;
    /**
     * Created on first show and kept, so the content view keeps its state between shows.
     */
    private Dialog dialog;

    public BottomView(Context context, int theme, int layoutRes) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied.
        this(context, theme, LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public BottomView(Context context, int theme, View convertView) {
        this.context = context;
        this.theme = theme;
        this.convertView = convertView;
    }

    /** The content view, for finding its children. */
    public View getView() {
        return convertView;
    }

    /** Window animation style used when the view is shown. */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Shows the view; canceledOnTouchOutside lets a tap outside it (or back) close it.
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        if (dialog == null) {
            dialog = theme != 0 ? new Dialog(context, theme) : new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Detaches the view from any earlier parent, since adding a view that already has one
            // throws.
            if (convertView.getParent() instanceof ViewGroup) ((ViewGroup) convertView.getParent()).removeView(convertView);
            dialog.setContentView(convertView);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // One flag drives both: false blocks outside taps and the back key.
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (animationStyle != 0) window.setWindowAnimations(animationStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and content height, reapplied on every show.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    public void dismissBottomView() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
