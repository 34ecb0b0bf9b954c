/*
 * Shows the start screen: shortcut buttons for up to three saved places, buttons for a free
 * address and for settings, and a toggle that picks driving or bicycling. onCreate wires the
 * buttons and sets the toggle from the stored navigation mode. onStart then shows or hides the
 * place buttons and sets their labels from the default shared preferences each time the screen
 * starts. A tap on a place button reads that place's saved location. If one is set it starts
 * turn-by-turn navigation in the mode held by mNavigationModeIsDriving; otherwise it offers to
 * open LocationSelectorActivity so the user can choose that place.
 */
package com.selvoza.mapsplus.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selvoza.mapsplus.R;
import com.selvoza.mapsplus.utils.FontUtils;
import com.selvoza.mapsplus.utils.GoogleMapsUtils;
import com.selvoza.mapsplus.utils.PreferencesUtils;
import com.zcw.togglebutton.ToggleButton;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    //<editor-fold desc="Injections">
    @InjectView(R.id.activity_home_mode_togglebutton)
    ToggleButton mNavigationModeToggleButton;
    @InjectView(R.id.activity_home_home_button)
    View mHomeButton;
    @InjectView(R.id.acitivity_home_home_button_label)
    TextView mHomeButtonLabel;
    @InjectView(R.id.activity_home_office_button)
    View mOfficeButton;
    @InjectView(R.id.acitivity_home_office_button_label)
    TextView mOfficeButtonLabel;
    @InjectView(R.id.activity_home_university_button)
    View mUniversityButton;
    @InjectView(R.id.acitivity_home_university_button_label)
    TextView mUniversityButtonLabel;
    @InjectView(R.id.activity_home_address_button)
    View mAddressButton;
    @InjectView(R.id.acitivity_home_address_button_label)
    TextView mAddressButtonLabel;
    @InjectView(R.id.activity_home_settings_button)
    View mSettingsButton;
    //</editor-fold>

    private PreferencesUtils mPreferences;
    /**
     * Read by the three goTo methods to choose the navigation mode; in this class it is assigned
     * only inside the toggle listener, not read back from preferences.
     */
    private boolean mNavigationModeIsDriving;
    private GoogleMapsUtils mGMaps;

    /**
     * Keeps the field and the stored mode in step on each toggle: on means DRIVING and off means
     * BICYCLING, so onCreate can restore the same choice next time.
     */
    private ToggleButton.OnToggleChanged mOnToggleChangedListener = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(boolean on) {
            mNavigationModeIsDriving = on;
            if (mNavigationModeIsDriving) {
                mPreferences.setNavigationMode(GoogleMapsUtils.NavigationMode.DRIVING);
            } else {
                mPreferences.setNavigationMode(GoogleMapsUtils.NavigationMode.BICYCLING);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = new PreferencesUtils(this);
        mGMaps = new GoogleMapsUtils(this);

        // add click listeners to buttons
        mHomeButton.setOnClickListener(this);
        mOfficeButton.setOnClickListener(this);
        mUniversityButton.setOnClickListener(this);
        mAddressButton.setOnClickListener(this);
        mSettingsButton.setOnClickListener(this);

        mNavigationModeToggleButton.setOnToggleChanged(mOnToggleChangedListener);

        // Any stored mode other than DRIVING shows the toggle off.
        if (mPreferences.getNavigationMode() == GoogleMapsUtils.NavigationMode.DRIVING) {
            mNavigationModeToggleButton.toggleOn();
        } else {
            mNavigationModeToggleButton.toggleOff();
        }

        // Only the four place and address labels get the custom font; the settings button and the
        // toggle keep their own.
        FontUtils.setFontToViews(this, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN,
                mHomeButtonLabel, mOfficeButtonLabel, mUniversityButtonLabel, mAddressButtonLabel);
    }

    /**
     * Runs on every start, not only on creation, so changes made in SettingsActivity show as soon
     * as the user comes back here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults differ per place: home and office are shown unless disabled, and university is
        // hidden unless enabled. GONE also removes the button from the layout, so the remaining
        // buttons close up.
        boolean homeIsEnabled = sharedPref.getBoolean(getString(R.string.pref_places_home_enabled_key), true);
        boolean officeIsEnabled = sharedPref.getBoolean(getString(R.string.pref_places_office_enabled_key), true);
        boolean universityIsEnabled = sharedPref.getBoolean(getString(R.string.pref_places_university_enabled_key), false);
        if (homeIsEnabled) {
            mHomeButton.setVisibility(View.VISIBLE);
        } else {
            mHomeButton.setVisibility(View.GONE);
        }
        if (officeIsEnabled) {
            mOfficeButton.setVisibility(View.VISIBLE);
        } else {
            mOfficeButton.setVisibility(View.GONE);
        }
        if (universityIsEnabled) {
            mUniversityButton.setVisibility(View.VISIBLE);
        } else {
            mUniversityButton.setVisibility(View.GONE);
        }

        // A place with no stored name falls back to its built-in label string; the address button
        // label is never changed here.
        String homeName = sharedPref.getString(getString(R.string.pref_places_home_name_key), getString(R.string.activity_home_home));
        String officeName = sharedPref.getString(getString(R.string.pref_places_office_name_key), getString(R.string.activity_home_office));
        String universityName = sharedPref.getString(getString(R.string.pref_places_university_name_key), getString(R.string.activity_home_university));

        mHomeButtonLabel.setText(homeName);
        mOfficeButtonLabel.setText(officeName);
        mUniversityButtonLabel.setText(universityName);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields; any other view is ignored.
        if (v == mHomeButton) {
            goToHome();
        } else if (v == mOfficeButton) {
            goToOffice();
        } else if (v == mUniversityButton) {
            goToUniversity();
        } else if (v == mAddressButton) {
            goToAddress();
        } else if (v == mSettingsButton) {
            goToSettings();
        }
    }

    public void goToHome() {
        Location homeLocation = mPreferences.getHomeLocation();
        // A location counts as set only when it is non-null and both coordinates differ from
        // exactly 0.0. For example, a stored (0.0, 12.5) is treated as unset and leads to the
        // add-place dialog instead of navigation.
        if (homeLocation != null && homeLocation.getLatitude() != 0.0 && homeLocation.getLongitude() != 0.0) {
            GoogleMapsUtils.NavigationMode mode;
            // The mode comes from the in-memory toggle field rather than from preferences.
            if (mNavigationModeIsDriving) {
                mode = GoogleMapsUtils.NavigationMode.DRIVING;
            } else {
                mode = GoogleMapsUtils.NavigationMode.BICYCLING;
            }
            mGMaps.displayTurnByTurnNavigation(homeLocation, mode);
        } else {
            displayAddHomeDirectionActivity();
        }
    }

    public void goToOffice() {
        Location officeLocation = mPreferences.getOfficeLocation();
        // Same rule as goToHome: null or a zero coordinate means the office is not set yet.
        if (officeLocation != null && officeLocation.getLatitude() != 0.0 && officeLocation.getLongitude() != 0.0) {
            GoogleMapsUtils.NavigationMode mode;
            if (mNavigationModeIsDriving) {
                mode = GoogleMapsUtils.NavigationMode.DRIVING;
            } else {
                mode = GoogleMapsUtils.NavigationMode.BICYCLING;
            }
            mGMaps.displayTurnByTurnNavigation(officeLocation, mode);
        } else {
            displayAddOfficeDirectionActivity();
        }
    }

    public void goToUniversity() {
        Location universityLocation = mPreferences.getUniversityLocation();
        // Same rule as goToHome: null or a zero coordinate means the university is not set yet.
        if (universityLocation != null && universityLocation.getLatitude() != 0.0 && universityLocation.getLongitude() != 0.0) {
            GoogleMapsUtils.NavigationMode mode;
            if (mNavigationModeIsDriving) {
                mode = GoogleMapsUtils.NavigationMode.DRIVING;
            } else {
                mode = GoogleMapsUtils.NavigationMode.BICYCLING;
            }
            mGMaps.displayTurnByTurnNavigation(universityLocation, mode);
        } else {
            displayAddUniversityDirectionActivity();
        }
    }

    public void goToAddress() {
        // Opens the screen for a destination that is not one of the saved places.
        startActivity(new Intent(this, NewDestinyActivity.class));
    }

    public void goToSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Builds the yes/no prompt shared by the three add-place methods. Only yes has an action; no
     * has a null listener, so it just closes the dialog.
     */
    private void displayAddLocationDialog(int titleResId, int messageResId,
                                          DialogInterface.OnClickListener onClickOkListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setPositiveButton(R.string.dialog_yes, onClickOkListener);
        builder.setNegativeButton(R.string.dialog_no, null);
        builder
            .create()
            .show();
    }

    public void displayAddHomeDirectionActivity() {
        displayAddLocationDialog(R.string.activity_home_dialog_add_home_title,
                R.string.activity_home_dialog_add_home_description,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The place code tells LocationSelectorActivity which stored location to load and
                // save; without the extra it falls back to home.
                Intent intent = new Intent(HomeActivity.this, LocationSelectorActivity.class);
                intent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_HOME);
                startActivity(intent);
            }
        });
    }

    public void displayAddOfficeDirectionActivity() {
        displayAddLocationDialog(R.string.activity_home_dialog_add_office_title,
                R.string.activity_home_dialog_add_office_description,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HomeActivity.this, LocationSelectorActivity.class);
                        // Same flow as the home prompt, with the office place code.
                        intent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_OFFICE);
                        startActivity(intent);
                    }
                });
    }

    public void displayAddUniversityDirectionActivity() {
        displayAddLocationDialog(R.string.activity_home_dialog_add_university_title,
                R.string.activity_home_dialog_add_university_description,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HomeActivity.this, LocationSelectorActivity.class);
                        // Same flow as the home prompt, with the university place code.
                        intent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_UNIVERSITY);
                        startActivity(intent);
                    }
                });
    }
}
