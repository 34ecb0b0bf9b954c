/*
 * Lets the user set the stored location of one place (home, office or university) by placing a
 * single draggable marker on a map and saving where it sits. onCreate reads the place code and
 * starting zoom from the intent and loads that place's stored point. setUpMapIfNeeded, run from
 * onCreate and onResume, obtains the map once and puts the marker on that point. The
 * GoogleApiClient connects in onStart and disconnects in onStop; on connecting with no point known
 * yet, it puts the marker at the device's last known location. A long press moves the marker, the
 * save button writes its position for the chosen place and finishes, and back finishes without
 * saving.
 */
package com.selvoza.mapsplus.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvoza.mapsplus.R;
import com.selvoza.mapsplus.utils.FontUtils;
import com.selvoza.mapsplus.utils.PreferencesUtils;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_location_selector)
public class LocationSelectorActivity extends RoboFragmentActivity
        implements GoogleMap.OnMarkerDragListener,
        GoogleMap.OnMapLongClickListener,
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationSelectorActivity";
    //<editor-fold desc="Constants">
    public final static String RESULT_EXTRAS_LAT = "RESULT_EXTRAS_LAT";
    public final static String RESULT_EXTRAS_LON = "RESULT_EXTRAS_LON";
    public final static String BUNDLE_EXTRAS_MAP_ZOOM = "BUNDLE_EXTRAS_MAP_ZOOM";
    public static final String BUNDLE_EXTRAS_PLACE = "BUNDLE_EXTRAS_PLACE";
    /**
     * Used for the first marker when the intent carries no zoom extra.
     */
    private static final float DEFAULT_MAP_ZOOM = 17.0f;

    public static final int PLACE_HOME = 0;
    public static final int PLACE_OFFICE = 1;
    public static final int PLACE_UNIVERSITY = 2;
    //</editor-fold>

    //<editor-fold desc="Injections">
    @InjectView(R.id.activity_location_selector_save_button)
    View mSaveButton;
    @InjectView(R.id.activity_location_selector_save_label)
    TextView mSaveButtonLabel;
    //</editor-fold>

    private GoogleMap mMap;
    private Location mLastLocation = null;
    private GoogleApiClient mGoogleApiClient = null;
    private String mActivityDescription = null;
    private String mCurrentLocationName = null;
    /**
     * Where the marker was last put: the stored location, the last known device location or a
     * long-pressed point. Dragging the marker does not update it.
     */
    private LatLng mCurrentLocationPoint = null;
    /**
     * The only marker on the map; putMarker removes the previous one before adding, so at most one
     * exists.
     */
    private Marker mLastMarker = null;
    private float mMapZoom = DEFAULT_MAP_ZOOM;
    /**
     * True until the first putMarker, which uses mMapZoom as given; every later call takes the
     * camera's current zoom instead.
     */
    private boolean mIsFirstZoom = true;
    private PreferencesUtils mPreferences;
    private int mPlaceType = PLACE_HOME;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = new PreferencesUtils(this);
        mSaveButton.setOnClickListener(this);
        FontUtils.setFontToViews(this, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN, mSaveButtonLabel);

        // With no extras the selector opens for home at zoom 17.
        mMapZoom = getIntent().getFloatExtra(BUNDLE_EXTRAS_MAP_ZOOM, DEFAULT_MAP_ZOOM);
        mPlaceType = getIntent().getIntExtra(BUNDLE_EXTRAS_PLACE, PLACE_HOME);

        Location location;

        // Each case sets the toast text, the marker title and, when the stored location is set
        // (non-null, neither coordinate exactly 0.0), the starting point. Any other place code
        // leaves all three null.
        switch (mPlaceType) {
        case PLACE_HOME:
            mActivityDescription = getString(R.string.activity_location_selector_home_description);
            mCurrentLocationName = getString(R.string.activity_home_home);
            location = mPreferences.getHomeLocation();
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                mCurrentLocationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            }
            break;
        case PLACE_OFFICE:
            mActivityDescription = getString(R.string.activity_location_selector_office_description);
            mCurrentLocationName = getString(R.string.activity_home_office);
            location = mPreferences.getOfficeLocation();
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                mCurrentLocationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            }
            break;
        case PLACE_UNIVERSITY:
            mActivityDescription = getString(R.string.activity_location_selector_university_description);
            mCurrentLocationName = getString(R.string.activity_home_university);
            location = mPreferences.getUniversityLocation();
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                mCurrentLocationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            }
            break;
        default:
            break;
        }

        // The client is built here so it exists before onStart connects it. The map is set up
        // after the switch so a stored point is already known when the first marker is placed.
        buildGoogleApiClient();
        setUpMapIfNeeded();

        // change activity title
        setTitle(getString(R.string.activity_location_selector_title, mCurrentLocationName));

        Toast.makeText(this, mActivityDescription, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Connection results arrive in this activity's onConnected, onConnectionSuspended and
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so onConnected can run again on each restart.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v == mSaveButton) {
            saveLocation();
        }
    }

    public void saveLocation() {
        // Saves the marker's position, not mCurrentLocationPoint, so a dragged marker is saved
        // where it was dropped. mLastMarker is assigned only in putMarker, so until a marker is
        // placed there is nothing to save and the toast says what to do.
        if (mLastMarker == null) {
            Toast.makeText(this, mActivityDescription, Toast.LENGTH_LONG).show();
            return;
        }
        // Only latitude and longitude are copied from the marker; the provider name just labels
        // the Location.
        Location location = new Location("manual");
        location.setLatitude(mLastMarker.getPosition().latitude);
        location.setLongitude(mLastMarker.getPosition().longitude);
        switch (mPlaceType) {
        case PLACE_HOME:
            mPreferences.setHomeLocation(location);
            break;
        case PLACE_OFFICE:
            mPreferences.setOfficeLocation(location);
            break;
        case PLACE_UNIVERSITY:
            mPreferences.setUniversityLocation(location);
            break;
        default:
            break;
        }
        Toast.makeText(
                this, getString(R.string.activity_location_selector_saved, mCurrentLocationName), Toast.LENGTH_SHORT).show();
        // Closing returns to the calling screen only after the location has been written.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    /**
     * Sets up the map if it is possible to do so and the map has not already been instantiated.
     * <p/>
     * Since the activity may not have been destroyed while the user was away,
     * {@link #onCreate(android.os.Bundle)} may not be called again, so this method is also
     * called in {@link #onResume()}.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the mMap.
        if (mMap == null) {
            // Try to obtain the mMap from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the mMap.
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.setMyLocationEnabled(true);
                // set on marker drag listener
                mMap.setOnMarkerDragListener(this);
                // set on map long click listener
                mMap.setOnMapLongClickListener(this);
                // when we already have the location
                if (mCurrentLocationPoint != null) {
                    putMarker(mCurrentLocationPoint);
                }
            }
        }
    }

    /**
     * Moves the single marker to point and animates the camera there. Worked case: opened without
     * a zoom extra, the first call zooms to 17; if the user then zooms out to 12 and long-presses,
     * the second call keeps 12. Every caller reaches this only when mMap is non-null.
     */
    private void putMarker(LatLng point) {
        if (mLastMarker != null) {
            mLastMarker.remove();
        }
        if (mIsFirstZoom) {
            mIsFirstZoom = false;
        } else {
            mMapZoom = mMap.getCameraPosition().zoom;
        }
        mCurrentLocationPoint = point;
        mLastMarker = mMap.addMarker(createMarkerOptions());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLocationPoint, mMapZoom));
    }

    /**
     * Title and position are read from the fields, so mCurrentLocationPoint must be assigned
     * first, as putMarker does.
     */
    private MarkerOptions createMarkerOptions() {
        return new MarkerOptions()
                .title(mCurrentLocationName)
                .position(mCurrentLocationPoint)
                .draggable(true);
    }

    @Override
    public void onMapLongClick(LatLng point) {
        putMarker(point);
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Recenters on the dropped marker at the current zoom; saveLocation reads this same marker
        // position.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mMap.getCameraPosition().zoom));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // A marker is put here only when the map exists and no point is known yet, so the device
        // location never replaces a stored or already chosen point.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // the last location is null when no location is available yet
        if (mMap != null && mCurrentLocationPoint == null && mLastLocation != null) {
            putMarker(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, which is not called: shows a cancelled toast and
        // finishes without calling saveLocation.
        Toast.makeText(this, R.string.activity_location_selector_cancelled, Toast.LENGTH_SHORT).show();
        finish();
    }
}
