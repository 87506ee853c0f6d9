/*
 * Sends a user's rating for one video as an HTTP GET whose URL is formatted from a string resource
 * with the video key and rating. It then reports the outcome in a long toast. Only a first
 * response line of exactly "OK" counts as success; any other reply or exception yields ERROR.
 */
package de.dorrodex.android.videolist.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import de.dorrodex.android.videolist.Helper;
import de.dorrodex.android.videolist.R;
import de.dorrodex.android.videolist.Video;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SubmitRatingAsyncTask extends AsyncTask<Object, Integer, Integer>{
	
	static final Integer OK = 0;
	static final Integer ERROR = 1;
	
	private Context mContext;
	private Video mVideo;
	private Integer mRating;
	
	public SubmitRatingAsyncTask(Context context, Video video, Integer rating){
		this.mContext = context;
		this.mVideo = video;
		this.mRating = rating;
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		try{
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(mContext.getString(R.string.url_submit_rating,mVideo.key,mRating));
			HttpResponse response = client.execute(get);
			String responseMessage = Helper.readFirstLine(client, response);
			// Putting the literal first also makes a null first line count as an error instead of
			// throwing.
			if(!"OK".equals(responseMessage)){
				Log.d(mContext.getPackageName(), "Response: " + responseMessage);
				return ERROR;
			}else{
				return OK;
			}
		}catch (Exception e) {
			Log.e(mContext.getPackageName(), "Error submitting rating", e);
		}
		return ERROR;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Reference comparison matches here because doInBackground only ever returns these same
		// two constant objects.
		if(result==OK){
			Toast.makeText(mContext, R.string.ratingsubmitted, Toast.LENGTH_LONG).show();
		}else if(result==ERROR){
			Toast.makeText(mContext, R.string.ratingsubmiterror, Toast.LENGTH_LONG).show();
		}
	}
}
