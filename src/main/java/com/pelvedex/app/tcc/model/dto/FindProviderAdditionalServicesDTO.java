/*
 * Holds four text values for one additional service and lets Android pass it between components as
 * a Parcel. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR is how the platform reaches that constructor.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FindProviderAdditionalServicesDTO implements Parcelable {

	private String pointEstimate;
	private String patientLiability;
	private String serviceCode;
	private String serviceDescription;

	public String getPointEstimate() {
		return pointEstimate;
	}

	public void setPointEstimate(String pointEstimate) {
		this.pointEstimate = pointEstimate;
	}

	public String getPatientLiability() {
		return patientLiability;
	}

	public void setPatientLiability(String patientLiability) {
		this.patientLiability = patientLiability;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getServiceDescription() {
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	/**
	 * Leaves every field null; writeString and readString carry null through, so a blank object
	 * survives a round trip.
	 */
	public FindProviderAdditionalServicesDTO() {

	}

	/**
	 * Reads must follow the order in writeToParcel exactly. All four fields are strings, so
	 * swapping two lines would silently move values between fields instead of failing.
	 */
	protected FindProviderAdditionalServicesDTO(Parcel in) {
		pointEstimate = in.readString();
		patientLiability = in.readString();
		serviceCode = in.readString();
		serviceDescription = in.readString();
	}

	public static final Creator<FindProviderAdditionalServicesDTO> CREATOR = new Creator<FindProviderAdditionalServicesDTO>() {
		@Override
		public FindProviderAdditionalServicesDTO createFromParcel(Parcel in) {
			return new FindProviderAdditionalServicesDTO(in);
		}

		@Override
		public FindProviderAdditionalServicesDTO[] newArray(int size) {
			return new FindProviderAdditionalServicesDTO[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pointEstimate);
		dest.writeString(patientLiability);
		dest.writeString(serviceCode);
		dest.writeString(serviceDescription);
	}
	
	
}
