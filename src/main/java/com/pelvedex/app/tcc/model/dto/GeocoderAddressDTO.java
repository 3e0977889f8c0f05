package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the geocoder found: its formatted address, coordinates, postal code and country code.
 * Travels in a Bundle under "addressObject" and is kept as the user location in ConfigModel.
 * The longitude accessors are spelt getLongitute/setLongitute, as their callers spell them.
 */
public class GeocoderAddressDTO implements Parcelable {

	private String formattedAddress;
	private String latitude;
	private String longitude;
	private String postalCode;
	private String countryCode;

	/**
	 * Makes an empty address; the setters fill it.
	 */
	public GeocoderAddressDTO() {
	}

	/**
	 * Makes an address without a country code.
	 *
	 * @param formattedAddress the address as the geocoder formats it
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @param postalCode the postal code
	 */
	public GeocoderAddressDTO(String formattedAddress, String latitude, String longitude, String postalCode) {
		this(formattedAddress, latitude, longitude, postalCode, null);
	}

	/**
	 * Makes a complete address.
	 *
	 * @param formattedAddress the address as the geocoder formats it
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @param postalCode the postal code
	 * @param countryCode the short country code, e.g. US
	 */
	public GeocoderAddressDTO(String formattedAddress, String latitude, String longitude, String postalCode,
			String countryCode) {
		this.formattedAddress = formattedAddress;
		this.latitude = latitude;
		this.longitude = longitude;
		this.postalCode = postalCode;
		this.countryCode = countryCode;
	}

	private GeocoderAddressDTO(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
	}

	/**
	 * @return the address as the geocoder formats it
	 */
	public String getFormattedAddress() {
		return formattedAddress;
	}

	/**
	 * @param formattedAddress the address as the geocoder formats it
	 */
	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitute() {
		return longitude;
	}

	/**
	 * @param longitude the longitude
	 */
	public void setLongitute(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the postal code
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @param postalCode the postal code
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * @return the short country code, e.g. US
	 */
	public String getCountryCode() {
		return countryCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(formattedAddress);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(postalCode);
		dest.writeString(countryCode);
	}

	/**
	 * Rebuilds an address from a Parcel.
	 */
	public static final Parcelable.Creator<GeocoderAddressDTO> CREATOR = new Parcelable.Creator<GeocoderAddressDTO>() {
		@Override
		public GeocoderAddressDTO createFromParcel(Parcel in) {
			return new GeocoderAddressDTO(in);
		}

		@Override
		public GeocoderAddressDTO[] newArray(int size) {
			return new GeocoderAddressDTO[size];
		}
	};
}
