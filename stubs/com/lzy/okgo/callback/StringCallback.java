// Stand-in for the OkGo library's StringCallback, which the registry does not serve: receives the
// body of a call as text. Both methods run on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/**
 * Gets only onSuccess or onError, never the library's onStart/onFinish.
 */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    /**
     * A connect error, time-out or HTTP error status; response.getException() holds the cause.
     * The default only logs it: override to handle failures.
     */
    public void onError(Response<String> response) {
        Log.w("StringCallback", "request failed", response.getException());
    }
}
