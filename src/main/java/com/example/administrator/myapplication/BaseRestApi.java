/*
 * Extends RestApi so every end hook (success, fail, cancel, time-out, error) and the no-network
 * path run the end Runnable set by ApiHelper.callApi, each after the parent's own handling;
 * doSuccess keeps the parsed answer before passing it on.
 */
package com.example.administrator.myapplication;

import org.json.JSONObject;

import java.net.UnknownHostException;

/**
 * The app's REST call: form/multipart parameters (RequestType.ParmQuest), POST unless a method is
 * given. responseData holds the whole answer once it has arrived; onCompleted (set by
 * ApiHelper.callApi) runs once the call has ended in any way.
 */
public class BaseRestApi extends RestApi {

    public JSONObject responseData;
    Runnable onCompleted;

    public BaseRestApi(String url) {
        this(url, HttpMethod.POST);
    }

    public BaseRestApi(String url, HttpMethod method) {
        super(url, method, RequestType.ParmQuest);
    }

    @Override
    protected void doSuccess(JSONObject baseResponse) {
        // Stored first, so the answer is already kept whatever the parent does next.
        responseData = baseResponse;
        super.doSuccess(baseResponse);
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        completed();
    }

    @Override
    protected void onFail() {
        super.onFail();
        completed();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        completed();
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        completed();
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);
        // A host name that cannot be resolved is recorded with the same flag noNet sets.
        if (e instanceof UnknownHostException) _isNoNet = true;
        completed();
    }

    void noNet() {
        _isNoNet = true;
        _isCompleted = true;
        completed();
    }

    private void completed() {
        // Taken and cleared before it runs, so the end Runnable runs at most once even if a second
        // hook fires.
        Runnable r = onCompleted;
        onCompleted = null;
        if (r != null) r.run();
    }
}
