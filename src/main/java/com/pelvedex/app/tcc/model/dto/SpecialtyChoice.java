/*
 * Android Parcelable holder for a chosen provider category, provider type and list of specialties.
 * Only the specialties list is written to and read from a Parcel, so category and type come back
 * null after a round trip through CREATOR.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyChoice implements Parcelable{

	private ProviderCategory providerCategory = null;
	private ProviderType providerType = null;
	private List<BaseServiceDTO> specialities= null;
	/**
	 * @return the providerCategory
	 */
	public ProviderCategory getProviderCategory() {
		return providerCategory;
	}
	/**
	 * @param providerCategory the providerCategory to set
	 */
	public void setProviderCategory(ProviderCategory providerCategory) {
		this.providerCategory = providerCategory;
	}
	/**
	 * @return the providerType
	 */
	public ProviderType getProviderType() {
		return providerType;
	}
	/**
	 * @param providerType the providerType to set
	 */
	public void setProviderType(ProviderType providerType) {
		this.providerType = providerType;
	}
	/**
	 * @return the specialities
	 */
	public List<BaseServiceDTO> getSpecialities() {
		return specialities;
	}
	/**
	 * @param specialties the specialities to set
	 */
	public void setSpecialities(List<BaseServiceDTO> specialties) {
		this.specialities = specialties;
	}

	
	public SpecialtyChoice(){
		
	}
	
	protected SpecialtyChoice(Parcel in) {
		specialities = new ArrayList<BaseServiceDTO>();
		// Rebuilds the list in the order writeToParcel wrote it; any field added to writeToParcel
		// must be read here in the same order.
		in.readList(specialities, null);
	}

	public static final Creator<SpecialtyChoice> CREATOR = new Creator<SpecialtyChoice>() {
		@Override
		public SpecialtyChoice createFromParcel(Parcel in) {
			return new SpecialtyChoice(in);
		}

		@Override
		public SpecialtyChoice[] newArray(int size) {
			// Sized array of nulls for the framework to fill.
			return new SpecialtyChoice[size];
		}
	};

	@Override
	public int describeContents() {
		// Reports no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the specialties; providerCategory and providerType are left out of the
		// parcel.
		dest.writeList(specialities);
	}
	
}
