/*
 * Gson fills these private fields directly from the answer, every value kept as a string, and
 * callers read them through getters only.
 */
package com.example.administrator.myapplication.alipay;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server's prepaid-order answer that TopUpListActivity copies into a WeChat
 * PayReq: app id, partner id, prepay id, nonce, timestamp, package and signature.
 */
public class AlipayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the JSON key package maps to packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * The timestamp stays a string and is passed on as received.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
