/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A change of the camera, made by CameraUpdateFactory: a new target, or none to keep the current
 * one, and a new zoom level.
 */
public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	LatLng getTarget() {
		return target;
	}

	float getZoom() {
		return zoom;
	}
}
