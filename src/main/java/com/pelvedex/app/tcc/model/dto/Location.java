package com.pelvedex.app.tcc.model.dto;

/**
 * The coordinates of a geocoder result (geometry.location in Google's geocoding JSON), as text.
 */
public class Location {

	private String lat;
	private String lng;

	/**
	 * @return the latitude
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @param lat the latitude
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the longitude
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @param lng the longitude
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}
}
