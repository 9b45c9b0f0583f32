/*
 * Records SDK errors as JSON entries in a bounded list kept in preferences under "sdk_exception",
 * and can report each one to a caller. report builds an entry containing a fresh swift number, the
 * gid from DeviceIdStore, SDK and app versions, device model, timestamp and error details. It then
 * passes the entry to saveRecord and, when a callback is given, passes the same swift number to
 * notifyCallback. ExceptionUploader later sends and clears the stored list.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fennono.mobile.SdkConfig;
import com.fennono.mobile.utils.AppInfoUtil;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.HashUtil;
import com.fennono.mobile.utils.PrefsUtil;

import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter {

	/**
	 * Joins apiCode, a random UUID and the current millisecond time with "_" and hashes the result
	 * with MD5, so repeated calls with the same apiCode still give distinct numbers.
	 */
	public static String buildSwiftNumber(String apiCode) {
		StringBuilder plainText = new StringBuilder();
		plainText.append(apiCode);
		plainText.append("_").append(UUID.randomUUID().toString());
		plainText.append("_").append(new Date().getTime());
		return HashUtil.md5(plainText.toString());
	}

	public static void report(Context context, String apiCode, String requestUrl, String errCode, String errInfo, CallBack callback) {
		JSONObject jsonObject = new JSONObject();
		long dateTime = new Date().getTime();
		String swiftNumber = buildSwiftNumber(apiCode);
		// A JSONException stops filling fields, but the partial object is still saved and the
		// callback still runs.
		try {
			jsonObject.put("swift_number", swiftNumber);
			jsonObject.put("apicode", apiCode);
			jsonObject.put("type", "android");
			jsonObject.put("gid", DeviceIdStore.getInstance(context).getGid());
			jsonObject.put("br_version", SdkConfig.getInstance().getVersion());
			jsonObject.put("request_url", requestUrl);
			JSONObject device = new JSONObject();
			device.put("model", android.os.Build.MODEL);
			device.put("app_name", AppInfoUtil.getAppName(context));
			device.put("app_version", AppInfoUtil.getAppVersion(context));
			jsonObject.put("equip_detail", device);
			jsonObject.put("creat_time", dateTime + "");
			jsonObject.put("err_code", errCode);
			jsonObject.put("err_info", errInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveRecord(context, jsonObject);
		if (callback != null) {
			notifyCallback(errCode, swiftNumber, errInfo, callback);
		}
	}

	/**
	 * Once the array holds getMaxConnections entries or more, each entry shifts one slot toward
	 * the front and the new one goes last, dropping index 0. With a cap of 3, [a,b,c] becomes
	 * [b,c,d]. Below the cap the entry is appended.
	 */
	public static void saveRecord(Context context, JSONObject jsonObject) {
		if (context != null && jsonObject != null) {
			String records = PrefsUtil.getValue(context, "100credit_contents_zw", "sdk_exception");
			if (TextUtils.isEmpty(records)) {
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(jsonObject);
				PrefsUtil.putValue(context, "100credit_contents_zw", "sdk_exception", jsonArray.toString());
			} else {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(records);
					if (jsonArray.length() >= SdkConfig.getInstance().getMaxConnections()) {
						for (int i = 0; i < jsonArray.length() - 1; i++) {
							jsonArray.put(i, jsonArray.get(i + 1));
						}
						jsonArray.put(jsonArray.length() - 1, jsonObject);
					} else {
						jsonArray.put(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A stored value that is not a valid JSON array leaves jsonArray null, so nothing
				// is written.
				if (jsonArray != null) {
					PrefsUtil.putValue(context, "100credit_contents_zw", "sdk_exception", jsonArray.toString());
				}
			}
		}
	}

	/**
	 * The callback gets only the code and swift number as JSON, with errInfo passed as the
	 * message.
	 */
	public static void notifyCallback(String errCode, String swiftNumber, String errInfo, CallBack callback) {
		JSONObject object = new JSONObject();
		try {
			object.put("code", errCode);
			object.put("swift_number", swiftNumber);
			callback.message(object, errInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
