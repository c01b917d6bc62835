/*
 * A serializable holder that pairs a BaseRestApi with an ICallback1 receiving one; the no-argument
 * constructor leaves both fields null.
 */
package com.example.administrator.myapplication;

import foundation.callback.ICallback1;

import java.io.Serializable;

public class BaseApiModel implements Serializable{
    public BaseApiModel(){

    }
    public BaseApiModel(ICallback1<BaseRestApi> restApiCallback){
        this.restApiCallback = restApiCallback;
    }
    public BaseRestApi baseRestApi;
    public ICallback1<BaseRestApi> restApiCallback;
}
