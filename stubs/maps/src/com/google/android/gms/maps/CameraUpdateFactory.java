/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes the camera changes the app asks for.
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * @param latLng the new target of the camera
	 * @param zoom the new zoom level
	 * @return a change that centres the camera on latLng at zoom
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	/**
	 * @param zoom the new zoom level
	 * @return a change of the zoom level that keeps the target
	 */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
