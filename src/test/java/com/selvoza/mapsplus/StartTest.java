/*
 * Checks the manifest's launcher entry: the MAIN/LAUNCHER intent, limited to the app's package,
 * must resolve to HomeActivity. That class is then loaded by its resolved name and started with
 * the launcher intent, and the default set of visible home buttons is checked.
 */
package com.selvoza.mapsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.selvoza.mapsplus.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does: the MAIN/LAUNCHER activity resolved from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        // setPackage keeps launcher activities of other packages out of the resolution.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.selvoza.mapsplus");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        assertNotNull(info);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);

        // The class comes from the resolved name, so the activity started is the one the manifest
        // declares.
        Activity home = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();
        for (int id : new int[] {R.id.activity_home_mode_togglebutton, R.id.activity_home_home_button,
                R.id.activity_home_office_button, R.id.activity_home_address_button}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // With fresh preferences, home and office show while university stays hidden, matching the
        // unchecked university switch in settings.
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_university_button).getVisibility());
    }
}
