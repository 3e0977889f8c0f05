package com.pelvedex.app.tcc.control;

/**
 * Flags whether the receiver should show the geocoded address.
 */
public class ReverseGeocodeEvent extends SimpleEvent {

	public static final String REVERSE_GEOCODE_EVENT = "com.pelvedex.app.tcc.control.ReverseGeocodeEvent";

	/**
	 * This defaults to false until it is set.
	 */
	private boolean showGeocodedAddress;

	/**
	 * Simple event
	 * 
	 * @param type
	 */
	public ReverseGeocodeEvent(String type) {

		super(type);
	}

	/**
	 * @return the showGeocodedAddress
	 */
	public final boolean isShowGeocodedAddress() {

		return showGeocodedAddress;
	}

	/**
	 * @param showGeocodedAddress
	 *            the showGeocodedAddress to set
	 */
	public final void setShowGeocodedAddress(boolean showGeocodedAddress) {

		this.showGeocodedAddress = showGeocodedAddress;
	}
}
