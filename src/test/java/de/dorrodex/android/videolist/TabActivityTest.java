/*
 * Exercises TabActivity, the list for one feed url, against the VideoListServer rule: load errors,
 * row contents, the stored newest timestamp, rating, watching, favourites and analytics sessions.
 * Each test opens the activity with a url extra and polls the main looper with until(), because
 * feed, details, thumbnails and server calls come back from background work. Server-side effects
 * are read back from the latest feed through feedEntry; local ones are read through
 * SharedPreferences, the favourites database and Robolectric's toast, dialog and log shadows.
 */
package de.dorrodex.android.videolist;

import static de.dorrodex.android.videolist.TestHelper.feedEntry;
import static de.dorrodex.android.videolist.TestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
	
	@Rule
	public final TestHelper.Server mServer = new TestHelper.Server();
	
	/**
	 * setup() takes the activity through create, start, resume and visible, so the returned
	 * controller is already resumed; a test that goes on to pause and stop keeps it.
	 */
	private static ActivityController<TabActivity> open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(TabActivity.class, intent).setup();
	}
	
	/** The list's row at position once its video details are shown. */
	private static View row(TabActivity activity, int position) throws Exception {
		ListView list = activity.getListView();
		until(() -> list.getChildCount() > position && list.getChildAt(position).findViewById(R.id.loading).getVisibility() == View.GONE);
		return list.getChildAt(position);
	}
	
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
	
	@Test
	public void feedThatCantBeReadToastsAndShowsContent() throws Exception {
		// Nothing is expected to listen on port 1, so the feed read fails; the error toast must
		// appear and the content view must replace the loading view.
		TabActivity activity = open("http://localhost:1/latest").get();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.errorloadingvideos), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}
	
	@Test
	public void listShowsEachVideoNewestFirst() throws Exception {
		TabActivity activity = open(context().getString(R.string.url_latest)).get();
		View first = row(activity, 0);
		// Row 0 is a1, posted one hour ago and so the newest; its title line adds the submitter,
		// and its 212 seconds show as 03:32, that is 3 minutes and 32 seconds.
		assertEquals("Sunset over the harbour\n" + activity.getString(R.string.format_submittedby, "anna"), text(first, R.id.TextView_Entry_Title));
		assertEquals("03:32", text(first, R.id.TextView_Entry_Length));
		assertEquals(String.format(activity.getString(R.string.format_views), 120), text(first, R.id.TextView_Entry_ViewCount));
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.RatingBar_Entry)).getRating(), 0);
		until(() -> first.findViewById(R.id.ImageView_Entry_Preview).getVisibility() == View.VISIBLE);
		assertEquals("Street football tricks", text(row(activity, 1), R.id.TextView_Entry_Title));
		// A live stream has no default format and so no length.
		View live = activity.getListAdapter().getView(4, null, activity.getListView());
		until(() -> live.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, live.findViewById(R.id.TextView_Entry_Length).getVisibility());
		// The stand-in's YouTube part doesn't know the oldest video, so its row shows the error panel.
		View removed = activity.getListAdapter().getView(5, null, activity.getListView());
		until(() -> removed.findViewById(R.id.error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, removed.findViewById(R.id.content).getVisibility());
	}
	
	@Test
	public void timestampPreferenceKeepsNewestVideoTime() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
		TabActivity activity = open(context().getString(R.string.url_top)).get();
		until(() -> activity.getListAdapter() != null);
		// Although c3 heads the top feed with an average of 5.0, the stored value must be a1's
		// timestamp, the newest in the feed, so the latest time is kept rather than the first
		// row's.
		assertEquals(feedEntry("a1").getLong("timestamp"), prefs.getLong("timestamp", -1));
		// With a stored value later than any video, loading the latest feed is expected to leave
		// it as it is, so the value is not lowered to the feed's newest.
		prefs.edit().putLong("timestamp", Long.MAX_VALUE).commit();
		TabActivity again = open(context().getString(R.string.url_latest)).get();
		until(() -> again.getListAdapter() != null);
		assertEquals(Long.MAX_VALUE, prefs.getLong("timestamp", -1));
	}
	
	@Test
	public void rateNeedsStarsThenSubmits() throws Exception {
		TabActivity activity = open(context().getString(R.string.url_latest)).get();
		row(activity, 0).findViewById(R.id.ImageView_Entry_Rate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.Button_Rate_OK).performClick();
		assertEquals(activity.getString(R.string.ratinghint), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((RatingBar) dialog.findViewById(R.id.RatingBar_Rate)).setRating(4);
		dialog.findViewById(R.id.Button_Rate_OK).performClick();
		until(() -> activity.getString(R.string.ratingsubmitted).equals(ShadowToast.getTextOfLatestToast()));
		// a1 starts with average 4.5 over 2 ratings, a sum of 9; adding 4 gives 13 over 3 ratings,
		// about 4.333.
		assertEquals((4.5 * 2 + 4) / 3, feedEntry("a1").getDouble("avgrating"), 0.001);
		
		mServer.stop();
		row(activity, 0).findViewById(R.id.ImageView_Entry_Rate).performClick();
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) second.findViewById(R.id.RatingBar_Rate)).setRating(2);
		second.findViewById(R.id.Button_Rate_OK).performClick();
		until(() -> activity.getString(R.string.ratingsubmiterror).equals(ShadowToast.getTextOfLatestToast()));
	}
	
	@Test
	public void watchOpensLinkAndCountsView() throws Exception {
		TabActivity activity = open(context().getString(R.string.url_latest)).get();
		View row = row(activity, 0);
		// No activity resolves the watch url yet, so the click must toast noyoutubeactivity and
		// start nothing.
		row.performClick();
		assertEquals(activity.getString(R.string.noyoutubeactivity), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		Intent watch = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=sunset00001"));
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = "player";
		player.activityInfo.name = "player.Player";
		// Resolving exactly this ACTION_VIEW url makes the next click start it; the server's view
		// count for a1 must then go from 120 to 121.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(watch, player);
		row.performClick();
		assertEquals(watch.getData(), shadowOf(activity).getNextStartedActivity().getData());
		until(() -> {
			try {
				// A failed feed read counts as not yet, so polling goes on until the count shows
				// or until() times out.
				return feedEntry("a1").getLong("viewcount") == 121;
			} catch (Exception e) {
				return false;
			}
		});
	}
	
	@Test
	public void favouriteIsStoredOnce() throws Exception {
		TabActivity activity = open(context().getString(R.string.url_latest)).get();
		View favs = row(activity, 0).findViewById(R.id.ImageView_Entry_Favs);
		favs.performClick();
		until(() -> activity.getString(R.string.favadded).equals(ShadowToast.getTextOfLatestToast()));
		Cursor cursor = new MySQLiteOpenHelper(activity).getReadableDatabase().rawQuery("SELECT youtubeid FROM favourites WHERE key = ?", new String[] {"a1"});
		assertTrue(cursor.moveToFirst());
		assertEquals("sunset00001", cursor.getString(0));
		cursor.close();
		// A second click must toast favadderror; the primary key on key in the favourites table
		// allows one row for a1.
		favs.performClick();
		until(() -> activity.getString(R.string.favadderror).equals(ShadowToast.getTextOfLatestToast()));
	}
	
	@Test
	public void analyticsSessionFollowsStartAndStop() throws Exception {
		ActivityController<TabActivity> controller = open(context().getString(R.string.url_latest));
		// The FlurryAgent class the tests run with logs each call under its own tag, so the
		// session start, carrying the flurryid string, is the first log entry and the end is the
		// second.
		assertEquals("onStartSession " + context().getString(R.string.flurryid), ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		controller.pause().stop();
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
	}
	
	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
