/*
 * Adds the device's cell tower and Wi-Fi details to a caller-supplied JSONObject through the
 * singleton's collect method. Cell data is written first: operator codes, then GSM cell location,
 * falling back to CDMA when the GSM read throws. Wi-Fi data follows from the current connection
 * info, and collect does nothing for a null Context.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfoCollector {

	private static NetworkInfoCollector instance = null;

	public static NetworkInfoCollector getInstance() {
		if (instance == null) {
			synchronized (NetworkInfoCollector.class) {
				if (instance == null) {
					instance = new NetworkInfoCollector();
				}
			}
		}
		return instance;
	}

	private NetworkInfoCollector() {
	}

	/**
	 * Treats the int's lowest byte as the first octet. For example, 0x0100A8C0 gives 192.168.0.1.
	 */
	private String formatIp(int ip) {
		int b0 = ip & 0xFF;
		int b1 = ip >> 8 & 0xFF;
		int b2 = ip >> 16 & 0xFF;
		int b3 = ip >> 24 & 0xFF;
		return new StringBuilder().append(b0).append(".").append(b1).append(".").append(b2).append(".").append(b3).toString();
	}

	private void putWifiInfo(JSONObject jsonObject, Context context) {
		// 获取wifi相关信息
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				try {
					jsonObject.put("wifi_mac", wifiInfo.getBSSID());
					jsonObject.put("ssid_is_hide", wifiInfo.getHiddenSSID());
					// bssid_ip holds getIpAddress, the device's own address on this Wi-Fi
					// connection.
					jsonObject.put("bssid_ip", formatIp(wifiInfo.getIpAddress()));
					jsonObject.put("network_speed", wifiInfo.getLinkSpeed());
					jsonObject.put("network_signal", wifiInfo.getRssi());
					String ssid = wifiInfo.getSSID();
					// On API 16 and later, surrounding double quotes are removed from the SSID.
					// The "<unknown ssid>" placeholder is stored as an empty name.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
							ssid = ssid.substring(1, ssid.length() - 1);
						}
					}
					if ("<unknown ssid>".equals(ssid)) {
						ssid = "";
					}
					jsonObject.put("wifi_name", ssid);
					jsonObject.put("client_status", wifiInfo.getSupplicantState());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void putCellInfo(JSONObject jsonObject, Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getNetworkOperator();
		String mcc = "", mnc = "";
		try {
			// The first three characters are taken as MCC and the rest as MNC, so "31026" gives
			// "310" and "26". An empty operator leaves both empty.
			if (!TextUtils.isEmpty(operator)) {
				mcc = operator.substring(0, 3);
				mnc = operator.substring(3);
			}
			jsonObject.put("mcc", mcc);
			jsonObject.put("mnc", mnc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String lac = "";
		String cellId = "";
		try {
			// A failed cast or a null location makes this block throw, which moves to the CDMA
			// read. GSM sets system_id empty, while CDMA fills it from getSystemId.
			GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
			lac = String.valueOf(gsmCellLocation.getLac());
			cellId = String.valueOf(gsmCellLocation.getCid());
			jsonObject.put("system_id", "");
		} catch (Exception e) {
			try { // 如果取不到gsm基站信息则取cdma基站信息
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
				lac = String.valueOf(cdmaCellLocation.getNetworkId());
				cellId = String.valueOf(cdmaCellLocation.getBaseStationId());
				jsonObject.put("system_id", cdmaCellLocation.getSystemId());
			} catch (Exception e1) {
			}

		}
		try {
			// Both keys are written, as empty strings when the value is unknown.
			if (!TextUtils.isEmpty(lac)) {
				jsonObject.put("lac", lac);
			} else {
				jsonObject.put("lac", "");
			}
			if (!TextUtils.isEmpty(cellId)) {
				jsonObject.put("cell_id", cellId);
			} else {
				jsonObject.put("cell_id", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void collect(Context context, JSONObject jsonObject, boolean isVerbose) {
		if (context != null) {

			// Cell and Wi-Fi data use disjoint keys in the same object, though either can
			// overwrite a key the caller set beforehand.
			putCellInfo(jsonObject, context);

			putWifiInfo(jsonObject, context);
		}
	}
}
