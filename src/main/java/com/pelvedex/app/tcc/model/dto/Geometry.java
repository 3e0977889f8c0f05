/*
 * Wraps a single Location, with final accessors that subclasses cannot override.
 */
package com.pelvedex.app.tcc.model.dto;

public class Geometry {
    private Location location;

    public final Location getLocation() {
        return location;
    }
    public final void setLocation(Location location) {
        this.location = location;
    }
}
