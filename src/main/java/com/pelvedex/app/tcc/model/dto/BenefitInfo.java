/*
 * Holds four cost-sharing values as Strings: coinsurance rate and copayment, each with an OON
 * counterpart. It implements Android Parcelable so it can be passed between components.
 * writeToParcel writes the four strings in a fixed order, CREATOR builds a new instance through
 * the Parcel constructor, and readFromParcel reads the strings back in that same order. Any field
 * added later has to be written and read at the same position in both methods.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitInfo implements Parcelable{

	private String coInsuranceRate;
	private String coInsuranceRateOON;
	private String coPayment;
	private String coPaymentOON;
	public String getCoInsuranceRate() {
		return coInsuranceRate;
	}
	public void setCoInsuranceRate(String coInsuranceRate) {
		this.coInsuranceRate = coInsuranceRate;
	}
	public String getCoInsuranceRateOON() {
		return coInsuranceRateOON;
	}
	public void setCoInsuranceRateOON(String coInsuranceRateOON) {
		this.coInsuranceRateOON = coInsuranceRateOON;
	}
	public String getCoPayment() {
		return coPayment;
	}
	public void setCoPayment(String coPayment) {
		this.coPayment = coPayment;
	}
	public String getCoPaymentOON() {
		return coPaymentOON;
	}
	public void setCoPaymentOON(String coPaymentOON) {
		this.coPaymentOON = coPaymentOON;
	}
	@Override
	public String toString() {
		return "BenefitInfo [coInsuranceRate=" + coInsuranceRate
				+ ", coInsuranceRateOON=" + coInsuranceRateOON + ", coPayment="
				+ coPayment + ", coPaymentOON=" + coPaymentOON + "]";
	}
	/**
	 * Android looks up this static CREATOR field by name when it rebuilds objects from a Parcel.
	 * Without it, unmarshalling a BenefitInfo fails.
	 */
	public static final Parcelable.Creator<BenefitInfo> CREATOR = new Parcelable.Creator<BenefitInfo>() {
        @Override
        public BenefitInfo createFromParcel(Parcel in) {
            return new BenefitInfo(in);
        }

        @Override
        public BenefitInfo[] newArray(int size) {
            // Returns an array of nulls with the requested length, which the Parcel then fills.
            return new BenefitInfo[size];
        }
    };


    /**
     * Creates an empty instance with all four fields null, for ordinary use outside parceling.
     */
    public BenefitInfo() {

    }

    public BenefitInfo(Parcel in) {
            readFromParcel(in);
    }

    
    /**
     * A Parcel stores no field names, only a sequence of values. These reads must match the write
     * order exactly, because swapping two reads would put coPayment into coInsuranceRateOON.
     */
    private void readFromParcel(Parcel in) {
    	coInsuranceRate= in.readString();
    	coInsuranceRateOON=in.readString();
    	coPayment=in.readString();
    	coPaymentOON=in.readString();
    }

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(coInsuranceRate);
		out.writeString(coInsuranceRateOON);
		out.writeString(coPayment);
		out.writeString(coPaymentOON);
	}
}
