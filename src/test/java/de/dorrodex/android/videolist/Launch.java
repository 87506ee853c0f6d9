/*
 * Runs the app under Robolectric against the VideoListServer rule and prints the current tab's
 * feed, one line per video, without asserting anything. It builds MainActivity, takes its current
 * tab spec's intent, starts TabActivity from that intent and waits for the list adapter, then
 * builds each row and waits for its loading view to go before reading it.
 */
package de.dorrodex.android.videolist;

import static de.dorrodex.android.videolist.TestHelper.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, against the server stand-in: MainActivity, then its
 * first tab, and prints each row of the list. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Rule
	public final TestHelper.Server mServer = new TestHelper.Server();
	
	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String tag = main.getTabHost().getCurrentTabTag();
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
		until(() -> tab.getListAdapter() != null);
		ListAdapter adapter = tab.getListAdapter();
		System.out.println(tag + " (" + intent.getStringExtra("url") + "):");
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new row for each position, so rows
			// beyond the screen are read too; once loading is GONE the row is printed as its error
			// text when the error view is visible, or as its detail fields otherwise.
			View row = adapter.getView(i, null, tab.getListView());
			until(() -> row.findViewById(R.id.loading).getVisibility() == View.GONE);
			if (row.findViewById(R.id.error).getVisibility() == View.VISIBLE) {
				System.out.println(text(row, R.id.error));
			} else {
				System.out.println(text(row, R.id.TextView_Entry_Length) + " | " + text(row, R.id.TextView_Entry_Title).replace('\n', ' ') + " | "
						+ text(row, R.id.TextView_Entry_ViewCount) + " | " + ((RatingBar) row.findViewById(R.id.RatingBar_Entry)).getRating() + " stars | "
						+ text(row, R.id.TextView_Entry_Date));
			}
		}
	}
	
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
