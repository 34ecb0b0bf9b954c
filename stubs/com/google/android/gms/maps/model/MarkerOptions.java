/*
 * Stand-in for Google Play services' MarkerOptions (not served by any registry).
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    String mTitle;
    LatLng mPosition;
    boolean mDraggable;

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }
}
