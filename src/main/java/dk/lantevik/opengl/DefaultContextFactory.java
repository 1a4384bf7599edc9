/*
 * Gives the GL thread its EGL context, asking for the view's client version, and destroys the
 * context afterwards, turning a failed destroy into an exception.
 */
package dk.lantevik.opengl;

import android.opengl.GLSurfaceView.EGLContextFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates the EGL context, for the view's OpenGL ES client version when one is set.
 */
class DefaultContextFactory implements EGLContextFactory {
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	private final GLSurfaceView view;

	DefaultContextFactory(GLSurfaceView view) {
		this.view = view;
	}

	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int[] attributes = { EGL_CONTEXT_CLIENT_VERSION, view.eglContextClientVersion, EGL10.EGL_NONE };
		// A client version of 0 passes no attribute list, so EGL uses its default version. Any
		// other value is sent as EGL_CONTEXT_CLIENT_VERSION.
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, view.eglContextClientVersion != 0 ? attributes : null);
	}

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		// The EGL error code is added to the message so a failed destroy can be traced.
		if (!egl.eglDestroyContext(display, context)) {
			throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
		}
	}
}
