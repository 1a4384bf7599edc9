/*
 * Checks that TabView disables only its pressed tab, the first one at start. Each tab press is
 * also expected to pass on as one click of the TabView itself.
 */
package dk.lantevik.snipergame.gui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {

	@Test
	public void pressedTabIsTheOnlyDisabledOneAndClicksTheView() {
		Context context = RuntimeEnvironment.getApplication();
		TabView tabs = new TabView(context, null);
		for (int i = 0; i < 3; i++) {
			tabs.addView(new Button(context));
		}
		// The tabs are added in code rather than inflated, so onFinishInflate is called by hand.
		// It is expected to wire up the child buttons and press the first.
		tabs.onFinishInflate();
		int[] clicks = new int[1];
		tabs.setOnClickListener(v -> clicks[0]++);
		assertFalse(tabs.getChildAt(0).isEnabled());

		tabs.getChildAt(2).performClick();

		assertTrue(tabs.getChildAt(0).isEnabled());
		assertTrue(tabs.getChildAt(1).isEnabled());
		assertFalse(tabs.getChildAt(2).isEnabled());
		assertEquals(1, clicks[0]);
	}
}
