/*
 * Owns one Dialog holding a ProgressBar on a transparent window, built on the first showLoading
 * and reused afterwards. Both calls check whether the dialog is showing, so repeated calls change
 * nothing, and both ignore the RuntimeException that comes when the host window is already gone.
 */
package foundation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/** A modal spinner over a screen: showLoading/hideLoading, safe to call repeatedly. */
public class LoadingHandler {

    private final Context context;
    private Dialog dialog;

    public LoadingHandler(Context context) {
        this.context = context;
    }

    public void showLoading() {
        // Only an Activity context can be checked for finishing; other contexts go ahead.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            // The back key hides the spinner but outside taps do not; a cancelled dialog is kept
            // and can be shown again.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException ignored) {
                // the window is gone (screen closing); nothing to show over
            }
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window was already removed with its screen
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
