/*
 * Drives HomeActivity under Robolectric: each test builds an activity, stores places or settings
 * through PreferencesUtils or the default shared preferences, clicks a button and reads the intent
 * the activity started. Preferences persist across start() calls within a test, which is how a
 * second HomeActivity sees a mode toggled on the first. The click helpers idle the main looper
 * before reading, so work the click handlers post has run by then.
 */
package com.selvoza.mapsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selvoza.mapsplus.activities.HomeActivity;
import com.selvoza.mapsplus.activities.LocationSelectorActivity;
import com.selvoza.mapsplus.activities.NewDestinyActivity;
import com.selvoza.mapsplus.activities.SettingsActivity;
import com.selvoza.mapsplus.utils.FontUtils;
import com.selvoza.mapsplus.utils.GoogleMapsUtils.NavigationMode;
import com.selvoza.mapsplus.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * setup runs create, start, resume and visible, so views can be found at once; each call gives
     * a new instance over the same application preferences.
     */
    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Builds a Location holding just the latitude and longitude that the preference setters
     * receive.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Returns null when the click started nothing, which tests use to show a dialog or toast
     * appeared instead; getNextStartedActivity consumes the intent, so each call sees only what
     * happened since the last.
     */
    private static Intent click(HomeActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void toggleStoresModeAtOnceAndNextStartShowsIt() {
        // The maps app is installed before the click, otherwise no navigation intent is started
        // (see the next test).
        Apps.installMapsApp(Apps.GOOGLE_MAPS);
        HomeActivity home = start();
        new PreferencesUtils(home).setHomeLocation(at(-23.5, -46.6));

        // The toggle stores the new mode without idling the looper: the default DRIVING flips to
        // BICYCLING, read back through a fresh PreferencesUtils.
        home.findViewById(R.id.activity_home_mode_togglebutton).performClick();
        assertEquals(NavigationMode.BICYCLING, new PreferencesUtils(home).getNavigationMode());
        Intent navigation = click(home, R.id.activity_home_home_button);
        // The coordinates appear as stored, -23.5,-46.6, and the mode is a single letter: b for
        // BICYCLING, d for DRIVING.
        assertEquals("google.navigation:q=-23.5,-46.6&mode=b", navigation.getDataString());
        assertEquals(Apps.GOOGLE_MAPS, navigation.getPackage());

        // The new activity starts from the stored BICYCLING, so its toggle flips back to DRIVING,
        // and a further new activity navigates with mode d.
        start().findViewById(R.id.activity_home_mode_togglebutton).performClick();
        assertEquals(NavigationMode.DRIVING, new PreferencesUtils(home).getNavigationMode());
        assertEquals("google.navigation:q=-23.5,-46.6&mode=d",
                click(start(), R.id.activity_home_home_button).getDataString());
    }

    @Test
    public void savedPlacesNavigateAndWithoutMapsAppToastInstead() {
        HomeActivity home = start();
        new PreferencesUtils(home).setOfficeLocation(at(1.5, 2.5));
        // With nothing resolving the navigation intent, no activity starts and a toast explains
        // why.
        assertNull(click(home, R.id.activity_home_office_button));
        assertEquals("no maps apps installed", ShadowToast.getTextOfLatestToast());

        // The same activity, started before the install, now navigates, so the handler lookup
        // happens at click time.
        Apps.installMapsApp(Apps.GOOGLE_MAPS);
        // Saved after start, yet the university button still navigates; performClick fires even
        // though that button is hidden by default.
        new PreferencesUtils(home).setUniversityLocation(at(3.5, 4.5));
        assertEquals("google.navigation:q=1.5,2.5&mode=d",
                click(home, R.id.activity_home_office_button).getDataString());
        assertEquals("google.navigation:q=3.5,4.5&mode=d",
                click(home, R.id.activity_home_university_button).getDataString());
    }

    @Test
    public void unsavedPlaceAsksAndYesOpensSelectorForThatPlace() {
        HomeActivity home = start();
        // The arrays run in parallel: index 0 home, 1 office, 2 university, and the index is also
        // the place number the selector intent must carry.
        int[] buttons = {R.id.activity_home_home_button, R.id.activity_home_office_button,
                R.id.activity_home_university_button};
        int[] titles = {R.string.activity_home_dialog_add_home_title,
                R.string.activity_home_dialog_add_office_title, R.string.activity_home_dialog_add_university_title};
        for (int place = 0; place < 3; place++) {
            // An unsaved place starts nothing and shows an add dialog whose title names that
            // place.
            assertNull(click(home, buttons[place]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(titles[place]), shadowOf(dialog).getTitle().toString());
            // Yes opens LocationSelectorActivity; the -1 default makes a missing place extra fail
            // the next assertion.
            Intent selector = clickDialog(home, dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(LocationSelectorActivity.class.getName(), selector.getComponent().getClassName());
            assertEquals(place, selector.getIntExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, -1));
        }

        click(home, R.id.activity_home_home_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No starts nothing and dismisses the dialog.
        assertNull(clickDialog(home, dialog, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(false, dialog.isShowing());
    }

    /**
     * AlertDialog dispatches button clicks through a Handler message, so the looper is idled
     * before the started intent is read.
     */
    private static Intent clickDialog(HomeActivity home, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void settingsChooseShownButtonsAndLabels() {
        HomeActivity home = start();
        TextView homeLabel = home.findViewById(R.id.acitivity_home_home_button_label);
        assertEquals("Home", homeLabel.getText().toString());
        // assertSame holds only if FontUtils hands out a cached Typeface, so the label keeps the
        // very instance returned here.
        assertSame(FontUtils.getTypeface(home, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN), homeLabel.getTypeface());

        // Uses the same keys as the settings screen; commit writes synchronously, so the next
        // start reads these values.
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putBoolean(home.getString(R.string.pref_places_home_enabled_key), false)
                .putBoolean(home.getString(R.string.pref_places_university_enabled_key), true)
                .putString(home.getString(R.string.pref_places_university_name_key), "Campus")
                .commit();
        // A new activity is started to pick up the changed visibility and labels.
        home = start();
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_home_button).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_office_button).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_university_button).getVisibility());
        assertEquals("Campus", ((TextView) home.findViewById(R.id.acitivity_home_university_button_label)).getText().toString());
        // Office keeps its default label because only the university name was set.
        assertEquals("Office", ((TextView) home.findViewById(R.id.acitivity_home_office_button_label)).getText().toString());
    }

    @Test
    public void addressAndSettingsButtonsOpenTheirScreens() {
        // Both buttons start explicit intents, checked by target class name.
        HomeActivity home = start();
        assertEquals(NewDestinyActivity.class.getName(),
                click(home, R.id.activity_home_address_button).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(),
                click(home, R.id.activity_home_settings_button).getComponent().getClassName());
    }
}
