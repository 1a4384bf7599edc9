package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import dk.lantevik.androidapi4.CanvasChanger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading and scaling shared by the game's views. The views scale by hand, so the game's
 * own decodes skip density scaling.
 */
public final class BitmapUtil {

	public static BitmapFactory.Options configureOptions(BitmapFactory.Options options) {
		// Without this, drawable decodes are scaled to the screen density, and the views' own
		// scaling then comes on top.
		options.inScaled = false;
		return options;
	}

	/**
	 * Decodes an image from res/raw.
	 */
	public static Bitmap loadBitmap(Resources res, int rawResId) {
		InputStream in = res.openRawResource(rawResId);
		try {
			// Returns null when the data cannot be decoded.
			return BitmapFactory.decodeStream(in, null, configureOptions(new BitmapFactory.Options()));
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}
	}

	/**
	 * Decodes an image from res/drawable.
	 */
	public static Bitmap loadResourceBitmap(Resources res, int drawableResId) {
		// Same options as loadBitmap, so raw and drawable images come out at the same pixel size.
		return decodeResource(res, drawableResId, configureOptions(new BitmapFactory.Options()));
	}

	public static Bitmap decodeResource(Resources res, int resId, BitmapFactory.Options options) {
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Filtered for smoother results when scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	/**
	 * Draws bitmaps pixel for pixel, with no density scaling.
	 */
	public static void prepareCanvas(Canvas canvas) {
		// Density none makes the canvas draw each bitmap pixel for pixel.
		CanvasChanger.setDensity(canvas, Bitmap.DENSITY_NONE);
	}
}
