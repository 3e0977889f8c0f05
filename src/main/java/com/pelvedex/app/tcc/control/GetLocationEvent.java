package com.pelvedex.app.tcc.control;

import android.location.Address;

/**
 * Class Responsible to handle User location.
 *
 */

@SuppressWarnings("serial")
public class GetLocationEvent extends SimpleEvent {

    /** The event */
    public static final String GET_LOCATION_EVENT = "com.pelvedex.app.tcc.control.GetLocationEvent";
    /**
     * The Address.
     */
    private Address address;
    /**
     * @param type This contructor passes the content to the parent.
     */
    public GetLocationEvent(final String type) {
        // Carries an android.location.Address. The address is null until setAddress is called.
        super(type);
    }

    /**
     * @return the #address
     */
    public final Address getAddress() {
        return address;
    }

    /**
     * @param lclAddress the #address to set
     */
    public final void setAddress(final Address lclAddress) {
        this.address = lclAddress;
    }

}
