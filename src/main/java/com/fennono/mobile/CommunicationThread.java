/*
 * Builds each request as one JSONObject and queues it for upload. init and its variants first
 * write the cid to the preferences file and the URLs to ServerUrls' static fields, then queue
 * their own request. Every send goes through buildRequest, which merges the device facts, the ids,
 * the location and the caller's fields. send then wraps the caller's CallBack in answer and queues
 * an UploadTask on the single-thread executor. The executor runs one task at a time, so a request
 * queued after init starts only after init's upload and its error upload have finished.
 */
package com.fennono.mobile;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennono.mobile.bean.BasicInfo;
import com.fennono.mobile.bean.FraudInfo;
import com.fennono.mobile.bean.ProxyUrl;
import com.fennono.mobile.bean.UserDetails;
import com.fennono.mobile.device.DeviceIdStore;
import com.fennono.mobile.device.ExceptionUploader;
import com.fennono.mobile.device.LocationHelper;
import com.fennono.mobile.device.NetworkInfoCollector;
import com.fennono.mobile.net.ServerUrls;
import com.fennono.mobile.net.UploadTask;
import com.fennono.mobile.utils.AppInfoUtil;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.PrefsUtil;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does the work behind BrAgent. Each request holds the device facts and its event ("init",
 * "message", or the fraud event), runs through UploadTask on one background thread, so requests
 * go out in the order they were made, and is answered on the main thread. A reply holding a gid
 * stores it in DeviceIdStore.
 */
public class CommunicationThread {

    /**
     * One worker thread for all uploads of this instance. Tasks run one at a time in the order
     * they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The request most recently handed to send. It is replaced on every send, before the task is
     * queued, and is kept even if the upload has not run yet or has failed.
     */
    private JSONObject lastRequest;

    /**
     * Each call gives a new instance with its own executor and lastRequest. Order is kept only
     * among requests made through the same instance.
     */
    public static CommunicationThread create() {
        return new CommunicationThread();
    }

    /**
     * Stores cid and the given URLs, sends the device facts with bInfo's fields, then uploads
     * the stored error records.
     */
    public void init(Context context, BasicInfo bInfo, String cid, String collectUrl,
                     String collectMessageUrl, String gidUrl, CallBack callBack) {
        // Runs before the request is built and queued, so the stored cid and the URLs are already
        // set when this init's upload is queued.
        setConfig(context, cid, collectUrl, collectMessageUrl, gidUrl);
        // Only init passes true here, so the stored error records go out right after the init
        // upload, on the same worker thread.
        send(context, cid, buildRequest(context, "init", bInfo), callBack, true);
    }

    /**
     * A null proxyUrl keeps the current URLs.
     */
    public void initWithProxy(Context context, String cid, ProxyUrl proxyUrl, CallBack callBack) {
        // A fresh ProxyUrl returns null from every getter, and setConfig ignores null URLs.
        if (proxyUrl == null) {
            proxyUrl = new ProxyUrl();
        }
        init(context, null, cid, proxyUrl.getCollectUrl(), proxyUrl.getCollectMessageUrl(),
                proxyUrl.getGidUrl(), callBack);
    }

    /**
     * Same as init with no app fields, so the request carries only the device facts and the event.
     */
    public void initDefault(Context context, String cid, String collectionUrl,
                            String collectMessageUrl, String gidUrl, CallBack callBack) {
        init(context, null, cid, collectionUrl, collectMessageUrl, gidUrl, callBack);
    }

    /**
     * fraudInfo must not be null: its event names the request, and its apiCode is passed where the
     * other calls pass cid. No error upload follows a fraud event.
     */
    public void sendFraudInfo(Context context, FraudInfo fraudInfo, BasicInfo bInfo, CallBack callBack) {
        JSONObject request = buildRequest(context, fraudInfo.getEvent(), bInfo);
        try {
            // Written after buildRequest, so user_id replaces any user_id key that bInfo put. A
            // null value makes org.json remove the key instead.
            request.put("user_id", fraudInfo.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(context, fraudInfo.getApiCode(), request, callBack, false);
    }

    public void sendUserDetails(Context context, String cid, UserDetails userDetails, CallBack callBack) {
        // UserDetails is a BasicInfo, so its fields are merged just like bInfo's, under the event
        // "message".
        send(context, cid, buildRequest(context, "message", userDetails), callBack, false);
    }

    /**
     * The stored cid is the one UploadTask falls back to when a request has none.
     */
    public void setCid(Context context, String cid) {
        // Written with commit, so the value is on disk before setConfig goes on to the URLs.
        PrefsUtil.putValue(context, "100credit_contents_zw", "cid", cid);
    }

    /**
     * A null or empty URL keeps the current one.
     */
    public void setConfig(Context context, String cid, String collectUrl, String collectMessageUrl,
                          String gidUrl) {
        setCid(context, cid);
        // TextUtils.isEmpty treats null and "" alike, so both skip the assignment. The fields are
        // static, so a change applies to every instance and every later request.
        if (!TextUtils.isEmpty(collectUrl)) {
            ServerUrls.collectUrl = collectUrl;
        }
        if (!TextUtils.isEmpty(collectMessageUrl)) {
            ServerUrls.collectMessageUrl = collectMessageUrl;
        }
        if (!TextUtils.isEmpty(gidUrl)) {
            ServerUrls.gidUrl = gidUrl;
        }
    }

    public void setConnectTimeout(int timeout) {
        // Kept in the SdkConfig singleton, so it holds for all later requests of every instance.
        SdkConfig.getInstance().setConnectTimeout(timeout);
    }

    /**
     * send reads this flag when it builds each task, so it affects only requests sent after this
     * call.
     */
    public void setEncrypt(boolean encrypt) {
        SdkConfig.getInstance().setDataEncrypt(encrypt);
    }

    public JSONObject getLastRequest() {
        return lastRequest;
    }

    /**
     * The device facts from the collectors, the device's uuid and gid, the event and the
     * fields of info.
     */
    private JSONObject buildRequest(Context context, String event, BasicInfo info) {
        JSONObject request = new JSONObject();
        // The collector writes first, so any key it sets with the same name as a later put is
        // overwritten by the later value.
        NetworkInfoCollector.getInstance().collect(context, request, true);
        try {
            DeviceIdStore store = DeviceIdStore.getInstance(context);
            request.put("event", event);
            request.put("uuid", store.getUuid());
            // The gid DeviceIdStore holds right now. A gid returned by this same request is stored
            // only later, in answer.
            request.put("gid", store.getGid());
            request.put("type", "android");
            request.put("br_version", SdkConfig.getInstance().getVersion());
            request.put("model", Build.MODEL);
            request.put("brand", Build.BRAND);
            request.put("os_version", Build.VERSION.RELEASE);
            request.put("app_name", AppInfoUtil.getAppName(context));
            request.put("app_version", AppInfoUtil.getAppVersion(context));
            // With no last known location, latitude and longitude are left out rather than sent as
            // zero.
            Location location = LocationHelper.getLastLocation(context);
            if (location != null) {
                request.put("latitude", location.getLatitude());
                request.put("longitude", location.getLongitude());
            }
            // The caller's keys are copied last, so a key such as "event" or "model" in info
            // replaces the SDK's value.
            if (info != null) {
                Iterator<String> keys = info.toJson().keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    request.put(key, info.toJson().get(key));
                }
            }
        } catch (JSONException e) {
            // A failed put keeps the keys added so far, and the partial request is still returned
            // and sent.
            e.printStackTrace();
        }
        return request;
    }

    private void send(Context context, final String cid, JSONObject request, CallBack callBack,
                      final boolean uploadErrors) {
        // The queued task and the reply handler keep the application context rather than the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        // A main-looper handler, passed both to UploadTask and to answer. answer uses it to post
        // the reply to the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Set on the caller's thread before queuing, so getLastRequest returns this request even
        // while its upload is still waiting.
        lastRequest = request;
        // Encryption is read now, at queue time, not when the task runs.
        final UploadTask task = new UploadTask(appContext, cid, answer(appContext, mainHandler, callBack),
                request, mainHandler, SdkConfig.getInstance().isDataEncrypt());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // task.run is called directly, so the upload runs on the executor's thread and the
                // error upload below waits for it to finish.
                task.run();
                if (uploadErrors) {
                    ExceptionUploader.upload(appContext, cid);
                }
            }
        });
    }

    /**
     * Stores a gid the reply holds, then hands the reply to callBack on the main thread.
     */
    private CallBack answer(final Context context, final Handler mainHandler, final CallBack callBack) {
        return new CallBack() {
            @Override
            public void message(final JSONObject jsonObject, final String message) {
                // optString returns "" when the key is missing, so a reply without a gid leaves
                // the stored one alone.
                String gid = jsonObject.optString("gid");
                if (!TextUtils.isEmpty(gid)) {
                    DeviceIdStore store = DeviceIdStore.getInstance(context);
                    // The gid is stored in two places, the preferences and an external file.
                    store.putPref("fennono_gid", gid);
                    store.writeExternalFile(".gid_fennono", gid);
                }
                // The gid is stored on whatever thread calls message. Only the caller's callback
                // is posted to the main thread.
                if (callBack != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.message(jsonObject, message);
                        }
                    });
                }
            }
        };
    }
}
