/*
 * Uses EGL directly to make and free the view's window surface.
 */
package dk.lantevik.opengl;

import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys the window surface that the GL thread draws on.
 */
class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
		// The null attribute list asks for EGL's default surface attributes. The native window
		// passed in is the view's SurfaceHolder.
		return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
	}

	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
