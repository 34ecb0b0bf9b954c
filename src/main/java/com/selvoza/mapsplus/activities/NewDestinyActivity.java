/*
 * Lets the user enter a destination by typing or by speech, then starts turn-by-turn navigation to
 * the trimmed text using the navigation mode stored in preferences. Tapping the microphone image
 * sets the status to RECORDING and launches the system speech recognizer. Its reply comes back
 * through onActivityResult, which resets the status to WAITING and puts the first recognized
 * phrase into the text field. Pressing Enter in the field with non-blank text hides the keyboard
 * and simulates a tap on the start-navigation view, so typed and tapped starts both run
 * startNavigation. The status is also reset to WAITING in onStart and onStop, so the label and
 * image show the waiting state whenever the screen is shown or left.
 */
package com.selvoza.mapsplus.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoza.mapsplus.R;
import com.selvoza.mapsplus.utils.FontUtils;
import com.selvoza.mapsplus.utils.GoogleMapsUtils;
import com.selvoza.mapsplus.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Locale;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_new_destiny)
public class NewDestinyActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

	/**
	 * Drives only the microphone label and image; setMicrophoneStatus maps each value to one
	 * string and one drawable.
	 */
	public enum MicrophoneStatus {
		WAITING, RECORDING
	}

	@InjectView(R.id.acitivity_new_destiny_destination)
	EditText mDestinationEditText;

	@InjectView(R.id.acitivity_new_destiny_destination_label)
	TextView mDestinationLabel;

	@InjectView(R.id.acitivity_new_destiny_microphone_status_label)
	TextView mMicrophoneStatusLabel;

	@InjectView(R.id.acitivity_new_destiny_microphone_status_image)
	ImageView mMicrophoneStatusImage;

	@InjectView(R.id.acitivity_new_destiny_start_navigation)
	View mStartNavigation;

	@InjectView(R.id.acitivity_new_destiny_start_navigation_label)
	TextView mStartNavigationLabel;

	/**
	 * Matched in onActivityResult to pick out the speech recognizer's reply; results for any other
	 * request code are ignored there.
	 */
	private final int REQUEST_CODE_SPEECH_INPUT = 100;

	private MicrophoneStatus mMicrophoneStatus = MicrophoneStatus.WAITING;
	private PreferencesUtils mPreferences;
	private GoogleMapsUtils mGMaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both helpers are created once per activity instance and used only by startNavigation.
		mPreferences = new PreferencesUtils(this);
		mGMaps = new GoogleMapsUtils(this);

		mMicrophoneStatusImage.setOnClickListener(this);
		mStartNavigation.setOnClickListener(this);
		// The key listener turns Enter in the destination field into a navigation start.
		mDestinationEditText.setOnKeyListener(this);

		FontUtils.setFontToViews(this, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN, mMicrophoneStatusLabel, mDestinationLabel, mStartNavigationLabel);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Puts the label and image back to the waiting state each time the screen becomes visible.
		setMicrophoneStatus(MicrophoneStatus.WAITING);
	}

	@Override
	protected void onStop() {
		setMicrophoneStatus(MicrophoneStatus.WAITING);
		super.onStop();
	}

	private void promptSpeechInput() {
		Intent sttIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Only the language part of the default locale is sent, so a pt_BR device passes "pt".
		sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().getLanguage());
		sttIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.activity_new_destiny_microphone_intruction));

		try {
			startActivityForResult(sttIntent, REQUEST_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			// Shown when no installed app can handle the recognizer intent; onClick has already
			// set the status to RECORDING before this call.
			Toast.makeText(getApplicationContext(), getString(R.string.activity_new_destiny_microphone_stt_not_supported), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_SPEECH_INPUT: {
				// Reset happens whether the recognizer returned a result or was cancelled.
				setMicrophoneStatus(MicrophoneStatus.WAITING);
				
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// The recognizer orders EXTRA_RESULTS by confidence, so index 0 is the best
					// match; it replaces any text already typed.
					mDestinationEditText.setText(result.get(0));
				}
				break;
			}
		}
	}

	/**
	 * Funcao que seta a imagem e o texto do status(WAITING ou RECORDING) do microfone
	 */
	public void setMicrophoneStatus(MicrophoneStatus status) {
		mMicrophoneStatus = status;
		switch (mMicrophoneStatus) {
			case WAITING: {
				mMicrophoneStatusLabel.setText(R.string.activity_new_destiny_microphone_status_waiting);
				mMicrophoneStatusImage.setImageResource(R.drawable.button_microphone1);
				break;
			}
			case RECORDING: {
				mMicrophoneStatusLabel.setText(R.string.activity_new_destiny_microphone_status_recording);
				mMicrophoneStatusImage.setImageResource(R.drawable.button_microphone2);
				break;
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER: {
				if (v == mDestinationEditText) {
					// Acting only on ACTION_UP makes one Enter press trigger once instead of on
					// both key down and key up.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						// Blank or whitespace-only text leaves result false, so the Enter key
						// falls through to default handling.
						if (mDestinationEditText.getText().toString().trim().length() > 0) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mDestinationEditText.getWindowToken(), 0);

							// performClick routes through onClick to startNavigation, so the same
							// validation applies as for a real tap.
							mStartNavigation.performClick();
							result = true;
						}
					}
				}
				break;
			}
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		if (v == mStartNavigation) {
			/* INICIAR NAVEGAÇÃO */
			startNavigation();
		} else if (v == mMicrophoneStatusImage) {
			/* GRAVAR MIDIA */
			setMicrophoneStatus(MicrophoneStatus.RECORDING);
			// The status is switched before the recognizer opens; onActivityResult switches it
			// back.
			promptSpeechInput();
		}
	}

	/**
	 * Funcao que valida o destino, e chama a funcao que inicia a navegacao atraves do Google Maps
	 */
	public void startNavigation() {
		String destinationAddress = mDestinationEditText.getText().toString().trim();
		// Whitespace-only input such as "   " trims to an empty string and takes the error branch,
		// which refocuses the field and shows a long toast.
		if (destinationAddress.length() > 0) {
			mGMaps.displayTurnByTurnNavigation(destinationAddress, mPreferences.getNavigationMode());
		} else {
			mDestinationEditText.requestFocus();
			Toast.makeText(this, R.string.activity_new_destiny_destination_error, Toast.LENGTH_LONG).show();
		}
	}
}
