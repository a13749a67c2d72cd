/*
 * Obtains one location fix and serves it as JSON. start checks both location permissions, picks an
 * enabled provider, records the last known location and requests a single update through a
 * LocationUpdateListener. That listener calls stop and writes latitude and longitude back into
 * this singleton. getLocationJson prefers those fields and falls back to the last known location
 * read during start.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.sh.sdk.shareinstall.business.util.CheckUtil;
import com.sh.sdk.shareinstall.business.util.Logger;

import java.util.List;

import org.json.JSONObject;

public class LocationHelper {

	final static String TAG = "b";

	private static LocationHelper instance;

	private LocationManager locationManager;

	private Context context;

	// 最近一次定位得到的经纬度
	Double latitude;
	Double longitude;

	/**
	 * Last known location read in start; getLocationJson reads it only while no fix has been
	 * written into latitude and longitude.
	 */
	private Location lastLocation;

	/**
	 * Set by createListener and cleared by stop; start reuses it while it is non-null.
	 */
	private LocationListener locationListener;

	public static LocationHelper getInstance() {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper();
				}
			}
		}

		return instance;
	}

	@SuppressLint("MissingPermission")
	public final synchronized void start(Context context) {
		if (CheckUtil.isEmpty(context)) {
			return;
		}

		this.context = context;

		// 没有权限直接返回
		if (!CheckUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				|| !CheckUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			return;
		}

		//创建 LocationManager
		if (CheckUtil.isEmpty(locationManager)) {
			// Kept until stop sets it to null, so a start after stop fetches the service again.
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		// Prefers GPS over network among enabled providers; when neither is enabled, start returns
		// without requesting anything.
		String provider = pickProvider();
		if (CheckUtil.isEmpty(provider)) {
			return;
		}
		LocationListener listener = createListener();
		if (CheckUtil.isEmpty(listener)) {
			return;
		}

		try {
			// The last known fix is stored before the request, so getLocationJson has a fallback
			// if the single update never arrives; an exception from either call is only logged.
			lastLocation = locationManager.getLastKnownLocation(pickProvider());
			// With a null Looper the update is delivered on the calling thread's Looper.
			locationManager.requestSingleUpdate(provider, listener, null);
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}
	}

	private synchronized String pickProvider() {
		if (locationManager == null) {
			return null;
		}
		// Passing true lists only providers that are currently enabled.
		List<String> providers = locationManager.getProviders(true);
		if (providers == null) {
			return null;
		}

		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			return LocationManager.NETWORK_PROVIDER;
		}

		return null;
	}

	private synchronized LocationListener createListener() {
		if (!CheckUtil.isEmpty(locationListener)) {
			return locationListener;
		}

		locationListener = new LocationUpdateListener(this);
		return locationListener;
	}

	/**
	 * Setting both fields to null makes the next start create a new LocationManager and listener;
	 * returns early if either is already null.
	 */
	public final synchronized void stop() {
		if (locationManager == null || locationListener == null) {
			return;
		}

		locationManager.removeUpdates(locationListener);
		locationListener = null;
		locationManager = null;
	}

	/**
	 * Fallback values from lastLocation are copied into the fields, so later calls keep returning
	 * them until a fresh fix overwrites them. Example: latitude 31.2 and longitude 121.5 give
	 * {"lat":31.2,"lng":121.5}. With no fix and no last known location, the result is an empty
	 * string.
	 */
	public final synchronized String getLocationJson() {
		if (latitude == null || longitude == null) {
			if (lastLocation == null) {
				return "";
			}
			latitude = lastLocation.getLatitude();
			longitude = lastLocation.getLongitude();
		}

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("lat", latitude);
			jsonObj.put("lng", longitude);
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}

		return jsonObj.toString();
	}

}
