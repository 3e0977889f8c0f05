/*
 * Holds one geocoding result: its address components, the formatted address text and a Geometry
 * carrying the location.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class GeocodeResult {
    private ArrayList<AddressComponent> address_components;
    private String formatted_address;
    private Geometry geometry;

    public final ArrayList<AddressComponent> getAddress_components() {
        return address_components;
    }

    /**
     * Accessors are final, so subclasses cannot override them. The ArrayList is stored and
     * returned as the same reference, not copied.
     */
    public final void setAddress_components(ArrayList<AddressComponent> address_components) {
        this.address_components = address_components;
    }

    public final String getFormatted_address() {
        return formatted_address;
    }
    public final void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
    public final Geometry getGeometry() {	
        return geometry;
    }
    public final void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
