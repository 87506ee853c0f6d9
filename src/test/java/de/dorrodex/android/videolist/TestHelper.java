package de.dorrodex.android.videolist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

class TestHelper {
	
	/**
	 * Runs the main looper until the app's background work has posted what the condition waits for.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
	
	/**
	 * The stand-in server's entry, in its latest feed, for a video's key or YouTube id.
	 */
	static JSONObject feedEntry(String id) throws Exception {
		JSONArray feed = new JSONArray(Helper.readURL("http://localhost:8080/latest"));
		for (int i = 0; i < feed.length(); i++) {
			JSONObject entry = feed.getJSONObject(i);
			if (id.equals(entry.getString("key")) || id.equals(entry.getString("youtubeid"))) return entry;
		}
		return null;
	}
}
