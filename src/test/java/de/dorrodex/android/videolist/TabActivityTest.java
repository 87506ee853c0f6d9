package de.dorrodex.android.videolist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
	
	@Test
	public void feedThatCantBeReadToastsAndShowsContent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("url", "http://localhost:1/latest");
		TabActivity activity = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.errorloadingvideos), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}
}
