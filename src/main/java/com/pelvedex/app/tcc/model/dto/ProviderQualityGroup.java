/*
 * Carries one quality group's name, sort value, code and two descriptions, and can be flattened
 * into an Android Parcel so instances can pass between components; writeToParcel and the Parcel
 * constructor must handle the five strings in the same order.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderQualityGroup implements Parcelable {
	
	private String groupName;
	private String groupSort;
	private String qualityGroupDescription;
	private String groupCode;
	private String qualityDescription;
	
	public ProviderQualityGroup(){}
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupSort() {
		return groupSort;
	}
	public void setGroupSort(String groupSort) {
		this.groupSort = groupSort;
	}
	public String getQualityGroupDescription() {
		return qualityGroupDescription;
	}
	public void setQualityGroupDescription(String qualityGroupDescription) {
		this.qualityGroupDescription = qualityGroupDescription;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getQualityDescription() {
		return qualityDescription;
	}
	public void setQualityDescription(String qualityDescription) {
		this.qualityDescription = qualityDescription;
	}

	/**
	 * Returning 0 tells Android that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: the Parcel constructor reads the strings back in
		// exactly this sequence, and swapping two lines on only one side silently swaps the
		// values.
		dest.writeString(groupName);
		dest.writeString(groupSort);
		dest.writeString(qualityGroupDescription);
		dest.writeString(groupCode);
		dest.writeString(qualityDescription);
		
	}
	
	protected ProviderQualityGroup(Parcel in) {
		this.groupName = in.readString();
		this.groupSort = in.readString();
		this.qualityGroupDescription = in.readString();
		this.groupCode = in.readString();
		this.qualityDescription = in.readString();
	}

	/**
	 * Android reads this static CREATOR field to rebuild instances; newArray returns an array of
	 * nulls for the framework to fill.
	 */
	public static final Creator<ProviderQualityGroup> CREATOR = new Creator<ProviderQualityGroup>() {
		@Override
		public ProviderQualityGroup createFromParcel(Parcel in) {
			return new ProviderQualityGroup(in);
		}

		@Override
		public ProviderQualityGroup[] newArray(int size) {
			return new ProviderQualityGroup[size];
		}
	};
}
