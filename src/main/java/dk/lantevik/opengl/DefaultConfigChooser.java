package dk.lantevik.opengl;

/**
 * The config used unless another is set: RGB888, with a 16-bit depth buffer when one is needed.
 */
class DefaultConfigChooser extends ComponentSizeChooser {

	DefaultConfigChooser(GLSurfaceView view, boolean needDepth) {
		// Alpha must be exactly 0; depth 16 is only a minimum.
		super(view, 8, 8, 8, 0, needDepth ? 16 : 0, 0);
	}
}
