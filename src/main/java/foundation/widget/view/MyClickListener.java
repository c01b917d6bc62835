/*
 * Counts ACTION_DOWN events and chooses between oneClick and doubleClick in the shared decide
 * runnable, which is posted on the main looper's handler and resets the count after each decision.
 */
package foundation.widget.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells single taps from double taps: a second tap within the double-tap
 * timeout gives doubleClick, otherwise oneClick follows once the timeout has passed.
 */
public class MyClickListener implements View.OnTouchListener {

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    private final MyClickCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int clickCount;
    private final Runnable decide = new Runnable() {
        @Override
        public void run() {
            if (clickCount == 1) callBack.oneClick();
            else if (clickCount >= 2) callBack.doubleClick();
            clickCount = 0;
        }
    };

    public MyClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            handler.removeCallbacks(decide);
            // A second press within the timeout cancels the pending decision and runs it at once,
            // giving doubleClick and resetting the count; a first press waits out the full
            // timeout.
            if (clickCount >= 2) decide.run();
            else handler.postDelayed(decide, ViewConfiguration.getDoubleTapTimeout());
        }
        // Consuming every event keeps the view's own click handling from running.
        return true;
    }
}
