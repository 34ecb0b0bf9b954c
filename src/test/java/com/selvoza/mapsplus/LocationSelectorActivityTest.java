/*
 * Exercises LocationSelectorActivity, which shows a Google map for one place, lets the user place
 * a marker and stores it through PreferencesUtils. Tests choose the place and the starting zoom
 * with intent extras, take the map from the fragment with id map, and call the activity's map
 * callbacks directly instead of simulating touches. Coordinates are exact binary fractions such as
 * 1.25 and 2.5, so camera positions are compared with zero tolerance.
 */
package com.selvoza.mapsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvoza.mapsplus.activities.LocationSelectorActivity;
import com.selvoza.mapsplus.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectorActivityTest {

    /**
     * The camera assertions that follow expect the initial position to be set by the time setup
     * returns.
     */
    private static LocationSelectorActivity open(Intent intent) {
        return Robolectric.buildActivity(LocationSelectorActivity.class, intent).setup().get();
    }

    /**
     * Builds an intent carrying one PLACE_ constant; with no place extra at all the screen treats
     * the place as Home.
     */
    private static Intent forPlace(int place) {
        return new Intent(RuntimeEnvironment.getApplication(), LocationSelectorActivity.class)
                .putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, place);
    }

    private static GoogleMap mapOf(LocationSelectorActivity activity) {
        // getMap is the synchronous accessor and needs the fragment that setup has attached.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static void assertCamera(GoogleMap map, double lat, double lng, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 0);
        assertEquals(lng, camera.target.longitude, 0);
        assertEquals(zoom, camera.zoom, 0);
    }

    @Test
    public void savedPlaceShowsAtItsZoomAndSaveStoresTheMarker() {
        Location office = new Location("test");
        office.setLatitude(1.25);
        office.setLongitude(2.5);
        // Stored before opening, so the selector can center on the saved office.
        new PreferencesUtils(RuntimeEnvironment.getApplication()).setOfficeLocation(office);

        // The zoom extra is a float; 15f ends up as the camera zoom.
        LocationSelectorActivity selector = open(forPlace(LocationSelectorActivity.PLACE_OFFICE)
                .putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_MAP_ZOOM, 15f));
        // The title is built from the place name, here Office.
        assertEquals("Location of Office", selector.getTitle().toString());
        assertEquals(selector.getString(R.string.activity_location_selector_office_description),
                ShadowToast.getTextOfLatestToast());
        GoogleMap map = mapOf(selector);
        assertCamera(map, 1.25, 2.5, 15);

        // The long press places a marker at 3.75, 4.5; save replaces the stored 1.25, 2.5 with it,
        // shows a toast and finishes.
        selector.onMapLongClick(new LatLng(3.75, 4.5));
        selector.findViewById(R.id.activity_location_selector_save_button).performClick();
        Location saved = new PreferencesUtils(selector).getOfficeLocation();
        assertEquals(3.75, saved.getLatitude(), 0);
        assertEquals(4.5, saved.getLongitude(), 0);
        assertEquals("Office saved", ShadowToast.getTextOfLatestToast());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void withoutSavedPlaceDeviceLocationShowsAndLongPressKeepsZoom() {
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(-10.5);
        device.setLongitude(-20.25);
        device.setTime(1000);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a last known fix, so the screen has a device location
        // to fall back on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

        LocationSelectorActivity selector = open(new Intent(RuntimeEnvironment.getApplication(),
                LocationSelectorActivity.class));
        assertEquals("Location of Home", selector.getTitle().toString());
        GoogleMap map = mapOf(selector);
        // With no saved home, the camera centers on the GPS fix at zoom 17.
        assertCamera(map, -10.5, -20.25, 17);

        // Zooming to 12 first shows that later moves keep the current zoom instead of resetting it
        // to 17.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 12));
        selector.onMapLongClick(new LatLng(7.5, 8.5));
        assertCamera(map, 7.5, 8.5, 12);
        // Ending a drag recenters on the marker's position, 9.5, 1.5, still at zoom 12.
        selector.onMarkerDragEnd(map.addMarker(new MarkerOptions().position(new LatLng(9.5, 1.5))));
        assertCamera(map, 9.5, 1.5, 12);
    }

    @Test
    public void saveWithoutMarkerAndBackStoreNothing() {
        LocationSelectorActivity selector = open(forPlace(LocationSelectorActivity.PLACE_UNIVERSITY));
        assertEquals("Location of University", selector.getTitle().toString());
        // Save with no marker does nothing, so the activity stays open.
        selector.findViewById(R.id.activity_location_selector_save_button).performClick();
        assertFalse(selector.isFinishing());
        selector.onMapLongClick(new LatLng(5.5, 6.5));
        // Back after placing a marker cancels: a toast, a finish, and nothing stored.
        selector.onBackPressed();
        assertEquals(selector.getString(R.string.activity_location_selector_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(selector.isFinishing());
        // A never-saved place reads back as a Location at latitude 0, not as null.
        assertEquals(0, new PreferencesUtils(selector).getUniversityLocation().getLatitude(), 0);
    }
}
