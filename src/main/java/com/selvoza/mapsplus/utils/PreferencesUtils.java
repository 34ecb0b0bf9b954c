/*
 * Stores three named places (home, office, university) and a navigation mode in one private
 * SharedPreferences file. Each place is kept as two string entries, latitude and longitude,
 * written together in one edit and committed at once; the getters parse them back into a Location.
 * The navigation mode is kept as the one-letter code from GoogleMapsUtils.NavigationMode and read
 * back through its fromString.
 */
package com.selvoza.mapsplus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class PreferencesUtils {

    private static final String TAG = PreferencesUtils.class.getSimpleName();
    /**
     * This is the package name of android.content.Context, "android.content", used both as the
     * preference file name and as the provider of each returned Location.
     */
    private static final String PREFERENCES_FILENAME = Context.class.getPackage().getName();

    private static final String PREFERENCE_KEY_HOME_LOCATION_LAT = "PREFERENCE_KEY_HOME_LOCATION_LAT";
    private static final String PREFERENCE_KEY_HOME_LOCATION_LNG = "PREFERENCE_KEY_HOME_LOCATION_LNG";

    private static final String PREFERENCE_KEY_OFFICE_LOCATION_LAT = "PREFERENCE_KEY_OFFICE_LOCATION_LAT";
    private static final String PREFERENCE_KEY_OFFICE_LOCATION_LNG = "PREFERENCE_KEY_OFFICE_LOCATION_LNG";

    private static final String PREFERENCE_KEY_UNIVERSITY_LOCATION_LAT = "PREFERENCE_KEY_UNIVERSITY_LOCATION_LAT";
    private static final String PREFERENCE_KEY_UNIVERSITY_LOCATION_LNG = "PREFERENCE_KEY_UNIVERSITY_LOCATION_LNG";

    private static final String PREFERENCE_KEY_NAVIGATION_MODE = "PREFERENCE_KEY_NAVIGATION_MODE";

    private SharedPreferences mSharedPreferences = null;

    public PreferencesUtils(Context context) {
        // MODE_PRIVATE limits access to the file to this app.
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing entries default to "0", so a home never saved comes back as a Location at 0,0, not
     * null. If lat is "40.5" and lng is absent, the result is 40.5,0. Null is returned only when
     * parsing or building fails, after the exception is logged.
     */
    public Location getHomeLocation() {
        Location location = null;

        try {
            double lat = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_HOME_LOCATION_LAT, "0"));
            double lng = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_HOME_LOCATION_LNG, "0"));

            location = new Location(PREFERENCES_FILENAME);
            location.setLatitude(lat);
            location.setLongitude(lng);

        } catch (Exception e) {
            Logger.error(e);
            location = null;
        }

        return location;
    }

    /**
     * String.valueOf(double) gives text that Double.valueOf reads back to the same value, and
     * commit writes synchronously before returning. A null location throws before anything is
     * stored.
     */
    public void setHomeLocation(Location location) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_HOME_LOCATION_LAT, String.valueOf(location.getLatitude()));
        editor.putString(PREFERENCE_KEY_HOME_LOCATION_LNG, String.valueOf(location.getLongitude()));
        editor.commit();
    }

    /**
     * Same read path and 0 defaults as getHomeLocation, using the office keys.
     */
    public Location getOfficeLocation() {
        Location location = null;

        try {
            double lat = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_OFFICE_LOCATION_LAT, "0"));
            double lng = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_OFFICE_LOCATION_LNG, "0"));

            location = new Location(PREFERENCES_FILENAME);
            location.setLatitude(lat);
            location.setLongitude(lng);

        } catch (Exception e) {
            Logger.error(e);
            location = null;
        }

        return location;
    }

    public void setOfficeLocation(Location location) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_OFFICE_LOCATION_LAT, String.valueOf(location.getLatitude()));
        editor.putString(PREFERENCE_KEY_OFFICE_LOCATION_LNG, String.valueOf(location.getLongitude()));
        editor.commit();
    }

    /**
     * Same read path as getHomeLocation, using the university keys.
     */
    public Location getUniversityLocation() {
        Location location = null;

        try {
            double lat = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_UNIVERSITY_LOCATION_LAT, "0"));
            double lng = Double.valueOf(mSharedPreferences.getString(PREFERENCE_KEY_UNIVERSITY_LOCATION_LNG, "0"));
            
            location = new Location(PREFERENCES_FILENAME);
            location.setLatitude(lat);
            location.setLongitude(lng);
            
        } catch (Exception e) {
            Logger.error(e);
            location = null;
        }
        
        return location;
    }

    public void setUniversityLocation(Location location) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_UNIVERSITY_LOCATION_LAT, String.valueOf(location.getLatitude()));
        editor.putString(PREFERENCE_KEY_UNIVERSITY_LOCATION_LNG, String.valueOf(location.getLongitude()));
        editor.commit();
    }

    public GoogleMapsUtils.NavigationMode getNavigationMode() {
        // With no stored value the default "d" gives DRIVING, and an unrecognised stored string
        // also gives DRIVING through fromString.
        return GoogleMapsUtils.NavigationMode.fromString(mSharedPreferences.getString(PREFERENCE_KEY_NAVIGATION_MODE, GoogleMapsUtils.NavigationMode.DRIVING.getNavigationMode()));
    }

    public void setNavigationMode(GoogleMapsUtils.NavigationMode navigationMode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the short code rather than the enum name, since fromString matches only the
        // codes.
        editor.putString(PREFERENCE_KEY_NAVIGATION_MODE, navigationMode.getNavigationMode());
        editor.commit();
    }

}
