package de.dorrodex.android.videolist;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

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
		layout.addView(new AdWhirlLayoutWrapper(activity, activity.getString(R.string.adwhirlid)));
	}
	
	/**
	 * Returns the whole body at url; a url that can't be read throws.
	 */
	public static String readURL(String url) throws Exception {
		return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity(), "UTF-8");
	}
}
