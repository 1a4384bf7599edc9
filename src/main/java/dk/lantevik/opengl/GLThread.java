/*
 * Runs a loop that waits on the shared monitor until a frame can be drawn, then takes the request
 * flags under the lock and calls the renderer outside it. Other threads only set flags and notify.
 * onPause and onSurfaceDestroyed then block until this thread has acted on the change. EGL is
 * built lazily when the first frame is due, and releaseEgl always runs under the monitor.
 */
package dk.lantevik.opengl;

import android.opengl.GLDebugHelper;
import android.opengl.GLSurfaceView.Renderer;

import java.io.OutputStreamWriter;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders for one GLSurfaceView: sets EGL up through the view's chooser and factories and drives
 * the renderer while the view has a surface, is not paused and a frame is due. EGL is released on
 * pause, on surface loss and at exit. Requests from other threads are made on the view's
 * ThreadManager.
 */
class GLThread extends Thread {
	private final GLSurfaceView view;
	private final Renderer renderer;
	/**
	 * This is a static monitor shared by every view, so one notifyAll wakes every GL thread, and
	 * each one re-checks only its own flags.
	 */
	private final ThreadManager threadManager = GLSurfaceView.threadManager;

	// Guarded by threadManager.
	boolean exited;
	private boolean shouldExit;
	private boolean requestPaused;
	private boolean paused;
	private boolean hasSurface;
	private boolean haveEgl;
	/**
	 * Both flags start true so that the first frame is drawn and onSurfaceChanged is called even
	 * in WHEN_DIRTY mode.
	 */
	private boolean requestRender = true;
	private boolean sizeChanged = true;
	private int width;
	private int height;
	private int renderMode = android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY;

	// Used by this thread alone.
	private EGL10 egl;
	private EGLDisplay display;
	private EGLConfig config;
	private EGLContext context;
	private EGLSurface surface;
	private GL10 gl;

	GLThread(GLSurfaceView view, Renderer renderer) {
		this.view = view;
		this.renderer = renderer;
	}

	@Override
	public void run() {
		setName("GLThread " + getId());
		try {
			guardedRun();
		} catch (InterruptedException e) {
			// asked to stop
		} finally {
			// haveEgl is guarded by the monitor, so EGL is released while holding it, even when
			// the thread leaves by an exception.
			synchronized (threadManager) {
				releaseEgl();
			}
			// Setting exited wakes callers still blocked in awaitWhile, for example a pending
			// requestExitAndWait.
			threadManager.threadExiting(this);
		}
	}

	private void guardedRun() throws InterruptedException {
		while (true) {
			boolean created = false;
			boolean changed;
			int w;
			int h;
			synchronized (threadManager) {
				while (true) {
					if (shouldExit) {
						return;
					}
					// This acknowledges the pause or resume request. The waiter in onPause only
					// gets the monitor back once this thread reaches wait(), and by then the
					// release below has already run.
					if (paused != requestPaused) {
						paused = requestPaused;
						threadManager.notifyAll();
					}
					// The surface and context are dropped as soon as the view pauses or loses its
					// surface. The notify wakes onSurfaceDestroyed, which waits on haveEgl.
					if (haveEgl && (paused || !hasSurface)) {
						releaseEgl();
						threadManager.notifyAll();
					}
					boolean frameDue = renderMode == android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY || requestRender;
					// Width and height stay 0 until onWindowResize, so nothing is drawn before the
					// first size is known.
					if (!paused && hasSurface && width > 0 && height > 0 && view.shouldRender && frameDue) {
						break;
					}
					// wait() gives up the monitor, and an interrupt here ends guardedRun through
					// run().
					threadManager.wait();
				}
				// The flags are copied and cleared under the lock, so requests that arrive while
				// drawing are kept for the next pass rather than lost.
				changed = sizeChanged;
				sizeChanged = false;
				requestRender = false;
				w = width;
				h = height;
				// New EGL means a new GL context, so the renderer must get onSurfaceCreated and
				// onSurfaceChanged even if the size is unchanged.
				if (!haveEgl) {
					startEgl();
					created = true;
					changed = true;
				}
			}
			// The renderer runs without holding the monitor, so callers of onResume or
			// onWindowResize are not blocked during a frame.
			if (created) {
				renderer.onSurfaceCreated(gl, config);
			}
			if (changed) {
				renderer.onSurfaceChanged(gl, w, h);
			}
			renderer.onDrawFrame(gl);
			egl.eglSwapBuffers(display, surface);
		}
	}

	/**
	 * The steps run in order: display, initialize, config, context, surface, make current. Each
	 * step needs the one before it.
	 */
	private void startEgl() {
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		config = view.configChooser.chooseConfig(egl, display);
		context = view.contextFactory.createContext(egl, display, config);
		surface = view.windowSurfaceFactory.createWindowSurface(egl, display, config, view.getHolder());
		egl.eglMakeCurrent(display, surface, surface, context);
		GL glApi = context.getGL();
		// The view's wrapper is applied first, and the debug wrapper from GLDebugHelper wraps
		// that, so debug checks see every call.
		if (view.glWrapper != null) {
			glApi = view.glWrapper.wrap(glApi);
		}
		int checks = view.debugFlags & android.opengl.GLSurfaceView.DEBUG_CHECK_GL_ERROR;
		boolean logCalls = (view.debugFlags & android.opengl.GLSurfaceView.DEBUG_LOG_GL_CALLS) != 0;
		if (checks != 0 || logCalls) {
			glApi = GLDebugHelper.wrap(glApi, checks != 0 ? GLDebugHelper.CONFIG_CHECK_GL_ERROR : 0,
					logCalls ? new OutputStreamWriter(System.out) : null);
		}
		gl = (GL10) glApi;
		haveEgl = true;
	}

	/**
	 * Callers hold the monitor. The early return makes a second call harmless, for example from
	 * the loop and then again from run's finally block.
	 */
	private void releaseEgl() {
		if (!haveEgl) {
			return;
		}
		haveEgl = false;
		// The context is unbound from this thread before its surface and context are destroyed;
		// the display is terminated last.
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		view.windowSurfaceFactory.destroySurface(egl, display, surface);
		view.contextFactory.destroyContext(egl, display, context);
		egl.eglTerminate(display);
		surface = null;
		context = null;
		gl = null;
	}

	void setRenderMode(int mode) {
		// Any mode other than the two platform render modes is rejected before the lock is taken.
		if (mode != android.opengl.GLSurfaceView.RENDERMODE_WHEN_DIRTY && mode != android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
			throw new IllegalArgumentException("renderMode " + mode);
		}
		synchronized (threadManager) {
			renderMode = mode;
			threadManager.notifyAll();
		}
	}

	/**
	 * The caller blocks until the GL thread has set paused, and so has also released EGL in the
	 * same locked pass.
	 */
	void onPause() {
		synchronized (threadManager) {
			requestPaused = true;
			threadManager.notifyAll();
			awaitWhile(() -> !paused);
		}
	}

	void onResume() {
		synchronized (threadManager) {
			requestPaused = false;
			// requestRender makes a resumed view draw once, even in WHEN_DIRTY mode.
			requestRender = true;
			threadManager.notifyAll();
			awaitWhile(() -> paused);
		}
	}

	/**
	 * Waits on the monitor, holding it, while the condition holds and this thread runs; never on
	 * this thread itself.
	 */
	private void awaitWhile(BooleanSupplier condition) {
		// Skipping the wait on this thread avoids waiting on itself when called from a renderer
		// callback. exited stops the wait once the thread has ended. On interrupt, the flag is
		// restored and the method returns without the condition being met.
		while (Thread.currentThread() != this && !exited && condition.getAsBoolean()) {
			try {
				threadManager.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	void onSurfaceCreated() {
		synchronized (threadManager) {
			hasSurface = true;
			threadManager.notifyAll();
		}
	}

	void onSurfaceDestroyed() {
		synchronized (threadManager) {
			hasSurface = false;
			threadManager.notifyAll();
			// The surface goes away after this returns, so wait until EGL has let it go.
			awaitWhile(() -> haveEgl);
		}
	}

	/**
	 * sizeChanged makes the next frame call onSurfaceChanged with these sizes; requestRender makes
	 * sure that frame happens.
	 */
	void onWindowResize(int w, int h) {
		synchronized (threadManager) {
			width = w;
			height = h;
			sizeChanged = true;
			requestRender = true;
			threadManager.notifyAll();
		}
	}

	void onWindowFocusChanged(boolean hasFocus) {
		synchronized (threadManager) {
			// A window that comes back into focus is drawn again.
			requestRender |= hasFocus;
			threadManager.notifyAll();
		}
	}

	/**
	 * Only sets the flag. The loop checks it first, before any drawing.
	 */
	void requestExit() {
		synchronized (threadManager) {
			shouldExit = true;
			threadManager.notifyAll();
		}
	}

	void requestExitAndWait() {
		requestExit();
		synchronized (threadManager) {
			// The condition is always true, so the wait ends only when exited is set, when the
			// caller is this thread, or on an interrupt.
			awaitWhile(() -> true);
		}
	}
}
