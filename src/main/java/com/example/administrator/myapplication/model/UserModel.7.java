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
 * Builds and sends this user's server requests. Every method reassigns the shared baseRestApi
 * field and reports to the same restApiCallback, so the field always holds the most recent request
 * and the callback cannot tell replies apart by which method was called.
 */
public class UserModel extends BaseApiModel {

    /**
     * 资金流水接口
     *
     */
    public void getCapitalRecord() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_RECHARGE_CAPITAL_RECORD, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        // member_id and sign are read from app preferences at call time, so a call made after a
        // login or logout uses whatever account is stored then. Every request below sends the same
        // pair.
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 购买位置
     */
    public void BuySpace(String circle_id, String space_id,String deal_password) {
        // Both circle_id and space_id are needed to pick the space. The deal password travels in
        // the same POST body.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_BUY_SPACE, RestApi.HttpMethod.POST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("space_id", space_id);
        // device_type is always the fixed text "android". The purchase calls send it together with
        // the deal password.
        jsonObject.put("device_type", "android");
        jsonObject.put("deal_password", deal_password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 购买相册
     *
     */
    public void buyAlbum(String album_id,String deal_password) {
        // The album purchase sends the deal password along with album_id.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_BUY_ALBUM, RestApi.HttpMethod.POST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        jsonObject.put("device_type", "android");
        jsonObject.put("deal_password", deal_password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 设置交易密码
     *
     */
    public void setDealPwd(String old_password, String password, String repassword,String code) {
        // old_password, code and the new password twice are all sent as given. Any matching of
        // password against repassword is left to the server.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_SET_DEAL_PWD, RestApi.HttpMethod.POST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("old_password", old_password);
        jsonObject.put("code", code);
        jsonObject.put("password", password);
        jsonObject.put("repassword", repassword);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void circleIndexEdit(String circle_id, String cover, String title, String intro, String community_type, String is_public) {
        // No HTTP method is passed, so the BaseRestApi default applies. This request can carry a
        // file part for the cover.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_EDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        // An empty cover is sent as text, otherwise the cover path is uploaded as a file
        if (TextUtils.isEmpty(cover)) {
            // TextUtils.isEmpty is also true for null, so a null cover takes this branch and is
            // sent as a text value rather than a file.
            jsonObject.put("cover", cover);
        } else {
            // A non-empty cover is taken as a local file path, and the file itself is uploaded.
            jsonObject.put("cover", new File(cover));
        }
        jsonObject.put("title", title);
        jsonObject.put("intro", intro);
        jsonObject.put("intro", intro);
        jsonObject.put("community_type", community_type);
        jsonObject.put("is_public", is_public);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取我的家的圈子列表
     *
     */
    public void getHomePageCircleList(String user_id,  String page) {
        // user_id is the home page being viewed and member_id is the caller. The two can differ.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_CIRCLE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        // The server reads the page number from the short key "p". page is passed through as text.
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void setApplyInvitation(String circle_id) {
        // This is sent as a GET with circle_id as its only extra field.
        baseRestApi = new BaseRestApi(SeverUrl.HOMEPAGE_APPLY_INVITATION, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     *增加圈子浏览量
     */
    public void addCircleView(String circle_id) {
        // Unlike the other requests, this URL is built from a path with getH5Url rather than taken
        // from a SeverUrl constant.
        baseRestApi = new BaseRestApi(SeverUrl.getH5Url("Circle/Index/add_view"), RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子详情接口
     */
    public void getCircleInfo(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * The refresh argument is not put into the request. This sends the same parameters as the
     * one-argument getCircleInfo.
     */
    public void getCircleInfo(String circle_id, String refresh) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子解散接口
     */
    public void circleDiss(String circle_id) {
        // Dissolving a circle is sent as a GET with only circle_id added to the account pair.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_DISSOLUTION, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子动态列表
     */
    public void getCircleDiscussDynamic(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建动态接口
     */
    public void dynamciReleaseSeats(String content, ArrayList<File> dynamic_images, String circle_id) {
        // No method is given, so the default applies. This request can carry image file parts.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("content", content);
        jsonObject.put("circle_id", circle_id);
        // The position comes from the stored current location, not from an argument. It is read
        // once for longitude and again for latitude.
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        // All files go under the one key "dynamic_images[]". The bracket suffix lets the server
        // read them as an array. An empty list adds no image parts.
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 动态详情接口
     */
    public void getCircleDynamicInfo(String dynamic_id, String page, String sort_type) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_DYNAMIC_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        jsonObject.put("p", page);
        jsonObject.put("sort_type", sort_type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发表评论
     */
    public void setCircleDiscussCreateComment(String dynamic_id, String comment_id, String content) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        // comment_id is sent along with dynamic_id, and the content is sent as given.
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建话题接口
     */
    public void createCircleDiscuss(String circle_id, String title) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DISCUSS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("title", title);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 更新家的相册
     */
    public void updateFamilyImage(String album_id, String album_title) {
        // Only the album's id and title are sent. No image file is attached here.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_EDIT_ALBUM);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        jsonObject.put("album_title", album_title);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的相册列表
     */
    public void getFamilyIndexAlbum() {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_ALBUM);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的收藏、资料、文档列表
     */
    public void getFamilyIndexFolder(String type) {
        // Without family_id the server gets only type and the caller's own member_id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的收藏、资料、文档列表
     */
    public void getFamilyIndexFolder(String type, String family_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        // This overload adds family_id, so a folder list is requested for that family rather than
        // only by the caller's member_id.
        jsonObject.put("family_id", family_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除文件夹
     */
    public void delFolder(String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_DEL_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 收藏、资料、文档详情接口
     */
    public void folderInfo(String folder_id, int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FOLDER_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        // page is an int here, while other paged calls take a String. Both are sent under the key
        // "p".
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的编辑收藏、资料、文档中的文件
     *
     */
    public void changeFolderInfo(String folder_id, String file_id) {
        // The single file id is sent as one plain "file_id" value.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_CHANGE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("file_id", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void changeFolderInfo(String folder_id, ArrayList<String> file_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_CHANGE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        // Each id in the list becomes its own "file_id[]" value. The single-id overload sends a
        // plain "file_id" instead, so the server sees a different key depending on which overload
        // is used.
        jsonObject.putUrlParams("file_id[]", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的已上传文件列表删除文件
     */
    public void deleteFamilyFile(ArrayList<String> file_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_DEL_FAMILY_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // Ids are sent as repeated "file_id[]" values. With an empty list, no file_id key is sent
        // at all.
        jsonObject.putUrlParams("file_id[]", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家 收藏、资料、文档新增、编辑接口
     */
    public void setFamilyIndexEditFolder(String folder_id, String folder_title, String type) {
        // The same URL serves both adding and editing a folder, and folder_id is sent either way.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_EDIT_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("folder_title", folder_title);
        jsonObject.put("type", type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家 收藏、资料、文档详情接口
     */
    public void setFamilyIndexEditFolder(String folder_id) {
        // This uses the same URL as the edit overloads but sends a GET with only folder_id. Per
        // its doc it reads the folder's details, so the method, not the URL, decides the action.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_EDIT_FOLDER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家 收藏、资料、文档新增、编辑接口
     */
    public void setFamilyIndexEditFolder(String folder_id, String folder_title, String type, String remark, ArrayList<String> family_groups_ids) {
        // This is the full edit form. It adds remark and the shared family group ids to the
        // three-field overload above, using the constructor's default method.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_EDIT_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);//文件夹id
        jsonObject.put("folder_title", folder_title);//文件夹名称
        jsonObject.put("type", type);
        jsonObject.put("remark", remark);// 文件夹简介
        // Each group id becomes a repeated "family_groups_ids[]" value. An empty list leaves the
        // key out.
        jsonObject.putUrlParams("family_groups_ids[]", family_groups_ids);// 分享的家id
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
