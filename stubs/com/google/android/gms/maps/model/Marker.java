/*
 * Stand-in for Google Play services' Marker (not served by any registry): a marker on the
 * stand-in map, at the position of the options it was added with.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> mMapMarkers;
    private final LatLng mPosition;

    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        mMapMarkers = mapMarkers;
        mPosition = options.mPosition;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
