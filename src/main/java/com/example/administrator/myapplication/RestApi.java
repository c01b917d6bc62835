/*
 * Base class for HTTP calls made through OkGo. A subclass constructor fixes the URL, the method
 * and the body style, and fills the lazily created parameter holders. call() then builds a POST or
 * GET request tagged with this instance. The response callback parses the body as JSON, handles
 * the upgrade prompt and the forced logout, stores status and message, and passes the JSON to
 * doSuccess. Transport errors and parse failures go through doFailure, which sorts them into
 * timeout, cancellation or error. The on* hooks set the flags that the is* getters report, so
 * those flags mean something only after the callback has run.
 */
package com.example.administrator.myapplication;

import android.util.Log;

import app.AppManager;

import com.example.administrator.myapplication.widget.UpgradeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import foundation.api.RestApiException;
import foundation.enums.RestApiCode;
import foundation.log.LogUtil;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestApi {
    protected static final int TIMEOUT = 3000;
    protected static final String Tag="RestAPI";
    /**
     * Set only by cancel(). Read only in doFailure, where it turns a failure that is not a timeout
     * into a cancellation.
     */
    private boolean _callCancel = false;
    private boolean needAauthorization=true;
    /**
     * These state flags start false. The on* hooks set them when the request finishes.
     */
    protected boolean _isCompleted;
    protected boolean _isSuccessed;
    protected boolean _isCancelled;
    protected boolean _isTimeout;
    protected boolean _isNoNet;
    protected HttpMethod _method;
    protected Exception _exception;
    /**
     * code and msg are filled from the response body just before doSuccess runs.
     */
    public RestApiCode code;
    public String msg;
    public String action = "";
    public String _url;
    private JSONObject jsonObject;
    /**
     * Filled in the constructor through requestParams(). If a subclass overrides that method, the
     * override runs before the subclass's own field initializers.
     */
    private Map<String, String> requestParams;
    /**
     * For POST, JsonQuest sends requestJson() as the body and ParmQuest sends form parameters. For
     * GET, both styles send the same query parameters.
     */
    public enum RequestType {
        ParmQuest,
        JsonQuest
    }

    public enum HttpMethod{
        POST,DELETE,GET,PUT,OPTIONS,HEAD,PATCH,TRACE,CONNECT
    }

    private HttpParams httpParams;
    private List<File> files;
    private String fileKey;

    private String tag = "";

    private RequestType requestType;
    protected HashMap<String,String> headers=new HashMap<>();
    /**
     * _url is stored exactly as given. The token is read, but this constructor never adds it to
     * the URL.
     */
    protected RestApi(String url, HttpMethod method,RequestType requestType) {
        this.requestType=requestType;
        _method = method;
        String token=AppContext.getInstance().getAppPref().getUserToken();
        if (StringUtil.isEmpty(token)) {
            _url = url;
        } else{
            _url = url;
        }
        requestParams= requestParams();

    }

    protected RestApi(String url, HttpMethod method,RequestType requestType,boolean needAauthorization) {
        this.requestType=requestType;
        _method = method;
        String token=AppContext.getInstance().getAppPref().getUserToken();
        if (StringUtil.isEmpty(token)||!needAauthorization) {
            _url = url;
        }else{
            _url = url;
        }
        requestParams= requestParams();

    }

    /**
     * When a token exists and needAauthorization is true, the token is appended as a query
     * parameter. falg true starts the query with '?', for a URL without one; falg false uses '&',
     * for a URL that already has one. Example: "h/a" with token "t1" and falg true becomes
     * "h/a?ACCESS_TOKEN=t1".
     */
    protected RestApi(String url, HttpMethod method,RequestType requestType,boolean needAauthorization,boolean falg) {
        this.requestType=requestType;
        _method = method;
        String token=AppContext.getInstance().getAppPref().getUserToken();
        if (StringUtil.isEmpty(token)||!needAauthorization) {
            _url = url;
        }else{
            if(falg)
            {
                _url = url+String.format("?ACCESS_TOKEN=%s", token);
            }else{
                _url = url+String.format("&ACCESS_TOKEN=%s", token);
            }
        }
        requestParams= requestParams();

    }

    protected void printResponse(String responseString) {
        Log.d("response: %s", responseString);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Goes through call(true), which passes TIMEOUT on to the three-argument call.
     */
    public void call() {
        call(true);
    }
    public void call(boolean async) {
        call(async, TIMEOUT);
    }
    /**
     * Logs the URL with the token masked, then builds the request. tag(this) lets OkGo identify
     * this request by this instance. Only POST and GET are handled; any other method throws
     * RestApiException before a request is made.
     */
    public void call(boolean async, int timeout) {
        LogUtil.e("_url",loggableUrl());
        switch (_method) {
            case POST:
                Log.i("RestAPI","LogRestApi");
                if(requestType== RequestType.JsonQuest){
                    try {
                        PostRequest jsonRequest= OkGo.<String>post(_url)
                                .upJson(requestJson());
                        jsonRequest.tag(this).headers(requestHeaders()).execute(getStrijngCallBack());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(requestType== RequestType.ParmQuest){
                    // The HttpParams holder is always sent. The String map is added as well only
                    // when it has entries. requestParams() creates the map when it is missing, so
                    // the null test only guards overrides.
                    if(requestParams()==null||requestParams().isEmpty()){
                        PostRequest parmRequest= OkGo.<String>post(_url)
                                .params(requestHttpParams());
                        parmRequest.tag(this).headers(requestHeaders()).execute(getStrijngCallBack());
                    }else{
                        PostRequest parmRequest= OkGo.<String>post(_url)
                                .params(requestHttpParams()).params(requestParams());
                        parmRequest.tag(this).headers(requestHeaders()).execute(getStrijngCallBack());
                    }

                }
                break;
            case GET:

                // Both GET branches send the headers and the HttpParams holder only. The JSON body
                // and the String map are not sent for GET.
                if(requestType== RequestType.JsonQuest){
                    GetRequest getRequest = OkGo.<String>get(_url)
                            .tag(this);
                    getRequest.headers(requestHeaders()).tag(this).params(requestHttpParams()).execute(getStrijngCallBack());
                }else if(requestType== RequestType.ParmQuest){
                    GetRequest getRequest = OkGo.<String>get(_url)
                            .tag(this);
                    getRequest.headers(requestHeaders()).tag(this).params(requestHttpParams()).execute(getStrijngCallBack());
                }
                break;
            default:
                throw new RestApiException("不支持的HTTP方法");
        }
    }

    /**
     * Hides the token value when logging, and drops everything after ACCESS_TOKEN=. Example:
     * "h/a?ACCESS_TOKEN=t1&p=2" becomes "h/a?ACCESS_TOKEN=***".
     */
    private String loggableUrl() {
        if (_url == null) {
            return null;
        }
        int idx = _url.indexOf("ACCESS_TOKEN=");
        return idx < 0 ? _url : _url.substring(0, idx + "ACCESS_TOKEN=".length()) + "***";
    }

    /**
     * The base version only marks the call completed through onFail.
     */
    protected void onInvalidToken() {
        onFail();
    }

    /**
     * Sets only the flag. The request is not stopped here; the flag affects how a later failure is
     * classified.
     */
    public void cancel() {
        _callCancel = true;
    }

    public boolean isCancelled(){
        return _isCancelled;
    }

    public boolean isNoNet(){return _isNoNet;}

    public boolean isTimeout(){
        return _isTimeout;
    }

    public boolean isSuccessed() {
        return _isSuccessed;
    }

    public boolean isCompleted() {
        return _isCompleted;
    }

    public Exception exception() {
        return _exception;
    }

    /**
     * The base version ignores the JSON and marks the call successful.
     */
    protected void doSuccess(JSONObject baseResponse) {
        onSuccess();
    }

    /**
     * The timeout and connection checks come before the cancel check, so a cancelled call that
     * fails with one of those exception types is reported as a timeout. For timeouts the stored
     * exception is cleared, so exception() returns null.
     */
    protected void doFailure(Exception e) {
        _isCompleted = true;
        _exception = e;
        if ( (e instanceof TimeoutException) ||
                (e instanceof ConnectException)||(e instanceof SocketTimeoutException)){
            _isTimeout = true;
            _exception = null;
            onTimeout();
        } else if (_callCancel) {
            _isCancelled = true;
            onCancel();
        } else {
            onError(e);
        }
    }

    /**
     * Marks the call completed and successful.
     */
    protected void onSuccess() {
        _isCompleted = true;
        _isSuccessed = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("action", this.getClass().getName());

    }

    protected void onFail() {
        _isCompleted = true;
    }

    protected void onCancel() {
        _isCompleted = true;
        _isCancelled = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("action", this.getClass().getName());

    }

    protected void onTimeout() {
        _isCompleted = true;
        _isTimeout = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", this.getClass().getName());
    }

    protected void onError(Exception e) {
        _isCompleted = true;
        _exception = e;
    }

    /**
     * Returns a new, empty HttpHeaders on every call. Anything a request needs must come from an
     * override.
     */
    public HttpHeaders requestHeaders(){
        HttpHeaders headers=new HttpHeaders();
        return headers;
    }

    public Map<String, String> requestParams(){
        if(requestParams==null){
            requestParams=new HashMap<>();
        }
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams){
        this.requestParams=requestParams;
    }

    /**
     * Created once and then reused, so values put into it stay for every later call on this
     * instance.
     */
    public  JSONObject requestJson() throws JSONException {
        if(jsonObject==null){
            jsonObject=new JSONObject();
        }
        return jsonObject;
    }
    public HttpParams requestHttpParams(){
        if(httpParams==null){
            httpParams=new HttpParams();
        }
        return httpParams;
    }

    public List<File> requestFileParams(){
        if(files==null){
            files=new ArrayList<>();
        }
        return files;
    }

    public String requestFileParamskey(){
        return fileKey;
    }

    public void setRequestHttpParams(HttpParams httpParams){
        this.httpParams=httpParams;
    }

    public void setRequestFileParams(ArrayList<File> files){
        this.files=files;
    }
    public void setRequestFileParamsKey(String fileKey){
        this.fileKey=fileKey;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public static String decode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if((i < maxLoop - 5) && ((unicodeStr.charAt(i+1) == 'u') || (unicodeStr.charAt(i+1) == 'U'))) {
                    try {
                        retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException localNumberFormatException) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                } else {
                    retBuf.append(unicodeStr.charAt(i));
                }
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    /**
     * Builds a new callback for each request. In onSuccess, the body must hold an int "status" and
     * a string "version"; if either is missing, a JSONException is raised and routed to doFailure.
     */
    public StringCallback getStrijngCallBack(){
        StringCallback stringCallback=new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(Tag, decode(response.body()));
                try {
                    JSONObject json= new JSONObject(response.body());
                    printResponse(decode(response.body()));
                    int code=json.getInt("status");

                    String version = json.getString("version");
                    // Any version other than "1.0" shows the upgrade dialog over the current
                    // activity. The response is still processed afterwards.
                    if(!version.equals("1.0")){
                        UpgradeDialog.showDialog(AppManager.getAppManager().currentActivity());
                    }

                    // Status -1 logs the user out and opens the login screen. It returns without
                    // running any completion hook, so the flags stay false.
                    if(code==-1)
                    {
                        AppContext.getInstance().logout();
                        AppContext.getInstance().toLogin();
                        return;
                    }
                    // Every other status reaches doSuccess, including error codes, so checking
                    // code is left to the doSuccess override. msg falls back to a fixed text when
                    // the body has no "msg".
                    msg=JSONUtils.getString(json,"msg","服务器异常");
                    RestApi.this.code=RestApiCode.createCode(code);
                    doSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    doFailure(e);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Passes OkGo's exception on to doFailure, where it is classified as a timeout, a
                // cancellation or an error.
                doFailure(response.getException());
            }
        };
        return stringCallback;
    }
}
