/*
 * Fakes map apps installed on the device by registering, in Robolectric's package manager, an
 * activity that declares a VIEW intent filter. Code under test can find a handler for its
 * navigation and geo links only after a test has called installMapsApp.
 */
package com.selvoza.mapsplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/** Plays the part of other apps on the device through Robolectric's package manager. */
final class Apps {

    /**
     * Package that the app's navigation intents are expected to target; tests compare it with
     * Intent.getPackage.
     */
    static final String GOOGLE_MAPS = "com.google.android.apps.maps";

    /** An app of that package whose activity views google.navigation: and geo: links. */
    static void installMapsApp(String packageName) {
        ComponentName maps = new ComponentName(packageName, packageName + ".MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.navigation");
        filter.addDataScheme("geo");
        // addActivityIfNotPresent lets a test install the same package twice without adding a
        // second activity for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
    }
}
