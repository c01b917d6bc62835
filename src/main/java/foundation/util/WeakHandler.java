/*
 * Delivers messages on the main thread to a callback given at construction.
 */
package foundation.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that passes each message to a Handler.Callback. Call
 * removeCallbacksAndMessages(null) when the owner goes away so no pending message keeps it.
 */
public class WeakHandler extends Handler {

    private Handler.Callback callback;

    public WeakHandler(Handler.Callback callback) {
        // Bound to the main looper whatever thread creates it.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, messages are dropped.
        if (callback != null) callback.handleMessage(msg);
    }
}
