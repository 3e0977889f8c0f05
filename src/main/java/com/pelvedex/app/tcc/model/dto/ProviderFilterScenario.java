/*
 * Carries one provider-filter choice, a service category plus a list of specialty choices, between
 * Android components as a Parcelable. writeToParcel writes the category and then the list, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProviderFilterScenario implements Parcelable {

    private BaseServiceDTO serviceCategory;
    private List<SpecialtyChoice> specialtyChoices;

    public ProviderFilterScenario(){

    }

    public BaseServiceDTO getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(BaseServiceDTO serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public List<SpecialtyChoice> getSpecialtyChoices() {
        return specialtyChoices;
    }

    public void setSpecialtyChoices(List<SpecialtyChoice> specialtyChoices) {
        this.specialtyChoices = specialtyChoices;
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping the two reads would
     * misinterpret the parcel. The list is always a fresh ArrayList here, even though the
     * no-argument constructor leaves it null.
     */
    protected ProviderFilterScenario(Parcel in) {
        serviceCategory = (BaseServiceDTO) in.readValue(BaseServiceDTO.class.getClassLoader());
        specialtyChoices = new ArrayList<SpecialtyChoice>();
        in.readList(this.specialtyChoices, SpecialtyChoice.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null and otherwise needs a type that Parcel knows how to write.
        dest.writeValue(serviceCategory);
        dest.writeList(specialtyChoices);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ProviderFilterScenario> CREATOR = new Parcelable.Creator<ProviderFilterScenario>() {
        @Override
        public ProviderFilterScenario createFromParcel(Parcel in) {
            return new ProviderFilterScenario(in);
        }

        @Override
        public ProviderFilterScenario[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ProviderFilterScenario[size];
        }
    };
}
