/*
 * Full-screen, title-less activity that loads the URL passed in EXTRA_KEY_URL into a WebView built
 * in code, and finishes at once when the extra is absent. The WebView is attached to the layout's
 * root group only after its first page finishes loading, guarded by mIsFirstLoadedPage. mailto:
 * links are turned into ACTION_SEND email intents, and other links load in the same WebView. Back
 * steps through the WebView history before leaving the activity.
 */
package com.selvoza.mapsplus.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selvoza.mapsplus.R;

public class WebViewerActivity extends Activity {

	private static final String TAG = "WebViewerActivity";

	public static final String EXTRA_KEY_URL = "EXTRA_KEY_URL";

	private String mUrl = null;
	protected WebView mWebView = null;

	protected ViewGroup mVgRoot = null;
	/**
	 * Cleared on the first onPageFinished so the WebView is added only once; adding a view that
	 * already has a parent throws IllegalStateException.
	 */
	protected boolean mIsFirstLoadedPage = true;

	protected WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			if (mIsFirstLoadedPage) {
				mIsFirstLoadedPage = false;
				mVgRoot.addView(mWebView);
			}
		}

		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("mailto:")) {
            	// For "mailto:name" the split gives ["mailto", "name"], and split[1] becomes the
            	// single recipient.
            	String [] split = url.split(":");
        		if(split != null && split.length > 1) {
        			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        	        emailIntent.setType("text/plain");
        	        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { split[1] });
        	        startActivity(emailIntent);
        	        return true;
        		}
            }
            // Returning false lets the WebView load the URL itself.
            return false;
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.webviewer);

		// Without the extra the rest of onCreate is skipped, leaving mWebView and mVgRoot null.
		if (!getIntent().hasExtra(EXTRA_KEY_URL)) {
			finish();
		} else {
			mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
			mVgRoot = findViewById(R.id.vgRoot);

			mWebView = new WebView(this);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.setWebViewClient(mWebViewClient);
			mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mWebView.requestFocus(View.FOCUS_DOWN);
			// Refocuses the WebView on touch down and up; returning false lets the WebView still
			// handle the touch itself.
			mWebView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {
								v.requestFocus();
							}
							break;
					}
					return false;
				}
			});
			mWebView.loadUrl(mUrl);
		}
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Defaults to true so the back key counts as consumed when the WebView goes back a page;
		// otherwise the default handling decides.
		boolean result = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					result = super.onKeyDown(keyCode, event);
				}
				break;
			}
			default: {
				result = super.onKeyDown(keyCode, event);
				break;
			}
		}

		return result;
	}
}
