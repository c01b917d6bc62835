/*
 * Builds AlertDialogs whose content is a caller's view and sizes their windows.
 */
package foundation.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Dialogs built around a caller's view. */
public class DialogHelper {

    /** An AlertDialog (not yet shown) whose whole content is view, on a transparent window. */
    public static AlertDialog getViewDialog(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The four zero spacing values leave no padding between the dialog frame and the caller's
        // view.
        dialog.setView(view, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        // A transparent window background lets the caller's view show its own background and
        // shape; when there is no window, the dialog is returned unchanged.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /** Sets the dialog window's width in pixels; call it after show(). */
    public static void setDialogWindowAttr(AlertDialog dialog, Context context, int width) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is in pixels, for example a share of the screen's widthPixels; the height
        // always wraps the content.
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
