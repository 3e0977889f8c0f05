/*
 * Declares one permission-name constant for the app's map-receiving permission.
 */
package com.pelvedex.app.tcc;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.pelvedex.app.tcc.permission.MAPS_RECEIVE";
    }
}
