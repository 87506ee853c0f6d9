/*
 * Shows a list for the feed URL passed as the "url" extra. SetupTabAsyncTask does the loading, and
 * analytics sessions span onStart to onStop.
 */
package de.dorrodex.android.videolist;

import android.app.ListActivity;
import android.os.Bundle;

import de.dorrodex.android.videolist.asynctasks.SetupTabAsyncTask;

public class TabActivity extends ListActivity {
    
    @Override
	protected void onStart() {
		super.onStart();
		Helper.flurryStart(this);
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    	Helper.flurryEnd(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab);
        String url = getIntent().getStringExtra("url");
    	new SetupTabAsyncTask(this, url).execute();
    }
}
