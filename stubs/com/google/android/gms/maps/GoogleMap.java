/*
 * Stand-in for Google Play services' GoogleMap (not served by any registry; the real one is a
 * renderer): it draws nothing and takes no touches, but keeps its camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    /**
     * Nothing is drawn and no touch arrives, so the map type, the device position dot and the
     * listeners change nothing.
     */
    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * The camera jumps at once, so getCameraPosition gives the new target right after this call;
     * Play services animates and reports positions along the way.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mCameraPosition;
    }
}
