/*
 * Static entry point for the SDK. Every method except setDebugMode forwards its arguments to one
 * shared CommunicationThread. setDebugMode writes to the SdkConfig singleton instead. Callers
 * choose an init overload first and then send fraud or user-detail data through the same helper,
 * and any CallBack passed in is handed through unchanged.
 */
package com.fennono.mobile;

import android.content.Context;

import com.fennono.mobile.bean.BasicInfo;
import com.fennono.mobile.bean.FraudInfo;
import com.fennono.mobile.bean.ProxyUrl;
import com.fennono.mobile.bean.UserDetails;
import com.fennono.mobile.utils.CallBack;

import org.json.JSONObject;

public class BrAgent {
    public static final String TAG = "BrAgent";
    /**
     * Created once when the class loads and shared by all static calls, so every method here acts
     * on the same helper object.
     */
    private static final CommunicationThread helper = CommunicationThread.create();

    public static void brInit(Context mContext, BasicInfo bInfo, String cid, String collectUrl,
                              String collectMessageUrl, String gidUrl, CallBack callBack) {
        helper.init(mContext, bInfo, cid, collectUrl, collectMessageUrl, gidUrl, callBack);
    }

    public static void brInit(Context mContext, String cid, ProxyUrl proxyUrl, CallBack callBack) {
        helper.initWithProxy(mContext, cid, proxyUrl, callBack);
    }

    /**
     * Behaves like the proxy overload with a null ProxyUrl.
     */
    public static void brInit(Context mContext, String cid, CallBack callBack) {
        helper.initWithProxy(mContext, cid, null, callBack);
    }

    public static void brInit(Context mContext, String cid, String collectionUrl,
                              String collectMessageUrl, String gidUrl, CallBack callBack) {
        helper.initDefault(mContext, cid, collectionUrl, collectMessageUrl, gidUrl, callBack);
    }

    public static void onFraud(Context mContext, FraudInfo fraudInfo, BasicInfo bInfo, CallBack callBack) {
        helper.sendFraudInfo(mContext, fraudInfo, bInfo, callBack);
    }

    public static void onFraud(Context mContext, FraudInfo fraudInfo, CallBack callBack) {
        // Same as the four-argument form with a null BasicInfo.
        helper.sendFraudInfo(mContext, fraudInfo, null, callBack);
    }

    public static void sendMessageInfo(Context mContext, String cid, UserDetails userDetails) {
        // Passes a null callback, so the caller receives no reply from this overload.
        helper.sendUserDetails(mContext, cid, userDetails, null);
    }

    public static void sendMessageInfo(Context mContext, String cid, UserDetails userDetails, CallBack callBack) {
        helper.sendUserDetails(mContext, cid, userDetails, callBack);
    }

    public static void setApiCode(Context mContext, String cid) {
        helper.setCid(mContext, cid);
    }

    public static void setApiCodeAndUrl(Context mContext, String cid, String collectUrl, String collectMessageUrl, String gidUrl) {
        helper.setConfig(mContext, cid, collectUrl, collectMessageUrl, gidUrl);
    }

    public static void setConnectTimeout(int timeout) {
        helper.setConnectTimeout(timeout);
    }

    public static void setDataEncrypt(boolean encrypt) {
        helper.setEncrypt(encrypt);
    }

    public static void setDebugMode(boolean debugMode) {
        // Bypasses the helper; the flag is set on SdkConfig under that object's lock.
        SdkConfig.getInstance().setDebugMode(debugMode);
    }

    public static JSONObject getRequest() {
        // Returns whatever the helper holds as its last request; this class keeps no state of its
        // own.
        return helper.getLastRequest();
    }
}
