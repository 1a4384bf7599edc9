/*
 * Builds a two-pointer MotionEvent whose action carries pointer index 1, and checks the pointer
 * count, the masked action and the isUp and isDown tests.
 */
package dk.lantevik.androidapi5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotionEventReadersTest {

	@Test
	public void countsPointersAndMasksThePointerIndex() {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// Puts pointer index 1 into the index bits: 6 | (1 << 8) = 0x106 for ACTION_POINTER_UP.
		int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// Two pointers, with ids 0 and 1 from the properties above.
		MotionEvent event = MotionEvent.obtain(0, 0, secondUp, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);

		assertEquals(2, MotionEventReader.getPointerCount(event));
		// Masking removes the index bits, so 0x106 reads back as 6.
		assertEquals(MotionEvent.ACTION_POINTER_UP, MotionEventUpReader.readActionMasked(event));
		assertTrue(MotionEventUpReader.isUp(secondUp));
		assertTrue(MotionEventUpReader.isUp(MotionEvent.ACTION_UP));
		assertFalse(MotionEventUpReader.isUp(MotionEvent.ACTION_DOWN));
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		assertTrue(MotionEventUpReader.isDown(secondDown));
		// The first finger's ACTION_DOWN is expected not to count as isDown; only the secondary
		// pointer-down does.
		assertFalse(MotionEventUpReader.isDown(MotionEvent.ACTION_DOWN));
	}
}
