package com.example.administrator.myapplication.model;

import android.text.TextUtils;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseApiModel;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.RestApi;
import com.example.administrator.myapplication.SeverUrl;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;

/**
 * Every method replaces the shared baseRestApi and reports to the same restApiCallback, so a
 * listener on this model receives the result of whichever request it issued. Each request carries
 * the current member id and token as member_id and sign, read from preferences at call time.
 */
public class UserModel extends BaseApiModel {

    public void setNoticeIndex(String family_dynamic, int type) {
        // The one-argument constructor leaves the HTTP method to BaseRestApi's default. Methods
        // that read pass GET explicitly.
        baseRestApi = new BaseRestApi(SeverUrl.USER_NOTICE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The caller supplies the parameter name as well as its value, so one method can switch
        // whichever notice setting the key names.
        jsonObject.put(family_dynamic, type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAccountQrcodeShare() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_QRCODE_SHARE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        // user_id and member_id carry the same stored id, so the request targets the current
        // user's own QR code.
        jsonObject.put("user_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAuthAuthName() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAuthtileAuth() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHTITLE_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * This overload takes the same name as the parameterless read but posts to the update
     * endpoint. It submits the name, ID number and ID image.
     */
    public void getAuthAuthName(String username, String idcard_no, String idcard_img) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_UPDATE_AUTH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("username", username);
        jsonObject.put("idcard_no", idcard_no);
        // The path is wrapped in a File, which makes OkGo send the request as multipart with the
        // image as a file part. The path is not checked for existence here.
        jsonObject.put("idcard_img", new File(idcard_img));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateAuthtitleAuth(String teacher_cert) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHTITLE_UPDATE_AUTH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // As with the ID image, the certificate path becomes a multipart file part.
        jsonObject.put("teacher_cert", new File(teacher_cert));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getPrivacyComment() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMENT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void setPrivacyComment(String group_id, String is_enable) {
        // Same URL as getPrivacyComment. Only the HTTP method and the extra fields tell the server
        // this is a write.
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("is_enable", is_enable);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getPrivacyLetter() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LETTER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void setPrivacyLetter(String group_id, String is_enable) {
        // Shares its URL with getPrivacyLetter, differing by method and the group_id and is_enable
        // fields.
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LETTER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("is_enable", is_enable);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    public void setPrivacyWatermark(String is_watermark) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_WATERMARK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_watermark", is_watermark);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getPrivacyWatermark() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_WATERMARK, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    public void getPrivacyLocation() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LOCATION, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void setPrivacyLocation(String is_location) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LOCATION);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_location", is_location);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getPrivacySearch() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_SEARCH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 控制圈子的权限
     */
    public void getPermissionsCircle() {
        // Reads the USER_PRIVACY_COMMUNITY endpoint, the same one setCommunity writes with
        // community_visible.
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMUNITY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void setPrivacySearch(String is_search) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_SEARCH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_search", is_search);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    public void setCommunity(String community_visible) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMUNITY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("community_visible", community_visible);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        jsonObject.put("dynamic_id", dynamic_id);
        // comment_id is sent even when null or empty. Whether it marks a reply depends on type and
        // the server.
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getRichTextImg(File special_content_img) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_GET_RICH_TEXT_IMG);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The File is added as given, so the request goes out as multipart. A null or missing file
        // is not checked here.
        jsonObject.put("special_content_img", special_content_img);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    public void indexRecommend(String tag_id,int p,String keywords,ArrayList<String> list) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_RECOMMEND, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // TextUtils.isEmpty treats null and "" alike, so tag_id and keywords are always present in
        // the request, as an empty value when absent, rather than being left out.
        if (TextUtils.isEmpty(tag_id)){
            jsonObject.put("tag_id","");
        }else {
            jsonObject.put("tag_id", tag_id);
        }
        // p is sent as given. Paging start and step are set by the caller.
        jsonObject.put("p", p);
        if (TextUtils.isEmpty(keywords)){
            jsonObject.put("keywords","");
        }else {
            jsonObject.put("keywords", keywords);
        }
        // Each list element becomes its own "type[]" entry, so ["1","2"] is sent as
        // type[]=1&type[]=2. The brackets are part of the key the server reads.
        jsonObject.putUrlParams("type[]", list);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    public void indexRecommend() {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_RECOMMEND);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // This overload always asks for page 0 with no tag, keywords or type filter. It uses the
        // default method, unlike the filtered overload, which uses GET.
        jsonObject.put("p",0);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 查看其他用户印象标签
     *
     * @param user_id
     */
    public void homePageGetImpress(String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // An empty or null user_id is omitted entirely rather than sent as an empty value, unlike
        // the filters in indexRecommend.
        if (!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 点赞评论
     * @param comment_id
     */
    public void praiseComment(String comment_id) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_PRAISE_COMMENT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("comment_id", comment_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 设置别人的印象标签
     *
     * @param to_member_id
     */
    public void homePageCreateImpress(String to_member_id, ArrayList<String> impress_ids) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_CREATE_IMPRESS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("to_member_id", to_member_id);
        // Each impress id is sent as a separate "impress_ids[]" entry, e.g. ["3","7"] becomes
        // impress_ids[]=3&impress_ids[]=7.
        jsonObject.putUrlParams("impress_ids[]", impress_ids);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 搜索用户
     *
     * @param search_keywords
     */
    public void searchUser(String search_keywords) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_USERLIST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The keywords are sent unmodified, including null or empty input.
        jsonObject.put("search_keywords", search_keywords);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关注用户
     */
    public void homePageFollow(String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 足迹
     */
    public void getTrack(String user_id, String month, boolean loading, String p) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_TRACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        // Here p is a String, passed through unchanged, while indexRecommend takes an int.
        jsonObject.put("p", p);
        jsonObject.put("month", month);
        baseRestApi.setRequestHttpParams(jsonObject);
        // Only this method forwards the loading flag to ApiHelper. The others use callApi's
        // two-argument form.
        ApiHelper.callApi(baseRestApi, restApiCallback, loading);
    }

    /**
     * 获得个人用户信息
     */
    public void getUserInfo(String user_id) {
        // Returns before any request is built when no user id is stored, so the callback never
        // fires in that case. Callers waiting on a response must handle that silence themselves.
        if (AppContext.getInstance().getAppPref().getUserId().equals("")) return;
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_USERINFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // Without a user_id only member_id identifies the request.
        if (!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 删除账号
     */
    public void delAccount() {
        // The request uses GET with only the member id and token, so any confirmation must happen
        // before this call.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_DEL_ACCOUNT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 个人信息印象
     *
     * @param user_id
     */
    public void getHomePageImpress(String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // Same rule as homePageGetImpress: user_id is sent only when non-empty.
        if (!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
