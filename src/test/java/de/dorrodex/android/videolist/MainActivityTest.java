/*
 * Checks MainActivity without a server: each of its three tabs must target TabActivity with the
 * matching feed url, and the submit-video menu item must start SubmitVideoActivity for a result
 * and forward only a RESULT_OK link to SubmissionActivity.
 */
package de.dorrodex.android.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Test
	public void tabsCarryTheirFeedUrls() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabHost = shadowOf(activity.getTabHost());
		// Each pair is a tab label resource, which MainActivity also uses as the tab tag, and the
		// url resource that tab's intent must carry.
		int[][] tabs = {{R.string.latest, R.string.url_latest}, {R.string.top, R.string.url_top}, {R.string.mostviewed, R.string.url_mostviewed}};
		for (int[] tab : tabs) {
			Intent intent = shadowOf(tabHost.getSpecByTag(activity.getString(tab[0]))).getContentAsIntent();
			assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(activity.getString(tab[1]), intent.getStringExtra("url"));
		}
	}
	
	@Test
	public void submitVideoMenuPicksThenSubmits() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		RoboMenu menu = new RoboMenu(activity);
		// The menu is filled by calling onCreateOptionsMenu on a RoboMenu directly, since no
		// options menu is opened in the test.
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.menu_main_submitvideo);
		assertEquals(activity.getString(R.string.submitvideo), item.getTitle());
		
		activity.onOptionsItemSelected(item);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(SubmitVideoActivity.class.getName(), pick.getComponent().getClassName());
		// A cancelled pick arrives with null data; the resultCode check in onActivityResult keeps
		// it from reading that intent, so nothing may start.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		
		activity.onOptionsItemSelected(item);
		pick = shadow.getNextStartedActivity();
		String link = "http://youtube.com/watch?v=downhill001";
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, link));
		Intent submit = shadow.getNextStartedActivity();
		assertEquals(SubmissionActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals(link, submit.getStringExtra(Intent.EXTRA_TEXT));
	}
}
