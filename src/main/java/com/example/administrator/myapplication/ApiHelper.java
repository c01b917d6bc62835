/*
 * Runs a call in two stages: callApi hangs a one-shot end hook on the api, optionally shows a
 * spinner, then either starts the call or, with no network, ends it at once; filterError later
 * reads the ended api's flags and code in a fixed order. initHttpClient supplies the Application
 * that the network check uses.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.AppManager;

import com.lzy.okgo.OkGo;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.enums.RestApiCode;

/**
 * Sends the app's REST calls and judges their answers. callApi hands the api back to the callback,
 * on the main thread, once the call has ended (success, failure, time-out, error or no network);
 * filterError tells whether it succeeded and otherwise shows why.
 */
public class ApiHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;

    public static void initHttpClient(Application app) {
        application = app;
        OkGo.getInstance().init(app);
    }

    public static void callApi(BaseRestApi api, ICallback1<BaseRestApi> callback) {
        callApi(api, callback, false);
    }

    /** With loading, a spinner covers the current screen until the call has ended. */
    public static void callApi(final BaseRestApi api, final ICallback1<BaseRestApi> callback, boolean loading) {
        // No spinner when loading is false or no FragmentActivity is in front; the call still
        // runs.
        Activity activity = loading ? AppManager.getAppManager().currentActivity() : null;
        final LoadingHandler spinner = activity != null ? new LoadingHandler(activity) : null;
        if (spinner != null) spinner.showLoading();
        // Set before call() or noNet(), so every way the call can end reaches it.
        api.onCompleted = new Runnable() {
            @Override
            public void run() {
                Runnable done = new Runnable() {
                    @Override
                    public void run() {
                        if (spinner != null) spinner.hideLoading();
                        if (callback != null) callback.callback(api);
                    }
                };
                // Off the main thread the work is posted, so hiding the spinner and the callback
                // always run on the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) done.run();
                else MAIN.post(done);
            }
        };
        if (!isNetworkConnected()) {
            // Posted rather than run inline, so even without network the callback comes after
            // callApi has returned; call() is never made.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    api.noNet();
                }
            });
            return;
        }
        api.call();
    }

    /** True when the call succeeded; otherwise shows the server's msg, or why no answer came, and is false. */
    public static boolean filterError(BaseRestApi api) {
        if (api == null) return false;
        // A cancelled call is false with no toast; no network is checked before time-out; a
        // success whose code is not OK shows msg, or the plain server text when msg is null or
        // empty.
        if (api.isSuccessed() && api.code == RestApiCode.RestApi_OK) return true;
        if (api.isCancelled()) return false;
        String text;
        if (api.isNoNet()) text = "网络不可用，请检查网络设置";
        else if (api.isTimeout()) text = "网络连接超时，请稍后重试";
        else if (api.isSuccessed()) text = api.msg == null || api.msg.isEmpty() ? "服务器异常" : api.msg;
        else text = "服务器异常，请稍后重试";
        ToastManager.manager.show(text);
        return false;
    }

    private static boolean isNetworkConnected() {
        Context context = application != null ? application : AppContext.getInstance();
        // With no context at all the network is taken as up.
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Parses as cm == null || (info != null && info.isConnected()): a missing
        // ConnectivityManager counts as connected, no active network as not.
        return cm == null || info != null && info.isConnected();
    }
}
