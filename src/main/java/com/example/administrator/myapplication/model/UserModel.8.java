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
 * Each method builds one request for a single circle endpoint and hands it to ApiHelper.callApi
 * with the shared restApiCallback. Every call replaces the baseRestApi field, so the field only
 * ever refers to the most recent request started on this instance.
 */
public class UserModel extends BaseApiModel {



    /**
     * 圈子-圈子讨论区
     *
     */
    public void getCircleDiscussIndex(String circle_id , String page) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_INDEX);
        HttpParams jsonObject = new HttpParams();
        // The user id and token are read from preferences on every call rather than cached. A
        // request therefore always carries whatever account is stored at the moment it is built.
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        // The empty flag array matches the put overload that takes trailing boolean flags, and
        // leaves the replace choice to the library's default.
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        jsonObject.put("p",page,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-删除讨论
     *
     */
    public void deleteDiscuss(String discuss_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DEL_DISCUSS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("discuss_id",discuss_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-讨论 圈子作业（同学回答问题）删除
     *
     */
    public void deleteDiscussDynamic(String discuss_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DEL_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        // The argument is named discuss_id but is sent as dynamic_id. That is what separates this
        // call from deleteDiscuss, which sends discuss_id.
        jsonObject.put("dynamic_id",discuss_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-文件审核首页
     */
    public void getWaitAuditList(String circle_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_WAIT_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-文件审核
     */
    public void setFileAudit(String file_id, String status) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_FILE_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("file_id",file_id,new boolean[0]);
        // status is passed through as given and is not checked on the client, and the same applies
        // in setUserAudit.
        jsonObject.put("status",status,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-人員审核
     */
    public void setUserAudit(String community_id, String member_id, String status) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_MEMBER_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("community_id",community_id,new boolean[0]);
        // The caller's member is sent as user_id because the member_id key already holds the
        // current user. Putting the argument under member_id would overwrite that entry.
        jsonObject.put("user_id",member_id,new boolean[0]);
        jsonObject.put("status",status,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-人員审核-管理员删除圈子文件操作
     */
    public void delCircleFile(String file_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_DEL_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("file_id",file_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-人員审核-管理员删除圈子成员/退出圈子
     */
    public void delCircleMember(String circle_id,String user_id,String del_type) {

        // The server also receives the acting member through member_id. user_id names the member
        // being removed, and del_type is passed through unchanged.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_DEL_MEMBER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        jsonObject.put("user_id",user_id,new boolean[0]);
        jsonObject.put("del_type",del_type,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-讨论
     */
    public void getDiscussIndex(String circle_id , String circle_discuss_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        jsonObject.put("circle_discuss_id",circle_discuss_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-讨论动态
     */
    public void circleDiscussCreateDynamic(String content,ArrayList<File>dynamic_images,String circle_id,String circle_discuss_id) {

        // The images go up as files in the same request as the text fields. Large lists make this
        // call slower than the others.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("circle_discuss_id", circle_discuss_id, new boolean[0]);
        // getCurrentLatLng() is called once for each coordinate. If it returns null, the call
        // throws here and no request is sent.
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude, new boolean[0]);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude, new boolean[0]);
        // The "[]" suffix sends every file under the same repeated key. Adding files makes the
        // body a multipart upload instead of a plain form.
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-讨论动态 编辑
     */
    public void circleDiscussCreateDynamic(String content, ArrayList<File>dynamic_images, String circle_id, String circle_discuss_id, String member_unique_id, String dynamic_id,ArrayList<String>dynamic_image_ids) {

        // All three circleDiscussCreateDynamic overloads post to the same endpoint. They differ
        // only in which extra keys they add.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("circle_discuss_id", circle_discuss_id, new boolean[0]);
        jsonObject.put("member_unique_id", member_unique_id, new boolean[0]);
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude, new boolean[0]);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude, new boolean[0]);
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);
        // A null or empty dynamic_id leaves the key out entirely. The request then carries the
        // same id-less shape as the shorter create overload.
        if (!TextUtils.isEmpty(dynamic_id)){
            jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        }
        //需要在编辑的时候循环传入
        if (dynamic_image_ids != null){
            // Keeping only the image ids means only those existing images are listed. A null list
            // omits the key, which is different from sending an empty list.
            jsonObject.putUrlParams("dynamic_image_ids[]", dynamic_image_ids);
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-讨论动态作业 编辑
     */
    public void circleDiscussCreateDynamic(String content, ArrayList<File>dynamic_images, String circle_id, String circle_discuss_id, String member_unique_id, String dynamic_id,ArrayList<String>dynamic_image_ids,String  userid) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("circle_discuss_id", circle_discuss_id, new boolean[0]);
        jsonObject.put("member_unique_id", member_unique_id, new boolean[0]);
        // to_member_id is always put, even when userid is null or empty, unlike dynamic_id just
        // below it.
        jsonObject.put("to_member_id", userid, new boolean[0]);
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude, new boolean[0]);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude, new boolean[0]);
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);
        // This follows the same rule as the edit overload: dynamic_id is sent only when it has
        // text.
        if (!TextUtils.isEmpty(dynamic_id)){
            jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        }
        //需要在编辑的时候循环传入
        if (dynamic_image_ids != null){
            jsonObject.putUrlParams("dynamic_image_ids[]", dynamic_image_ids);
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-获取圈子讨论动态数据
     */
    public void getCircleDiscussionInfo(String dynamic_id,String page,String sort_type) {

        // This is the only request here that is built with GET. Its parameters, including sign,
        // therefore travel in the query string, while the other calls use the BaseRestApi default
        // method.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DYNAMIC_INFO,RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        // The page number is passed through as a string under "p", the same key that
        // getCircleDiscussIndex uses.
        jsonObject.put("p", page, new boolean[0]);
        jsonObject.put("sort_type", sort_type, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-回复评论
     */
    public void setCircleCreateComment(String dynamic_id,String comment_id,String content) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        // comment_id is always sent, whatever its value. The caller decides what a blank id means
        // for a reply.
        jsonObject.put("comment_id",comment_id,new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-通知管理-创建/编辑通知
     */
    public void setCircleNoticeCreate(String circle_id,String notice_id,String title,String content) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_NOTICE_CREATE_NOTICE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        // One call serves both create and edit. notice_id is sent unchanged even when it is null
        // or empty, so callers control which case the server sees.
        jsonObject.put("notice_id",notice_id,new boolean[0]);
        jsonObject.put("title", title, new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-通知管理-列表
     */
    public void setCircleNoticeList(String circle_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_NOTICE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-通知管理-删除通知
     */
    public void delCircleNoticeList(String notice_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_NOTICE_DEL_NOTICE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("notice_id",notice_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-通知管理-编辑回显
     */
    public void getNoticeInfo(String notice_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_NOTICE_NOTICE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("notice_id",notice_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-投票-列表
     */
    public void getCircleVoteIndex(String circle_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-投票-创建
     */
    public void createVote(String circle_id,String title,String content,ArrayList<String>vote_option) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_CREATE_VOTE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        jsonObject.put("title",title,new boolean[0]);
        jsonObject.put("content",content,new boolean[0]);
        // Each option in the list becomes one value under the repeated "vote_option[]" key. An
        // empty list adds no option values.
        jsonObject.putUrlParams("vote_option[]",vote_option);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-投票-删除
     */
    public void deleteVote(String vote_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_DEL_VOTE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("vote_id",vote_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-投票-详情
     */
    public void getVoteInfo(String vote_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_VOTE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("vote_id",vote_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-投票-回复
     */
    public void voteOpion(String vote_id,String vote_option) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_VOTE_OPTION);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("vote_id",vote_id,new boolean[0]);
        // Replying sends a single option string under "vote_option" without brackets, unlike the
        // list that createVote sends.
        jsonObject.put("vote_option",vote_option,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-成員-列表
     */
    public void getMemberIndex(String circle_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-成員-学生详情
     */
    public void getMemberInfo(String circle_id,String user_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_MEMBER_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("user_id", user_id, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-成員-献花
     */
    public void giveTeacher(String circle_id,String teacher_id) {

        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_GIVE_FLOWERS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("teacher_id", teacher_id, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
