/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps.model;

/**
 * Where a new marker goes and its title.
 */
public final class MarkerOptions {

	private LatLng position;
	private String title;

	/**
	 * @param latLng where the marker goes
	 * @return these options
	 */
	public MarkerOptions position(LatLng latLng) {
		this.position = latLng;
		return this;
	}

	/**
	 * @param title the marker's title
	 * @return these options
	 */
	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * @return where the marker goes
	 */
	public LatLng getPosition() {
		return position;
	}

	/**
	 * @return the marker's title
	 */
	public String getTitle() {
		return title;
	}
}
