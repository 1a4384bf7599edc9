/*
 * getEGL in this stub returns an in-memory EGL10 whose calls all succeed and whose GL draws
 * nothing. On the platform, the EGL instance calls the device's native EGL driver.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the platform's EGLContext, on the test classpath alone: this host has no GPU, and the
 * real EGL loads native code that it doesn't have. getEGL() gives a plain in-memory EGL whose
 * displays, configs, contexts and surfaces are plain objects and whose calls succeed; its GL does
 * nothing.
 */
public abstract class EGLContext {
	private static final EGL10 egl = new InMemoryEgl();

	public static EGL getEGL() {
		return egl;
	}

	public abstract GL getGL();

	static EGLContext none() {
		return new EGLContext() {
			public GL getGL() {
				return null;
			}
		};
	}

	/** A config: attribute, value pairs. */
	private static final class Config extends EGLConfig {
		final int[] attributes;

		Config(int... attributes) {
			this.attributes = attributes;
		}

		int get(int attribute) {
			for (int i = 0; i < attributes.length; i += 2) {
				if (attributes[i] == attribute) {
					return attributes[i + 1];
				}
			}
			return 0;
		}
	}

	private static final class InMemoryEgl implements EGL10 {
		private static final int ES1_ES2 = 1 | 4;
		private final Config[] configs = {
				new Config(EGL_RED_SIZE, 5, EGL_GREEN_SIZE, 6, EGL_BLUE_SIZE, 5, EGL_DEPTH_SIZE, 16, EGL_RENDERABLE_TYPE, ES1_ES2),
				new Config(EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_DEPTH_SIZE, 16, EGL_RENDERABLE_TYPE, ES1_ES2),
				new Config(EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8, EGL_DEPTH_SIZE, 24,
						EGL_STENCIL_SIZE, 8, EGL_RENDERABLE_TYPE, ES1_ES2) };
		private final EGLDisplay display = new EGLDisplay() {
		};

		public EGLDisplay eglGetDisplay(Object nativeDisplay) {
			return display;
		}

		public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
			return true;
		}

		/** Sizes are minimums and the renderable type a mask, as in EGL. */
		public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] out, int configSize, int[] numConfig) {
			List<Config> found = new ArrayList<Config>();
			for (Config config : configs) {
				boolean match = true;
				for (int i = 0; attribList[i] != EGL_NONE; i += 2) {
					int have = config.get(attribList[i]);
					match &= attribList[i] == EGL_RENDERABLE_TYPE ? (have & attribList[i + 1]) == attribList[i + 1] : have >= attribList[i + 1];
				}
				if (match) {
					found.add(config);
				}
			}
			numConfig[0] = out == null ? found.size() : Math.min(configSize, found.size());
			for (int i = 0; out != null && i < numConfig[0]; i++) {
				out[i] = found.get(i);
			}
			return true;
		}

		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			value[0] = ((Config) config).get(attribute);
			return true;
		}

		public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
			final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
					(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
			return new EGLContext() {
				public GL getGL() {
					return gl;
				}
			};
		}

		public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
			return true;
		}

		public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
			return new EGLSurface() {
			};
		}

		public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
			return true;
		}

		public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
			return true;
		}

		public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
			return true;
		}

		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}

		public int eglGetError() {
			return EGL_SUCCESS;
		}
	}
}
