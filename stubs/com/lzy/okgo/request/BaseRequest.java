// Stand-in for the OkGo library's request base, which the registry does not serve: collects url,
// parameters, headers and tag, sends the call through the shared OkHttpClient and hands the
// answer to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    /** The body to send, or null for none. */
    protected abstract RequestBody body();

    protected abstract String method();

    /** Whether the text parameters go into the query string rather than the body. */
    protected boolean paramsInQuery() {
        return true;
    }

    private HttpUrl fullUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        if (!paramsInQuery()) return parsed;
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build();
    }

    public void execute(final StringCallback callback) {
        Request request;
        try {
            Request.Builder b = new Request.Builder().url(fullUrl()).method(method(), body());
            for (Map.Entry<String, String> h : headers.headersMap.entrySet()) b.header(h.getKey(), h.getValue());
            if (tag != null) b.tag(tag);
            request = b.build();
        } catch (RuntimeException e) {
            deliver(callback, new Response<String>(null, -1, new IOException(e.getMessage(), e)));
            return;
        }
        // Each call is sent once, with no retry, while the library's requests retry a failed call,
        // three times by default.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody rb = response.body()) {
                    String text = rb == null ? "" : rb.string();
                    // Any status outside 200–299 becomes an error here, while the library fails
                    // only 404 and 500 and above and passes other statuses on to onSuccess.
                    Exception error = response.isSuccessful() ? null
                            : new IOException("HTTP " + response.code() + " " + response.message());
                    deliver(callback, new Response<>(text, response.code(), error));
                } catch (IOException e) {
                    deliver(callback, new Response<String>(null, response.code(), e));
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
            }
        });
    }
}
