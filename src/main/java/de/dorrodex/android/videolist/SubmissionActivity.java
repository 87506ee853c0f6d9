/*
 * Shows a form for submitting a shared video. A background thread takes the "v" query parameter
 * from the shared text, loads the video data and then its thumbnail, and hands each result to the
 * UI thread. If there is no id or any step fails, it shows an error toast and closes the activity.
 * The submit button passes the video id field, comment and author to SubmitSubmissionAsyncTask,
 * and the id field is filled only by that thread.
 */
package de.dorrodex.android.videolist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.dorrodex.android.videolist.asynctasks.SubmitSubmissionAsyncTask;

public class SubmissionActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submission);
		new InitThread().start();
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new SubmitSubmissionAsyncTask(SubmissionActivity.this, ((TextView) findViewById(R.id.videoid)).getText().toString(), ((EditText) findViewById(R.id.comment)).getText().toString(), ((EditText) findViewById(R.id.author)).getText().toString()).execute();
			}
		});
	};
	
	private class InitThread extends Thread {
		@Override
		public void run() {
			try {
				String url = getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
				// For a link such as "...watch?v=abc" this yields "abc". A link without a "v"
				// parameter yields null, which takes the else branch below.
				String videoId = Uri.parse(url).getQueryParameter("v");
				Log.d(getPackageName(), "URL: " + url + ", VideoID: " + videoId);
				if (videoId != null) {
					final YoutubeData youtubeData = YoutubeAPIHelper.getYoutubeData(videoId);
					// Throwing here sends missing data through the same toast-and-finish path as a
					// network failure.
					if (youtubeData == null) throw new Exception("No data for video " + videoId);
					// Views may only be changed on the UI thread, so each update is posted with
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							((TextView) findViewById(R.id.videoid)).setText(youtubeData.videoId);
							((TextView) findViewById(R.id.title)).setText(youtubeData.title);
						}
					});
					// The download runs on this background thread after the text is posted, so the
					// title appears before the thumbnail.
					final Bitmap bitmap = Helper.readBitmap(youtubeData.thumbnail);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ImageView thumbnail = (ImageView) findViewById(R.id.thumbnail);
							thumbnail.setImageBitmap(bitmap);
							thumbnail.setVisibility(View.VISIBLE);
							// The loading indicator is hidden only once a thumbnail is shown. On
							// failure the activity finishes instead.
							findViewById(R.id.loading).setVisibility(View.GONE);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(SubmissionActivity.this, getString(R.string.submitvideoerror), Toast.LENGTH_LONG).show();
							SubmissionActivity.this.finish();
						}
					});
				}
			} catch (final Exception e) {
				Log.e(getPackageName(), "Error loading activity", e);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(SubmissionActivity.this, getString(R.string.submitvideoerror), Toast.LENGTH_LONG).show();
						SubmissionActivity.this.finish();
					}
				});
			}
		}
	}
}
