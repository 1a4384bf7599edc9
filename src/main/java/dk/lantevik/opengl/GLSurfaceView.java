package dk.lantevik.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView.EGLConfigChooser;
import android.opengl.GLSurfaceView.EGLContextFactory;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.opengl.GLSurfaceView.GLWrapper;
import android.opengl.GLSurfaceView.Renderer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that forwards its surface and window events to one GLThread. The EGL factories,
 * config chooser and client version must be set before setRenderer, which fixes them.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	int eglContextClientVersion;

	boolean shouldRender = true;
	
	// This will be set if it has not been set
	EGLContextFactory contextFactory;
	
	// Same as above
	EGLWindowSurfaceFactory windowSurfaceFactory;
	
	// Same as above ^ 2
	EGLConfigChooser configChooser;
	
	GLWrapper glWrapper;

	int debugFlags;
	
	static final ThreadManager threadManager = new ThreadManager();
	
	private GLThread glThread;
	
	// Constructor
	public GLSurfaceView(Context context) {
		super(context);
		// Registers this view for surface callbacks on both constructors, so surfaceCreated,
		// surfaceChanged and surfaceDestroyed reach the render thread.
		initHolder();
	}
	
	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	private void initHolder() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}

	public void setGLWrapper(GLWrapper wrapper) {
		this.glWrapper = wrapper;
	}

	public void setDebugFlags(int debugFlags) {
		this.debugFlags = debugFlags;
	}

	public void setRenderer(Renderer renderer) {
		// Can be called only once per instance. Any factory or chooser still null gets a default
		// here, just before the thread is created and started.
		checkRendererNotSet();
		// Based on this method we will initialize all our EGL stuff
		
		// If configChooser (type of pixel) is not set then set it to default
		if(configChooser == null) {
			// By default the config chooser requests a depth buffer.
			configChooser = new DefaultConfigChooser(this, true);
		}
		// Same as above
		if(contextFactory == null) {
			contextFactory = new DefaultContextFactory(this);
		}
		// Same as above
		if(windowSurfaceFactory == null) {
			windowSurfaceFactory = new DefaultWindowSurfaceFactory();
		}	
		// Create our thread that is going to perform the OpenGL ES rendering
		glThread = new GLThread(this, renderer);
		// Start the thread
		glThread.start();
	}

	public void setEGLContextFactory(EGLContextFactory factory) {
		checkRendererNotSet();
		contextFactory = factory;
	}

	public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
		checkRendererNotSet();
		windowSurfaceFactory = factory;
	}

	public void setEGLConfigChooser(EGLConfigChooser chooser) {
		checkRendererNotSet();
		configChooser = chooser;
	}

	public void setEGLConfigChooser(boolean needDepth) {
		setEGLConfigChooser(new DefaultConfigChooser(this, needDepth));
	}

	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		setEGLConfigChooser(new ComponentSizeChooser(this, redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
	}

	public void setEGLContextClientVersion(int version) {
		checkRendererNotSet();
		eglContextClientVersion = version;
	}

	/**
	 * glThread is null until setRenderer has run, so this method and the callbacks below throw
	 * NullPointerException if they are reached before that.
	 */
	public void setRenderMode(int renderMode) {
		// Tell the glThread to update its render mode
		glThread.setRenderMode(renderMode);
	}

	public final void onPause() {
		// Pause the rendering thread
		glThread.onPause();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		glThread.onSurfaceCreated();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		glThread.onSurfaceDestroyed();			
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		glThread.onWindowResize(width, height);
	}

	public final void onResume() {
		glThread.onResume();
	}

	public final void onDestroy() {
		// Ask the thread to exit and wait for it
		glThread.requestExitAndWait();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		glThread.onWindowFocusChanged(hasWindowFocus);
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only asks the thread to stop and does not wait for it. onDestroy waits.
        glThread.requestExit();
    }
    
	/**
	 * False before setRenderer and after the thread has finished.
	 */
	public final boolean isRenderThreadAlive() {
		return glThread != null && glThread.isAlive();
	}
	
	// Just a little helper method to ensure if someone is trying to set these
	// properties after the gltTread has been set
	private void checkRendererNotSet() {
		// Once the thread exists, its EGL setup is fixed, so later configuration is rejected.
		if(glThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
	}
}
