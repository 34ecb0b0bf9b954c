/*
 * Stand-in for Google Play services' SupportMapFragment (not served by any registry; the real
 * one hosts a map renderer): a support-v4 Fragment whose plain view stands for the map, and whose
 * GoogleMap exists once that view is made.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMap = new GoogleMap();
        return new View(getActivity());
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
