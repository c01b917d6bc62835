// Stand-in for the OkGo library's Response, which the registry does not serve: the outcome of one
// call, either a body or the exception that ended it.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Exception exception;

    public Response(T body, int code, Exception exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    /** The decoded body; for an HTTP error the error page, for a connect error null. */
    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no answer arrived. */
    public int code() {
        return code;
    }

    /** Null on success; otherwise the IOException (connect, time-out, HTTP status) that ended the call. */
    public Exception getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
