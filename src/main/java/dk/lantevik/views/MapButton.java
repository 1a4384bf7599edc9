/*
 * Holds one level button's position, flags and bitmap. It draws through the view's shared matrix
 * and dim paint, and hit-tests against the bitmap's size.
 */
package dk.lantevik.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.BitmapUtil;

/**
 * A level button on the campaign map: its content image at its position, larger while pressed,
 * dimmed while disabled, with the star image of the stars its level earned.
 */
class MapButton {
	private final CampaignMapImageView view;
	private final int contentImageResId;
	final int index;
	int x;
	int y;
	boolean enabled;
	LevelStars stars = LevelStars.NONE;
	private boolean pressed;
	private Bitmap bitmap;

	MapButton(CampaignMapImageView view, int contentImageResId, int index) {
		this.view = view;
		this.contentImageResId = contentImageResId;
		this.index = index;
	}

	void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	/**
	 * Returns false until loadBitmaps has run or after recycleBitmaps. Bounds are half-open: at
	 * x=100 with width 50, px from 100 up to but not including 150 hits.
	 */
	boolean contains(float px, float py) {
		return bitmap != null && px >= x && px < x + bitmap.getWidth() && py >= y && py < y + bitmap.getHeight();
	}

	void loadBitmaps(Resources resources) {
		bitmap = BitmapUtil.loadResourceBitmap(resources, contentImageResId);
	}

	void recycleBitmaps() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Requires loadBitmaps to have run first.
	 */
	void draw(Canvas canvas, Bitmap star1, Bitmap star2, Bitmap star3) {
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		// setTranslate resets the shared matrix, so nothing left from another button's draw
		// carries over.
		view.matrix.setTranslate(x, y);
		if (pressed) {
			// Scales around the bitmap's centre, so a pressed button grows in place.
			view.matrix.postScale(view.scale, view.scale, x + w / 2f, y + h / 2f);
		}
		canvas.drawBitmap(bitmap, view.matrix, enabled ? null : view.dimPaint);
		// NONE gives no star.
		Bitmap star = stars == LevelStars.ONE ? star1 : stars == LevelStars.TWO ? star2 : stars == LevelStars.THREE ? star3 : null;
		if (star != null) {
			// The star is centred horizontally and straddles the bottom edge; for w=80, h=60 and a
			// 40x20 star, it is drawn at x+20, y+50.
			canvas.drawBitmap(star, x + (w - star.getWidth()) / 2, y + h - star.getHeight() / 2, null);
		}
	}
}
