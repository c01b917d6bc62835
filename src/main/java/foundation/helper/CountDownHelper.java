/*
 * Wraps an Android CountDownTimer around a TextView. start() disables the view and starts the
 * timer. Each tick rewrites the text with the seconds left, and the timer's end enables the view,
 * restores the default text and notifies the optional listener. stop() cancels the timer and
 * restores the view without that notification.
 */
package foundation.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button-like TextView: while running it is disabled and shows
 * "<prefix><seconds>s"; at the end it is enabled again and shows the default text.
 */
public class CountDownHelper {

    /**
     * Called once when the countdown runs to its end; stop() never calls it.
     */
    public interface OnFinishListener {
        void finish();
    }

    private final TextView button;
    private final String defaultText;
    private final String prefix;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      seconds to count
     * @param interval seconds between updates
     */
    public CountDownHelper(TextView button, String defaultText, String prefix, int max, int interval) {
        this.button = button;
        this.defaultText = defaultText;
        this.prefix = prefix;
        // Seconds are turned into milliseconds as long values, so large counts cannot overflow int
        // arithmetic.
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59400 ms gives (59400 + 999) /
                // 1000 = 60, shown as prefix + "60s", and 400 ms still shows "1s".
                CountDownHelper.this.button.setText(CountDownHelper.this.prefix + ((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.button.setEnabled(true);
                CountDownHelper.this.button.setText(CountDownHelper.this.defaultText);
                // The listener field is read when the timer finishes, so a listener set after
                // start() is still called.
                if (listener != null) listener.finish();
            }
        };
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    /** Stops counting and restores the button without calling the finish listener. */
    public void stop() {
        timer.cancel();
        button.setEnabled(true);
        button.setText(defaultText);
    }
}
