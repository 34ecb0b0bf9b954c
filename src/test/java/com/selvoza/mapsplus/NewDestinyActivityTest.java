/*
 * Tests NewDestinyActivity, which takes a destination by typing or by speech and starts navigation
 * with the stored mode. open reaches the screen through HomeActivity's address button, so the
 * activity gets the intent the home screen builds. Navigation intents target the Google Maps
 * package; speech goes out through startActivityForResult with a recognizer intent and is answered
 * by hand with receiveResult.
 */
package com.selvoza.mapsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.mapsplus.activities.HomeActivity;
import com.selvoza.mapsplus.activities.NewDestinyActivity;
import com.selvoza.mapsplus.utils.GoogleMapsUtils.NavigationMode;
import com.selvoza.mapsplus.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewDestinyActivityTest {

    /** Opens the screen as HomeActivity's address button does. */
    private static NewDestinyActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_address_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewDestinyActivity.class, intent).setup().get();
    }

    @Test
    public void typedAddressNavigatesWithStoredModeAndBlankShowsError() {
        // Installed first so the navigation intent resolves to Google Maps.
        Apps.installMapsApp(Apps.GOOGLE_MAPS);
        NewDestinyActivity destiny = open();
        // Set after the screen opened and still applied, so the mode is read when navigation
        // starts.
        new PreferencesUtils(destiny).setNavigationMode(NavigationMode.BICYCLING);
        EditText field = destiny.findViewById(R.id.acitivity_new_destiny_destination);

        // Whitespace-only text counts as blank: an error toast, focus back in the field, nothing
        // started.
        field.setText("   ");
        destiny.findViewById(R.id.acitivity_new_destiny_start_navigation).performClick();
        assertEquals(destiny.getString(R.string.activity_new_destiny_destination_error), ShadowToast.getTextOfLatestToast());
        assertTrue(field.hasFocus());
        assertNull(shadowOf(destiny).getNextStartedActivity());

        // Outer spaces are trimmed before encoding; inner spaces become %20, the comma %2C, and
        // the accented letter its UTF-8 bytes %C3%A3. Text targets use the ?q= form, unlike the
        // q=lat,lng form of saved places.
        field.setText(" Av. Paulista 1000, São Paulo ");
        destiny.findViewById(R.id.acitivity_new_destiny_start_navigation).performClick();
        Intent navigation = shadowOf(destiny).getNextStartedActivity();
        assertEquals("google.navigation:?q=Av.%20Paulista%201000%2C%20S%C3%A3o%20Paulo&mode=b",
                navigation.getDataString());
        assertEquals(Apps.GOOGLE_MAPS, navigation.getPackage());

        field.setText("Rua Augusta");
        // A single Enter key-up event starts navigation the same way the button does.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("google.navigation:?q=Rua%20Augusta&mode=b",
                shadowOf(destiny).getNextStartedActivity().getDataString());
    }

    @Test
    public void microphoneRecordsAndRecognizedTextFillsTheField() {
        NewDestinyActivity destiny = open();
        ImageView microphone = destiny.findViewById(R.id.acitivity_new_destiny_microphone_status_image);
        TextView status = destiny.findViewById(R.id.acitivity_new_destiny_microphone_status_label);
        EditText field = destiny.findViewById(R.id.acitivity_new_destiny_destination);

        // Tapping starts recording: status text and image switch to the recording state and a
        // speech recognition request is started for a result.
        microphone.performClick();
        assertEquals(destiny.getString(R.string.activity_new_destiny_microphone_status_recording), status.getText().toString());
        // getCreatedFromResId tells which drawable resource the image currently shows.
        assertEquals(R.drawable.button_microphone2, shadowOf(microphone.getDrawable()).getCreatedFromResId());
        Intent asked = shadowOf(destiny).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        // Of the two recognized candidates, only the first fills the field.
        shadowOf(destiny).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Rua Augusta", "Rua Agosto"))));
        assertEquals("Rua Augusta", field.getText().toString());
        assertEquals(destiny.getString(R.string.activity_new_destiny_microphone_status_waiting), status.getText().toString());
        assertEquals(R.drawable.button_microphone1, shadowOf(microphone.getDrawable()).getCreatedFromResId());

        // A cancelled result with null data leaves the text untouched but still resets the status
        // to waiting.
        microphone.performClick();
        shadowOf(destiny).receiveResult(shadowOf(destiny).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("Rua Augusta", field.getText().toString());
        assertEquals(destiny.getString(R.string.activity_new_destiny_microphone_status_waiting), status.getText().toString());
    }

    @Test
    public void withoutRecognizerSaysNotSupported() {
        NewDestinyActivity destiny = open();
        // checkActivities(true) makes starting an intent that nothing resolves fail, so with no
        // recognizer installed the tap ends in the not-supported toast; it is set after open so
        // opening is unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        destiny.findViewById(R.id.acitivity_new_destiny_microphone_status_image).performClick();
        assertEquals(destiny.getString(R.string.activity_new_destiny_microphone_stt_not_supported),
                ShadowToast.getTextOfLatestToast());
    }
}
