/*
 * Checks the campaign map's touch handling: only an enabled button, pressed and released inside
 * its area, reports its index. Also checks that the map is drawn again after the view is detached
 * and reattached at the same size.
 */
package dk.lantevik.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		// Lifting at (100, 140) after pressing at (90, 130) still counts for button 2, so its hit
		// area reaches at least that far from (87, 124).
		touch(map, MotionEvent.ACTION_UP, 100, 140);
		// Button 0 at (50, 62) is disabled.
		touch(map, MotionEvent.ACTION_DOWN, 55, 70);
		// Nothing is reported here, since only button 2 was enabled through setButtonEnabled.
		touch(map, MotionEvent.ACTION_UP, 55, 70);
		// A press on button 2 that moves out is cancelled.
		touch(map, MotionEvent.ACTION_DOWN, 90, 130);
		// Once a move leaves the button the press is dropped, so the later up back on it reports
		// nothing. The list therefore holds 2 just once.
		touch(map, MotionEvent.ACTION_MOVE, 300, 20);
		touch(map, MotionEvent.ACTION_UP, 90, 130);

		assertEquals(List.of(2), clicked);
	}

	@Test
	public void drawsTheMapAgainAfterItIsDetachedAndAttachedAtTheSameSize() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		CampaignMapImageView map = new CampaignMapImageView(activity);
		root.addView(map, 427, 240);
		map.layout(0, 0, 427, 240);
		// Removing and re-adding at 427x240 gives no size change, so the map must be drawn again
		// without one.
		root.removeView(map);
		root.addView(map, 427, 240);
		map.layout(0, 0, 427, 240);

		// Native graphics mode makes the drawn pixels real, so the colour at (5, 5) can be read
		// back.
		Bitmap screen = Bitmap.createBitmap(427, 240, Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(screen));
		// res/raw/campaign_map is #c8b070.
		assertEquals(0xffc8b070, screen.getPixel(5, 5));
	}
}
