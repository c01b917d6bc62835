// Stand-in for the OkGo library's GetRequest, which the registry does not serve: a GET whose text
// parameters go into the query string.
package com.lzy.okgo.request;

import okhttp3.RequestBody;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody body() {
        return null;
    }

    @Override
    protected String method() {
        return "GET";
    }
}
