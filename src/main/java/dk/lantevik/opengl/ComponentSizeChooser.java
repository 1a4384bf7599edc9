/*
 * Builds an EGL attribute list from six requested sizes, asks EGL for every config that meets it,
 * and then returns the first config whose colour and alpha sizes match exactly. EGL's own matching
 * treats sizes as minimums and may return larger configs, so the second pass does the exact
 * filtering.
 */
package dk.lantevik.opengl;

import android.opengl.GLSurfaceView.EGLConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGLConfig with exactly the given colour and alpha sizes and at least the given depth
 * and stencil sizes, renderable by the view's OpenGL ES client version.
 */
class ComponentSizeChooser implements EGLConfigChooser {
	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final int EGL_OPENGL_ES3_BIT = 0x40;

	private final GLSurfaceView view;
	private final int[] sizes;

	ComponentSizeChooser(GLSurfaceView view, int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		this.view = view;
		this.sizes = new int[] { redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize };
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] attributes = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE,
				EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE };
		// Six attribute/value pairs, one optional renderable-type pair and the EGL_NONE terminator
		// make 15 slots; when the client version is neither 2 nor 3, the unused slots after
		// EGL_NONE stay zero and EGL never reads them.
		int[] spec = new int[attributes.length * 2 + 3];
		int n = 0;
		for (int i = 0; i < attributes.length; i++) {
			spec[n++] = attributes[i];
			spec[n++] = sizes[i];
		}
		if (view.eglContextClientVersion == 2 || view.eglContextClientVersion == 3) {
			spec[n++] = EGL10.EGL_RENDERABLE_TYPE;
			spec[n++] = view.eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES3_BIT;
		}
		spec[n] = EGL10.EGL_NONE;

		int[] count = new int[1];
		// The first call passes no array and only counts the matches, so the second call can size
		// its array to that count.
		if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] configs = new EGLConfig[count[0]];
		egl.eglChooseConfig(display, spec, configs, configs.length, count);
		int[] value = new int[1];
		for (EGLConfig config : configs) {
			boolean match = true;
			for (int i = 0; i < attributes.length; i++) {
				egl.eglGetConfigAttrib(display, config, attributes[i], value);
				// Red, green, blue and alpha (indices 0 to 3) must be equal; depth and stencil may
				// be larger. For example, with 8, 8, 8, 0, 16, 0, a config with 8-bit alpha fails,
				// while one with a 24-bit depth buffer passes.
				match &= i < 4 ? value[0] == sizes[i] : value[0] >= sizes[i];
			}
			if (match) {
				return config;
			}
		}
		throw new IllegalArgumentException("No config chosen");
	}
}
