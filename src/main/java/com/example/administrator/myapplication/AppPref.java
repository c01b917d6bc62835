/*
 * Wraps BasePref as a typed key-value store for the login session, server settings, cached lookup
 * lists, saved drafts and the last known location. Plain values are stored as strings or booleans
 * under fixed keys and read back with an empty-string or false default. Beans are turned into JSON
 * with JSONUtils when saved and parsed back when read. Every bean getter builds a new empty bean
 * when the stored entry reads back as null, so an absent entry reaches callers as an empty object
 * rather than null. Nothing is cached here: each getter reads from BasePref again.
 */
package com.example.administrator.myapplication;

import android.content.Context;

import app.preference.BasePref;

import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.RegionListBean;
import com.example.administrator.myapplication.bean.UserInfo;

import foundation.location.LocationData;
import foundation.util.JSONUtils;

public class AppPref extends BasePref {

    /**
     * These strings are the names under which values are persisted. Changing one leaves any value
     * already saved under the old name unreachable by the getters.
     */
    private static final String KEY_SOFT_KEYBOARD_HEIGHT = "softKeyboardHeight";
    private static final String API_HOST = "api_host";
    private final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY="user_key";
    private static final String SERVER_KEY="service_key";
    private static final String ACTIVITY_STATUS="activity_status";
    private static final String USER_ACCOUNT="user_account";
    private static final String USER_TYPE="user_type";
    private static final String USER_PASSWORD="user_password";
    private static final String APP_TOKEN="app_token";
    private static final String DEVICE_TOKEN="device_token";
    private static final String APP_USERID="app_userid";
    private static final String APP_USERIDENTITY="app_useridentity";
    private static final String User="user";
    private static final String USERINFO="userInfo";
    private static final String UP_TOKEN="up_token";
    private static final String REGIONLISTBEAN="RegionListBean";
    private static final String BANKTYPEBEAN="BankTypeBean";
    private static final String BANKCREADITBEAN="BankCreaditBean";
    private static final String SAVA_DYNAMIC="SAVA_DYNAMIC";
    private static final String SAVA_VIDEO="SAVA_VIDEO";
    private static final String SAVA_AUDIO="SAVA_AUDIO";
    private static final String RED_PACK="red_pack";
    private static final String SAVA_ARTICLE="SAVA_ARTICLE";
    private static final String ORGANIZATION_HISTORY="organization_history";
    private static final String TEACHER_HISTORY="teacher_history";
    private static final String CONSULT_HISTORY="consult_history";
    private static final String ISOPEN="isOpen";
    /**
     * These two keys are package-private rather than private, so other classes in this package can
     * use the same key names.
     */
    static final String TECHER_LEVEL="techer_level";
    static final String CUR_LATLNG_FLAG="curLatLng";

    private static final String ORGANIZATION_GRADE_ID = "organization_gradeId";
    private static final String TEACHER_GRADE_ID = "teacher_gradeId";

    private static final String ORGANIZATION_GRADE_NAME = "organization_gradename";
    private static final String TEACHER_GRADE_NAME = "teacher_gradename";

    /**
     * Hands BasePref the context together with the application's package name.
     */
    public AppPref(Context context) {
        super(context, context.getPackageName());
    }

    /**
     * The token saved here is what getUserToken returns. The RestApi constructors read it and,
     * when it is non-empty, can append it to the request URL.
     */
    public void saveUserToken(String user_token) {
        this.putString(APP_TOKEN,user_token);
    }

    public void saveUserId(String userid) {
        this.putString(APP_USERID,userid);
    }
    public void saveIdentity(String useridentity) {
        this.putString(APP_USERIDENTITY,useridentity);
    }
    public void saveUserAccount(String user_account) {
        this.putString(USER_ACCOUNT,user_account);
    }
    /**
     * Returns an empty string when nothing was saved, so callers must test for empty rather than
     * null. The other string getters below follow the same rule.
     */
    public String getUserAccount() {
       return this.getString(USER_ACCOUNT,"");
    }
    public void saveUserPassword(String user_password) {
        this.putString(USER_PASSWORD,user_password);
    }

    public String getUserToken() {
       return this.getString(APP_TOKEN,"");
    }
    public String getUserId() {
        return this.getString(APP_USERID,"");
    }
    public String getIdentity() {
        return this.getString(APP_USERIDENTITY,"");
    }

    public void saveDeviceToken(String device_token) {
        this.putString(DEVICE_TOKEN,device_token);
    }

    public String getDeviceToken() {
        return this.getString(DEVICE_TOKEN,"");
    }

    /**
     * The grade id and the grade name are separate keys. Saving one never updates the other, so
     * callers must keep them in step themselves.
     */
    public void saveOrganizationGradeId(String gradeId){
        this.putString(ORGANIZATION_GRADE_ID,gradeId);
    }

    public String getOrganizationGradeId(){
        return this.getString(ORGANIZATION_GRADE_ID,"");
    }
    public void saveOrganizationGradeName(String gradeName){
        this.putString(ORGANIZATION_GRADE_NAME,gradeName);
    }

    public String getOrganizationGradeName(){
        return this.getString(ORGANIZATION_GRADE_NAME,"");
    }
    public void saveTeacherGradeId(String gradeId){
        this.putString(TEACHER_GRADE_ID,gradeId);
    }

    public String getTeacherGradeId(){
        return this.getString(TEACHER_GRADE_ID,"");
    }
    public void saveTeacherGradeName(String gradeName){
        this.putString(TEACHER_GRADE_NAME,gradeName);
    }

    public String getTeacherGradeName(){
        return this.getString(TEACHER_GRADE_NAME,"");
    }

    /**
     * This setter and the other setters that return a result use the three-argument putString with
     * AppContext's instance. They return BasePref's boolean result, unlike the void setters above.
     */
    public boolean saveUserIp(String ip){
       return this.putString(AppContext.getInstance(),API_HOST,ip);
    }

    public boolean saveServerKey(String key){
       return this.putString(AppContext.getInstance(),SERVER_KEY,key);
    }

    public String getServerKey(){
        return  this.getString(SERVER_KEY,"");
    }

    /**
     * Falls back to SeverUrl.API_HOST, so the built-in host is used until saveUserIp has stored a
     * value.
     */
    public String getUserIP(){
      return   this.getString(API_HOST, SeverUrl.API_HOST);
    }

    /**
     * The key is chosen by the caller. getSystemConfig reads it back with an empty-string default.
     */
    public boolean saveSystemConfig(String key, String value) {
        return this.putString(AppContext.getInstance(),key,value);
    }

    public String getSystemConfig(String key) {
        return this.getString(key, "");
    }

    /**
     * Paired with getActivityStatus, which reads false when this was never called.
     */
    public boolean saveActivityStatus(boolean value) {
        return this.putBoolean(AppContext.getInstance(),ACTIVITY_STATUS,value);
    }
    public boolean getActivityStatus() {
        return this.getBoolean(ACTIVITY_STATUS,false);
    }

    public void saveUserUploadToken(String user_token) {
        this.putString(UP_TOKEN,user_token);
    }

    public String getUserUploadToken() {
       return this.getString(UP_TOKEN,"");
    }

    /**
     * A null bean is passed to putString as a null string. getUserInfo treats a null read as
     * "nothing saved" and returns a new empty UserInfo.
     */
    public void saveUserInfo(UserInfo userInfo){
        this.putString(User, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }

    public void saveRegionList(RegionListBean userInfo){
        this.putString(REGIONLISTBEAN, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }
    public void saveBankTypeBean(BankTypeBean userInfo){
        this.putString(BANKTYPEBEAN, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }
    /**
     * Uses the same BankTypeBean type as saveBankTypeBean but a separate key, so the bank-type
     * list and the credit list are cached independently.
     */
    public void saveCreditBean(BankTypeBean userInfo){
        this.putString(BANKCREADITBEAN, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }

    /**
     * The four draft slots all hold a HoldDynamicBean but under different keys. Saving the video
     * slot, for example, leaves the dynamic, audio and article slots untouched.
     */
    public void savaDynamic(HoldDynamicBean userInfo){
        this.putString(SAVA_DYNAMIC, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }
    public void savaVideo(HoldDynamicBean userInfo){
        this.putString(SAVA_VIDEO, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }
    public void savaAudio(HoldDynamicBean userInfo){
        this.putString(SAVA_AUDIO, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }
    public void savaArticle(HoldDynamicBean userInfo){
        this.putString(SAVA_ARTICLE, userInfo != null ? JSONUtils.toJson(userInfo, false) : null);
    }

    /**
     * Reads the raw JSON with a null default. When the read is null, a new empty bean is returned;
     * otherwise the text is parsed by JSONUtils.fromJson. The three getters that follow repeat
     * this pattern for their own keys.
     */
    public HoldDynamicBean getDynamic(){
        String userInfo = this.getString(SAVA_DYNAMIC, null);
        HoldDynamicBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, HoldDynamicBean.class);
        }else{
            user = new HoldDynamicBean();
        }
        return user;
    }
    public HoldDynamicBean getVideoList(){
        String userInfo = this.getString(SAVA_VIDEO, null);
        HoldDynamicBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, HoldDynamicBean.class);
        }else{
            user = new HoldDynamicBean();
        }
        return user;
    }
    public HoldDynamicBean getAudioList(){
        String userInfo = this.getString(SAVA_AUDIO, null);
        HoldDynamicBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, HoldDynamicBean.class);
        }else{
            user = new HoldDynamicBean();
        }
        return user;
    }
    public HoldDynamicBean getArticleList(){
        String userInfo = this.getString(SAVA_ARTICLE, null);
        HoldDynamicBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, HoldDynamicBean.class);
        }else{
            user = new HoldDynamicBean();
        }
        return user;
    }
    /**
     * When no user was ever saved, or null was saved, this returns a new UserInfo instead of null,
     * so callers check its fields rather than the reference.
     */
    public UserInfo getUserInfo(){
        String userInfo = this.getString(User, null);
        UserInfo user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, UserInfo.class);
        }else{
            user = new UserInfo();
        }
        return user;
    }
    public RegionListBean getRegionList(){
        String userInfo = this.getString(REGIONLISTBEAN, null);
        RegionListBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, RegionListBean.class);
        }else{
            user = new RegionListBean();
        }
        return user;
    }

    /**
     * Reads the bank-type key; getCreditList below reads the credit key. Both fall back to an
     * empty BankTypeBean.
     */
    public BankTypeBean getBankTypeList(){
        String userInfo = this.getString(BANKTYPEBEAN, null);
        BankTypeBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, BankTypeBean.class);
        }else{
            user = new BankTypeBean();
        }
        return user;
    }

    public BankTypeBean getCreditList(){
        String userInfo = this.getString(BANKCREADITBEAN, null);
        BankTypeBean user;
        if (userInfo != null) {
            user = JSONUtils.fromJson(userInfo, BankTypeBean.class);
        }else{
            user = new BankTypeBean();
        }
        return user;
    }

    /**
     * Serializes the location to JSON. A null location is stored as null, which makes
     * getCurrentLatLng return its default.
     */
    public void setCurrentLatLng(LocationData latLng) {
        this.putString(CUR_LATLNG_FLAG, latLng != null ? JSONUtils.toJson(latLng, false) : null);
    }

    /**
     * When no location was saved, returns a LocationData built with 0.0, 0.0 and a fixed city name
     * rather than null. A nullness check therefore cannot tell "none saved" apart from a real fix.
     */
    public LocationData getCurrentLatLng(){
        String location = this.getString(CUR_LATLNG_FLAG, null);
        LocationData latLng;
        if (location != null) {
            latLng = JSONUtils.fromJson(location, LocationData.class);
        }else{
            latLng = new LocationData(0.0, 0.0, "武汉");
        }
        return latLng;
    }
}
