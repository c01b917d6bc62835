/*
 * Runs one AMap location request and reacts to its first result. startLocation calls initLocation,
 * which builds a new client with the options from getDefaultOption and the listener returned by
 * setLocationListener, then starts it. The client then calls the listener on each fix. The default
 * listener logs a report, saves successful coordinates through AppContext and calls
 * destroyLocation, which stops and releases the client and clears both fields. A listener passed
 * to the constructor replaces that behaviour, so its owner must call destroyLocation itself.
 */
package com.example.administrator.myapplication.common;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.administrator.myapplication.AppContext;

import foundation.location.LocationData;

/**
 * Wraps one AMap location client. A successful result is saved as the current position in the app
 * preferences, and any non-null result tears the client down, so each startLocation call stores at most one fix.
 */
public class CommonLoaction {
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient= null;
    //声明定位回调监听器
    AMapLocationListener locationListener= new AMapLocationListener() {

        // Builds one log report per callback. Success adds position, motion and address fields.
        // Failure adds error code, info and detail. Both add the Wi-Fi quality line. Any non-null
        // result then destroys the client, so even a failed attempt ends locating until
        // startLocation is called again.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            Log.e("定位结果", "定位失败");
            if (null != loc) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(loc.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");


                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                // The quality report is read for both success and failure, so it sits outside the
                // error-code branch.
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append("\n");
                sb.append("****************").append("\n");

                // Only a successful result overwrites the stored latitude, longitude and city.
                if (loc.getErrorCode() == 0) {
                    // Stores latitude, longitude and city together as one LocationData. A result
                    // with error code 0 but no city still replaces the saved city.
                    AppContext.getInstance().getAppPref().setCurrentLatLng(new LocationData(loc.getLatitude(),loc.getLongitude(),loc.getCity()));
                }
                //解析定位结果，
                String result = sb.toString();

                Log.e("定位结果",result);

                // The options ask for repeated fixes every 2000 ms. Destroying here means only the
                // first non-null result is handled. A null result leaves the client running and
                // waiting for the next callback.
                destroyLocation();
            } else {
                Log.e("定位结果","定位失败，loc is null");
            }
        }



    };
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;


    /**
     * initLocation registers this listener instead of the default one, so the preference update
     * and the self-destroy step do not run.
     */
    public CommonLoaction(AMapLocationListener locationListener){
        this.locationListener=locationListener;
    }

    public CommonLoaction() {
    }

    /**
     * 初始化定位
     */
    private void initLocation(Context ctx) {
        //初始化client
        locationClient = new AMapLocationClient(ctx);
        // A fresh option object is built on every init, so no settings carry over from a destroyed
        // client.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(setLocationListener());
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，这里使用高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        // Network timeout in milliseconds: 30000 is 30 seconds.
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // With single-shot mode off, the 2000 ms interval above governs repeated callbacks.
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call, so the HTTPS choice applies process-wide rather
        // than to this option object alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 定位监听
     */
    protected AMapLocationListener setLocationListener() {
            // Despite its name this returns the listener to register. Being protected, a subclass
            // can override it to supply a different one.
            return locationListener;
    }

    /**
     * 开始定位
     */
    public void startLocation(Context ctx) {
        // Each call builds a new client and option pair, so startLocation also works after
        // destroyLocation has cleared both fields.
        initLocation(ctx);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * 销毁定位
     *
     */
    public void destroyLocation() {
        // The null check makes repeated calls harmless: after the first one the client is null and
        // nothing happens. stopLocation has no check of its own and is only reached through here.
        if (null != locationClient) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


}
