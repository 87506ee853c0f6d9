package de.dorrodex.android.videolist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import server.VideoListServer;

class TestHelper {
	
	/**
	 * Runs the server stand-in on localhost:8080 for each test, from its seed data.
	 */
	static class Server extends ExternalResource {
		private VideoListServer mServer;
		
		@Override
		protected void before() throws Exception {
			// Binds localhost:8080 afresh for each test, so no ratings, views or submissions carry
			// over.
			mServer = new VideoListServer(8080);
		}
		
		@Override
		protected void after() {
			stop();
		}
		
		void stop() {
			mServer.stop();
		}
	}
	
	/**
	 * Runs the main looper until the app's background work has posted what the condition waits for.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// 500 tries 20 ms apart gives about ten seconds, plus idle time, before failing.
		for (int i = 0; i < 500; i++) {
			// Idling runs the tasks posted to the main thread, such as results from background
			// work.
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
		// Reads the server's latest feed directly, so it sees counts after the app's requests.
		JSONArray feed = new JSONArray(Helper.readURL("http://localhost:8080/latest"));
		for (int i = 0; i < feed.length(); i++) {
			JSONObject entry = feed.getJSONObject(i);
			if (id.equals(entry.getString("key")) || id.equals(entry.getString("youtubeid"))) return entry;
		}
		// null when neither key nor youtubeid matches.
		return null;
	}
}
