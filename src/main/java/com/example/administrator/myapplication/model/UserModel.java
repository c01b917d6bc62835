/*
 * Builds the app's server requests for accounts, profiles, follows, topics, circles, families,
 * theatre media and payments, and also carries a user record as public fields. Each request method
 * replaces the inherited baseRestApi with a new BaseRestApi for one SeverUrl address, fills an
 * OkGo HttpParams with form values, and attaches it with setRequestHttpParams. It then hands the
 * request and the inherited restApiCallback to ApiHelper.callApi. No method returns anything, so
 * callers see the outcome only through the callback they supplied. Most methods first read the
 * logged-in member_id and sign token from AppContext's preferences, and location-tagged posts also
 * read the stored current coordinates there. Because every call overwrites baseRestApi, the object
 * keeps only the most recent request.
 */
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

import foundation.callback.ICallback1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseApiModel, which supplies the baseRestApi and restApiCallback fields that every
 * request method here replaces or reads. Neither field is declared in this class, so their
 * starting values come from BaseApiModel's constructors.
 */
public class UserModel extends BaseApiModel {


    /**
     * These public fields form a user record, and no method in this class reads or assigns any of
     * them, so whatever they hold is set from outside. Until then the int fields sit at 0 and
     * isBindMobile at false. For sex and type, 0 is already a listed code (女 and 系统), so an
     * unfilled record cannot be told apart from one that really holds those values.
     */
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
    /**
     * Stays 0 until assigned, which is neither of the two listed codes, so a check for 1 or 2
     * matches nothing on a record whose logout reason was never set.
     */
    public int deviceType; //1 退出登录 2 被踢下线

    /**
     * Stores the callback through BaseApiModel. Every request method below passes restApiCallback
     * on to ApiHelper.callApi, so an instance meant to send requests should be built with this
     * constructor.
     */
    public UserModel(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    /**
     * Sets no callback and leaves restApiCallback as BaseApiModel's no-argument constructor leaves
     * it. Request methods called on such an instance still pass that value to ApiHelper.callApi.
     */
    public UserModel() {
    }

    /**
     * 用户登录--"登录方式（1、密码登录，2、验证码登录）"
     */
    public void login(String login_type, String userPhone, String passsword, String mobile_code) {
        // Uses the one-argument BaseRestApi constructor, so the HTTP method is BaseRestApi's
        // default rather than GET. All four values are put on every call, whatever login_type is,
        // so the caller also passes the credential it does not use; choosing between password and
        // mobile_code is left to the server. No member_id or sign is added because none exists
        // before login.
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
        // First of the two registration calls. Only the mobile number, sent as account, and its
        // SMS code go out, with no member_id or sign because the user has no session yet. The
        // four-argument overload then finishes the process on USER_COPLETE_REGISTER.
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
        // Sends pwd and rePwd as separate password and repassword fields without comparing them,
        // so a mismatch is caught only by the caller or by the server. invitation_code is put even
        // when empty. No login pair is attached, since registration comes before any token exists.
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
        // Unlike most calls here, member_id comes from the pid argument, while sign is still read
        // from the stored token. The token is read when the method runs, so this must be called
        // before anything clears the stored credentials.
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
        // A GET that needs no session: only account is sent, so a user who cannot log in can still
        // ask for a reset code. Compare accountSendCode, which identifies the user by member_id
        // and sign instead of by a number.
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
        // Carries no phone number or address, only member_id and sign, so the recipient of the
        // code is not chosen by this call. The code sent out is what accountUnbindMobile and
        // accountbindMobile later pass back under the key code.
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
        // Sends the verification code under the key code along with the login pair. No number is
        // named in the request, so the caller cannot pick which binding is removed.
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
        // Uses the same key code as the unbind call and adds account, the number or mailbox to
        // bind or change to. It goes out with the default method of BaseRestApi, as the other
        // write calls do.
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
        // Reads the member's own profile with a GET. setUserInfo writes to the same
        // USER_ACCOUNT_USERINFO address with the default method, so at that address only the HTTP
        // method separates reading from writing. device_type is the fixed literal android on every
        // call.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_USERINFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("device_type", "android"); //增加设备类型
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Same address, method and fields as getUserInfo(), plus position=side. The two calls differ
     * only by that one field, so a change to the shared fields has to be made in both.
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
        // Two ids travel together: member_id names the viewer, taken from preferences, and user_id
        // names the profile whose visibility range is asked for. user_id is put even when empty.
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
        // Same viewer-and-target pair as getDataVisibleGange, but on the profile-detail address.
        // Unlike homePageGetImpress, an empty user_id is not dropped here and goes out as given.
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
        // Asks for the score with a GET carrying nothing but member_id and sign, so no page or
        // period filter can be set through this call.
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
        // Fetches the fan groups, not the fans. getFans() lists the fans themselves, and
        // getFansGroup(String) sends this same parameter set to an address the caller chooses.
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
        // A GET that lists report types for the report page. The report methods that take
        // reason_type pass a type value through unchanged and do not check it against this list.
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
        // Sends member_id and sign with a GET to the address the caller supplies. Any list
        // endpoint that needs nothing beyond the login pair can reuse it, which spares writing one
        // more near-identical method.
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
        // Reads the member's own fans with a GET carrying only the login pair. No p is sent, so
        // this call does not ask for any particular page.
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
        // Fans of another user: user_id carries the homepage owner while member_id still
        // identifies the viewer. The request goes to the homepage fan address, not the one
        // getFans() uses.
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
        // Lists the users the member follows, with a GET carrying only the login pair. setInterest
        // changes one entry of this list.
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
        // is_interest is sent as the string the caller gives, with no check, so its accepted
        // values are set by the endpoint. interest_id names the user being acted on.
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
        // group_id, title and sort are all sent as strings. sort is not parsed, so a non-numeric
        // value reaches the server unchanged.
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
        // Sends only group_id beside the login pair. To move fans out of the group first,
        // setFansChangeGroup takes one fan and a destination group per call.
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
        // fans_id is the fan being moved and fans_group_id the destination group. One fan moves
        // per call, so moving several means several requests, each replacing baseRestApi.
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
        // Blacklists one fan. The no-argument overload with the same name reads the blacklist
        // instead, and delFansBlackGroup reverses this call, so the argument count decides whether
        // the call writes or reads.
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
        // Lists blacklisted fans with just the login pair. Although it shares a name with the
        // blacklisting call, it sends no fans_id.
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
        // Takes one fan off the blacklist, the reverse of setFansBlackGroup(String), on its own
        // address.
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
        // Writes the profile to the address getUserInfo reads, using the default method instead of
        // GET. Every text field is put on each call, whether empty or not; avatar is the only
        // optional part.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_USERINFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // A non-empty path becomes a File part named avatar. An empty or null path leaves the key
        // out entirely rather than sending an empty value.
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
        // The boolean becomes a text code rather than an int, so the form carries the string "0"
        // or "1".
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
        // This overload puts its single password argument under both password and repassword, so
        // the pair always matches. old_password is the only check the request carries.
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNT_SET_PWD);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("old_password", old_password);
        jsonObject.put("password", password);
        jsonObject.put("repassword", password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 修改密码
     */
    public void accountSetPwd(String old_password, String password, String rePassWord, String account, String code) {
        // Same address as the two-argument form, but repassword comes from its own argument.
        // account and code are added, the same pair accountbindMobile uses for a number confirmed
        // by a sent code.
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
        // Fetches the member's own QR code with a GET. getAccountQrcodeShare asks the share
        // address instead and also names the user.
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
        // Reads message settings with a GET. setNoticeIndex writes to the same USER_NOTICE_INDEX
        // address with the default method.
        baseRestApi = new BaseRestApi(SeverUrl.USER_NOTICE_INDEX, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }


    /**
     * The first argument is used as the form key, not as a value. Calling it with
     * family_dynamic="family_dynamic" and type=1 sends family_dynamic=1, so one method serves any
     * setting whose key the caller knows. type goes through put's int overload.
     */
    public void setNoticeIndex(String family_dynamic, int type) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_NOTICE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put(family_dynamic, type);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAccountQrcodeShare() {
        // Puts the stored user id twice, once as user_id and once as member_id, so the share data
        // asked for is always the member's own.
        baseRestApi = new BaseRestApi(SeverUrl.USER_ACCOUNT_QRCODE_SHARE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("user_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAuthAuthName() {
        // Reads the real-name verification record with a GET. getAuthname further down sends the
        // same GET with the same fields to the same address.
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getAuthtileAuth() {
        // Reads the title-certification record with a GET. updateAuthtitleAuth uploads the
        // certificate image for it.
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHTITLE_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Despite its name, this overload submits data. username and idcard_no go as text and
     * idcard_img as a file, sent with the default method to the update address. idcard_img must
     * not be null, because new File(null) throws NullPointerException before any request is built.
     */
    public void getAuthAuthName(String username, String idcard_no, String idcard_img) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_UPDATE_AUTH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("username", username);
        jsonObject.put("idcard_no", idcard_no);
        jsonObject.put("idcard_img", new File(idcard_img));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * teacher_cert is a path turned into a File part. As with the ID-card upload there is no
     * emptiness check, so a null path throws NullPointerException and nothing is sent.
     */
    public void updateAuthtitleAuth(String teacher_cert) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHTITLE_UPDATE_AUTH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("teacher_cert", new File(teacher_cert));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void getPrivacyComment() {
        // Reads the comment-permission setting with a GET. setPrivacyComment writes to the same
        // address with the default method.
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMENT, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * group_id and is_enable are passed as the strings given. Nothing here checks that is_enable
     * is a value the endpoint accepts.
     */
    public void setPrivacyComment(String group_id, String is_enable) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("is_enable", is_enable);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Reads the private-letter permission with a GET; it is the read side of setPrivacyLetter.
     */
    public void getPrivacyLetter() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LETTER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Same field pair as setPrivacyComment, group_id and is_enable, but sent to the
     * letter-permission address.
     */
    public void setPrivacyLetter(String group_id, String is_enable) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LETTER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("group_id", group_id);
        jsonObject.put("is_enable", is_enable);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * Sends the single flag is_watermark with the default method. getPrivacyWatermark reads it
     * back from the same address with a GET.
     */
    public void setPrivacyWatermark(String is_watermark) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_WATERMARK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_watermark", is_watermark);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Read side of setPrivacyWatermark: a GET carrying only the login pair.
     */
    public void getPrivacyWatermark() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_WATERMARK, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * Reads the location-privacy flag with a GET. setPrivacyLocation changes it.
     */
    public void getPrivacyLocation() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LOCATION, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Sends is_location to the address getPrivacyLocation reads. This flag is separate from the
     * coordinates that other calls read from preferences and attach to posts.
     */
    public void setPrivacyLocation(String is_location) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_LOCATION);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_location", is_location);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Reads whether the member can be found by search, using a GET with only the login pair.
     */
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
        // Reads USER_PRIVACY_COMMUNITY with a GET; setCommunity writes community_visible to that
        // same address. A change to that address or its fields touches both methods.
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMUNITY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Write side of getPrivacySearch: is_search is sent as given, with the default method.
     */
    public void setPrivacySearch(String is_search) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_SEARCH);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("is_search", is_search);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * Sends community_visible to the address getPermissionsCircle reads, using the default method.
     */
    public void setCommunity(String community_visible) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_PRIVACY_COMMUNITY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("community_visible", community_visible);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Creates a comment on the dynamic-index address. comment_id names the parent when replying,
     * and type, dynamic_id and content pass through unchanged. Topics and circles have their own
     * comment creators further down, on different addresses.
     */
    public void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        jsonObject.put("dynamic_id", dynamic_id);
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Takes a ready File rather than a path, unlike most uploads here, which build the File from a
     * String. It sends the file as special_content_img, together with the login pair.
     */
    public void getRichTextImg(File special_content_img) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_GET_RICH_TEXT_IMG);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("special_content_img", special_content_img);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * A GET for recommended items, filtered by tag, keywords, page and a list of types. tag_id and
     * keywords are normalised below so their keys are always present in the request.
     */
    public void indexRecommend(String tag_id,int p,String keywords,ArrayList<String> list) {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_RECOMMEND, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // An empty or null tag_id is sent as "", so the key never goes missing. For example,
        // tag_id=null produces tag_id with an empty value.
        if (TextUtils.isEmpty(tag_id)){
            jsonObject.put("tag_id","");
        }else {
            jsonObject.put("tag_id", tag_id);
        }
        jsonObject.put("p", p);
        // Same normalisation as tag_id: keywords=null and keywords="" both send keywords with an
        // empty value.
        if (TextUtils.isEmpty(keywords)){
            jsonObject.put("keywords","");
        }else {
            jsonObject.put("keywords", keywords);
        }
        // putUrlParams adds one type[] entry per list element, so a list ["a","b"] sends type[]=a
        // and type[]=b. The brackets are the usual way to mark an array parameter in a form.
        jsonObject.putUrlParams("type[]", list);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * The no-argument form differs in more than the missing filters. It uses the default method
     * instead of GET, fixes p at 0, and sends no tag_id, keywords or type[].
     */
    public void indexRecommend() {
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_RECOMMEND);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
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
        // user_id is added only when non-empty, so without it the request names nobody but the
        // viewer in member_id.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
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
        // Likes one comment with a GET; comment_id is the only field beside the login pair.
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
        // to_member_id is the user who receives the tags. Each chosen id in impress_ids becomes
        // one impress_ids[] value.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_CREATE_IMPRESS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("to_member_id", to_member_id);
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
        // Sends search_keywords exactly as typed, with the default method. No page number is sent.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_USERLIST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("search_keywords", search_keywords);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 关注用户
     */
    public void homePageFollow(String user_id) {
        // Follows user_id from a homepage, on USER_HOMEPAGE_FOLLOW, an address separate from the
        // one setInterest uses.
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
        // p is a string page number and month a string period, and both are put even when empty.
        // loading is passed straight to the three-argument callApi; no other method here uses that
        // form, so this is the one request that forwards a loading flag chosen by the caller.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_TRACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        jsonObject.put("p", p);
        jsonObject.put("month", month);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback, loading);
    }

    /**
     * 获得个人用户信息
     */
    public void getUserInfo(String user_id) {
        // Returns before building anything when the stored user id is empty, so no request is sent
        // and the callback is never called. getUserId() must not return null, because equals is
        // called on it. user_id is added only when non-empty.
        if (AppContext.getInstance().getAppPref().getUserId().equals("")) return;
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_USERINFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        if (!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 删除账号
     */
    public void delAccount() {
        // Deletes the account with a GET carrying only the login pair. Nothing here asks for
        // confirmation, so the caller has to get it first.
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
        // Queries the homepage impress address with a GET. An empty user_id is left out, as in
        // homePageGetImpress, which uses a different address.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        if (!TextUtils.isEmpty(user_id))
            jsonObject.put("user_id", user_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Same shape as getHomePageImpress(String), but on the my-impress address, with the same
     * non-empty guard on user_id.
     */
    public void getHomePageMyImpress(String user_id){
        baseRestApi = new BaseRestApi
                (SeverUrl.USER_HOMEPAGE_MY_IMPRESS, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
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
        // url starts at the dynamic address, so any type other than "0" to "3", null included,
        // keeps it. For example, type="2" picks USER_HOMEPAGE_AUDIO, while type="7" stays on
        // USER_HOMEPAGE_DYNAMIC. Writing "0".equals(type) avoids calling a method on a null type.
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
        // month must not be null, because equals is called on it. An empty month leaves the key
        // out of the request.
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
        // Clears a whole category named by message_type with a GET; no single message id is sent.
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
        // Same early return as getUserInfo(String): with an empty stored id nothing is sent and
        // the callback never fires, so a screen waiting for it must cope with getting no reply.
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
        // Feed of followed users, filtered by group_id and keywords. Both are put even when empty,
        // and the request uses the default method.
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
        // type is always sent. The three-argument overload differs only by adding refresh when it
        // is non-empty.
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
        // A null or empty refresh leaves the key out, which makes the request identical to the
        // two-argument form. Any other value is sent as given.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DETAIL);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id",AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign",AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id",dynamic_id);
        jsonObject.put("type",type);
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
        // Likes a dynamic on DYNAMIC_INDEX_DYNAMIC_PRAISE. setDynamic_praise sends the same field
        // to the topic address instead.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_DYNAMIC_PRAISE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    public void userTheatreIndex(int p){
        // p is an int here, while several other paged calls take it as a String; either way it
        // goes out under the key p.
        baseRestApi = new BaseRestApi(SeverUrl.USER_THEATRE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi , restApiCallback);
    }

    public void familyQuitFamily(){
        // No family id is sent: only the login pair identifies who is leaving.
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
        // Reads the stored location twice when the method runs, once for longitude and once for
        // latitude. getCurrentLatLng() must return a non-null value, or the call throws before
        // anything is sent.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_INDEX_NEARBY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance()
                .getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance()
                .getAppPref().getUserToken());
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
        // Needs no session: the parameter object stays empty, so no member_id or sign is sent.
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
        // Sends only id, without the login pair, so help pages load whether or not anyone is
        // logged in.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HELP_DETAIL, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("id", id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 热门主题
     */
    public void indexHotTopic(){
        // Hot topics, fetched with a GET carrying the login pair and no paging.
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
        // search filters the newest topics and is sent as given, empty string included.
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
        // Nearby topics with a GET; the coordinates come from the stored location when the method
        // runs, so getCurrentLatLng() must not be null.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_NEARBY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 其他我的主题
     */
    public void indexMyTopic(){
        // The member's own topics, sent with only the login pair and the default method. The
        // two-argument overload with this name does something else entirely.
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
        // Invites friends to a topic seat, despite sharing indexMyTopic's name. Each id in
        // user_ids becomes one user_ids[] value beside topic_seat_id.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_INVITATION_FIREND);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_seat_id", topic_seat_id);
        jsonObject.putUrlParams("user_ids[]", user_ids);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 主页草稿箱
     * @param type
     */
    public void userHomePageDrafts(String type){
        // type selects which drafts to list and is sent as given, with the default method.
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
        // The switch maps type to an address following the javadoc table. Values outside 0 to 5
        // keep the system address: type=3 picks USER_MESSAGE_PRAISE, while type=9 stays on
        // USER_MESSAGE_SYSTEM.
        String url = SeverUrl.USER_MESSAGE_SYSTEM;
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
        // The message lists go out with the default method, not GET, and are paged through the int
        // p.
        baseRestApi = new BaseRestApi(url);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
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
        // Reports a topic with a free-text reason only; the three-argument overload adds
        // reason_type.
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
        // Same as the two-argument form plus reason_type, which is passed through unchanged.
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
        // Reports a topic seat with a free-text reason; the overload below adds reason_type.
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
        // Adds reason_type to the seat report. The order of the put calls does not change the keys
        // that are sent.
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
        // p, search and status are always put, whether empty or not; only refresh is dropped when
        // it is empty.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_TOPIC_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("topic_id", topic_id);
        jsonObject.put("p", p);
        jsonObject.put("search", search);
        jsonObject.put("status", status);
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
        // The member's own topic seats with a GET, paged by p and filtered by status, both strings
        // passed as given.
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
        // Topic seat detail with a GET, paged by the string p.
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
        // Deletes one topic seat with a GET carrying topic_seat_id.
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
        // Deletes a dynamic on the topic address with a GET. delDynamic deletes on the
        // dynamic-index address with the default method instead.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_DEL_DYNAMIC, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 删除评论
     */
    public void delTopicComments(String comment_id) {
        // Deletes a topic comment with a GET. delComments sends the same field to the
        // circle-dynamic address.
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
        // First-level comments of a dynamic, paged by p and ordered by sort_type.
        // indexTopicDynamicCommentInfo fetches the replies under one of them.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_TOPIC_SEAT_DYNAMIC, RestApi.HttpMethod.GET);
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
     * 获取二级评论和评论的列表
     */
    public void indexTopicDynamicCommentInfo(String comment_id, String page) {
        // Second-level replies under comment_id, paged by p, fetched with a GET.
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
        // Takes content first, unlike setCircleDiscussCreateComment, which takes dynamic_id first,
        // so check the argument order when switching between them. comment_id is the parent when
        // replying.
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
        // cover is wrapped in a File without an emptiness check, so a cover path is required. The
        // coordinates come from the stored location when the method runs.
        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_TOPIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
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
        // Creates a seat under topic_id. The four-argument overload adds topic_seat_id on the same
        // address to edit an existing one.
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
        // The first String is topic_seat_id, not topic_id. The two overloads differ only by
        // argument count, so passing three or four strings is what decides between creating and
        // editing.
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
        // Follows a topic; indexunFollowTopic sends the same field to the unfollow address.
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
        // Reverse of indexFollowTopic, with the same single topic_id field.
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
        // Not a field setter: it sends topic_seat_id to TOPIC_INDEX_SET_TOPIC_SEAT and stores
        // nothing in this object.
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
        // Clears the relation list with only the login pair. There is no confirmation step here.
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
        // Likes a topic dynamic; dynamicPraise does the same on the dynamic-index address.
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
        // Dislikes a topic dynamic on TOPIC_INDEX_DYNAMIC_DISINCLINE, one dynamic_id per call.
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
        // For type 0 the field type=album is added. Any other type sends no type key: type=2, for
        // example, sends only collect_id and the login pair.
        baseRestApi = new BaseRestApi(SeverUrl.USER_COLLECT_DELETE_COLLECT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("collect_id", collect_id);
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

        // url starts at the album list, so values outside 0 to 4 fall back to albums: type=3 picks
        // USER_COLLECT_AUDIO, and type=-1 stays on USER_COLLECT_ALBUM.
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
        // Whichever list was picked, it is requested with the default method and no page number.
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
        // The theatre calls from here down to indexAlbumHot send no login pair; this one's
        // parameter object is left completely empty.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_BANNER);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取推荐分类.
     */
    public void indexRecommendCategory() {
        // Recommended categories, fetched with an empty parameter object and no login.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_RECOMMEND_CATEGORY);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取分类列表.
     */
    public void indexCategory() {
        // Category list, again with an empty parameter object.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_CATEGORY);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取最新专辑列表.
     */
    public void indexAlbumNew(String category_id, int page) {
        // Newest albums of one category, paged by the int p, without the login pair.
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
        // Adds title to the two-argument form, on the same address and still without the login
        // pair.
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
        // Theatre home page, fetched with an empty parameter object.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_INDEX);
        HttpParams jsonObject = new HttpParams();
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 获取热门专辑不分类.
     */
    public void indexAlbumHot(int page) {
        // Hot albums across all categories, paged by p; no category or login is sent.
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
        // Unlike the other theatre album reads, this one sends the login pair plus
        // device_type=android alongside album_id and p.
        baseRestApi = new BaseRestApi(SeverUrl.THEATRE_INDEX_ALBUM);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        jsonObject.put("p", page);
        jsonObject.put("device_type", "android");
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 音频和专家视频接口：media_id是数据本身id，type=audio或者mouthNews
     */
    public void indexMedio(String media_id, String type) {
        // Sends media_id and type beside the login pair, with the default method and no paging.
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
        // Collects an album; deleteCollect with type 0 adds type=album to remove such a
        // collection.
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
        // Likes a theatre item by theatre_id, with the default method.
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
        // Returns before touching baseRestApi when listen_time is 0, so the previous request
        // object stays and the callback is not called. Negative values are not filtered and are
        // sent.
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
        // Lists the member's feedback with only the login pair.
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
        // title and content go as text, and each file in files becomes one feedback_image[] part
        // through putFileParams.
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_CREATE_FEEDBACK);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.putFileParams("feedback_image[]", files);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 获取单个意见反馈的详情.
     */
    public void getFeedbackInfo(String feedback_id) {
        // Detail of one feedback entry, by feedback_id.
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
        // Deletes one feedback entry, using the same feedback_id key as the detail call.
        baseRestApi = new BaseRestApi(SeverUrl.USER_FEEDBACK_DELETE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("feedback_id", feedback_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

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
        // Creating and editing share this address: dynamic_id is put on every call, so for a new
        // post the caller passes an empty id. The coordinates are read from the stored location
        // when the method runs.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_IMAGE);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);
        httpParams.put("category_id", category_id);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("is_public", is_public);
        httpParams.put("is_release", is_release);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //文件上传参数
        httpParams.putFileParams("dynamic_images[]", dynamic_images);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);

        //传递的数组集合
        httpParams.putUrlParams("dynamic_image_ids[]", dynamic_image_ids);

        // Writes both id lists as JSON to the debug log; removing it does not change what is sent.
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

        baseRestApi = new BaseRestApi(SeverUrl.TOPIC_INDEX_CREATE_DYNAMIC);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        // dynamic_id is put only when non-empty, so a blank id leaves the key out.
        if (!TextUtils.isEmpty(dynamic_id)) {
            httpParams.put("dynamic_id", dynamic_id);
        }
        httpParams.put("content", content);
        httpParams.put("topic_id", topic_id);
        httpParams.put("topic_seat_id", topic_seat_id);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        // dynamic_image_ids is skipped when null, whereas dynamciReleaseImage always passes its
        // list to putUrlParams.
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
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_AUDIO);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);
        httpParams.put("category_id", category_id);

        //文件上传参数
        if (!TextUtils.isEmpty(dynamic_audio)) {
            // Only a non-empty audio path becomes a dynamic_audio file part; otherwise the key is
            // absent.
            httpParams.put("dynamic_audio", new File(dynamic_audio));
        }
        httpParams.put("is_public", is_public);
        httpParams.put("dynamic_id", dynamic_id);
        httpParams.put("is_release", is_release);
        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //传递的数组集合
        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);

        // Unlike the audio file, the cover key is always present. A non-empty dynamic_images path
        // uploads that file, and an empty one sends dynamic_audio_cover as an empty string.
        if (!TextUtils.isEmpty(dynamic_images)) {
            httpParams.put("dynamic_audio_cover", new File(dynamic_images));
        } else {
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
    public void dynamciReleaseVideo(String content, String dynamic_video, String category_id, String is_public, List<String> fans_groups_ids, File dynamic_video_cover,
                                    String is_release, String dynamic_id) {
        // Posts a video dynamic. The video arrives as a path and the cover as a ready File, and
        // each is optional.
        baseRestApi = new BaseRestApi(SeverUrl.DYNAMIC_RELEASE_VIDEO);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("content", content);

        //文件上传参数
        if (!TextUtils.isEmpty(dynamic_video)) {
            // A non-empty video path becomes a dynamic_video part; an empty or null path leaves it
            // out.
            httpParams.put("dynamic_video", new File(dynamic_video));
        }

        // The cover is put only when a File object is given, and no check is made that the file
        // exists.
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
        // Posts or edits an article; dynamic_id is always put, as in dynamciReleaseImage.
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
            // Only a non-empty cover path becomes a file part.
            httpParams.put("dynamic_special_cover", new File(dynamic_special_cover));
        }

        httpParams.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        httpParams.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);

        //传递的数组集合

        httpParams.putUrlParams("fans_groups_ids[]", fans_groups_ids);
        // Each id in special_content_img_ids becomes one special_content_img_ids[] value, next to
        // the fans_groups_ids[] values.
        httpParams.putUrlParams("special_content_img_ids[]", special_content_img_ids);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家庭成员列表（成员管理首页）
     */
    public void familyMemberIndex() {
        // Family member list, fetched with a GET carrying only the login pair.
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
        // Reads one member's details with a GET on FAMILY_MEMBER_DEIT; getfamilyMemberEdit writes
        // to this same address with the default method.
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
        // Dynamic detail with a GET, sending the stored coordinates together with dynamic_id.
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
        // Same address and GET as the one-argument form. It adds content, is_public and data_type,
        // plus one fans_groups_ids[] value per group id.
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
        // A GET on the disincline address, carrying dynamic_id.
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
        // Reports a dynamic with a free-text reason; the overload below adds reason_type.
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
        // Adds reason_type to the dynamic report, passed through unchanged.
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
        // Reports a comment with both reason and reason_type; there is no overload without the
        // type.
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
        // Deletes a dynamic on the dynamic-index address, with the default method.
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
        // Deletes a comment with a GET on the circle-dynamic address.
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
        // Collects a dynamic by dynamic_id, with the default method.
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
        // Requests an export of one dynamic from the homepage export address. The method returns
        // nothing itself, so the caller sees the result only through the callback.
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
        // Invites user_id into the family with a GET.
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
        // status carries the new title for user_id and is sent as given, with a GET.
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
        // Removes user_id from the family with a GET.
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
        // Searches for family members with the search string, using a GET.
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
        // Homepage of a family member: family_id and user_id are both sent with a GET.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_HOMEPAGE, RestApi.HttpMethod.GET);

        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        httpParams.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        httpParams.put("family_id", family_id);
        httpParams.put("user_id", user_id);

        baseRestApi.setRequestHttpParams(httpParams);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 申请加入
     */
    public void applyRelation(String family_id){
        // Applies to join family_id with a GET; delRelation sends the same field to the removal
        // address.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_MEMBER_RELATION_APPLY, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("family_id",family_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Removes the relation with family_id, using a GET.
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
                                    String graduate_school,String create_relationship,String edt_password,String avatar){

        // Writes a member's details to the address familyMemberEdit reads. edt_password goes out
        // under the key password.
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
        jsonObject.put("password",edt_password);
        // As in setUserInfo, a picked avatar goes as a file and an empty path leaves it out.
        if (!TextUtils.isEmpty(avatar)) {
            jsonObject.put("avatar", new File(avatar));
        }
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 家的设置
     */
    public void familySetFamily(){
        // Family settings, requested with only the login pair and the default method.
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
        // Family group list, requested with only the login pair.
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



        // The text fields are always sent. cover and avatar are each added only when their paths
        // are non-empty, so either image can be left out.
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
        if (!TextUtils.isEmpty(cover)){
            jsonObject.put("cover",new File(cover));
        }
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

        // The member's own followed users, with only the login pair. The one-argument overload
        // asks for another user's groups on a different address.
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
        // Friend list, requested with only the login pair.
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

        // Another user's follow groups, with the target user in user_id.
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
        // Related families, requested with only the login pair.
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
        // Edits a follow group. setFansEditGroup and editFamilyGroup send the same three fields to
        // the fan-group and family-group addresses.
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
        // Deletes one follow group by group_id.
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
        // Edits or adds a family group with group_id, title and sort, the same fields as the
        // follow-group editor.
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
        // Despite its name, this removes one followed user, follow_id, not a group.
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
        // Deletes one family group by group_id.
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

        // Answers a relation request: status carries the decision for relation_family_id and is
        // sent as given.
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

        // Pending relation requests, fetched with only the login pair.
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
        // Moves one followed user into follow_group_id.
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

        // Moves a related family into family_group_id.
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
        // Sends message to to_member_id with the default method; the text is not trimmed or
        // checked here.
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
        // user_id and the page number p are added besides the login pair.
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id",user_id);
        jsonObject.put("p", p);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除家信
     */

    public void delLetter(ArrayList<String> letter_ides){
        // Deletes several letters in one call: each id becomes one letter_ids[] value, sent with a
        // GET.
        baseRestApi = new BaseRestApi(SeverUrl.LETTER_INDEX_DEL_LETTER, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.putUrlParams("letter_ids[]",letter_ides);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * 回信
     */

    public void returnLetter(String letter_id){
        // Reply call for one letter_id, sent with a GET.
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

        // Letter list, fetched with a GET carrying only the login pair.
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

        // Followed users in one member_group_id, fetched with a GET.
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
        // Recharge options, fetched with a GET carrying only the login pair.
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
        // Same GET, address and fields as getAuthAuthName().
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTHNAME_GET_AUTH, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);
    }
    /**
     * Only product_id is sent beside the login pair, so no amount is passed from the client.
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
     * WeChat counterpart of setAlipay, with the same single product_id field and GET.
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

        // Space list of one circle, fetched with a GET.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_SPACE_LIST, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id",circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }


    /**
     * Family space list, fetched with a GET carrying only the login pair.
     */
    public void getFamilySpaceList(){

        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_SPACE_LIST, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi,restApiCallback);

    }

    /**
     * 资金流水接口
     *
     */
    public void getCapitalRecord() {
        // Money record, fetched with a GET carrying only the login pair and no paging.
        baseRestApi = new BaseRestApi(SeverUrl.USER_RECHARGE_CAPITAL_RECORD, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 购买位置
     */
    public void BuySpace(String circle_id, String space_id,String deal_password) {
        // Names POST explicitly, as buyAlbum and setDealPwd also do. deal_password travels in the
        // form together with circle_id, space_id and device_type=android.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_BUY_SPACE, RestApi.HttpMethod.POST);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("space_id", space_id);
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
        // Same POST pattern as BuySpace, with album_id in place of the circle and space ids.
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
        // old_password, password, repassword and code all go out; nothing here compares password
        // with repassword.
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

    /**
     * Edits a circle; title, intro, community_type and is_public are sent as given.
     */
    public void circleIndexEdit(String circle_id, String cover, String title, String intro, String community_type, String is_public) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_EDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        // An empty cover is sent as text, otherwise the cover path is uploaded as a file
        if (TextUtils.isEmpty(cover)) {
            jsonObject.put("cover", cover);
        } else {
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
        // Circles of user_id, paged by p, fetched with a GET.
        baseRestApi = new BaseRestApi(SeverUrl.USER_HOMEPAGE_GET_CIRCLE, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("user_id", user_id);
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Applies for an invitation to circle_id with a GET.
     */
    public void setApplyInvitation(String circle_id) {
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
        // The address is built through SeverUrl.getH5Url from a path string rather than taken from
        // a SeverUrl constant; this is the only place here that does so.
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
        // Circle detail, fetched with a GET carrying circle_id.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_INDEX_INFO, RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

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
        // Dissolves circle_id with a GET; nothing here asks for confirmation.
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
        // Circle dynamic list, fetched with a GET and no paging.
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
        // Shares its name with the topic-seat publisher and is told apart by its three arguments.
        // It posts a circle dynamic with the images as dynamic_images[] parts and the stored
        // coordinates.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("content", content);
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude);
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 动态详情接口
     */
    public void getCircleDynamicInfo(String dynamic_id, String page, String sort_type) {
        // Circle dynamic detail, with its comments paged by p and ordered by sort_type.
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
        // comment_id names the parent when replying. dynamic_id comes first here, unlike
        // indexTopicCreateComment.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DYNAMIC_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("dynamic_id", dynamic_id);
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("content", content);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 创建话题接口
     */
    public void createCircleDiscuss(String circle_id, String title) {
        // Creates a discussion in circle_id with only a title.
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
        // Renames a family album, sending album_id and album_title.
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
        // Family album list, requested with only the login pair.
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
        // Folder list of one type for the member's family; the overload below also names a
        // family_id.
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
        // Adds family_id to the type-only form, on the same address.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("type", type);
        jsonObject.put("family_id", family_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除文件夹
     */
    public void delFolder(String folder_id) {
        // Deletes one folder by folder_id.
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
        // Folder contents, paged by the int p.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FOLDER_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的编辑收藏、资料、文档中的文件
     *
     */
    public void changeFolderInfo(String folder_id, String file_id) {
        // Sends one file_id as a plain field. The list overload sends file_id[] values instead, so
        // the two put different keys into the form.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_CHANGE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("file_id", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Each id in file_id becomes one file_id[] value, so several files move in one call.
     */
    public void changeFolderInfo(String folder_id, ArrayList<String> file_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_CHANGE_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.putUrlParams("file_id[]", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家的已上传文件列表删除文件
     */
    public void deleteFamilyFile(ArrayList<String> file_id) {
        // Deletes several uploaded files in one call, with one file_id[] value per id.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_DEL_FAMILY_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.putUrlParams("file_id[]", file_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 家 收藏、资料、文档新增、编辑接口
     */
    public void setFamilyIndexEditFolder(String folder_id, String folder_title, String type) {
        // Creates or edits a folder with folder_id, folder_title and type.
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
        // Reads folder detail with a GET, on the address the write overloads use with the default
        // method.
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
        // Adds remark and one family_groups_ids[] value per family id to the three-field write.
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_EDIT_FOLDER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);//文件夹id
        jsonObject.put("folder_title", folder_title);//文件夹名称
        jsonObject.put("type", type);
        jsonObject.put("remark", remark);// 文件夹简介
        jsonObject.putUrlParams("family_groups_ids[]", family_groups_ids);// 分享的家id
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }



    /**
     * 圈子-圈子讨论区
     *
     */
    public void getCircleDiscussIndex(String circle_id , String page) {

        // The empty boolean array fills put's varargs slot, which is the same as passing no flag.
        // These calls therefore put values just as the plain put calls elsewhere do.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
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

        // Deletes a discussion by discuss_id.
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

        // The discuss_id argument is sent under the key dynamic_id.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DEL_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("dynamic_id",discuss_id,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-文件审核首页
     */
    public void getWaitAuditList(String circle_id) {

        // Files waiting for review in circle_id.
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

        // status carries the review decision for file_id and is sent as given.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_FILE_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("file_id",file_id,new boolean[0]);
        jsonObject.put("status",status,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-人員审核
     */
    public void setUserAudit(String community_id, String member_id, String status) {

        // The member_id argument goes out as user_id, because the key member_id already holds the
        // logged-in user from preferences. community_id names the circle.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_MEMBER_AUDIT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("community_id",community_id,new boolean[0]);
        jsonObject.put("user_id",member_id,new boolean[0]);
        jsonObject.put("status",status,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-人員审核-管理员删除圈子文件操作
     */
    public void delCircleFile(String file_id) {

        // Deletes one circle file by file_id.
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

        // del_type tells removing a member apart from leaving, the two cases the javadoc names;
        // user_id is the member acted on.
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

        // Discussion entries for circle_discuss_id in circle_id.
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

        // Posts to a discussion with images and the stored coordinates; the overloads below add
        // the fields needed for editing.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("circle_discuss_id", circle_discuss_id, new boolean[0]);
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude, new boolean[0]);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude, new boolean[0]);
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);

        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-讨论动态 编辑
     */
    public void circleDiscussCreateDynamic(String content, ArrayList<File>dynamic_images, String circle_id, String circle_discuss_id, String member_unique_id, String dynamic_id,ArrayList<String>dynamic_image_ids) {

        // dynamic_id is added only when non-empty, and dynamic_image_ids only when non-null, so
        // the same method covers both a new post and an edit.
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
     * 圈子-讨论动态作业 编辑
     */
    public void circleDiscussCreateDynamic(String content, ArrayList<File>dynamic_images, String circle_id, String circle_discuss_id, String member_unique_id, String dynamic_id,ArrayList<String>dynamic_image_ids,String  userid) {

        // Adds to_member_id, taken from userid, to the edit form above; the other fields and
        // conditions are the same.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_DYNAMIC);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("circle_discuss_id", circle_discuss_id, new boolean[0]);
        jsonObject.put("member_unique_id", member_unique_id, new boolean[0]);
        jsonObject.put("to_member_id", userid, new boolean[0]);
        jsonObject.put("longitude", AppContext.getInstance().getAppPref().getCurrentLatLng().longitude, new boolean[0]);
        jsonObject.put("latitude", AppContext.getInstance().getAppPref().getCurrentLatLng().latitude, new boolean[0]);
        jsonObject.putFileParams("dynamic_images[]", dynamic_images);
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

        // Discussion dynamic detail with a GET, paged by p and ordered by sort_type.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_DYNAMIC_INFO,RestApi.HttpMethod.GET);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        jsonObject.put("p", page, new boolean[0]);
        jsonObject.put("sort_type", sort_type, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-回复评论
     */
    public void setCircleCreateComment(String dynamic_id,String comment_id,String content) {

        // Replies in a circle discussion; comment_id is the parent comment.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_DISCUSS_CREATE_COMMENT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("dynamic_id", dynamic_id, new boolean[0]);
        jsonObject.put("comment_id",comment_id,new boolean[0]);
        jsonObject.put("content", content, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-通知管理-创建/编辑通知
     */
    public void setCircleNoticeCreate(String circle_id,String notice_id,String title,String content) {

        // notice_id is always put, so creating and editing share this call; an empty id is still
        // sent.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_NOTICE_CREATE_NOTICE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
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

        // Despite the set prefix, it lists the notices of circle_id.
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

        // Deletes one notice by notice_id.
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

        // Fetches one notice so the edit form can be filled.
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

        // Vote list of circle_id.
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

        // Each option text becomes one vote_option[] value, beside title and content.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_CREATE_VOTE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id",circle_id,new boolean[0]);
        jsonObject.put("title",title,new boolean[0]);
        jsonObject.put("content",content,new boolean[0]);
        jsonObject.putUrlParams("vote_option[]",vote_option);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * 圈子-投票-删除
     */
    public void deleteVote(String vote_id) {

        // Deletes one vote by vote_id.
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

        // Vote detail, by vote_id.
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

        // Casts a vote with a single vote_option field, not the vote_option[] array used when
        // creating a vote.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_VOTE_VOTE_OPTION);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("vote_id",vote_id,new boolean[0]);
        jsonObject.put("vote_option",vote_option,new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 圈子-成員-列表
     */
    public void getMemberIndex(String circle_id) {

        // Member list of circle_id.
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

        // Detail of user_id within circle_id.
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

        // Gives flowers to teacher_id in circle_id.
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_GIVE_FLOWERS);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId(), new boolean[0]);
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken(), new boolean[0]);
        jsonObject.put("circle_id", circle_id, new boolean[0]);
        jsonObject.put("teacher_id", teacher_id, new boolean[0]);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * The calls from here on use plain put; search and search_type are sent as given.
     */
    public void searchMember(String circle_id,String search,String search_type) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_MEMBER_SEARCH_MEMBER);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("search_type", search_type);
        jsonObject.put("search", search);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Invites user_id into circle_id.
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

    /**
     * File list of circle_id.
     */
    public void getCircleFile(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_INDEX);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * file is a path turned into a circle_file part without an emptiness check; a null path throws
     * NullPointerException.
     */
    public void updateCircleFile(String circle_id,String file) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_FILE_CREATE_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        jsonObject.put("circle_file",new File(file));
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Each file becomes one family_files[] part under folder_id.
     */
    public void updateFamilyFile(ArrayList<File> circle_file,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.putFileParams("family_files[]", circle_file);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }


    /**
     * Family files, paged by the int p.
     */
    public void getFamilyFile(int page) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_FILE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("p", page);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Family audio list, paged the same way as the file list.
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
     * Everything in the family index, paged by p.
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
     * Family video list, paged by p.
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

    /**
     * Contents of one family album.
     */
    public void getFamilyAlbumInfo(String album_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_ALBUM_INFO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Family feedback list, paged by p; the overload below narrows it to one file_id.
     */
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
     * Adds file_id to the paged feedback list.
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

    /**
     * Replies to feedback_id with remark.
     */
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

    /**
     * Deletes one family feedback entry.
     */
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
     * Shares the feedback-deletion name but sets a message's status on USER_MESSAGE_SET_STATUS.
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

    /**
     * Creates feedback on file_id in family_id, with content.
     */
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
     * Shares the feedback-creation name but sets a nickname for the member in circle_id, on
     * CIRCLE_MEMBER_MARK_MEMBER.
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

    /**
     * Buys family space with deal_password and device_type=android, using the default method
     * rather than the explicit POST of BuySpace.
     */
    public void familySetBuySpace(String space_id,String deal_password) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_SET_BUY_SPACE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("space_id", space_id);
        jsonObject.put("device_type", "android");
        jsonObject.put("deal_password", deal_password);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Both Files are put without a null check, unlike updateFamilyAudio, which skips a null cover.
     */
    public void updateFamilyVideo(File family_video, File family_video_cover,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_VIDEO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());

        jsonObject.put("family_video", family_video);
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("family_video_cover", family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * The family_video argument is sent as family_audio; the cover is optional.
     */
    public void updateFamilyAudio(File family_video, File family_video_cover,String folder_id) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_AUDIO);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("folder_id", folder_id);
        jsonObject.put("family_audio", family_video);
        if(family_video_cover!=null)
            jsonObject.put("family_audio_cover", family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * album_id is put twice, as album_id and as folder_id, and each image becomes one
     * family_images[] part.
     */
    public void updateFamilyImage(String album_id,ArrayList<File> family_video_cover) {
        baseRestApi = new BaseRestApi(SeverUrl.FAMILY_INDEX_UPLOAD_IMAGE);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("album_id", album_id);
        jsonObject.put("folder_id", album_id);
        jsonObject.putFileParams("family_images[]",family_video_cover);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
    /**
     * Study records of circle_id for subject_id and date, all strings passed as given.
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



    /**
     * Subject list of circle_id.
     */
    public void getStudySubject(String circle_id) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_SUBJECT);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("circle_id", circle_id);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Deletes one task by task_id.
     */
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
     * Creates a task with subject, title, content, post_type and stop_time, all strings passed as
     * given.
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

    /**
     * Task detail, by task_id.
     */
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
     * Fetches one reply by task_reply_id; circleStudyTaskInfo sends a star rating for such a
     * reply.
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
     * star goes through put's int overload, beside content and task_reply_id.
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

    /**
     * A non-empty reply_media path goes as a single reply_media part, and file goes as
     * reply_media[] parts, so one request can carry both.
     */
    public void postTaskReply(String task_id,String content,String reply_media,ArrayList<File> file) {
        baseRestApi = new BaseRestApi(SeverUrl.CIRCLE_STUDY_POST_TASK_REPLY);
        HttpParams jsonObject = new HttpParams();
        jsonObject.put("member_id", AppContext.getInstance().getAppPref().getUserId());
        jsonObject.put("sign", AppContext.getInstance().getAppPref().getUserToken());
        jsonObject.put("task_id", task_id);
        jsonObject.put("content", content);
        if(!TextUtils.isEmpty(reply_media))
            jsonObject.put("reply_media", new File(reply_media));
        jsonObject.putFileParams("reply_media[]",file);
        baseRestApi.setRequestHttpParams(jsonObject);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Discussion detail for discuss_id in circle_id.
     */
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
