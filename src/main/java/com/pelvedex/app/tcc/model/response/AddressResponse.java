/*
 * Carries a list of AddressInfo entries alongside the BaseResponse fields, storing and returning
 * the list reference exactly as given.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.AddressInfo;

import java.util.ArrayList;

public class AddressResponse extends BaseResponse{
	private ArrayList<AddressInfo> address;

	public ArrayList<AddressInfo> getAddress() {
		return address;
	}

	public void setAddress(ArrayList<AddressInfo> address) {
		this.address = address;
	}

	

}
