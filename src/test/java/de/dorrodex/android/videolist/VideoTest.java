/*
 * Checks Video.createfromJSONObject on one feed entry: timestamp and avgrating must map to
 * timestamp and rating, absent title and submittedby to null, and removing any of the five other
 * keys must throw JSONException.
 */
package de.dorrodex.android.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	
	@Test
	public void requiredFieldsThrowOptionalOnesBecomeNull() throws Exception {
		JSONObject json = new JSONObject("{\"key\":\"a1\",\"youtubeid\":\"sunset00001\",\"avgrating\":4.5,\"timestamp\":1000,\"viewcount\":7}");
		Video video = Video.createfromJSONObject(json);
		assertEquals(1000, video.timestamp.getTime());
		assertEquals(4.5, video.rating, 0);
		assertNull(video.title);
		assertNull(video.submittedBy);
		for (String required : new String[] {"key", "youtubeid", "avgrating", "timestamp", "viewcount"}) {
			// Each case copies the entry through its string form, so only one key is missing at a
			// time.
			JSONObject missing = new JSONObject(json.toString());
			missing.remove(required);
			try {
				Video.createfromJSONObject(missing);
				fail(required + " is required");
			} catch (JSONException expected) {
			}
		}
	}
}
