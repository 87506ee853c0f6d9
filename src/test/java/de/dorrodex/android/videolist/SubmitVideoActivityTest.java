/*
 * Tests SubmitVideoActivity without a server by calling its WebView client directly: a search url
 * is expected to be handled by loading it in the same WebView, while a url carrying a v= video id
 * finishes the activity with RESULT_OK and that url as EXTRA_TEXT; the ad container is checked for
 * the AdWhirl wrapper.
 */
package de.dorrodex.android.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitVideoActivityTest {
	
	@Test
	public void firstLinkWithVideoIdComesBack() {
		SubmitVideoActivity activity = Robolectric.buildActivity(SubmitVideoActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.WebView_Submit);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String search = "http://youtube.com/results?search_query=downhill";
		assertTrue(client.shouldOverrideUrlLoading(webView, search));
		assertEquals(search, shadowOf(webView).getLastLoadedUrl());
		assertFalse(activity.isFinishing());
		String link = "http://youtube.com/watch?v=downhill001";
		client.shouldOverrideUrlLoading(webView, link);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void adIsShownAboveBrowser() {
		SubmitVideoActivity activity = Robolectric.buildActivity(SubmitVideoActivity.class).setup().get();
		LinearLayout ad = activity.findViewById(R.id.LinearLayout_Submit_Ad);
		// Helper.setupAd adds such a wrapper to the layout it is given, so this expects the
		// container to hold it as its first child.
		assertTrue(ad.getChildAt(0) instanceof AdWhirlLayoutWrapper);
	}
}
