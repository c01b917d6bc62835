/*
 * Collects device and app details once and serves them as request parameters. getInstance returns
 * a single lazily created instance. init must run before the getters or getJSONData return
 * anything useful. It fills the fields and mirrors them into infoMap under keys named like the
 * fields. getJSONData turns that map into a JSON object string. The datetime value is taken when
 * init runs, not when a request is sent.
 */
package com.example.administrator.myapplication.common;

import android.content.Context;
import android.os.Build;

import foundation.util.AppUtils;
import foundation.util.DimensUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器端的公共参数
 */
public class RequestCommonParams {

    public static final String PREFERENCES_USER = "preferences_user";//用户信息存储SP名

    private String system;// 系统类型
    private String system_version;// 系统版本
    private String app_name;//项目名字
    private String app_version;// app版本号
    private String platform;//平台来源
    private String datetime;//请求发送时间
    private String device_name;//手机类型
    private String device_id;//手机唯一标识
    private String resolution;//手机像素
    private String sign;//签名
    private static String SIGN="sign";
    /**
     * Created empty in the constructor and only filled by init, so it is never null.
     */
    private HashMap<String,String> infoMap;//用来存放提交信息的map

    private RequestCommonParams(){
        infoMap=new HashMap<>();
    }

    //懒汉式单例类.在第一次调用的时候实例化自己
    private static class Holder{
        /**
         * The JVM initializes Holder on the first getInstance call, which gives lazy, thread-safe
         * creation without locking.
         */
        private static final  RequestCommonParams INSTANCE = new RequestCommonParams();
    }

    public static final RequestCommonParams getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calling init again overwrites the same nine keys, so values refresh without adding entries.
     * Calling it refreshes datetime as well.
     */
    public  void init(Context ctx){
        //初始化参数
        this.system="Android";//手机操作系统
        this.system_version= Build.VERSION.RELEASE;//系统版本号
        this.app_name= AppUtils.getAppName(ctx);//获取项目名称
        this.app_version=AppUtils.getAppVersionName(ctx);//获取项目版本号
        this.platform="Android";//获取平台来源
        this.datetime=System.currentTimeMillis()+"";//获取当前时间戳
        this.device_name= Build.MODEL;//获取手机型号
        this.device_id=AppUtils.getImei(ctx);//获取手机imei
        // Formatted as width*height, for example 1080*1920.
        this.resolution=DimensUtils.getScreenWidth()+"*"+DimensUtils.getScreenHeight();//获取手机屏幕像素

        infoMap.put("system",system);
        infoMap.put("system_version",system_version);
        infoMap.put("app_name",app_name);
        infoMap.put("app_version",app_version);
        infoMap.put("platform",platform);
        infoMap.put("datetime",datetime);
        infoMap.put("device_name",device_name);
        infoMap.put("device_id",device_id);
        infoMap.put("resolution",resolution);
    }

    public HashMap<String ,String> getInfoMap(){
        // Returns the live map, so changes made by callers show up in later getJSONData output.
        return infoMap;
    }

    public String getJSONData() {
        JSONObject json = new JSONObject();
        HashMap<String ,String > commMap=getInfoMap();
        // Before init the map is empty, and an empty string is returned rather than "{}".
        if (commMap==null||commMap.isEmpty()){
            return "";
        }
        Set<Map.Entry<String, String>> sets = commMap.entrySet();
        for(Map.Entry<String, String> entry : sets)
        {
            try {
                // A put that throws is logged and skipped, and the remaining entries are still
                // written.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public String getSign() {
        return sign;
    }

    public String getSystem() {
        return system;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "RequestCommonParams{" +
                "system='" + system + '\'' +
                ", system_version='" + system_version + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", platform='" + platform + '\'' +
                ", datetime='" + datetime + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
