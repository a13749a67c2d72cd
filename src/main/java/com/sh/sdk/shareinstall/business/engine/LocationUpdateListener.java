/*
 * Receives the single update requested by LocationHelper.start and writes its coordinates into the
 * helper's latitude and longitude; provider and status events are ignored.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.sh.sdk.shareinstall.business.util.Logger;

final class LocationUpdateListener implements LocationListener {

	final LocationHelper owner;

	LocationUpdateListener(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// 只需要一次定位结果，收到后停止监听
		owner.stop();

		String tag = LocationHelper.TAG;
		new StringBuilder("onLocationChanged: ").append(location);
		Logger.trace();

		// A null location leaves any earlier coordinates in place.
		if (location != null) {
			owner.latitude = location.getLatitude();
			owner.longitude = location.getLongitude();
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
