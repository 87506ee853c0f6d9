/*
 * Holds one video's fetched title, thumbnail URL, id and duration in seconds.
 */
package de.dorrodex.android.videolist;

public class YoutubeData {
	public String title;
	public String thumbnail;
	public String videoId;
	public Long duration;
}
