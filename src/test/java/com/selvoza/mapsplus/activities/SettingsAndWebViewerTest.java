/*
 * Tests SettingsActivity and WebViewerActivity from inside the activities package, reading the
 * viewer's mWebView field directly. Settings are opened the way the home screen opens them,
 * preference clicks go straight to each preference's listener, and the effect of changed switches
 * and names is checked by cycling the original HomeActivity back to resumed. The web viewer tests
 * drive its WebViewClient callbacks and back key events by hand.
 */
package com.selvoza.mapsplus.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvoza.mapsplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebViewerTest {

    /**
     * Calls the click listener directly rather than performing a click, then returns the intent it
     * started, or null.
     */
    private static Intent click(SettingsActivity settings, int keyId) {
        Preference preference = settings.findPreference(settings.getString(keyId));
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsOpenSelectorsLinksAndPagesAndChangeTheHomeScreen() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.activity_home_settings_button).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Index order matches the place numbers 0 to 2 that the selector intent must carry.
        int[] places = {R.string.pref_places_home_location_key, R.string.pref_places_office_location_key,
                R.string.pref_places_university_location_key};
        for (int place = 0; place < 3; place++) {
            Intent selector = click(settings, places[place]);
            assertEquals(LocationSelectorActivity.class.getName(), selector.getComponent().getClassName());
            assertEquals(place, selector.getIntExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, -1));
        }
        // Contact opens a fixed web page; developer only needs to start a VIEW intent.
        assertEquals("http://www.twitter.com/developer_example", click(settings, R.string.pref_contact_key).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(settings, R.string.pref_developer_key).getAction());
        // The privacy intent is kept to start the viewer later and check the page it loads.
        Intent privacy = click(settings, R.string.pref_privacy_key);
        assertEquals(WebViewerActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://app.developer.example/legal/terms.html",
                click(settings, R.string.pref_terms_key).getStringExtra(WebViewerActivity.EXTRA_KEY_URL));
        assertTrue(settings.findPreference(settings.getString(R.string.pref_instructions_key)) != null);

        SwitchPreference university = (SwitchPreference) settings.findPreference(
                settings.getString(R.string.pref_places_university_enabled_key));
        // University starts disabled, as on the home screen.
        assertFalse(university.isChecked());
        // Changing these preferences writes them to shared preferences, which the home screen
        // reads back.
        university.setChecked(true);
        ((SwitchPreference) settings.findPreference(settings.getString(R.string.pref_places_office_enabled_key))).setChecked(false);
        ((EditTextPreference) settings.findPreference(settings.getString(R.string.pref_places_home_name_key))).setText("Casa");
        // The same HomeActivity goes through stop, restart and resume, and must apply the changed
        // settings without being recreated.
        homeController.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_university_button).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_office_button).getVisibility());
        assertEquals("Casa", ((TextView) home.findViewById(R.id.acitivity_home_home_button_label)).getText().toString());

        WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, privacy).setup().get();
        // The page passed in EXTRA_KEY_URL is what the viewer loads.
        assertEquals("http://app.developer.example/legal/privacy.html", shadowOf(viewer.mWebView).getLastLoadedUrl());
    }

    @Test
    public void webViewerShowsPageOnceSendsMailAndWalksBackThroughHistory() {
        WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class,
                new Intent().putExtra(WebViewerActivity.EXTRA_KEY_URL, "http://localhost/first.html")).setup().get();
        // vgRoot starts empty; the first finished page adds exactly one child and a second page
        // adds none.
        ViewGroup root = viewer.findViewById(R.id.vgRoot);
        WebViewClient client = shadowOf(viewer.mWebView).getWebViewClient();
        assertEquals(0, root.getChildCount());
        client.onPageFinished(viewer.mWebView, "http://localhost/first.html");
        client.onPageFinished(viewer.mWebView, "http://localhost/second.html");
        assertEquals(1, root.getChildCount());

        // A mailto link is handled in the app: a send intent with the address in EXTRA_EMAIL,
        // returning true; ordinary URLs return false so the WebView loads them itself.
        assertTrue(client.shouldOverrideUrlLoading(viewer.mWebView, "mailto:someone@example.com"));
        Intent mail = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"someone@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(client.shouldOverrideUrlLoading(viewer.mWebView, "http://localhost/second.html"));

        // With two history entries, the first back press goes back in the page; the second has no
        // history left, so the viewer finishes instead.
        shadowOf(viewer.mWebView).pushEntryToHistory("http://localhost/first.html");
        shadowOf(viewer.mWebView).pushEntryToHistory("http://localhost/second.html");
        pressBack(viewer);
        assertEquals(1, shadowOf(viewer.mWebView).getGoBackInvocations());
        assertFalse(viewer.isFinishing());
        pressBack(viewer);
        assertEquals(1, shadowOf(viewer.mWebView).getGoBackInvocations());
        assertTrue(viewer.isFinishing());
    }

    /**
     * A back press is a key-down then key-up pair; idling runs any work the handling posts.
     */
    private static void pressBack(WebViewerActivity viewer) {
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webViewerWithoutUrlFinishesAtOnce() {
        // Without EXTRA_KEY_URL the viewer finishes during setup.
        assertTrue(Robolectric.buildActivity(WebViewerActivity.class).setup().get().isFinishing());
    }
}
