/*
 * Adapts the platform LocationListener to a LocationCallback: non-null fixes are passed on,
 * provider enable and disable events become state codes, and status changes are dropped.
 */
package com.zenreno.android.money.util.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationForwarder implements LocationListener {

	private LocationCallback listener;

	public LocationForwarder(LocationCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			listener.onLocation(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (listener != null) {
			// Disabled is reported as 1, enabled as 0.
			listener.onProviderState(1);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (listener != null) {
			listener.onProviderState(0);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
