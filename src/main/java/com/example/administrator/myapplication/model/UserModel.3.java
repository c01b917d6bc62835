package com.example.administrator.myapplication.model;

import android.text.TextUtils;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseApiModel;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.RestApi;
import com.example.administrator.myapplication.SeverUrl;
import com.lzy.okgo.model.HttpParams;
import java.util.ArrayList;

/**
 * Every request method follows the same steps: it builds a new BaseRestApi into the inherited
 * baseRestApi field, attaches HttpParams, then hands both to ApiHelper.callApi with the inherited
 * restApiCallback. The field is overwritten on each call, so it only ever holds the most recent
 * request. All results arrive through that one callback.
 */
public class UserModel extends BaseApiModel {

    /**
     * Loads the impression data for a user's home page. user_id is optional, see below.
     */
    public void getHomePageMyImpress(String user_id){
        baseRestApi = new BaseRestApi
                (SeverUrl.USER_HOMEPAGE_MY_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        // member_id and sign are read from the app preferences on every call. A login or logout
        // between calls takes effect on the next request without rebuilding this model.
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The user_id parameter is left out when user_id is null or empty. Only the logged-in
        // member_id and sign are sent then.
        if(!TextUtils.isEmpty(user_id))
        jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 个人主页印象
     * @param user_id
     * @param type 			0动态1视频2音频3专题
     * @param month 			时间
     */
    public void getHomePageImpress(String user_id,String month,String type){
        // Any type other than "1", "2" or "3", including null or an unknown code, falls back to
        // the dynamic list URL. "0" selects the same URL explicitly.
        String url = SeverUrl.USER_HOMEPAGE_DYNAMIC;
        if("0".equals(type)){
            url = SeverUrl.USER_HOMEPAGE_DYNAMIC;
        }else if("1".equals(type)){
            url = SeverUrl.USER_HOMEPAGE_VIDEO;
        }else if("2".equals(type)){
            url = SeverUrl.USER_HOMEPAGE_AUDIO;
        }else if("3".equals(type)){
            url = SeverUrl.USER_HOMEPAGE_SPECIAL;
        }
        baseRestApi = new BaseRestApi
                (url, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        if(!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        // Unlike user_id, month is checked with equals rather than TextUtils.isEmpty, so a null
        // month throws here before any request is built. An empty string leaves the month
        // parameter out.
        if(!month.equals(""))
            jsonObject.put("month", month);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除所有评论赞 通知
     * @param message_type
     */
    public void delMessage(String message_type) {
        // This is a GET request, so clearing messages goes out through the same method as the read
        // requests in this class.
        baseRestApi = new BaseRestApi
                (SeverUrl.USER_MESSAGE_CLEAR_MSG, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("message_type", message_type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 消息首页
     * @param p
     */
    public void getUserIndex(String p){
        // An empty stored user id ends the call without sending a request, so restApiCallback is
        // never invoked for it. Callers waiting on a response must handle that case themselves.
        if(AppContext.getInstance().getAppPref().getUserId().equals(""))
            return;
        baseRestApi = new BaseRestApi
                (SeverUrl.USER_INDEX_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关注
     * @param keywords
     * @param group_id
     */
    public void indexFollow(String keywords,String group_id){
        // This constructor is given no HttpMethod, unlike the GET requests above. It therefore
        // uses whatever method BaseRestApi picks by default.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance()
                .getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance()
                .getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("keywords", keywords);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    /**
     * 动态详情
     * @param dynamic_id
     * @param type
     */
    public void dynamicIndexDetail(String dynamic_id,String type){
        // This builds the same request as the three-argument overload called with an empty
        // refresh.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DETAIL);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        jsonObject.put("type", type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }
    /**
     * 动态详情
     * @param dynamic_id
     * @param type
     */
    public void dynamicIndexDetail(String dynamic_id,String type,String refresh){
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DETAIL);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id",AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign",AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id",dynamic_id);
        jsonObject.put("type",type);
        // refresh is sent only when it is non-empty. With null or "" this builds the same request
        // as the two-argument overload.
        if(!TextUtils.isEmpty(refresh))
            jsonObject.put("refresh",refresh);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);
    }
    /**
     * 赞
     * @param dynamic_id
     */
    public void dynamicPraise(String dynamic_id){
        // Sends only the dynamic id with the member identity. Nothing here reads or toggles a
        // local praise state.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DYNAMIC_PRAISE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    /**
     * Here the page number is an int, whereas most other paged calls in this class take it as a
     * String.
     */
    public void userTheatreIndex(int p){
        baseRestApi = new BaseRestApi(SeverUrl.USER_THEATRE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    /**
     * Only member_id and sign are sent, so this request always applies to the currently stored
     * user.
     */
    public void familyQuitFamily(){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_QUIT_FAMILY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    /**
     * 附近
     * @param keywords
     */
    public void indexNearby(String keywords){
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_NEARBY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance()
                .getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance()
                .getAppPref().getUserToken());
        // Longitude and latitude come from the position currently stored in the app preferences.
        // Nothing here refreshes the location, so the request carries whatever position was last
        // saved.
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        jsonObject.put("keywords", keywords);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    /**
     * 帮助首页
     */
    public void helpIndex(){
        // The help endpoints send no member_id or sign, so these requests carry no user identity.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HELP_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 帮助详情
     * @param id
     */
    public void helpDetail(String id){
        baseRestApi = new BaseRestApi(SeverUrl.USER_HELP_DETAIL, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        // Only the help entry id is sent. There is no member_id or sign.
        jsonObject.put("id", id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 热门主题
     */
    public void indexHotTopic(){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_HOT_TOPIC, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 最新主题
     * @param search
     */
    public void indexNewTopic(String search){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_NEW_TOPIC, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("search", search);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 附近的主题
     */
    public void indexNearbyTopic(){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_NEARBY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // As in indexNearby, the coordinates are the stored current position at the time of the
        // call.
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 其他我的主题
     */
    public void indexMyTopic(){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_MY_TOPIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 邀请好友
     * @param topic_seat_id
     * @param user_ids
     */
    public void indexMyTopic(String topic_seat_id, ArrayList<String> user_ids){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_INVITATION_FIREND);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        // The list goes in through putUrlParams under the bracketed key "user_ids[]", so each id
        // becomes its own user_ids[] entry. For example, ["3", "8"] yields two entries under that
        // key.
        jsonObject.putUrlParams("user_ids[]", user_ids);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 主页草稿箱
     * @param type
     */
    public void userHomePageDrafts(String type){
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_DRAFTS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 消息 0系统信息1家族2艾特我3赞4评论5关注
     * @param type
     * @param p
     */
    public void getMessage(int type, int p){
        // A type outside 0 to 5 keeps this default, so it requests the system message list, just
        // as type 0 does.
        String url = SeverUrl.USER_MESSAGE_SYSTEM;
        // Each type maps to its own message list URL: 0 system, 1 family, 2 mentions, 3 praise, 4
        // comments, 5 follows.
        switch (type){
            case 0:
                url = SeverUrl.USER_MESSAGE_SYSTEM;
                break;
            case 1:
                url = SeverUrl.USER_MESSAGE_FAMILY;
                break;
            case 2:
                url = SeverUrl.USER_MESSAGE_ATEM;
                break;
            case 3:
                url = SeverUrl.USER_MESSAGE_PRAISE;
                break;
            case 4:
                url = SeverUrl.USER_MESSAGE_COMMENT;
                break;
            case 5:
                url = SeverUrl.USER_MESSAGE_FOLLOW;
                break;
        }
        baseRestApi = new BaseRestApi(url);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // p is the page number for the chosen list. The same value goes to whichever URL the
        // switch picked.
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 举报主题
     * @param topic_id
     * @param reason
     */
    public void reportTopic(String topic_id,String reason){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_REPORT_TOPIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("reason", reason);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 举报主题
     * @param topic_id
     * @param reason
     * @param reason_type
     */
    public void reportTopic(String topic_id,String reason,String reason_type){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_REPORT_TOPIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("reason", reason);
        jsonObject.put("reason_type", reason_type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 举报专题
     * @param topic_seat_id
     * @param reason
     */
    public void reportTopicSeat(String topic_seat_id,String reason){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_REPORT_TOPIC_SEAT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        jsonObject.put("reason", reason);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 举报专题
     * @param topic_seat_id
     * @param reason
     * @param reason_type
     */
    public void reportTopicSeat(String topic_seat_id,String reason,String reason_type){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_REPORT_TOPIC_SEAT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        jsonObject.put("reason_type", reason_type);
        jsonObject.put("reason", reason);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 主题详情
     * @param topic_id
     * @param p
     * @param search
     * @param status
     * @param refresh
     */
    public void indexTopicInfo(String topic_id,String p,String search,String status, String refresh){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_TOPIC_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("p", p);
        jsonObject.put("search", search);
        jsonObject.put("status", status);
        // refresh is optional and left out when null or empty. topic_id, p, search and status are
        // always put.
        if(!TextUtils.isEmpty(refresh))
            jsonObject.put("refresh",refresh);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 我的主题
     * @param p
     * @param status
     */
    public void myTopicSeat(String p,String status){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_MY_TOPIC_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", p);
        jsonObject.put("status", status);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 专题详情
     * @param topic_seat_id
     * @param p
     */
    public void indexTopicSeatInfo(String topic_seat_id,String p){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_TOPIC_SEAT_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除专题
     * @param topic_seat_id
     */
    public void delSeatInfo(String topic_seat_id){
        baseRestApi = new BaseRestApi(SeverUrl.OPIC_INDEX_DEL_TOPIC_SEAT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除动态
     * @param dynamic_id
     */
    public void delDynamicSeatInfo(String dynamic_id){
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DEL_DYNAMIC, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

}
