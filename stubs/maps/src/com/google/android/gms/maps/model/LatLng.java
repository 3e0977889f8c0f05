/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the map in degrees.
 */
public final class LatLng {

	/** The latitude in degrees. */
	public final double latitude;
	/** The longitude in degrees. */
	public final double longitude;

	/**
	 * @param latitude the latitude in degrees
	 * @param longitude the longitude in degrees
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
