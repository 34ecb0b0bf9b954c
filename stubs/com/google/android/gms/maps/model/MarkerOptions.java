/*
 * Stand-in for Google Play services' MarkerOptions (not served by any registry).
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng mPosition;

    /** Nothing is drawn, so the title and draggability are not kept. */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
