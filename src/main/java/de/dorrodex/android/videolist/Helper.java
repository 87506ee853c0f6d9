package de.dorrodex.android.videolist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Helper {
	
	public static void flurryStart(Context context) {
		FlurryAgent.onStartSession(context, context.getString(R.string.flurryid));
	}
	
	public static void flurryEnd(Context context) {
		FlurryAgent.onEndSession(context);
	}
	
	public static void setupAd(Activity activity, LinearLayout layout) {
		// Each call appends another ad view to layout.
		layout.addView(new AdWhirlLayoutWrapper(activity, activity.getString(R.string.adwhirlid)));
	}
	
	/**
	 * Returns the whole body at url; a url that can't be read throws.
	 */
	public static String readURL(String url) throws Exception {
		// The status code is not checked, so a 404 page's body comes back like any other.
		return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity(), "UTF-8");
	}
	
	/**
	 * Decodes the image at url, closing its stream; null when it isn't an image.
	 */
	public static Bitmap readBitmap(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Returns the first line of the response, or null for an empty body, and shuts the client down.
	 */
	public static String readFirstLine(HttpClient client, HttpResponse response) throws IOException {
		// No charset is given, so the line is decoded with the platform default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		try {
			return reader.readLine();
		} finally {
			reader.close();
			// This runs after the reader closes, even when readLine throws; afterwards client
			// can't be used again.
			client.getConnectionManager().shutdown();
		}
	}
}
