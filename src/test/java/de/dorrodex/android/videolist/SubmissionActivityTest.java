/*
 * Drives SubmissionActivity as a share from another app would, against the VideoListServer rule on
 * localhost:8080. Each test resolves an ACTION_SEND text/plain intent through the package manager,
 * so the manifest's intent filter is checked as well, then polls the main looper until the outcome
 * of the background lookup or submission shows: a filled form and success dialog, an error dialog
 * once the server is stopped, or a toast and finish for links without a known video.
 */
package de.dorrodex.android.videolist;

import static de.dorrodex.android.videolist.TestHelper.feedEntry;
import static de.dorrodex.android.videolist.TestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmissionActivityTest {
	
	@Rule
	public final TestHelper.Server mServer = new TestHelper.Server();
	
	/** Shares a link as another app would, to the activity that the manifest names for it. */
	private static SubmissionActivity share(String link) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
		// resolveActivity gives null when nothing matches, so a missing intent filter fails here
		// with a NullPointerException before the assertion.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		assertEquals(SubmissionActivity.class.getName(), target.name);
		return Robolectric.buildActivity(SubmissionActivity.class, intent.setClassName(target.packageName, target.name)).setup().get();
	}
	
	/** Waits for the dialog that tells the outcome and returns its message. */
	private static String outcome() throws Exception {
		// Both the dialog and its message are polled; until() gives up after 500 rounds with a 20
		// ms sleep each, roughly ten seconds.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
	
	@Test
	public void sharedLinkIsSubmitted() throws Exception {
		// The extra feature parameter must not end up in the id: the expected videoid is
		// downhill001, with the title the server's YouTube table lists for it.
		SubmissionActivity activity = share("http://www.youtube.com/watch?v=downhill001&feature=share");
		until(() -> activity.findViewById(R.id.thumbnail).getVisibility() == View.VISIBLE);
		assertEquals("downhill001", ((TextView) activity.findViewById(R.id.videoid)).getText().toString());
		assertEquals("Mountain bike downhill", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		((EditText) activity.findViewById(R.id.comment)).setText("Steep");
		((EditText) activity.findViewById(R.id.author)).setText("carla");
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.video_submitted), outcome());
		JSONObject entry = feedEntry("downhill001");
		assertEquals("carla", entry.getString("submittedby"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		until(activity::isFinishing);
	}
	
	@Test
	public void failedSubmitSaysSo() throws Exception {
		SubmissionActivity activity = share("http://www.youtube.com/watch?v=paperplane1");
		until(() -> activity.findViewById(R.id.thumbnail).getVisibility() == View.VISIBLE);
		// The server stops only after the video details have shown, so just the submit request
		// fails.
		mServer.stop();
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.submitvideoerror), outcome());
	}
	
	@Test
	public void linkWithoutKnownVideoToastsAndCloses() throws Exception {
		SubmissionActivity activity = share("http://www.youtube.com/results?search_query=downhill");
		until(activity::isFinishing);
		assertEquals(activity.getString(R.string.submitvideoerror), ShadowToast.getTextOfLatestToast());
		// Clearing toasts leaves only what the second share shows; removed0001 is in the server's
		// feed table but not in its YouTube table.
		ShadowToast.reset();
		SubmissionActivity removed = share("http://www.youtube.com/watch?v=removed0001");
		until(removed::isFinishing);
		assertEquals(activity.getString(R.string.submitvideoerror), ShadowToast.getTextOfLatestToast());
	}
}
