/*
 * Provides a persistent gid and UUID, each mirrored between an external storage file and a private
 * preferences file, so either copy can restore the other. getInstance must run with a Context
 * before any other call, because it sets the shared prefs handle that every read and write uses.
 * getUuid creates a random UUID only when both of its copies are missing. getGid creates nothing
 * and returns "" in that case.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps each ID in two places: a file at the external storage root and the private prefs
 * "fennono_gid". Whichever copy exists is copied into the empty one. When both exist and differ,
 * the file copy wins.
 */
public class DeviceIdStore {

	/**
	 * Created lazily under double-checked locking.
	 */
	private static DeviceIdStore instance = null;
	private final String gidKey = "gid";
	/**
	 * Static and reassigned on every getInstance call, so the last Context passed decides which
	 * prefs all callers read and write.
	 */
	private static SharedPreferences prefs;
	/**
	 * These two constants are the file name and the prefs key for the UUID copies.
	 */
	private final String uuidFileName = ".uuid_fennono";
	private final String uuidKey = "fennono_uuid";

	public static DeviceIdStore getInstance(Context context) {
		if (instance == null) {
			synchronized (DeviceIdStore.class) {
				if (instance == null) {
					instance = new DeviceIdStore();
				}
			}
		}
		prefs = context.getSharedPreferences("fennono_gid", Context.MODE_PRIVATE);
		return instance;
	}

	private DeviceIdStore() {
	}

	/**
	 * Returns the text between the first and second "&" when one is present. For example, "a&b&c"
	 * gives "b" and "x&id" gives "id". Otherwise it returns the value unchanged, and "" for null
	 * or empty input.
	 */
	private String extractId(String value) {
		String s = "";
		if (!TextUtils.isEmpty(value)) {
			if (value.contains("&")) {
				s = value.split("&")[1];
			} else {
				s = value;
			}
		}
		return s;
	}

	public String getGid() {
		// The gid uses the file ".gid_fennono" and the prefs key "fennono_gid", which is also the
		// name of the prefs file.
		String fileDeviceId = readExternalFile(".gid_fennono");
		String prefsDeviceId = getPref("fennono_gid");
		String currentDeviceId = "";
		if (TextUtils.isEmpty(fileDeviceId) && TextUtils.isEmpty(prefsDeviceId)) {
			currentDeviceId = "";
		} else {
			// 外存中的gid为空，用prefs中的gid更新外存
			if (TextUtils.isEmpty(fileDeviceId)) {
				writeExternalFile(".gid_fennono", prefsDeviceId);
				currentDeviceId = extractId(prefsDeviceId);
				// prefs中的gid为空，用外存的gid更新prefs
			} else if (TextUtils.isEmpty(prefsDeviceId)) {
				putPref("fennono_gid", fileDeviceId);
				currentDeviceId = extractId(fileDeviceId);
			} else {
				// When both copies exist but differ, neither is rewritten, so they stay out of
				// sync across calls.
				if (fileDeviceId.equals(prefsDeviceId)) {
					currentDeviceId = extractId(prefsDeviceId);
				} else {
					currentDeviceId = extractId(fileDeviceId);
				}
			}
		}
		return currentDeviceId;
	}

	/**
	 * Lines are joined with no separator. Returns "" if storage is not mounted, the file is absent
	 * or any read fails.
	 */
	public String readExternalFile(String filePath) {
		String result = "";
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File targetFile = new File(sdCardDir, filePath);
				if (targetFile.exists()) {
					/** 读取文件 */
					try {
						BufferedReader input = new BufferedReader(new FileReader(targetFile));
						StringBuilder buffer = new StringBuilder();
						String text;
						while ((text = input.readLine()) != null)
							buffer.append(text);
						input.close();
						result = buffer.toString();
					} catch (Exception e) {
						e.printStackTrace();
						result = "";
					}
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Overwrites the file and does nothing when storage is not mounted. An empty deviceId is
	 * replaced by getUuid's value before the UTF-8 write, and errors are only logged.
	 */
	public void writeExternalFile(String filePath, String deviceId) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File targetFile = new File(sdCardDir, filePath);
				FileOutputStream fout = null;
				try {
					fout = new FileOutputStream(targetFile);
					if (TextUtils.isEmpty(deviceId)) {
						deviceId = getUuid();
					}
					byte[] bytes = deviceId.getBytes("UTF-8");
					fout.write(bytes);
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same merge as getGid, except that when both copies are empty it generates a UUID
	 * and stores it in both places.
	 */
	public String getUuid() {
		String currentUuid;
		String fileUuid = readExternalFile(uuidFileName);
		String prefsUuid = getPref(uuidKey);
		if (TextUtils.isEmpty(fileUuid) && TextUtils.isEmpty(prefsUuid)) {
			currentUuid = generateUuid();
			// A fresh UUID string contains no "&", so extractId returns it unchanged.
			currentUuid = extractId(currentUuid);

			writeExternalFile(uuidFileName, currentUuid);
			putPref(uuidKey, currentUuid);
		} else {
			// 如果外存中的为空，用prefs中的uuid更新外存
			if (TextUtils.isEmpty(fileUuid)) {
				writeExternalFile(uuidFileName, prefsUuid);
				currentUuid = extractId(prefsUuid);
				// 如果prefs中的为空，更新prefs中的缓存
			} else if (TextUtils.isEmpty(prefsUuid)) {
				putPref(uuidKey, fileUuid);
				currentUuid = extractId(fileUuid);
			} else {
				if (fileUuid.equals(prefsUuid)) {
					currentUuid = extractId(prefsUuid);
				} else {
					currentUuid = extractId(fileUuid);
				}
			}
		}
		return currentUuid;
	}

	public String getPref(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * An empty value is replaced by getUuid's result before the synchronous commit.
	 */
	public void putPref(String key, String value) {
		if (TextUtils.isEmpty(value)) {
			value = getUuid();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String generateUuid() {
		return UUID.randomUUID().toString();
	}
}
