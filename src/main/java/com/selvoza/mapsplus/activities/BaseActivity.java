package com.selvoza.mapsplus.activities;

import android.os.Bundle;

import roboguice.activity.RoboActivity;

/**
 * Implements an activity of the context of the app.
 *
 */
public class BaseActivity extends RoboActivity {


    /**
     * Common parent for the app's activities; currently adds nothing to RoboActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
