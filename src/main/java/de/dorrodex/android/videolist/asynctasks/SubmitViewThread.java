/*
 * Reports one view of a video on a plain background thread, with an HTTP GET to the view URL
 * formatted with the video key. It reads the first response line and logs any reply other than
 * "OK", as well as any exception. Nothing is returned or shown to the user, so callers get no
 * signal about the outcome.
 */
package de.dorrodex.android.videolist.asynctasks;

import android.content.Context;
import android.util.Log;

import de.dorrodex.android.videolist.Helper;
import de.dorrodex.android.videolist.R;
import de.dorrodex.android.videolist.Video;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SubmitViewThread extends Thread{
	
	private Context mContext;
	private Video mVideo;
	
	public SubmitViewThread(Context context, Video video){
		this.mContext = context;
		this.mVideo = video;
	}
	
	@Override
	public void run() {
		try{
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(mContext.getString(R.string.url_submit_view, mVideo.key));
			HttpResponse response = client.execute(get);
			String result = Helper.readFirstLine(client, response);
			if(!"OK".equals(result)){
				Log.e(mContext.getPackageName(), "Response: " + result);
			}
		}catch (Exception e) {
			Log.e(mContext.getPackageName(), "Error submitting view", e);
		}
	}
}
