/*
 * Downloads a JSON array of videos off the UI thread, builds a Video from each element and
 * installs the list in the TabActivity through a VideoListAdapter. While parsing, it keeps the
 * newest video time seen under the "timestamp" key in the default shared preferences. If any step
 * fails, the background step returns null and onPostExecute shows an error toast instead. Both
 * outcomes end by showing the content view and hiding the loading view.
 */
package de.dorrodex.android.videolist.asynctasks;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import de.dorrodex.android.videolist.Helper;
import de.dorrodex.android.videolist.R;
import de.dorrodex.android.videolist.TabActivity;
import de.dorrodex.android.videolist.Video;
import de.dorrodex.android.videolist.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SetupTabAsyncTask extends AsyncTask<Object, Integer, List<Video>>{
	
	private String mUrl;
	private TabActivity context;
	private SharedPreferences prefs;
	
	public SetupTabAsyncTask(TabActivity context, String url){
		this.mUrl = url;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<Video> doInBackground(Object... params) {
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String content = Helper.readURL(mUrl);
			JSONArray jsonArray = new JSONArray(content);
			Video video = null;
			List<Video> videos = new ArrayList<Video>();
			for (int i = 0; i < jsonArray.length(); i++) {
				video = Video.createfromJSONObject(jsonArray.getJSONObject(i));
				// The default of -1 lets the first video set the key. Each element is compared
				// against the value just committed, so the stored time only rises. It ends as the
				// maximum over this load and earlier ones, even if a later element fails to parse.
				if(video.timestamp.getTime() > prefs.getLong("timestamp", -1)){
					prefs.edit().putLong("timestamp", video.timestamp.getTime()).commit();
				}
				Log.d(context.getPackageName(), "Adding video " + video);
				videos.add(video);
			}
			return videos;
		} catch (Exception e) {
			Log.e(context.getPackageName(), "Error loading videos", e);
		}
		// A single failing element throws away the whole list, and null is what onPostExecute
		// treats as an error.
		return null;
	}

	@Override
	protected void onPostExecute(List<Video> result) {
		super.onPostExecute(result);
		if(result!=null){
			Log.d(context.getPackageName(), "result contains " + result.size() + " items");
			context.setListAdapter(new VideoListAdapter(context, result));
		}else{
			Toast.makeText(context, R.string.errorloadingvideos, Toast.LENGTH_LONG).show();
		}
		// This runs on both branches, so the loading indicator never stays up after the task
		// finishes.
		context.findViewById(R.id.content).setVisibility(View.VISIBLE);
		context.findViewById(R.id.loading).setVisibility(View.GONE);
	}
}
