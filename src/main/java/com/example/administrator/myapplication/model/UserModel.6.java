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
 * Every request method overwrites the inherited baseRestApi field before sending, so the field
 * only ever holds the most recently started request. All requests report to the same
 * restApiCallback, so a caller that fires two requests close together has to tell the responses
 * apart itself.
 */
public class UserModel extends BaseApiModel {

    /**
     * 申请加入
     */
    public void applyRelation(String family_id){
        // This is sent as GET, so member_id, sign and family_id all travel in the query string.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_RELATION_APPLY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        // The user id and token are read from preferences at call time, not cached, so a request
        // made after logout or a user switch carries whatever is stored then. Every method in this
        // class sends the same pair under "member_id" and "sign".
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("family_id",family_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Like applyRelation, this is a GET with the same three keys. Only the endpoint differs.
     */
    public void delRelation(String family_id){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_DEL_RELATION, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("family_id",family_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 管理
     */
    public void getfamilyMemberEdit(String user_id,String nickname,String gender,String birthday,String blood_type,
                                    String graduate_school,String create_relationship,String edt_password){

        // No method is given here, unlike the GET calls, so the request uses BaseRestApi's default
        // method.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_DEIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id",user_id);
        jsonObject.put("nickname",nickname);
        jsonObject.put("gender",gender);
        jsonObject.put("birthday",birthday);
        jsonObject.put("blood_type",blood_type);
        jsonObject.put("graduate_school",graduate_school);
        jsonObject.put("create_relationship",create_relationship);
        // The caller's edt_password goes out under the key "password". Renaming the parameter does
        // not change the wire key, but renaming the key does.
        jsonObject.put("password",edt_password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 家的设置
     */
    public void familySetFamily(){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_FAMILY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取家分组列表
     */

    public void getFamilyGroup(){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_GET_FAMILY_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 添加家
     */
    public void setfamilySetFamily(String title,String intro,String province_id,String city_id,String area_id,
                                   String address,String cover,String avatar){



        // Only the two image fields are conditional. The text fields are always sent, even when
        // null or empty.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_POST_FAMILY_DATA);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("title",title);
        jsonObject.put("intro",intro);
        jsonObject.put("province_id",province_id);
        jsonObject.put("city_id",city_id);
        jsonObject.put("area_id",area_id);
        jsonObject.put("address",address);
        // A null or empty path leaves the "cover" field out of the request entirely rather than
        // sending an empty value. A non-empty path is attached as a File, so the file must exist
        // and be readable when the request body is built.
        if (!TextUtils.isEmpty(cover)){
            jsonObject.put("cover",new File(cover));
        }
        // "avatar" follows the same rule as "cover": it is omitted when the path is null or empty,
        // and otherwise uploaded as a File.
        if (!TextUtils.isEmpty(avatar)){
            jsonObject.put("avatar",new File(avatar));
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 我的关注
     */
    public void userFollowGetFollow(){

        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_GET_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取好友
     */
    public void getUserHomePageFriend(){
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_FRIEND);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 他人分组
     */
    public void userFollowGetFollow(String id){

        // This overload of userFollowGetFollow() targets another user's groups. It differs only by
        // the extra "user_id" and a different endpoint, so the two overloads must not be swapped.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_FOLLOW_GET_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id",id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取家
     */
    public void userFamilyGetFamily(){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_GET_FAMILY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 修改我的关注
     */
    public void editGroup(String group_id,String title,String sort){
        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_EDIT_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id",group_id);
        jsonObject.put("title",title);
        jsonObject.put("sort",sort);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void delGroup(String group_id){
        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_DEL_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id",group_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 添加家分组
     */
    public void editFamilyGroup(String group_id,String title,String sort){
        // This shares its key set with editGroup(), group_id, title and sort, but posts to the
        // family relation endpoint.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_EDIT_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id",group_id);
        jsonObject.put("title",title);
        jsonObject.put("sort",sort);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 我的关注  移除好友
     */
    public void deleteGroup(String follow_id){
        // The follow relation is identified by follow_id, not group_id, even though this method is
        // named deleteGroup.
        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_REMOVE_FOLLOW);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("follow_id",follow_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 删除家分组
     */
    public void deleteFamilyGroup(String group_id){
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_DEL_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id",group_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 关联家操作
     */
    public void operateRelationApply(String relation_family_id,String status){

        // status is forwarded unchanged. The accepted values are decided by the server, not
        // checked here.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_OPERATE_RELATION_APPLY);

        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("relation_family_id",relation_family_id);
        jsonObject.put("status",status);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 关联申请列表
     */
    public void getRelationApply(){

        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_GET_RELATION_APPLY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 我的关注  换分组
     */
    public void changeGroup(String follow_id,String follow_group_id){
        // This moves one follow entry, identified by follow_id, into the group given by
        // follow_group_id. Both ids are needed.
        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_CHANGE_FOLLOW_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("follow_id",follow_id);
        jsonObject.put("follow_group_id",follow_group_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关联家  换分组
     */
    public void changeFamilyGroup(String family_id,String family_group_id){

        // This is the family counterpart of changeGroup. It uses family_id and family_group_id as
        // keys, not the follow_* keys.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_RELATION_CHANGE_FAMILY_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("family_id",family_id);
        jsonObject.put("family_group_id",family_group_id);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 发送家信
     */

    public void sendLetter(String to_member_id,String message){
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_SEND_LETTER);

        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("to_member_id",to_member_id);
        jsonObject.put("message",message);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 家信详情
     */
    public void getLetterInfo(String user_id,String p){
        // Only user_id is added besides the login pair; the p argument is not put into the
        // request.
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id",user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除家信
     */

    public void delLetter(ArrayList<String> letter_ides){
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_DEL_LETTER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The list is sent as repeated "letter_ids[]" URL parameters, one per element, so several
        // letters are deleted in one request. For example, ids 3 and 7 give
        // letter_ids[]=3&letter_ids[]=7. The brackets are part of the key and must stay.
        jsonObject.putUrlParams("letter_ids[]",letter_ides);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 回信
     */

    public void returnLetter(String letter_id){
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_RETURN_LETTER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("letter_id",letter_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家信列表
     */
    public void getLetterList(){

        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



    /**
     *分组讯息
     */
    public void getGroupList(String member_group_id){

        // The group id goes out under "member_group_id", not "group_id" as in the edit and delete
        // calls.
        baseRestApi = new BaseRestApi(SeverUrl.USER_FOLLOW_GET_FOLLOW_BYGROUPID, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("member_group_id",member_group_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 充值选择页
     */
    public void getUserRechargeIndex(){
        baseRestApi = new BaseRestApi(SeverUrl.USER_RECHARGE_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);
    }


    /**
     * 实名认证信息
     */
    public void getAuthname(){
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);
    }
    /**
     * Alipay and WeiXin recharge send identical parameters and differ only in endpoint. The
     * product_id is expected to come from the list returned by getUserRechargeIndex().
     */
    public void setAlipay(String product_id){

        baseRestApi = new BaseRestApi(SeverUrl.USER_RECHARGE_ALIPAY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("product_id",product_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }
    /**
     * This mirrors setAlipay(). Any parameter added to one payment request most likely belongs in
     * the other as well.
     */
    public void setWeiXin(String product_id){

        baseRestApi = new BaseRestApi(SeverUrl.USER_RECHARGE_WEIXIN, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("product_id",product_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }

    /**
     * 圈空间列表
     */
    public void getCircleSpaceList(String circle_id){

        // The circle space list is filtered by circle_id. The family space list below sends only
        // the login pair.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_SPACE_LIST, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id",circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }


    /**
     * This takes no family id, so the space list it returns depends only on the logged-in
     * member_id and sign.
     */
    public void getFamilySpaceList(){

        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_SPACE_LIST, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }

}
