/*
 * Receives non-null positions and provider on/off states relayed by a LocationForwarder.
 */
package com.zenreno.android.money.util.location;

import android.location.Location;

public interface LocationCallback {

	public void onLocation(Location location);

	public void onProviderState(int state);
}
