package com.example.administrator.myapplication.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseApiModel;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.RestApi;
import com.example.administrator.myapplication.SeverUrl;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method replaces the inherited baseRestApi field with a new request, so only the most
 * recently started call is held here. Results come back through the inherited restApiCallback.
 * Each request carries the stored user id as member_id and the stored user token as sign.
 */
public class UserModel extends BaseApiModel {

    /**
     * 发布图文动态
     *
     * @param category_id           动态分类ID
     * @param is_public             1公开2私密3部分好友可见
     * @param is_release            是否择日发布 1 是 0 否
     * @param dynamic_id            动态ID，修改动态时传入
     */
    public void dynamciReleaseImage(String content, ArrayList<File> dynamic_images, String category_id, String is_public, ArrayList<String> fans_groups_ids,
                                    String is_release, List<String> dynamic_image_ids, String dynamic_id) {
        // Text-and-image release. dynamic_id is set only when editing, and is_release 1 marks a
        // scheduled release.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_IMAGE);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);
        httpParams.put("category_id", category_id);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("is_public", is_public);
        httpParams.put("is_release", is_release);
        // Longitude and latitude come from two separate getCurrentLatLng() calls. A location
        // update between the two reads could pair values from different fixes.
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //文件上传参数
        httpParams.putFileParams("dynamic_images[]", dynamic_images);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);

        //传递的数组集合
        httpParams.putUrlParams("dynamic_image_ids[]", dynamic_image_ids);

        // Logs only the two id lists as JSON. Gson writes a null list as the text null, so a
        // missing list still shows in the log.
        Log.d("请求参数：", new Gson().toJson(fans_groups_ids) + " : " + (new Gson()).toJson(dynamic_image_ids));
        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发布话题席位动态
     *
     */
    public void dynamciReleaseSeats(String dynamic_id, String content, ArrayList<File> dynamic_images, String topic_id,
                                    String topic_seat_id, ArrayList<String> dynamic_image_ids) {

        // Posts a dynamic into a topic seat. It sends no category, visibility or release fields.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // dynamic_id is added only when non-empty, so a new seat dynamic carries no dynamic_id key
        // at all. The other release methods always put dynamic_id, even when it is null.
        if (!TextUtils.isEmpty(dynamic_id)) {
            httpParams.put("dynamic_id", dynamic_id);
        }
        httpParams.put("content", content);
        httpParams.put("topic_id", topic_id);
        httpParams.put("topic_seat_id", topic_seat_id);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        // The image id list is added only when non-null. The dynamic_images file list below has no
        // such check.
        if (dynamic_image_ids != null) {
            //传递的数组集合
            httpParams.putUrlParams("dynamic_image_ids[]", dynamic_image_ids);
        }

        //文件上传参数
        httpParams.putFileParams("dynamic_images[]", dynamic_images);


        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发布音频动态
     *
     * @param dynamic_images  音频封面
     * @param category_id     动态分类ID
     * @param is_public       1公开2私密3部分好友可见
     * @param dynamic_audio   动态音频文件
     */
    public void dynamciReleaseAudio(String content, String dynamic_images, String category_id, String is_public, ArrayList<String> fans_groups_ids, String dynamic_audio,
                                    String is_release, String dynamic_id) {
        // dynamic_images here is a single cover path, not a list of files.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_AUDIO);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);
        httpParams.put("category_id", category_id);

        //文件上传参数
        if (!TextUtils.isEmpty(dynamic_audio)) {
            // The audio is given as a path and sent as a File part only when the path is
            // non-empty. An empty or null path leaves the dynamic_audio key out of the request
            // entirely. The path is not checked for existence here.
            httpParams.put("dynamic_audio", new File(dynamic_audio));
        }
        httpParams.put("is_public", is_public);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("is_release", is_release);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);

        if (!TextUtils.isEmpty(dynamic_images)) {
            httpParams.put("dynamic_audio_cover", new File(dynamic_images));
        } else {
            // With no cover path, the cover is sent as an empty text field rather than being left
            // out. The key dynamic_audio_cover is therefore always present: as a file part when a
            // path is given, otherwise as plain text.
            httpParams.put("dynamic_audio_cover", "");
        }


        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发布视频动态
     *
     * @param dynamic_video     动态视频文件
     * @param category_id       动态分类ID
     * @param is_public         1公开2私密3部分好友可见
     * @param dynamic_video_cover    封面图
     */
    public void dynamciReleaseVideo(String content, String dynamic_video, String category_id, String is_public, ArrayList<String> fans_groups_ids, File dynamic_video_cover,
                                    String is_release, String dynamic_id) {
        // Video release. The video is a path and the cover a File.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_VIDEO);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);

        //文件上传参数
        if (!TextUtils.isEmpty(dynamic_video)) {
            // The video is given as a path and becomes a File part only when the path is
            // non-empty. Otherwise the dynamic_video key is absent.
            httpParams.put("dynamic_video", new File(dynamic_video));
        }

        // The video cover is taken as a File, not a path like the video itself, and is sent only
        // when non-null.
        if (dynamic_video_cover != null) {
            httpParams.put("dynamic_video_cover", dynamic_video_cover);
        }

        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("category_id", category_id);
        httpParams.put("is_public", is_public);
        httpParams.put("is_release", is_release);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发布文章
     *
     * @param title              标题
     * @param content            内容
     * @param dynamic_special_cover 专题封面图
     * @param category_id        动态分类ID
     * @param is_public          1公开2私密3部分好友可见
     * @param fans_groups_ids    好友分组ids
     * @param dynamic_id             动态ID，修改动态时传入
     */
    public void dynamciReleaseArticle(String title, String content,
                                      String dynamic_special_cover, String category_id, String is_public, ArrayList<String> fans_groups_ids,
                                      ArrayList<String> special_content_img_ids, String is_release, String dynamic_id) {
        // Article release. The cover is a path, and content images are referenced by id instead of
        // being uploaded.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_SPECIAL);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("title", title);
        httpParams.put("content", content);
        httpParams.put("category_id", category_id);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("is_public", is_public);
        httpParams.put("is_release", is_release);
        //文件上传参数
        if (!TextUtils.isEmpty(dynamic_special_cover)) {
            // The article cover is a path, sent as a File part only when non-empty. Otherwise no
            // dynamic_special_cover key is sent.
            httpParams.put("dynamic_special_cover", new File(dynamic_special_cover));
        }

        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //传递的数组集合

        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);
        // The content image ids are sent under one array-style key, one value per entry, in list
        // order.
        httpParams.putUrlParams("special_content_img_ids[]", special_content_img_ids);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家庭成员列表（成员管理首页）
     */
    public void familyMemberIndex() {
        // Family member requests pass GET explicitly, so all parameters go in the query.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_INDEX, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 成员详情
     * <p>
     * user_id 用户ID
     */
    public void familyMemberEdit(String user_id) {
        // The URL constant is named FAMILY_MEMBER_DEIT, but the request fetches member details,
        // keyed by user_id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_DEIT, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("user_id", user_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 动态详情
     *
     * @param dynamic_id 动态ID
     */
    public void dynamicDynamic(String dynamic_id) {
        // Detail request sends the current location alongside the dynamic id.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DYNAIMC_DYNAMIC, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        httpParams.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 动态详情
     *
     * @param dynamic_id      动态ID
     * @param is_public       1公开2私密3部分好友可见
     * @param fans_groups_ids 具体好友分组ID
     * @param data_type       动态类型 1：文字+图片 2：音频 3：视频 4：文章
     */
    public void dynamicDynamic(String dynamic_id, String content, String is_public, ArrayList<String> fans_groups_ids, String data_type) {
        // Uses the same URL and GET method as the one-argument detail request, with content,
        // is_public, data_type and the group ids added. The documented data_type values are 1 text
        // with images, 2 audio, 3 video and 4 article.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DYNAIMC_DYNAMIC, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("content", content);
        httpParams.put("is_public", is_public);
        httpParams.put("data_type", data_type);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);
        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 取消点赞
     *
     * @param dynamic_id 动态ID
     */
    public void dynamicDisincline(String dynamic_id) {
        // Removing a like is a GET on its own URL, carrying only the dynamic id.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DYNAIMC_DISINCLINE, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 举报动态
     *
     * @param dynamic_id 动态ID
     */
    public void reportDynamic(String dynamic_id, String reason) {
        // Same URL as the three-argument overload, but without reason_type.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_REPORT_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("reason", reason);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 举报动态
     *
     * @param dynamic_id 动态ID
     */
    public void reportDynamic(String dynamic_id, String reason, String reason_type) {
        // This overload adds reason_type. The two-argument version above posts to the same URL
        // without it.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_REPORT_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("reason", reason);
        httpParams.put("reason_type", reason_type);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 举报评论
     * <p>
     * comment_id 评论ID
     */
    public void reportComment(String comment_id, String reason, String reason_type) {
        // Comment reports use their own URL, with the same reason fields as dynamic reports.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_REPORT_COMMENT);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("comment_id", comment_id);
        httpParams.put("reason", reason);
        httpParams.put("reason_type", reason_type);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除动态
     *
     * @param dynamic_id 动态ID
     */
    public void delDynamic(String dynamic_id) {
        // Built without a method, so it uses BaseRestApi's default. delComments below passes GET
        // explicitly.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DEL_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除评论
     *
     * @param comment_id 评论ID
     */
    public void delComments(String comment_id) {
        // Removing a comment is sent as GET, with the comment id in the parameters.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_DEL_COMMENT, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("comment_id", comment_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 收藏
     *
     * @param dynamic_id 动态ID
     */
    public void collectDynamic(String dynamic_id) {
        // Collecting a dynamic uses BaseRestApi's default method, like delete and report.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_COLLECT_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 导出动态
     *
     * @param dynamic_id 动态id
     */
    public void export(String dynamic_id) {
        // Export takes only the dynamic id and the caller's identity.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_EXPORT);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



    /**
     * 添加成员
     *
     * @param user_id user_id
     */
    public void addfamilyMember(String user_id) {
        // Adding a member is a GET to the invitation URL, carrying the invited user_id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_INVITATION_MEMBER, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("user_id", user_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 修改家庭成员头衔
     *
     * @param user_id user_id
     * @param status  头衔
     */
    public void changeMember(String user_id, String status) {
        // status carries the new title for user_id, as a query value.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_CHANGE_MEMBER, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("user_id", user_id);
        httpParams.put("status", status);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除家庭成员
     *
     * @param user_id user_id
     */
    public void delMember(String user_id) {
        // Removing a member is a GET keyed by user_id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_DEL_MEMBER, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("user_id", user_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 搜索
     *
     * @param search search
     */
    public void searchfamilyMember(String search) {
        // search is passed as given. An empty or null value is not filtered here.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_SEARCH_MEMBER, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("search", search);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家庭成员主页
     *
     * @param family_id family_id
     * @param user_id   user_id
     */
    public void getFamilyHomePage(String family_id, String user_id) {
        // Needs both family_id and user_id. The caller's own id is still sent as member_id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_HOMEPAGE, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("family_id", family_id);
        httpParams.put("user_id", user_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



}
