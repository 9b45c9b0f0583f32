package com.zenreno.android.money.util.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * Process-wide tracker; the activity passed to getInstance is kept until it is collected, when the
 * next getInstance call makes a tracker for its own activity.
 */
public class LocationTracker {

	private static LocationTracker instance;

	private static Object lock = new Object();

	private LocationManager locationManager;

	private LocationForwarder forwarder;

	private long minTime;

	private float minDistance;

	private boolean keepUpdating;

	/**
	 * Weakly held so the tracker does not keep the activity alive; once it is collected, requests
	 * and stops do nothing until getInstance renews the tracker.
	 */
	private WeakReference<Activity> activityRef;

	private LocationTracker(Activity activity) {
		initialize(activity);
	}

	public static LocationTracker getInstance(Activity activity) {
		if (instance == null || instance.activityRef.get() == null) {
			synchronized (lock) {
				if (instance == null || instance.activityRef.get() == null) {
					instance = new LocationTracker(activity);
				}
			}
		}
		return instance;
	}

	private void initialize(Activity activity) {
		activityRef = new WeakReference<>(activity);
		if (activityRef.get() != null) {
			locationManager = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
		}
		keepUpdating = false;
		// At most one update per 1000 ms, and a distance of 0 means updates arrive even without
		// movement.
		minTime = 1000L;
		minDistance = 0.0F;
	}

	/**
	 * Removes the forwarder created by the latest requestUpdates call, the only one registered.
	 */
	public void stopUpdates() {
		// Either fine or coarse permission is enough; without both, nothing is removed.
		if (activityRef.get() != null && (ActivityCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			if (forwarder != null) {
				try {
					locationManager.removeUpdates(forwarder);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}


	public void requestUpdates(LocationCallback listener) {
		requestUpdates(listener, keepUpdating);
	}

	public void requestUpdates(LocationCallback listener, boolean keepUpdating) {
		// Stored so the one-argument overload reuses the last value.
		this.keepUpdating = keepUpdating;

		// Same permission rule as stopUpdates; without it, the callback is never called.
		if (activityRef.get() != null && (ActivityCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			// A forwarder of an earlier request is removed before it is replaced.
			stopUpdates();
			forwarder = new LocationForwarder(listener);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE); //低精度
			criteria.setAltitudeRequired(false);        //不要求海拔
			criteria.setBearingRequired(false);         //不要求方位
			criteria.setCostAllowed(true);            //允许有花费
			criteria.setPowerRequirement(Criteria.POWER_LOW);   //低功耗
			//从可用的位置提供器中，匹配以上标准的最佳提供器
			String provider = locationManager.getBestProvider(criteria, true);
			// Only enabled providers are matched; if none fits, no position is delivered.
			if (provider != null) {
				Location location = locationManager.getLastKnownLocation(provider);
				// The cached fix is delivered at once; a null one is dropped by the forwarder.
				forwarder.onLocationChanged(location);
				// Without keepUpdating, one fresh fix is asked for and no more.
				if (keepUpdating) {
					locationManager.requestLocationUpdates(provider, minTime, minDistance, forwarder);
				} else {
					locationManager.requestSingleUpdate(provider, forwarder, null);
				}
			}
		}
	}

}
