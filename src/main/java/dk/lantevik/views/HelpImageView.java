package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import util.BitmapUtil;

/**
 * View that shows a help image.
 */
public class HelpImageView extends View {

	private Bitmap currentBitmap;
	private boolean imageSet;
	private boolean leftCenteredBitmapSet;
	private int imageResId;
	private int leftBitmapResId;
	private int viewWidth;
	private int viewHeight;
	private final Context context;

	public HelpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public HelpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * {@inheritDoc}
	 * @see android.view.View#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On focus loss the background is detached before the bitmap it draws is recycled, which
		// frees the memory while the window is hidden; regaining focus renders it again.
		if (!hasFocus) {
			setBackgroundDrawable(null);
			recycleBitmap();
		} else {
			renderImage();
		}
	}

	public HelpImageView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sets the bitmap to show on the left where the image is gradient faded away
	 * @param resId Resource id of the bitmap
	 */
	public void setLeftCenteredBitmap(int resId) {
		leftBitmapResId = resId;
		leftCenteredBitmapSet = true;
	}

	/**
	 * Recycles the entire bitmap.
	 */
	private void recycleBitmap() {
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	/**
	 * Sets the image
	 * @param resId Image resource id
	 */
	public void setImage(int resId) {
		imageResId = resId;
		imageSet = true;
		renderImage();
	}

	/**
	 * Renders the image to scale again
	 */
	private void renderImage() {
		// Rendering waits until both an image has been set and the view has a non-zero size;
		// whichever of the two happens last triggers it.
		if (!imageSet || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// first base image
		final int resId = imageResId;
		final int width = viewWidth;
		final int height = viewHeight;
		recycleBitmap();

		final BitmapFactory.Options o = BitmapUtil.configureOptions(new BitmapFactory.Options());
		Bitmap image = BitmapFactory.decodeResource(context.getResources(), resId, o);
		Bitmap newBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(newBitmap);
		// The image is scaled to the view height and centred horizontally; with height 480, an
		// image 240 high and 300 wide, imageScale = 2, scaled width 600, and in an 854-wide view x =
		// (854 - 600) / 2 = 127.
		float imageScale = (float) height / image.getHeight();
		float x = width - image.getWidth() * imageScale;
		x /= 2f;
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		canvas.drawBitmap(image, createTransform(x, 0, imageScale, imageScale), paint);
		image.recycle();

		// left-center bitmap
		canvas = new Canvas(newBitmap);
		if (leftCenteredBitmapSet) {
			// The left bitmap is scaled relative to a 480-pixel-high layout and its top edge is
			// placed at the vertical middle.
			float scale = height / 480f;
			Bitmap leftBitmap = BitmapFactory.decodeResource(context.getResources(), leftBitmapResId, o);
			canvas.drawBitmap(leftBitmap, createTransform(0, height / 2, scale, scale), null);
			leftBitmap.recycle();
		}
		// bounds
		Rect r = new Rect(0, height * 9 / 16, width, height * 10 / 16);
		drawGradientBand(canvas, r, 0);
		final int finalAlpha = 153;
		r = new Rect(0, height * 10 / 16, width, height);
		drawGradientBand(canvas, r, finalAlpha);

		BitmapDrawable backgroundDrawable = new BitmapDrawable(newBitmap);
		setBackgroundDrawable(backgroundDrawable);
		currentBitmap = newBitmap;
		invalidate();

	}
	/**
	 * {@inheritDoc}
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && h != 0) {
			this.viewWidth = w;
			this.viewHeight = h;
			renderImage();
		}
		// Runs even when the size is zero, after any old bitmap has been replaced.
		System.gc();
	}

	/**
	 * Creates a transformation matrix.
	 * @param x
	 * @param y
	 * @param scaleX
	 * @param scaleY
	 * @return Transformation matrix
	 */
	private static Matrix createTransform(float x, float y, float scaleX, float scaleY) {
		Matrix m = new Matrix();
		m.reset();
		m.setScale(scaleX, scaleY);
		m.postTranslate(x, y);
		return m;
	}

	/**
	 * Draws a gradient band on the specified canvas.
	 * @param canvas Canvas to draw on
	 * @param rect Rectangle bounds
	 * @param alpha Alpha at the top of the band
	 */
	private static void drawGradientBand(Canvas canvas, Rect rect, int alpha) {
		final int color = 0xFF000000;
		final int maxAlpha = 0x99;
		final int r = Color.red(color);
		final int g = Color.green(color);
		final int b = Color.blue(color);

		int colors[] = new int[2];
		colors[0] = Color.argb(alpha, r, g, b);
		colors[1] = Color.argb(maxAlpha, r, g, b);
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		d.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		d.draw(canvas);
	}

}
