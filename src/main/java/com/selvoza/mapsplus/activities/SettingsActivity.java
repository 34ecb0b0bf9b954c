/*
 * Shows the preference screen inflated from the settings XML and turns taps on seven preferences
 * into navigation. The three place preferences open LocationSelectorActivity with a place
 * constant. Contact and developer open external links with ACTION_VIEW, and privacy and terms open
 * WebViewerActivity on a page URL. onCreate reads the keys from string resources into static
 * fields, inflates the screen, then looks up each preference by key and registers this activity as
 * its click listener. onPreferenceClick then picks the action by comparing the clicked object with
 * the stored references.
 */
package com.selvoza.mapsplus.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.selvoza.mapsplus.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

	private static final String TAG = "SettingsActivity";
	private static final String PREF_NAME = "com.smartty.mapsplus";
	
	/**
	 * Filled from string resources on each onCreate; each value must equal a key declared in the
	 * settings XML for findPreference to find it.
	 */
	private static String PREF_KEY_HOME_LOCATION;
	private static String PREF_KEY_OFFICE_LOCATION;
	private static String PREF_KEY_UNIVERSITY_LOCATION;
	private static String PREF_KEY_HELP;
	private static String PREF_KEY_CONTACT;
	private static String PREF_KEY_DEVELOPER;
	private static String PREF_KEY_PRIVACY;
	private static String PREF_KEY_TERMS;

	/**
	 * Those looked up in onCreate are compared by reference, not by key, in onPreferenceClick.
	 */
	Preference mHomeLocationPreference = null;
	Preference mOfficeLocationPreference = null;
	Preference mUniversityLocationPreference = null;
	Preference mHelpPreference = null;
	Preference mContactPreference = null;
	Preference mDeveloperPreference = null;
	Preference mPrivacyPreference = null;
	Preference mTermsPreference = null;
	Preference mFacebookPreference = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getString needs the activity context, so the keys are read here after super.onCreate
		// rather than in static initializers.
		PREF_KEY_HOME_LOCATION = getString(R.string.pref_places_home_location_key);
		PREF_KEY_OFFICE_LOCATION = getString(R.string.pref_places_office_location_key);
		PREF_KEY_UNIVERSITY_LOCATION = getString(R.string.pref_places_university_location_key);
		PREF_KEY_HELP = getString(R.string.pref_instructions_key);
		PREF_KEY_CONTACT = getString(R.string.pref_contact_key);
		PREF_KEY_DEVELOPER = getString(R.string.pref_developer_key);
		PREF_KEY_PRIVACY = getString(R.string.pref_privacy_key);
		PREF_KEY_TERMS = getString(R.string.pref_terms_key);
		
		// Must run before the findPreference calls below, since findPreference returns null until
		// the screen is inflated.
		addPreferencesFromResource(R.xml.settings);

		// A key missing from the XML makes findPreference return null, and the next line then
		// throws NullPointerException.
		mHomeLocationPreference = findPreference(PREF_KEY_HOME_LOCATION);
		mHomeLocationPreference.setOnPreferenceClickListener(this);
		
		mOfficeLocationPreference = findPreference(PREF_KEY_OFFICE_LOCATION);
		mOfficeLocationPreference.setOnPreferenceClickListener(this);
		
		mUniversityLocationPreference = findPreference(PREF_KEY_UNIVERSITY_LOCATION);
		mUniversityLocationPreference.setOnPreferenceClickListener(this);
		
		mContactPreference = findPreference(PREF_KEY_CONTACT);
		mContactPreference.setOnPreferenceClickListener(this);
		
		mDeveloperPreference = findPreference(PREF_KEY_DEVELOPER);
		mDeveloperPreference.setOnPreferenceClickListener(this);
		
		mPrivacyPreference = findPreference(PREF_KEY_PRIVACY);
		mPrivacyPreference.setOnPreferenceClickListener(this);
		
		mTermsPreference = findPreference(PREF_KEY_TERMS);
		mTermsPreference.setOnPreferenceClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		Log.v(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The three place branches start their activity without returning true, so they end at the
		// final return false.
		if (preference == mHomeLocationPreference) {
			displayAddHomeDirectionActivity();
		} else if (preference == mOfficeLocationPreference) {
			displayAddOfficeDirectionActivity();
		} else if (preference == mUniversityLocationPreference) {
			displayAddUniversityDirectionActivity();
		} else if (preference == mContactPreference) {
			// ACTION_VIEW with an http URI lets the system pick an app that handles the link.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/developer_example")));
			return true;
		} else if (preference == mDeveloperPreference) {
			Intent nIntent = new Intent(Intent.ACTION_VIEW);
			nIntent.setData(Uri.parse("http://www.developer.example"));
			startActivity(nIntent);
			return true;
		} else if (preference == mPrivacyPreference) {
			// Privacy and terms pages are shown inside the app; WebViewerActivity reads the URL
			// from EXTRA_KEY_URL and finishes at once if it is absent.
			Intent nIntent = new Intent(this, WebViewerActivity.class);
			nIntent.putExtra(WebViewerActivity.EXTRA_KEY_URL, "http://app.developer.example/legal/privacy.html");
			startActivity(nIntent);
			return true;
		} else if (preference == mTermsPreference) {
			Intent nIntent = new Intent(this, WebViewerActivity.class);
			nIntent.putExtra(WebViewerActivity.EXTRA_KEY_URL, "http://app.developer.example/legal/terms.html");
			startActivity(nIntent);
			return true;
		}

		// Reached for the place branches and for any preference not matched above.
		return false;
	}
	
	/**
	 * Funcao que exibe a atividade que seta o endereço de casa
	 */
	public void displayAddHomeDirectionActivity() {
		// LocationSelectorActivity reads the place from BUNDLE_EXTRAS_PLACE; the three display
		// methods differ only in the constant they pass.
		Intent nIntent = new Intent(this, LocationSelectorActivity.class);
		nIntent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_HOME);
		startActivity(nIntent);
	}

	/**
	 * Funcao que exibe a atividade que seta o endereço de trabalho
	 */
	public void displayAddOfficeDirectionActivity() {
		Intent nIntent = new Intent(this, LocationSelectorActivity.class);
		nIntent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_OFFICE);
		startActivity(nIntent);
	}

	/**
	 * Funcao que exibe a atividade que seta o endereço de instituicao de ensino
	 */
	public void displayAddUniversityDirectionActivity() {
		Intent nIntent = new Intent(this, LocationSelectorActivity.class);
		nIntent.putExtra(LocationSelectorActivity.BUNDLE_EXTRAS_PLACE, LocationSelectorActivity.PLACE_UNIVERSITY);
		startActivity(nIntent);
	}
}
