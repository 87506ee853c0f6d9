/*
 * Serves in-memory video data over the JDK's HttpServer: three sorted JSON feeds, rate, view and
 * submit endpoints that answer OK or ERROR as plain text, a YouTube-shaped JSON entry per id, and
 * generated one-colour PNG thumbnails. Seed rows are rebuilt on each construction with timestamps
 * relative to the current time, so each test's new instance starts from the same data and order.
 * The handlers that read or change the video map are synchronized on the instance.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's video list server and for the YouTube v2 video feed that YoutubeAPIHelper
 * reads, neither of which can be reached here. It keeps its videos in memory, seeded from the
 * tables below, on the JDK alone. The app's URLs reach it at localhost:8080; the YouTube feed
 * reaches it through the JVM's http.proxyHost=localhost and http.proxyPort=8080 settings.
 * Start: java stubs/server/VideoListServer.java
 */
public class VideoListServer {
	
	/** YouTube's side: video id, title, duration in seconds (none for a live stream). */
	static final String[][] YOUTUBE = {
		{"sunset00001", "Sunset over the harbour", "212"},
		{"football001", "Street football tricks", "95"},
		{"cucumber001", "Cat meets cucumber", "47"},
		{"pasta000001", "Ten minute pasta", "603"},
		{"downhill001", "Mountain bike downhill", "3700"},
		{"paperplane1", "Paper plane world record", "138"},
		{"harbourcam1", "Harbour webcam, live", ""},
	};
	
	/** The app's feeds: key, YouTube id, title, average rating, ratings, hours ago, views, submitted by. */
	static final String[][] FEED = {
		{"a1", "sunset00001", "Sunset over the harbour", "4.5", "2", "1", "120", "anna"},
		{"b2", "football001", "Street football tricks", "3.0", "3", "5", "900", ""},
		{"c3", "cucumber001", "Cat meets cucumber", "5.0", "1", "26", "15", "ben"},
		{"d4", "pasta000001", "Ten minute pasta", "2.0", "4", "50", "4000", ""},
		{"f6", "harbourcam1", "Harbour webcam, live", "0.0", "0", "60", "8", ""},
		{"e5", "removed0001", "A video since removed", "1.0", "1", "70", "3", ""},
	};
	
	static class Video {
		String key, youtubeId, title, submittedBy;
		double ratingSum;
		int ratings;
		long timestamp, viewCount;
		
		double average() {
			return ratings == 0 ? 0 : ratingSum / ratings;
		}
	}
	
	private final Map<String, Video> mVideos = new LinkedHashMap<String, Video>();
	private final Map<String, String[]> mYoutube = new HashMap<String, String[]>();
	private final HttpServer mServer;
	
	public VideoListServer(int port) throws IOException {
		for (String[] row : YOUTUBE) mYoutube.put(row[0], row);
		for (String[] row : FEED) {
			Video video = new Video();
			video.key = row[0];
			video.youtubeId = row[1];
			video.title = row[2];
			video.ratings = Integer.parseInt(row[4]);
			video.ratingSum = Double.parseDouble(row[3]) * video.ratings;
			video.timestamp = System.currentTimeMillis() - Long.parseLong(row[5]) * 3600000;
			video.viewCount = Long.parseLong(row[6]);
			video.submittedBy = row[7].isEmpty() ? null : row[7];
			mVideos.put(video.key, video);
		}
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/latest", e -> feed(e, Comparator.comparingLong((Video v) -> -v.timestamp)));
		mServer.createContext("/top", e -> feed(e, Comparator.comparingDouble((Video v) -> -v.average())));
		mServer.createContext("/mostviewed", e -> feed(e, Comparator.comparingLong((Video v) -> -v.viewCount)));
		mServer.createContext("/rate", this::rate);
		mServer.createContext("/view", this::view);
		mServer.createContext("/submit", this::submit);
		mServer.createContext("/feeds/api/videos/", this::youtube);
		mServer.createContext("/thumbnails/", this::thumbnail);
		mServer.start();
	}
	
	public void stop() {
		mServer.stop(0);
	}
	
	public static void main(String[] args) throws IOException {
		new VideoListServer(8080);
		System.out.println("VideoListServer on http://localhost:8080/");
	}
	
	private synchronized void feed(HttpExchange exchange, Comparator<Video> order) throws IOException {
		List<Video> videos = new ArrayList<Video>(mVideos.values());
		videos.sort(order);
		StringBuilder json = new StringBuilder("[");
		for (Video video : videos) {
			if (json.length() > 1) json.append(',');
			json.append("{\"key\":").append(quote(video.key))
				.append(",\"youtubeid\":").append(quote(video.youtubeId))
				.append(",\"avgrating\":").append(video.average())
				.append(",\"timestamp\":").append(video.timestamp)
				.append(",\"viewcount\":").append(video.viewCount);
			if (video.title != null) json.append(",\"title\":").append(quote(video.title));
			if (video.submittedBy != null) json.append(",\"submittedby\":").append(quote(video.submittedBy));
			json.append('}');
		}
		send(exchange, 200, "application/json", json.append(']').toString());
	}
	
	private synchronized void rate(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		Video video = mVideos.get(params.get("key"));
		int rating;
		try {
			rating = Integer.parseInt(params.get("rating"));
		} catch (NumberFormatException e) {
			rating = 0;
		}
		if (video == null || rating < 1 || rating > 5) {
			send(exchange, 200, "text/plain", "ERROR");
			return;
		}
		video.ratingSum += rating;
		video.ratings++;
		send(exchange, 200, "text/plain", "OK");
	}
	
	private synchronized void view(HttpExchange exchange) throws IOException {
		Video video = mVideos.get(params(exchange.getRequestURI().getRawQuery()).get("key"));
		if (video == null) {
			send(exchange, 200, "text/plain", "ERROR");
			return;
		}
		video.viewCount++;
		send(exchange, 200, "text/plain", "OK");
	}
	
	private synchronized void submit(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String videoId = params.get("videoid");
		if (!"POST".equals(exchange.getRequestMethod()) || videoId == null || videoId.isEmpty()) {
			send(exchange, 200, "text/plain", "ERROR");
			return;
		}
		Video video = new Video();
		video.key = "s" + (mVideos.size() + 1);
		video.youtubeId = videoId;
		video.title = mYoutube.containsKey(videoId) ? mYoutube.get(videoId)[1] : null;
		video.submittedBy = params.get("author");
		video.timestamp = System.currentTimeMillis();
		mVideos.put(video.key, video);
		send(exchange, 200, "text/plain", "OK");
	}
	
	/**
	 * The v2 JSON entry of one video; the first media$content is a mobile format without duration,
	 * and a live stream has no other.
	 */
	private void youtube(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/feeds/api/videos/".length());
		String[] row = mYoutube.get(id);
		if (row == null) {
			send(exchange, 404, "text/plain", "Video not found");
			return;
		}
		String thumbnail = "http://localhost:" + mServer.getAddress().getPort() + "/thumbnails/" + id + ".png";
		send(exchange, 200, "application/json", "{\"entry\":{\"title\":{\"$t\":" + quote(row[1]) + "},\"media$group\":{"
			+ "\"media$content\":[{\"url\":\"rtsp://localhost/" + id + ".3gp\",\"yt$format\":1}"
			+ (row[2].isEmpty() ? "" : ",{\"url\":\"http://www.youtube.com/v/" + id + "\",\"isDefault\":true,\"duration\":" + row[2] + "}") + "],"
			+ "\"media$thumbnail\":[{\"url\":\"" + thumbnail.replace(".png", "-hq.png") + "\",\"yt$name\":\"hqdefault\"},"
			+ "{\"url\":\"" + thumbnail + "\",\"yt$name\":\"default\"}]}}}");
	}
	
	/** A small image in a colour of the video id's own. */
	private void thumbnail(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().replaceAll(".*/|(-hq)?\\.png$", "");
		if (!mYoutube.containsKey(id)) {
			send(exchange, 404, "text/plain", "Thumbnail not found");
			return;
		}
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(id.hashCode()).getRGB();
		for (int x = 0; x < 120; x++) for (int y = 0; y < 90; y++) image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}
	
	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null) return params;
		for (String pair : query.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
		}
		return params;
	}
	
	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
	
	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}
	
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
