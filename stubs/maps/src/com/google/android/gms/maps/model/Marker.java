/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.function.Function;

/**
 * A marker on the map. It keeps the options it was made with and the info window last shown.
 */
public final class Marker {

	private final MarkerOptions options;
	private final Function<Marker, View> infoWindowMaker;
	private View infoWindow;

	/**
	 * Made by GoogleMap.addMarker.
	 *
	 * @param options where the marker is and its title
	 * @param infoWindowMaker gives the marker's info window from the map's adapter
	 */
	public Marker(MarkerOptions options, Function<Marker, View> infoWindowMaker) {
		this.options = options;
		this.infoWindowMaker = infoWindowMaker;
	}

	/**
	 * Shows this marker's info window: asks the map's InfoWindowAdapter for its view and keeps it.
	 */
	public void showInfoWindow() {
		infoWindow = infoWindowMaker.apply(this);
	}

	/**
	 * @return where the marker is
	 */
	public LatLng getPosition() {
		return options.getPosition();
	}

	/**
	 * @return the marker's title
	 */
	public String getTitle() {
		return options.getTitle();
	}

	/**
	 * Not in the real API: what a renderer would show.
	 *
	 * @return the info window last shown, or null
	 */
	public View getInfoWindow() {
		return infoWindow;
	}
}
