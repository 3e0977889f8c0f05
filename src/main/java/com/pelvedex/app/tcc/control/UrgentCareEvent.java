package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;

public class UrgentCareEvent extends SimpleEvent {

	public static final String	URGENT_CARE_EVENT				= "com.pelvedex.app.tcc.control.UrgentCareEvent";

	public static final int		WHY_USE_URGENT_CARE				= 2001;

	public static final int		WHEN_USE_URGENT_CARE			= 2002;

	public static final int		WHEN_USE_ENERGENCY_ROOM			= 2005;

	public static final int		URGENT_CARE_PROVIDER_SELECTED_EVENT		= 2003;

	public static final int		URGENT_CARE_TAB_CHANGED			= 2004;

	/**
	 * This defaults to 0, which matches none of the codes above.
	 */
	private int					typeOfEvent;

	private ProviderSearchResult providerSearchResult;

	private int					position;

	/**
	 * Latitude, longitude and zip code are kept as strings exactly as given, with no parsing or
	 * range check.
	 */
	private String				latitude;

	private String				longitude;

	private String				zipCode;

	/**
	 * Simple event
	 * 
	 * @param type
	 */
	public UrgentCareEvent(String type) {

		super(type);
	}

	/**
	 * @return the typeOfEvent
	 */
	public final int getTypeOfEvent() {

		return typeOfEvent;
	}

	/**
	 * @param typeOfEvent
	 *            the typeOfEvent to set
	 */
	public final void setTypeOfEvent(int typeOfEvent) {

		this.typeOfEvent = typeOfEvent;
	}

	/**
	 * @return the providerSearchResult
	 */
	public final ProviderSearchResult getProviderSearchResult() {
	
		return providerSearchResult;
	}

	
	/**
	 * @param providerSearchResult the providerSearchResult to set
	 */
	public final void setProviderSearchResult(ProviderSearchResult providerSearchResult) {
	
		this.providerSearchResult = providerSearchResult;
	}

	/**
	 * @return the position
	 */
	public final int getPosition() {
	
		return position;
	}

	
	/**
	 * @param position the position to set
	 */
	public final void setPosition(int position) {
	
		this.position = position;
	}

	/**
	 * @return the latitude
	 */
	public final String getLatitude() {
	
		return latitude;
	}

	
	/**
	 * @param latitude the latitude to set
	 */
	public final void setLatitude(String latitude) {
	
		this.latitude = latitude;
	}

	
	/**
	 * @return the longitude
	 */
	public final String getLongitude() {
	
		return longitude;
	}

	
	/**
	 * @param longitude the longitude to set
	 */
	public final void setLongitude(String longitude) {
	
		this.longitude = longitude;
	}

	
	/**
	 * @return the zipCode
	 */
	public final String getZipCode() {
	
		return zipCode;
	}

	
	/**
	 * @param zipCode the zipCode to set
	 */
	public final void setZipCode(String zipCode) {
	
		this.zipCode = zipCode;
	}
}
