package com.example.administrator.myapplication.model;

import android.text.TextUtils;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseApiModel;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.SeverUrl;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;

/**
 * Each method builds its own parameter set with member_id and sign read from the app prefs at call
 * time, so a login change takes effect on the next call. Every call assigns a new request to the
 * shared baseRestApi field, replacing the one from the previous call, and reports its result
 * through the same restApiCallback.
 */
public class UserModel extends BaseApiModel {

    /**
     * search_type is passed through unchanged; what it selects is decided by the server.
     */
    public void searchMember(String circle_id,String search,String search_type) {
        // Assigning this field discards the reference to any request made earlier through this
        // model.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_SEARCH_MEMBER);
        HttpParams jsonObject = new HttpParams();
        // member_id and sign go with every request; both are read fresh here, not cached in the
        // model.
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("search_type", search_type);
        jsonObject.put("search", search);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Invites user_id into circle_id; member_id is the user doing the inviting.
     */
    public void invitationMember(String circle_id,String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_INVITATION_MEMBER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getCircleFile(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateCircleFile(String circle_id,String file) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_CREATE_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        // The path string is wrapped in a File and sent as a multipart file part, not as text.
        jsonObject.put("circle_file",new File(file));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateFamilyFile(ArrayList<File> circle_file,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        // Every file in the list is sent under the repeated key family_files[], so the server can
        // read them as an array.
        jsonObject.putFileParams("family_files[]", circle_file);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * Lists family files one page at a time from FAMILY_INDEX_FILE.
     */
    public void getFamilyFile(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // Pages are sent under the short key p; the same key is used by the other paged family
        // calls.
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Lists family audio one page at a time from FAMILY_INDEX_AUDIO.
     */
    public void getFamilyAudio(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_AUDIO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * Lists all family items one page at a time from FAMILY_INDEX_INDEX.
     */
    public void getFamilyAll(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Lists family videos one page at a time from FAMILY_INDEX_VIDEO.
     */
    public void getFamilyVideo(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_VIDEO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getFamilyAlbumInfo(String album_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_ALBUM_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getFamilyIndexFeedBack(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Same endpoint as the one-argument overload; file_id narrows the feedback to a single file.
     */
    public void getFamilyIndexFeedBack(int page,String file_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        jsonObject.put("file_id", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getFamilyIndexReplyFeedBack(String feedback_id,String remark) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_REPLY_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("feedback_id", feedback_id);
        jsonObject.put("remark", remark);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getFamilyIndexDelFeedBack(String feedback_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_DEL_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("feedback_id", feedback_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Despite sharing its name with the one-argument overload, this posts to
     * USER_MESSAGE_SET_STATUS and changes a message's status by message_id; it deletes no
     * feedback.
     */
    public void getFamilyIndexDelFeedBack(String message_id,String status) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_MESSAGE_SET_STATUS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("message_id", message_id);
        jsonObject.put("status", status);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getFamilyIndexCreateFeedBack(String family_id,String file_id,String content) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_CREATE_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("family_id", family_id);
        jsonObject.put("file_id", file_id);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Despite sharing its name with the three-argument overload, this posts to
     * CIRCLE_MEMBER_MARK_MEMBER and sets a nickname within circle_id; it creates no feedback.
     */
    public void getFamilyIndexCreateFeedBack(String circle_id,String nickname) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_MARK_MEMBER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("nickname", nickname);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void familySetBuySpace(String space_id,String deal_password) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_BUY_SPACE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("space_id", space_id);
        // The device type is fixed to "android" for every space purchase from this client.
        jsonObject.put("device_type", "android");
        // The password is passed on exactly as given, with no change in this method.
        jsonObject.put("deal_password", deal_password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateFamilyVideo(File family_video, File family_video_cover,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_VIDEO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());

        // The cover is sent as given here; unlike updateFamilyAudio, a null cover is not skipped.
        jsonObject.put("family_video", family_video);
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("family_video_cover", family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateFamilyAudio(File family_video, File family_video_cover,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_AUDIO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        // The argument names are shared with updateFamilyVideo, but the parts are sent as
        // family_audio and family_audio_cover.
        jsonObject.put("family_audio", family_video);
        // The cover is optional for audio: a null cover leaves the family_audio_cover field out.
        // updateFamilyVideo adds its cover with no such check.
        if(family_video_cover!=null)
            jsonObject.put("family_audio_cover", family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void updateFamilyImage(String album_id,ArrayList<File> family_video_cover) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_IMAGE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        // The same album_id is sent under both album_id and folder_id, so one value fills both
        // fields the endpoint may read.
        jsonObject.put("folder_id", album_id);
        // The "[]" suffix sends every file under one repeated key, so the server can read the
        // uploads as an array.
        jsonObject.putFileParams("family_images[]",family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * Requests study entries for circle_id, filtered by subject_id and date; the date string is
     * passed through unparsed.
     */
    public void getStudyIndex(String circle_id,String subject_id,String date) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("subject_id", subject_id);
        jsonObject.put("date", date);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



    public void getStudySubject(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_SUBJECT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void delTask(String task_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DEL_TASK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_id", task_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * All task fields, including post_type and stop_time, are sent as strings exactly as the
     * caller formats them.
     */
    public void studyCreateTask(String circle_id,String subject_id,String title,
                                       String content,String post_type,String stop_time) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_CREATE_TASK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("subject_id", subject_id);
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("post_type", post_type);
        jsonObject.put("stop_time", stop_time);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getStudyTaskInfo(String task_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_TASK_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_id", task_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Fetches one reply by task_reply_id from CIRCLE_STUDY_GET_TASK_REPLY; circleStudyTaskInfo
     * below is the call that posts a rating.
     */
    public void circleStudyTasReply(String task_reply_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_GET_TASK_REPLY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_reply_id", task_reply_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Posts a rating to CIRCLE_STUDY_TASK_REPLY as star plus a comment on the reply named by
     * task_reply_id; it does not fetch task info.
     */
    public void circleStudyTaskInfo(String task_reply_id,int star,String content) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_TASK_REPLY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_reply_id", task_reply_id);
        jsonObject.put("star", star);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void postTaskReply(String task_id,String content,String reply_media,ArrayList<File> file) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_POST_TASK_REPLY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_id", task_id);
        jsonObject.put("content", content);
        // A single file goes under reply_media only when a path is given; null and "" both skip
        // it. The list under reply_media[] is added either way, so a reply can carry both.
        if(!TextUtils.isEmpty(reply_media))
            jsonObject.put("reply_media", new File(reply_media));
        jsonObject.putFileParams("reply_media[]",file);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getDiscuss(String circle_id,String discuss_id) {
        baseRestApi = new BaseRestApi(SeverUrl.GET_DISCUSS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("discuss_id", discuss_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

}
