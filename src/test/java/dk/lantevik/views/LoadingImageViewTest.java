/*
 * Draws LoadingImageView at a given size into a bitmap and reads the centre pixel to tell which
 * image it chose. The test expects the small one at 320x240 and the other at 400x300.
 */
package dk.lantevik.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingImageViewTest {

	private static int drawnColour(int width, int height) {
		LoadingImageView view = new LoadingImageView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, width, height);
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// Each test image is one flat colour, so the centre pixel identifies the image whatever
		// its scaling.
		return screen.getPixel(width / 2, height / 2);
	}

	@Test
	public void picksTheSmallImageOnlyAt320x240() {
		// res/raw/loadingimage_320 is #203060, loadingimage_480 is #602030.
		assertEquals(0xff203060, drawnColour(320, 240));
		assertEquals(0xff602030, drawnColour(400, 300));
	}
}
