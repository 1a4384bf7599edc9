/*
 * Draws a loading image that is decoded from a raw resource on every draw, scaled to the view
 * height when needed, centred horizontally and then recycled. onSizeChanged stores the view size
 * and picks which of two images to use, so draw depends on a size having been set first.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import util.BitmapUtil;
import util.DeviceFlags;

import dk.lantevik.snipergame.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Show the loading image.
 */
public class LoadingImageView extends View {
	private int imageRes;
	private int viewWidth;
	private int viewHeight;
	private final Context context;

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}


	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public LoadingImageView(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * {@inheritDoc}
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w == 0 || h == 0) {
			return;
		}
		this.viewHeight = h;
		this.viewWidth = w;

		// Only an exact 320 by 240 size selects the small image; any other size, larger or
		// smaller, uses the 480 image.
		if (w == 320 && h == 240) {
			imageRes = R.raw.loadingimage_320;
		} else {
			imageRes = R.raw.loadingimage_480;
		}

	}

	/**
	 * {@inheritDoc}
	 * @see android.view.View#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		Bitmap bitmap = BitmapUtil.loadBitmap(context.getResources(), imageRes);

		// Only the height is compared; when it differs, the bitmap is stretched to the full view
		// size, which also makes its width equal the view width.
		if (viewHeight != bitmap.getHeight() && viewHeight != 0) {
			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, false);
			bitmap.recycle();
			bitmap = newBitmap;
		}
		if (DeviceFlags.densityReflection) {
			// setDensity is looked up by reflection as it is not available on all platform versions
			try {
				Method m = canvas.getClass().getMethod("setDensity", int.class);
				// DENSITY_NONE stops the canvas from density-scaling the bitmap, so it is drawn at
				// its pixel size. Any failure is only logged and the image is still drawn.
				m.invoke(canvas, Bitmap.DENSITY_NONE);
			} catch (SecurityException e) {
				Log.e("Lantevik", "Unable to get method setDensity on canvas", e);
			} catch (IllegalArgumentException e) {
				Log.e("Lantevik", "Unable to invoke setDensity on Canvas", e);
			} catch (IllegalAccessException e) {
				Log.e("Lantevik", "Unable to invoke setDensity on Canvas", e);
			} catch (InvocationTargetException e) {
				Log.e("Lantevik", "Unable to invoke setDensity on Canvas", e);
			} catch (NoSuchMethodException e) {
				Log.e("Lantevik", "Unable to invoke setDensity on Canvas", e);
			}
		}
		// The x offset is (view width - bitmap width) / 2 in integer division; a 640-wide bitmap
		// in an 854-wide view starts at 107, and a bitmap already stretched to the view width
		// starts at 0.
		canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, 0, null);
		// The bitmap is decoded again on each draw, so it is recycled here rather than kept.
		bitmap.recycle();

	}

}
