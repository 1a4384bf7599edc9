package dk.lantevik.views;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignMapImageViewTest {

	private static void touch(CampaignMapImageView map, int action, float x, float y) {
		map.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void onlyAnEnabledButtonLiftedInsideReportsItsIndex() {
		CampaignMapImageView map = new CampaignMapImageView(RuntimeEnvironment.getApplication());
		List<Integer> clicked = new ArrayList<Integer>();
		map.setMapOnClickListener(clicked::add);
		map.setButtonEnabled(2, true);
		map.layout(0, 0, 427, 240);

		// Button 2 sits at {174, 248} of the 854x480 map: (87, 124) in this view.
		touch(map, MotionEvent.ACTION_DOWN, 90, 130);
		touch(map, MotionEvent.ACTION_UP, 100, 140);
		// Button 0 at (50, 62) is disabled.
		touch(map, MotionEvent.ACTION_DOWN, 55, 70);
		touch(map, MotionEvent.ACTION_UP, 55, 70);
		// A press on button 2 that moves out is cancelled.
		touch(map, MotionEvent.ACTION_DOWN, 90, 130);
		touch(map, MotionEvent.ACTION_MOVE, 300, 20);
		touch(map, MotionEvent.ACTION_UP, 90, 130);

		assertEquals(List.of(2), clicked);
	}
}
