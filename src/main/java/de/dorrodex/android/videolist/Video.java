/*
 * Holds one entry of the video list as parsed from JSON. Two Video objects are equal when their
 * keys match, ignoring case.
 */
package de.dorrodex.android.videolist;

import java.util.Date;

import org.json.JSONObject;

public class Video {
	public String key;
	public String youtubeId;
	public String title;
	public Date timestamp;
	public Double rating;
	public Long viewCount;
	public String submittedBy;
	public YoutubeData youtubeData;
	
	@Override
	public String toString() {
		return "[key=" + key + ", youtubeId=" + youtubeId + ", title=" + title + ", timestamp=" + timestamp.getTime() + ", rating=" + rating + ", viewCount=" + viewCount + ", submittedBy=" + submittedBy + "]";
	}
	
	@Override
	public boolean equals(Object object) {
		return (object instanceof Video) ? ((Video) object).key.equalsIgnoreCase(this.key) : false;
	}
	
	/**
	 * The fields key, avgrating, timestamp, viewcount and youtubeid are required, and a missing
	 * one throws. Title and submittedby become null when absent. The timestamp is read as
	 * milliseconds since the epoch. The youtubeData field is left unset.
	 */
	public static Video createfromJSONObject(JSONObject jsonObject) throws Exception {
		Video video = new Video();
		video.key = jsonObject.getString("key");
		video.rating = jsonObject.getDouble("avgrating");
		video.timestamp = new Date(jsonObject.getLong("timestamp"));
		video.title = jsonObject.optString("title", null);
		video.viewCount = jsonObject.getLong("viewcount");
		video.youtubeId = jsonObject.getString("youtubeid");
		video.submittedBy = jsonObject.optString("submittedby", null);
		return video;
	}
}
