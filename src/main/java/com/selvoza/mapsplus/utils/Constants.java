/*
 * Collects the app's fixed values in static final fields: Android version codes copied from
 * Build.VERSION_CODES, the web pages the app links to, default setting values and a debug switch.
 */
package com.selvoza.mapsplus.utils;

import android.os.Build;

public class Constants {
    /**
     * For comparing with Build.VERSION.SDK_INT.
     */
    public static final int BUILD_VERSION_CODES_HONEYCOMB = Build.VERSION_CODES.HONEYCOMB;
    public static final int BUILD_VERSION_CODES_JELLY_BEAN = Build.VERSION_CODES.JELLY_BEAN;

    /**
     * Each link is stored as a plain http string.
     */
    public static final String APP_DEVELOPER_URL               = "http://www.developer.example";
    public static final String APP_TWITTER_URL                 = "http://www.twitter.com/developer_example";
    public static final String APP_PRIVACY_URL                 = "http://mapsplus.developer.example/legal/privacy.html";
    public static final String APP_TERMS_URL                   = "http://mapsplus.developer.example/legal/terms.html";
    public static final String APP_GOOGLE_PLAY_URL             = "http://goo.gl/example";

    public static final int SETTINGS_DEFAULT_TIMER      = 3;
    public static final int SETTINGS_DEFAULT_SENSITIVITY = 60;
    public static final boolean SETTINGS_DEFAULT_SOUNDS  = true;

    /**
     * A static final boolean is a compile-time constant, so any check on it is settled when the
     * calling code is compiled.
     */
    public static final boolean DEBUG_MODE = false;

}
