/*
 * Stand-in for Google Play services' Marker (not served by any registry): a marker on the
 * stand-in map, at the position of the options it was added with.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng mPosition;

    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** Nothing is drawn, so there is nothing to take off the map. */
    public void remove() {
    }
}
