package com.example.administrator.myapplication.model;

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
 * Every method replaces the inherited baseRestApi field with a new request and reports through the
 * shared restApiCallback, so the field only ever holds the most recent call. The user id and token
 * are read from the app preferences on each call, so a login change applies to the next request.
 */
public class UserModel extends BaseApiModel {


    /**
     * 删除评论
     */
    public void delTopicComments(String comment_id) {
        // These three comment endpoints pass GET explicitly. The other requests use the
        // single-argument constructor and whatever method it defaults to.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DEL_COMMENT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("comment_id", comment_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取一级评论和评论的列表
     */
    public void indexTopicSeatDynamic(String dynamic_id, String page, String sort_type) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_TOPIC_SEAT_DYNAMIC, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        // Page goes under key "p" as a String here, while the theatre list methods pass an int
        // under the same key.
        jsonObject.put("p", page);
        jsonObject.put("sort_type", sort_type);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取二级评论和评论的列表
     */
    public void indexTopicDynamicCommentInfo(String comment_id, String page) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DYNAMIC_COMMENT_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 评论.
     *
     * @param dynamic_id 动态id
     * @param comment_id 父评论id
     * @param content    内容
     */
    public void indexTopicCreateComment(String content, String dynamic_id, String comment_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("content", content);
        jsonObject.put("dynamic_id", dynamic_id);
        jsonObject.put("comment_id", comment_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建话题.
     *
     * @param cover 封面地址
     * @param title 标题
     * @param intro 简介
     */
    public void indexCreateTopic(String cover, String title, String intro) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_TOPIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // getCurrentLatLng() is dereferenced twice with no null check, so a missing location
        // throws NullPointerException before any request is sent.
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        // The cover is wrapped in a File, so it must be a local path. It is then sent as a file
        // part rather than as a text value.
        jsonObject.put("cover", new File(cover));
        jsonObject.put("title", title);
        jsonObject.put("intro", intro);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建话题座.
     *
     * @param topic_id 话题id
     * @param title    话题座标题
     * @param intro    话题座副标题
     */
    public void indexCreateTopicSeat(String topic_id, String title, String intro) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_TOPIC_SEAT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("title", title);
        jsonObject.put("intro", intro);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 编辑话题座.
     *
     * @param topic_id      话题id
     * @param topic_seat_id 话题座id
     * @param title         话题座标题
     * @param intro         话题座副标题
     */
    public void indexCreateTopicSeat(String topic_seat_id, String topic_id, String title, String intro) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_TOPIC_SEAT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("title", title);
        jsonObject.put("intro", intro);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关注话题
     *
     * @param topic_id 话题id
     */
    public void indexFollowTopic(String topic_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 取消关注话题
     *
     * @param topic_id 话题id
     */
    public void indexunFollowTopic(String topic_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_UNFOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 设置话题座.
     *
     * @param topic_seat_id 话题座的id
     */
    public void setTopic_seat_id(String topic_seat_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_SET_TOPIC_SEAT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 清空亲友圈.
     */
    public void familyClearRelation() {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_CLEAR_RELATION);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 对动态点赞.
     *
     * @param dynamic_id 动态id
     */
    public void setDynamic_praise(String dynamic_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DYNAMIC_PRAISE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 对动态踩
     *
     * @param dynamic_id 动态id
     */
    public void setDynamic_dispraise(String dynamic_id) {
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DYNAMIC_DISINCLINE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 删除收藏.
     *
     * @param collect_id 收藏id
     * @param type       为 0 时删除专辑的收藏（type=album）
     */
    public void deleteCollect(String collect_id, int type) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_COLLECT_DELETE_COLLECT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("collect_id", collect_id);
        // Only type 0 adds "type"="album". Every other value sends no "type" key at all, leaving
        // the server's default to apply. The single case needs no break.
        switch (type) {
            case 0:
                jsonObject.put("type", "album");
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 获取收藏列表.
     *
     * @param type 0：专辑，1：动态，2：视频，3：音频，4：专栏，其他按专辑处理
     */
    public void getCollect(int type) {

        // Starting from the album URL makes any type outside 0–4 fall back to albums, as the doc
        // states. Case 0 only restates that default.
        String url = SeverUrl.USER_COLLECT_ALBUM;
        switch (type) {
            case 0:
                url = SeverUrl.USER_COLLECT_ALBUM;
                break;
            case 1:
                url = SeverUrl.USER_COLLECT_DYNAMIC;
                break;
            case 2:
                url = SeverUrl.USER_COLLECT_VIDEO;
                break;
            case 3:
                url = SeverUrl.USER_COLLECT_AUDIO;
                break;
            case 4:
                url = SeverUrl.USER_COLLECT_SPECIAL;
                break;

        }
        baseRestApi = new BaseRestApi(url);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    //************剧场

    //---------------index

    /**
     * 获取轮播图.
     */
    public void indexBanner() {
        // Banner, recommended category, category list, new and hot albums and the theatre index
        // send no member_id or sign. They post an empty or content-only parameter set.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_BANNER);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取推荐分类.
     */
    public void indexRecommendCategory() {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_RECOMMEND_CATEGORY);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取分类列表.
     */
    public void indexCategory() {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_CATEGORY);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取最新专辑列表.
     */
    public void indexAlbumNew(String category_id, int page) {
        // The three-argument overload below hits the same endpoint and only adds "title". Keep the
        // two in step when changing the shared keys.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ALBUM_NEW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("category_id", category_id);
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 按标题获取最新专辑列表.
     */
    public void indexAlbumNew(String category_id, int page, String title) {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ALBUM_NEW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("category_id", category_id);
        jsonObject.put("p", page);
        jsonObject.put("title", title);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 获取剧场首页.
     */
    public void indexIndex() {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_INDEX);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 获取热门专辑不分类.
     */
    public void indexAlbumHot(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ALBUM_HOT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取专辑详情.
     */
    public void indexAlbum(String album_id, int page) {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ALBUM);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        jsonObject.put("p", page);
        // The device type is fixed to "android" for every album request.
        jsonObject.put("device_type", "android");
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 音频和专家视频接口：media_id是数据本身id，type=audio或者mouthNews
     */
    public void indexMedio(String media_id, String type) {
        // The type is passed through unchecked. The doc names "audio" and "mouthNews" as the
        // accepted values.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_MEDIO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("media_id", media_id);
        jsonObject.put("type", type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 收藏专辑
     */
    public void indexCollectAlbum(String album_id) {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_COLLECT_ALBUM);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 剧场点赞
     */
    public void theatrePraise(String theatre_id) {
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_THEATRE_PRAISE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("theatre_id", theatre_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 收听时长，时长为 0 时不上报
     */
    public void addListenTime(int listen_time, String multimedia_id) {
        // Only exactly zero is skipped, with no request and no callback. Negative durations are
        // still reported.
        if (listen_time == 0) {
            return;
        }
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ADD_LISTEN_TIME);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("listen_time", listen_time);
        jsonObject.put("multimedia_id", multimedia_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

//-------------------------------意见反馈-------------------//

    /**
     * 获取意见反馈.
     */
    public void getFeedbackIndex() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建意见反馈.
     */
    public void getFeedbackCreate(String title, String content, ArrayList<File> files) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_CREATE_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        // All files go under the single key "feedback_image[]", and the bracket suffix is part of
        // the name sent. Renaming it changes how the server groups the images.
        jsonObject.putFileParams("feedback_image[]", files);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取单个意见反馈的详情.
     */
    public void getFeedbackInfo(String feedback_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("feedback_id", feedback_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 删除单个意见反馈.
     */
    public void deleteFeedbackInfo(String feedback_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_DELETE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("feedback_id", feedback_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
