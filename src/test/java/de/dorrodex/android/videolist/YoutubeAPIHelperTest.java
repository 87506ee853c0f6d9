/*
 * Checks that YoutubeAPIHelper.getYoutubeData reads duration, thumbnail and title from the
 * VideoListServer rule's YouTube answer, picking the default entries over the ones listed first,
 * and gives null for an id answered with 404.
 */
package de.dorrodex.android.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeAPIHelperTest {
	
	@Rule
	public final TestHelper.Server mServer = new TestHelper.Server();
	
	@Test
	public void durationAndThumbnailComeFromDefaultEntries() {
		// The stand-in lists a mobile format without duration and an hqdefault thumbnail first.
		YoutubeData data = YoutubeAPIHelper.getYoutubeData("downhill001");
		assertEquals(Long.valueOf(3700), data.duration);
		// The default thumbnail url is the one without -hq.
		assertTrue(data.thumbnail.endsWith("/downhill001.png"));
		assertEquals("Mountain bike downhill", data.title);
		assertNull(YoutubeAPIHelper.getYoutubeData("unknown0001"));
	}
}
