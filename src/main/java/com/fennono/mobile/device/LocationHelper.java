/*
 * Returns the last known location by trying the network provider, then GPS, then the passive
 * provider, and stops at the first non-null fix.
 */
package com.fennono.mobile.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

	public static Location getLastLocation(Context context) {
		Location result = null;

		// Any exception gives null, the same result as all three providers having no fix.
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			result = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (result == null) {
				result = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (result == null) {
					result = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
