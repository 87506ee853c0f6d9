/*
 * Lets the user browse YouTube in an embedded WebView. The first link followed that has a "v"
 * query parameter is returned to the caller as EXTRA_TEXT with RESULT_OK, and the activity then
 * closes. Page progress is shown in the window's progress bar.
 */
package de.dorrodex.android.videolist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class SubmitVideoActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		Helper.flurryStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Helper.flurryEnd(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setProgressBarVisibility(true);
		setContentView(R.layout.submit);
		Helper.setupAd(this, (LinearLayout) findViewById(R.id.LinearLayout_Submit_Ad));
		final WebView webView = (WebView) findViewById(R.id.WebView_Submit);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// WebView progress runs from 0 to 100, while window progress runs from 0 to 10000.
				// For example, 42 becomes 4200.
				setProgress(newProgress * 100);
			}
		});
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString("VideoList In-App Browser");
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				Log.d(getPackageName(), "Loading url " + url);
				if (Uri.parse(url).getQueryParameter("v") != null) {					
					setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, url));
					SubmitVideoActivity.this.finish();
				}
				// Returning true marks the link as handled here, because it was already loaded
				// into this same view above.
				return true;
			}
		});
		webView.loadUrl("http://youtube.com");
	}
	
}
