/*
 * Builds map and navigation URIs from a location or an address and opens them with an ACTION_VIEW
 * intent from the held activity. Each public display method shapes a URI and hands it to
 * executeIntent. That method pins the intent to the Google Maps package unless multiple map apps
 * are allowed, then starts it, or shows a toast when nothing can handle it.
 */
package com.selvoza.mapsplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

public class GoogleMapsUtils {

    private static final String TAG = GoogleMapsUtils.class.getSimpleName();

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    public enum NavigationMode {
        DRIVING("d"), WALKING("w"), BICYCLING("b");

        private String mNavigationMode = null;

        NavigationMode(String navigationMode) {
            mNavigationMode = navigationMode;
        }

        public String getNavigationMode() {
            return mNavigationMode;
        }

        /**
         * Trims and lowercases with Locale.US, then matches only the one-letter codes: " W "
         * becomes "w" and gives WALKING, while null, "d" and any other text such as "walking" give
         * DRIVING.
         */
        public static NavigationMode fromString(String stringMode) {
            NavigationMode mode = DRIVING;
            
            if (stringMode != null) {
                String stringModeNormalized = stringMode.trim().toLowerCase(Locale.US);

                if (stringModeNormalized.equals(WALKING.getNavigationMode())) {
                    mode = WALKING;
                }

                if (stringModeNormalized.equals(BICYCLING.getNavigationMode())) {
                    mode = BICYCLING;
                }
            }
            
            return mode;
        }
    }

    private Activity mActivity = null;
    /**
     * False by default, so intents are limited to the Google Maps package.
     */
    private boolean mAllowMultipleMapsApps = false;

    public GoogleMapsUtils(Activity activity) {
        mActivity = activity;
    }

    public boolean allowMultipleMapsApps() {
        return mAllowMultipleMapsApps;
    }

    public void setAllowMultipleMapsApps(boolean allowMultipleMapsApps) {
        this.mAllowMultipleMapsApps = allowMultipleMapsApps;
    }

    public void displayTurnByTurnNavigation(Location location, NavigationMode mode) {

        // For latitude 40.5, longitude -3.7 and mode WALKING this yields
        // google.navigation:q=40.5,-3.7&mode=w.
        Uri gmmIntentUri = Uri.parse(
            String.format(
                "google.navigation:q=%s,%s&mode=%s",
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                mode.getNavigationMode()
            )
        );

        executeIntent(gmmIntentUri);

    }

    public void displayTurnByTurnNavigation(String address, NavigationMode mode) {

        // appendQueryParameter encodes the address, so spaces and commas in it stay inside the q
        // value.
        Uri gmmIntentUri = Uri
            .parse("google.navigation:")
            .buildUpon()
            .appendQueryParameter("q", address)
            .appendQueryParameter("mode", mode.getNavigationMode())
            .build();

        executeIntent(gmmIntentUri);

    }

    public void displayLocation(Location location, int zoom) {

        // A zoom outside 0 to 21 falls back to 18: 25 becomes 18, while 0 and 21 are kept.
        zoom = (zoom < 0 || zoom > 21)? 18 : zoom;

        Uri gmmIntentUri = Uri.parse(
            String.format(
                "geo:%s,%s?z=%d", 
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                zoom
            )
        );

        executeIntent(gmmIntentUri);

    }

    private void executeIntent(Uri uriIntent) {

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uriIntent);

        if (!allowMultipleMapsApps()) {
            mapIntent.setPackage(GOOGLE_MAPS_PACKAGE);
        }

        // With the package pinned, resolution fails when Google Maps is missing, and the toast is
        // shown instead of starting the activity.
        if (mapIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(mapIntent);
        } else {
            displayNoMapsAppInstalledError();
        }

    }

    private void displayNoMapsAppInstalledError() {
        Toast.makeText(mActivity, "no maps apps installed", Toast.LENGTH_LONG).show();
    }
}
