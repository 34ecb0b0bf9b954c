/*
 * Stand-in for Google Play services' LocationServices (not served by any registry).
 */
package com.google.android.gms.location;

public class LocationServices {

    /**
     * A plain Object here; Play services types it as an Api.
     */
    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
