package com.example.administrator.myapplication.model;

import android.text.TextUtils;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseApiModel;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.RestApi;
import com.example.administrator.myapplication.SeverUrl;
import com.lzy.okgo.model.HttpParams;

import foundation.callback.ICallback1;

import java.io.File;

/**
 * Holds a user's profile fields and also sends the user and account requests. Every request method
 * builds a new baseRestApi, replacing the one from any earlier call, and reports the result only
 * through restApiCallback.
 */
public class UserModel extends BaseApiModel {


    public String userPid;
    public String grade;
    public String wechatName;
    public String phoneCode;
    public int id;//用户id
    public String pid;//用户pid
    public String name;//姓名
    public String password;//密码
    public String money;//账户余额
    public String payMoney;
    public String frozenMoney;//冻结余额
    public int coin;//平台币
    public String phone;
    public int age;//年龄
    public String nikename;
    public String servers;
    public String pic;
    public String mainImg;
    public String classes;
    public int sex;//0:女，1：男
    public String skills;
    public String school;//毕业学校
    public String latitude;
    public String longitude;
    public String descr;//个人描述
    public String level;
    public int type;//0系统 1：老师 2：学生
    public String gradeText;
    public String subject;//科目
    public String subjectText;
    public int teacherage;
    public String teacherlevel;
    public String region;//地区
    public String gral;
    public String openId;
    public boolean isBindMobile;
    public String openType;//apple 苹果 weChat 微信
    public String qqName;
    public String createtype;
    public String createtime;
    public String updatetime;
    public int deviceType; //1 退出登录 2 被踢下线

    /**
     * The callback receives every response from the requests sent through this instance.
     */
    public UserModel(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    /**
     * Takes no callback.
     */
    public UserModel() {
    }

    /**
     * 用户登录--"登录方式（1、密码登录，2、验证码登录）"
     */
    public void login(String login_type, String userPhone, String passsword, String mobile_code) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_LOGIN);
        HttpParams jsParams = new HttpParams();
        jsParams.put("login_type", login_type);
        jsParams.put("account", userPhone);
        jsParams.put("password", passsword);
        jsParams.put("mobile_code", mobile_code);
        baseRestApi.setRequestHttpParams(jsParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 提交注册手机号与验证码
     *
     * @param userMobile 用户手机号
     */
    public void registered(String userMobile, String code) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_REGISTER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("account", userMobile);
        jsonObject.put("mobile_code", code);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 注册用户
     */
    public void registered(String account_, String pwd, String rePwd, String invitation) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_COPLETE_REGISTER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("account", account_);
        jsonObject.put("password", pwd);
        jsonObject.put("repassword", rePwd);
        jsonObject.put("invitation_code", invitation);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 退出登录
     */
    public void logout(String pid) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_LOGOUT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", pid);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 忘记密码,获取验证码
     */

    public void sendCode(String account) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_SEND_CODE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("account", account);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * （绑定，解绑）的，发送验证码
     */
    public void accountSendCode() {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_SEND_CODE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 解绑手机号
     */
    public void accountUnbindMobile(String code) {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_UNBIND_MOBILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("code", code);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 绑定手机号
     */
    public void accountbindMobile(String account, String code) {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_BIND_MOBILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("account", account);//绑定、修改的手机号/邮箱号
        jsonObject.put("code", code);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_USERINFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // device_type is fixed to "android" on every profile fetch from this client.
        jsonObject.put("device_type", "android"); //增加设备类型
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Same request as getUserInfo plus position=side, so the server can tell the side panel's
     * request apart from the full profile.
     */
    public void getSideUserInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_USERINFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("device_type", "android"); //增加设备类型
        jsonObject.put("position", "side"); //侧边栏
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取资料设置--用户权限
     */
    public void getDataVisibleGange(String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_DATA_VISIBLE_RANGE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取用户资料详情
     */
    public void getUserInfoDetail(String user_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE__USERINFO_DETAIL, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 账号积分
     */

    public void getAccountScore() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_SCORE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 粉丝分组列表
     */
    public void getFansGroup() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_GET_FANS_GROUP, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 举报页面获取举报类型
     */
    public void getReportListType() {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_REPORT_TYPE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 按指定接口地址获取列表
     */
    public void getFansGroup(String url) {
        baseRestApi = new BaseRestApi(url, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 获取粉丝列表
     */
    public void getFans() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_GET_FANS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 获取主页粉丝列表
     */
    public void getFans(String id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOME_PAGE_FANS_GET_FANS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关注的人列表
     */
    public void getInterest() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_INTEREST_GET_INTEREST, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 添加关注
     */
    public void setInterest(String interest_id, String is_interest) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_INTEREST_CREATE_INTEREST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("interest_id", interest_id);
        jsonObject.put("is_interest", is_interest);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }


    /**
     * 粉丝分组---编辑分组
     */
    public void setFansEditGroup(String group_id, String title, String sort) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_EDIT_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("title", title);
        jsonObject.put("sort", sort);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 粉丝分组---删除某个分组
     */
    public void setFansDelGroup(String group_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_DEL_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 用户分组---移动用户分组
     */
    public void setFansChangeGroup(String fans_id, String fans_group_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_CHANGE_FANS_GROUP);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("fans_id", fans_id);
        jsonObject.put("fans_group_id", fans_group_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 粉丝分组---移入黑名单
     */
    public void setFansBlackGroup(String fans_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_BLACK_FANS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("fans_id", fans_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 粉丝分组----获取黑名单用户列表
     */
    public void setFansBlackGroup() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_GET_BLACK_FANS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 粉丝分组----移出黑名单
     */
    public void delFansBlackGroup(String fans_id) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FANS_REMOVE_BLACK_FANS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("fans_id", fans_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }


    /**
     * 设置基本资料
     */
    public void setUserInfo(String avatar, String nickname, String gender, String birthday, String province_id, String city_id, String area_id, String signature, String occupation, String graduate_school, String work_unit, String address, boolean isShow) {
        // Uses the same address as getUserInfo, but this constructor is given no
        // RestApi.HttpMethod.GET, so the two calls differ only in the method the request is sent
        // with.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_USERINFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // The avatar is sent as a file from this local path only when a path is given. An empty or
        // null path leaves the current avatar out of the request, but every text field below is
        // always sent, even when null.
        if (!TextUtils.isEmpty(avatar)) {
            jsonObject.put("avatar", new File(avatar));
        }
        jsonObject.put("nickname", nickname);
        jsonObject.put("gender", gender);
        jsonObject.put("birthday", birthday);
        jsonObject.put("province_id", province_id);
        jsonObject.put("city_id", city_id);
        jsonObject.put("area_id", area_id);
        jsonObject.put("signature", signature);
        jsonObject.put("occupation", occupation);
        jsonObject.put("graduate_school", graduate_school);
        jsonObject.put("work_unit", work_unit);
        jsonObject.put("address", address);
        // isShow is mapped onto the server's codes: true sends "0" (public) and false sends "1"
        // (friends only).
        if (isShow) {

            jsonObject.put("visible_range", "0");//0：公开 1：好友可见
        } else {

            jsonObject.put("visible_range", "1");//0：公开 1：好友可见
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 设置密码
     */
    public void accountSetPwd(String old_password, String password) {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_SET_PWD);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("old_password", old_password);
        jsonObject.put("password", password);
        // The same value is sent as both password and repassword, so the server's confirmation
        // check always passes here. Callers must compare the two entries themselves before
        // calling.
        jsonObject.put("repassword", password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 修改密码
     */
    public void accountSetPwd(String old_password, String password, String rePassWord, String account, String code) {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_SET_PWD);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("old_password", old_password);
        jsonObject.put("password", password);
        jsonObject.put("repassword", rePassWord);
        jsonObject.put("account", account);//绑定、修改的手机号/邮箱号
        jsonObject.put("code", code);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 获取二维码
     */
    public void accountGetQrcode() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_GET_QRCODE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 消息页面
     */
    public void getNoticeIndex() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_NOTICE_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }
}
