/*
 * Fetches one video's JSON entry from the YouTube data feed and extracts its title, its default
 * media duration and its default thumbnail URL into a YoutubeData. Any failure while reading or
 * parsing, including a missing entry, group or title key, is logged and reported as null.
 */
package de.dorrodex.android.videolist;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeAPIHelper {
	public static YoutubeData getYoutubeData(String videoId) {
		try {
			YoutubeData data = new YoutubeData();
			
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL("http://gdata.youtube.com/feeds/api/videos/" + videoId + "?v=2&alt=json").openStream()));
			String line;
			try {
				while((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				reader.close();
			}
			JSONObject json = new JSONObject(sb.toString());
			JSONArray mediaContent = json.getJSONObject("entry").getJSONObject("media$group").getJSONArray("media$content");
			// Duration comes from the first media content entry flagged isDefault. If none is
			// flagged, duration stays null and the adapter hides the length.
			for(int i = 0; i < mediaContent.length(); i++) {
				JSONObject object = mediaContent.getJSONObject(i);
				if(object.optBoolean("isDefault", false)) {
					data.duration = object.getLong("duration");
					break;
				}
			}
			JSONArray mediaThumbnail = json.getJSONObject("entry").getJSONObject("media$group").getJSONArray("media$thumbnail");
			// This loop has no break, so if several thumbnails are named default the last one's
			// URL wins; with none, thumbnail stays null.
			for(int i = 0; i < mediaThumbnail.length(); i++) {
				JSONObject object = mediaThumbnail.getJSONObject(i);
				if("default".equals(object.get("yt$name"))) {
					data.thumbnail = object.getString("url");
				}
			}
			data.title = json.getJSONObject("entry").getJSONObject("title").getString("$t");
			data.videoId = videoId;
			return data;
		} catch(Exception ex) {
			Log.e(YoutubeAPIHelper.class.getPackage().getName(), "Error getting youtube data for video " + videoId, ex);
			return null;
		}
	}
}
