/*
 * Sends the error list stored by ExceptionReporter to the log server and deletes it once the
 * server replies with code "0". The stored JSON is encoded by CodecUtil, URL-encoded into a
 * paramStr form field and posted. The reply is parsed and handed to the callback that upload
 * supplies.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fennono.mobile.net.HttpClient;
import com.fennono.mobile.net.ServerUrls;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.CodecUtil;
import com.fennono.mobile.utils.Logger;
import com.fennono.mobile.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionUploader {

	public static void upload(final Context appContext, String apiCode) {
		String records = PrefsUtil.getValue(appContext, "100credit_contents_zw", "sdk_exception");
		if (!TextUtils.isEmpty(records)) {
			send(appContext,apiCode, records, new CallBack() {

				@Override
				public void message(JSONObject response, String message) {
					// Only a reply whose "code" is exactly "0" clears the list, so any other
					// answer keeps it for a later upload.
					String code = response.optString("code");
					if (response != null&&"0".equals(code)) {
						PrefsUtil.removeValue(appContext, "100credit_contents_zw", "sdk_exception");
						Log.e("logs response", response.toString());
					}
				}
			});
		}
	}

	private static void send(Context context,String apiCode,String json,CallBack callback) {
		Logger.log("exception log", json);
		String paramStr = CodecUtil.encode(json);
		try {
			// If UTF-8 encoding throws, the CodecUtil output is posted without the "paramStr="
			// prefix.
			paramStr = "paramStr=" + URLEncoder.encode(paramStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String response = HttpClient.getInstance().post(ServerUrls.pushLogUrl, paramStr, callback, context, apiCode);
		// A reply that is not valid JSON is only logged and the callback is skipped, so the stored
		// list remains.
		try {
			JSONObject jsonObject = new JSONObject(response);
			callback.message(jsonObject, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
