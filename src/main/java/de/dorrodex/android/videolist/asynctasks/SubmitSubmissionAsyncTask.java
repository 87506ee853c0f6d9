/*
 * Posts a video submission form to the submission URL while a progress dialog blocks the activity.
 * The form carries the video id, the app id, and the comment and author when they are given.
 * onPreExecute opens the dialog on the UI thread before the upload, and onPostExecute closes it.
 * onPostExecute then shows an alert with the result, and its only button finishes the activity.
 */
package de.dorrodex.android.videolist.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import de.dorrodex.android.videolist.Helper;
import de.dorrodex.android.videolist.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SubmitSubmissionAsyncTask extends AsyncTask<Object, Integer, Integer>{
	
	static final Integer OK = 0;
	static final Integer ERROR = 1;
	
	private Activity mContext;
	private String mVideoId;
	private String mComment;
	private String mAuthor;
	private ProgressDialog mProgressDialog;
	
	public SubmitSubmissionAsyncTask(Activity context, String videoId, String comment, String author){
		this.mContext = context;
		this.mVideoId = videoId;
		this.mComment = comment;
		this.mAuthor = author;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.pleasewait));
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		try{
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(mContext.getString(R.string.url_submit_video));
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("videoid", mVideoId));
			postParams.add(new BasicNameValuePair("appid", mContext.getString(R.string.appid)));
			// An empty comment or author is left out of the form entirely rather than sent as an
			// empty field.
			if(!"".equals(mComment)){
				postParams.add(new BasicNameValuePair("comment", mComment));
			}
			if(!"".equals(mAuthor)){
				postParams.add(new BasicNameValuePair("author", mAuthor));
			}
			// The form body is encoded as UTF-8 so that non-ASCII text in the comment or author
			// reaches the server intact.
			post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			HttpResponse response = client.execute(post);
			String responseMessage = Helper.readFirstLine(client, response);
			// Success requires the server's first response line to be exactly "OK"; anything else
			// is logged and reported as an error.
			if(!"OK".equals(responseMessage)){
				Log.d(mContext.getPackageName(), "Response: " + responseMessage);
				return ERROR;
			}else{
				return OK;
			}
		}catch (Exception e) {
			Log.e(mContext.getPackageName(), "Error submitting view", e);
		}
		return ERROR;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// A failure to dismiss is only logged, so the result alert is still built and shown.
		try{
			mProgressDialog.dismiss();
		}catch(Exception e){
			Log.e(mContext.getPackageName(), "Error dismissing dialog", e);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if(result.equals(OK)){
			builder.setMessage(R.string.video_submitted);
		}else{
			builder.setMessage(R.string.submitvideoerror);
		}
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					dialog.dismiss();
				}catch (Exception e) {
					Log.e(mContext.getPackageName(), "Error dismissing dialog", e);
				}
				// The activity finishes after either message, so the user leaves the submission
				// screen even when the upload failed.
				mContext.finish();
			}
		});
		builder.show();
	}
}
