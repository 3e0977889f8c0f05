package com.pelvedex.app.tcc.model.dto;

/**
 * One row of the address list on the urgent care form: an address and what kind of address it is.
 */
public class UrgentCareFormAddressDTO {

	private String address;
	private String addressType;

	/**
	 * @return the address text shown in the row
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address text shown in the row
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the kind of address shown above it, e.g. Home
	 */
	public String getAddressType() {
		return addressType;
	}

	/**
	 * @param addressType the kind of address shown above it, e.g. Home
	 */
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}
}
