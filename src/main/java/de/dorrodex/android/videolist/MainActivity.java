package de.dorrodex.android.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

/**
 * Launcher: one tab per feed, each a TabActivity with its url, and the menu item that picks a video
 * and hands its link on for submission.
 */
public class MainActivity extends android.app.TabActivity {
	
	/**
	 * onActivityResult matches this code and ignores any other.
	 */
	private static final int REQUEST_SUBMIT_VIDEO = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first tab added is the one shown on start, which Launch reads.
		addTab(R.string.latest, R.string.url_latest);
		addTab(R.string.top, R.string.url_top);
		addTab(R.string.mostviewed, R.string.url_mostviewed);
	}
	
	private void addTab(int label, int url) {
		TabHost tabHost = getTabHost();
		// TabActivity is this package's class, not android.app.TabActivity; the feed url goes as
		// the "url" extra.
		Intent intent = new Intent(this, TabActivity.class).putExtra("url", getString(url));
		// The label is also the tab tag, by which tests find each spec.
		tabHost.addTab(tabHost.newTabSpec(getString(label)).setIndicator(getString(label)).setContent(intent));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_main_submitvideo, Menu.NONE, R.string.submitvideo);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_main_submitvideo) {
			startActivityForResult(new Intent(this, SubmitVideoActivity.class), REQUEST_SUBMIT_VIDEO);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SubmitVideoActivity returns the picked link as EXTRA_TEXT, which SubmissionActivity reads.
		if (requestCode == REQUEST_SUBMIT_VIDEO && resultCode == RESULT_OK) {
			// RESULT_OK must come with data; a cancelled pick starts nothing.
			startActivity(new Intent(this, SubmissionActivity.class).putExtra(Intent.EXTRA_TEXT, data.getStringExtra(Intent.EXTRA_TEXT)));
		}
	}
}
