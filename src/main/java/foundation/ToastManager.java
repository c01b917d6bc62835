/*
 * One shared instance routes every toast to the main thread and keeps the last Toast, so the next
 * call can cancel it before showing its own.
 */
package foundation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.BaseAppContext;

/** Shows short toasts from any thread; a new toast replaces the one still showing. */
public class ToastManager {

    public static final ToastManager manager = new ToastManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public void show(final String text) {
        if (TextUtils.isEmpty(text) || BaseAppContext.getInstance() == null) return;
        // Off the main thread the same call is posted to the main looper and runs every check
        // again there, so the toast field is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (toast != null) toast.cancel();
        toast = Toast.makeText(BaseAppContext.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
