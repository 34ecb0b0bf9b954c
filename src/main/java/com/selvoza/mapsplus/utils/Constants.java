package com.selvoza.mapsplus.utils;

public class Constants {
    /**
     * Same values as Build.VERSION_CODES HONEYCOMB (11) and JELLY_BEAN (16), for comparing with
     * Build.VERSION.SDK_INT.
     */
    public static final int BUILD_VERSION_CODES_HONEYCOMB = 11;
    public static final int BUILD_VERSION_CODES_JELLY_BEAN = 16;

    public static final String APP_DEVELOPER_URL               = "http://www.developer.example";
    public static final String APP_TWITTER_URL                 = "http://www.twitter.com/developer_example";
    public static final String APP_PRIVACY_URL                 = "http://mapsplus.developer.example/legal/privacy.html";
    public static final String APP_TERMS_URL                   = "http://mapsplus.developer.example/legal/terms.html";
    public static final String APP_GOOGLE_PLAY_URL             = "http://goo.gl/example";

    public static final int SETTINGS_DEFAULT_TIMER      = 3;
    public static final int SETTINGS_DEFAULT_SENSITIVITY = 60;
    public static final boolean SETTINGS_DEFAULT_SOUNDS  = true;

    /**
     * A compile-time constant, so code guarded by it is dropped while it is false.
     */
    public static final boolean DEBUG_MODE = false;

}
