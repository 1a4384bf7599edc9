/*
 * Runs the game's GLSurfaceView on the in-memory EGL stub. A render thread draws once it has a
 * surface and a size, stops drawing on onPause and ends on onDestroy. A config chooser throws when
 * no config fits, and a renderer may be set only once.
 */
package dk.lantevik.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLSurfaceViewTest {

	@Test
	public void rendersWithASurfaceStopsWhenPausedAndEndsOnDestroy() throws Exception {
		// The latch waits for three frames, so the thread must draw repeatedly, not just once,
		// before the pause is checked.
		final CountDownLatch frames = new CountDownLatch(3);
		final AtomicInteger created = new AtomicInteger();
		final AtomicInteger drawn = new AtomicInteger();
		final int[] size = new int[2];
		GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
		view.setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				created.incrementAndGet();
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				size[0] = width;
				size[1] = height;
			}

			public void onDrawFrame(GL10 gl) {
				drawn.incrementAndGet();
				frames.countDown();
			}
		});

		// Nothing creates a real surface here, so the SurfaceHolder callbacks are called by hand.
		// The 320x240 size is expected to reach onSurfaceChanged unchanged.
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 320, 240);

		assertTrue(frames.await(5, TimeUnit.SECONDS));
		assertEquals(1, created.get());
		assertEquals(320, size[0]);
		assertEquals(240, size[1]);
		// The count is read right after onPause and again 100 ms later. onPause is therefore
		// expected to return only once the thread has stopped drawing.
		view.onPause();
		int paused = drawn.get();
		Thread.sleep(100);
		assertEquals(paused, drawn.get());
		// onDestroy is expected to have ended the render thread by the time it returns.
		view.onDestroy();
		assertFalse(view.isRenderThreadAlive());
	}

	@Test(expected = IllegalArgumentException.class)
	public void chooserWithoutAMatchingConfigThrows() {
		GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
		EGL10 egl = (EGL10) EGLContext.getEGL();
		// The stub EGL offers only 565, 888 and 8888 configs, none with 4-bit components, so the
		// chooser is expected to reject them all.
		new ComponentSizeChooser(view, 4, 4, 4, 4, 0, 0).chooseConfig(egl, egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY));
	}

	@Test(expected = IllegalStateException.class)
	public void setRendererTwiceThrows() {
		GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
		Renderer renderer = new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		};
		view.setRenderer(renderer);
		// onDestroy in finally ends the render thread even when the second setRenderer throws as
		// expected, so no thread outlives the test.
		try {
			view.setRenderer(renderer);
		} finally {
			view.onDestroy();
		}
	}
}
