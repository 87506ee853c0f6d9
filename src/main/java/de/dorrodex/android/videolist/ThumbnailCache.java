/*
 * Supplies video thumbnails asynchronously and keeps loaded bitmaps in a synchronized static map.
 * Each map entry is held through a soft reference, so the garbage collector may reclaim it under
 * memory pressure. Callbacks are always delivered through the caller's Handler, both on a cache
 * hit and after a background download.
 */
package de.dorrodex.android.videolist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailCache {
	
	private static final String LOG_TAG = "ThumbnailCache";
	//Map<video, bitmap>
	static Map<Video, SoftReference<Bitmap>> mThumbnails = Collections.synchronizedMap(new HashMap<Video, SoftReference<Bitmap>>());
	public static ThumbnailCache INSTANCE;
	public interface ThumbnailCacheCallback {
		public void onSuccess(Bitmap bitmap);
		public void onError();
	}
	
	public static void getThumbnail(final Handler handler, final Video video, final ThumbnailCacheCallback callback) {
		// A soft reference that has been cleared returns null. That counts as a miss, so the
		// thumbnail is downloaded again.
		final Bitmap cached = mThumbnails.containsKey(video) ? mThumbnails.get(video).get() : null;
		if (cached != null) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					callback.onSuccess(cached);
				}
			});
		} else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						final Bitmap bitmap = Helper.readBitmap(video.youtubeData.thumbnail);
						// Lookups use Video.equals, so two videos whose keys differ only in letter
						// case share one entry.
						mThumbnails.put(video, new SoftReference<Bitmap>(bitmap));
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(bitmap);
							}
						});
					} catch (Exception e) {
						Log.e(LOG_TAG, "Error loading video " + video, e);
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onError();
							}
						});
					}
				}
			}).start();
		}
	}

}
