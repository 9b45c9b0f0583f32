/*
 * Uploads one JSON payload to the collect endpoint as a Runnable. run resolves the api code and
 * serialises the payload, then calls sendRequest, which GZIP-compresses and Base64-encodes the
 * data, optionally AES-encrypts it, signs it and posts it through HttpClient. When encrypting, the
 * key and IV come from shared preferences or else from ApiClient, and a reply with code 30004
 * leads to one fresh key fetch and one resend. A JSON reply goes to the callback; other failures
 * are reported through ExceptionReporter as 30014.
 */
package com.fennono.mobile.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.fennono.mobile.device.ApiClient;
import com.fennono.mobile.device.ExceptionReporter;
import com.fennono.mobile.utils.AesUtil;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.HashUtil;
import com.fennono.mobile.utils.Logger;
import com.fennono.mobile.utils.PrefsUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask implements Runnable {

    private Context context;

    private String apiCode;

    private CallBack callback;

    private JSONObject payload;

    Handler handler;

    /**
     * Preference file that holds the api code under "cid" and the cached key/IV JSON under
     * "key_iv_" followed by the api code.
     */
    private final String prefsName = "100credit_contents_zw";

    private final String apiCodeKey = "cid";

    private ApiClient apiClient;

    /**
     * Filled by loadCachedKey or fetchKey and kept on the instance, so later runs of the same task
     * reuse them.
     */
    private String encKey, iv;

    private boolean encrypt = false;

    public UploadTask(Context context,
                      String apiCode,
                      CallBack callback,
                      JSONObject payload,
                      Handler handler,
                      boolean encrypt) {
        this.context = context;
        this.apiCode = apiCode;
        this.callback = callback;
        this.payload = payload;
        this.handler = handler;
        this.encrypt = encrypt;
    }

    /**
     * The body fields go in this order: paramStr (URL-encoded data), isCompress=true,
     * isEncrypt=true only when encrypting, apiCode, then sign. sign covers data before
     * URL-encoding and, when encrypting, after AES. A failed encryption sends nothing and is
     * thrown to run, which reports it.
     */
    private String sendRequest(Context context, String json, CallBack callBack) throws Exception {

        HttpClient httpClient = HttpClient.getInstance();
        String data = "";

        try {
            data = compressAndEncode(json);
            if (encrypt) {
                // AesUtil.init runs before every encryption, including the resend after a key
                // refresh.
                AesUtil.init();
                data = AesUtil.encrypt(data, encKey, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        String body = "";
        try {
            // UTF-8 is always supported by the platform, so this catch is not expected to run.
            body = "paramStr=" + URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cid = this.apiCode;
        // Resolved the same way as in run: an empty apiCode falls back to the stored "cid"
        // preference.
        if (TextUtils.isEmpty(cid)) {
            cid = PrefsUtil.getValue(context, prefsName, apiCodeKey);
        }

        body += "&isCompress=true";
        if (encrypt)
            body += "&isEncrypt=true";

        body += "&apiCode=" + cid;

        // The SHA-1 result string is prefixed to data and the whole is hashed with SHA-256, so for
        // data "abc" the input is sha1("abc") + "abc".
        String sign = HashUtil.sha256(HashUtil.sha1(data) + data);

        body += "&sign=" + sign;

        Logger.log("data", body);

        // Always posts to the production collectUrl; the test URLs are not used in this class.
        return httpClient.post(ServerUrls.collectUrl, body, callBack, context, cid);
    }


    private void loadCachedKey(Context context, String apiCode) {
        // A missing, empty or unparseable cached value falls back to fetchKey. A parsed entry
        // lacking encKey or iv sets that field to "", because optString returns "".
        String cachedKeyIv = PrefsUtil.getValue(context, prefsName, "key_iv_" + apiCode);

        if (TextUtils.isEmpty(cachedKeyIv)) {
            fetchKey(context, apiCode);
        } else {
            JSONObject keyIv = null;
            try {
                keyIv = new JSONObject(cachedKeyIv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (keyIv == null) {
                fetchKey(context, apiCode);
            } else {

                encKey = keyIv.optString("encKey");
                iv = keyIv.optString("iv");
            }
        }
    }

    /**
     * True only for a JSON reply whose code is "30004"; an empty or non-JSON reply gives false.
     */
    private boolean isKeyInvalid(String response) {
        boolean result = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject reply = new JSONObject(response);
                String code = reply.optString("code");
                if ("30004".equals(code)) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // GZIP-compresses the text and Base64-encodes it; falls back to the raw bytes if nothing was compressed
    private String compressAndEncode(String originStr) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] raw = null;
        try {
            raw = originStr.getBytes("UTF-8");

            // The (stream, boolean) GZIPOutputStream constructor exists only from API 19 on.
            // Passing false keeps the same behaviour as the one-argument constructor used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                GZIPOutputStream zos = new GZIPOutputStream(
                        new BufferedOutputStream(out), false);

                zos.write(raw);
                zos.finish();
                zos.flush();
            } else {
                GZIPOutputStream zos = new GZIPOutputStream(
                        new BufferedOutputStream(out));

                zos.write(raw);
                zos.finish();
                zos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // out receives compressed bytes only once zos.flush has pushed them through the
        // BufferedOutputStream. If an exception stops that earlier, out stays empty and the
        // uncompressed bytes are encoded instead.
        byte[] bytes = null;
        if (out.size() > 0) {
            bytes = out.toByteArray();
        } else {
            bytes = raw;
        }

        // Base64.DEFAULT inserts line breaks; they survive until URL-encoding in
        // sendRequest.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Creates the ApiClient on first use. A null reply leaves encKey and iv as they were, so a
     * resend after 30004 reuses the previous values.
     */
    private void fetchKey(Context context, String apiCode) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        JSONObject keyIv = apiClient.request(context, apiCode);
        if (keyIv != null) {
            encKey = keyIv.optString("encKey");
            iv = keyIv.optString("iv");
        }

    }

    @Override
    public void run() {

        try {

            // Here cid is used only for key lookup and error reports; sendRequest resolves its own
            // copy.
            String cid = this.apiCode;

            if (TextUtils.isEmpty(cid)) {
                cid = PrefsUtil.getValue(context, prefsName, apiCodeKey);
            }
            if (payload != null) {

                String json = null;
                try {
                    json = payload.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String retContent = "";

                if (!encrypt) {

                    retContent = sendRequest(context, json, callback);

                } else {
                    // The key is loaded only when either value is empty, so a task that runs again
                    // keeps its key until the server rejects it.
                    if (TextUtils.isEmpty(encKey) || TextUtils.isEmpty(iv)) {
                        if (apiClient == null) {
                            apiClient = new ApiClient();
                        }
                        loadCachedKey(context, cid);

                    }

                    retContent = sendRequest(context, json, callback);

                    // the server rejected the key: fetch a fresh one and send again
                    if (isKeyInvalid(retContent)) {
                        fetchKey(context, cid);

                        retContent = sendRequest(context, json, callback);
                    }

                }

                // An empty reply skips the callback; HttpClient has already reported that HTTP
                // failure.
                if (!TextUtils.isEmpty(retContent)) {
                    Logger.log("afContent", retContent);

                    try {
                        JSONObject reply = new JSONObject(retContent);

                        if (callback != null) {
                            // The callback receives the parsed reply with an empty string as its
                            // second argument.
                            callback.message(reply, "");
                        }

                    } catch (JSONException e) {
                        ExceptionReporter.report(context, cid, ServerUrls.collectUrl,
                                "30014", e.toString(), callback);
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            // Reports this.apiCode as given, not the preference fallback resolved above.
            ExceptionReporter.report(context, apiCode, ServerUrls.collectUrl,
                    "30014", e.toString(), callback);
        }

    }
}
