/*
 * Fetches a JSON key/IV object for one apiCode from the key server, unwraps the reply with decode,
 * and caches the parsed object in the "100credit_contents_zw" preferences under "key_iv_" plus the
 * apiCode.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fennono.mobile.net.HttpClient;
import com.fennono.mobile.net.ServerUrls;
import com.fennono.mobile.utils.PrefsUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiClient {

	/**
	 * 解析密钥
	 */
	public static String decode(String enString) {
		// The input is Base64-decoded, then for each i below half its length, char i is added to
		// char i+half+1 plus 122, and the result is Base64-decoded again. For 9 decoded chars,
		// half is 4, so the pairs run from 0-5 to 3-8. Empty input gives null.
		String decodeStr = null;
		if (!TextUtils.isEmpty(enString)) {
			String code = new String(Base64.decode(enString, Base64.DEFAULT));
			if (!TextUtils.isEmpty(code)) {
				int codeLen = code.length() / 2;
				StringBuffer ret = new StringBuffer();
				char ch;
				for (int i = 0; i < codeLen; i++) {
					ch = (char) (code.charAt(i) + code.charAt(i + codeLen + 1) + 122);
					ret.append(ch);
				}
				decodeStr = new String(Base64.decode(ret.toString(), Base64.DEFAULT));
			}
		}
		return decodeStr;
	}

	/**
	 * Returns null if the fetch, decode or JSON parse fails, and also for a null response, because
	 * the exception from response.toString() is caught and only logged.
	 */
	public JSONObject request(Context context, String apiCode) {
		HttpClient httpClient = HttpClient.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("apiCode", apiCode);
		String response = httpClient.get(ServerUrls.keyUrl, params, context, apiCode);
		JSONObject keyIv = null;
		try {
			String decodeResponse = decode(response.toString());
			if (decodeResponse != null) {
				keyIv = new JSONObject(decodeResponse);
				PrefsUtil.putValue(context, "100credit_contents_zw", "key_iv_" + apiCode, keyIv.toString());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return keyIv;
	}
}
