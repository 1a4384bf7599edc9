/*
 * Draws a campaign map as a background bitmap with a fixed set of level buttons on top, and turns
 * a press and release on an enabled button into a MapClickListener callback with that button's
 * index. Button positions are kept in an 854 by 480 space and rescaled in onSizeChanged, which
 * also reloads the bitmaps at the new size. Bitmaps exist only while the view is visible, attached
 * and sized; they are recycled on hide, detach and resize. Callers set each button's enabled state
 * and stars by index.
 */
package dk.lantevik.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import util.BitmapUtil;

import dk.lantevik.snipergame.R;

/**
 * View that shows the campaign map
 */
public class CampaignMapImageView extends ImageView {

	/**
	 * True from a completed loadBitmaps until the next recycleBitmaps, so hiding and then
	 * detaching recycles only once, and repeated show calls load only once.
	 */
	private boolean loaded;
	private final Context context;

	/**
	 * X,Y positions of buttons
	 */
	int[][] buttonPositions = new int[][]{
			{101, 124},
			{262, 113},
			{174, 248},
			{275, 380},
			{464, 383},
			{374, 224},
			{473,  88},
			{700,  85},
			{569, 229},
			{739, 324},
	};

	/**
	 * One drawable per button, in the same order as buttonPositions; createButtons reads it by the
	 * same index, so it needs at least as many entries.
	 */
	int[] contentImages = new int[]{
			R.drawable.campaign_map_content_01,
			R.drawable.campaign_map_content_02,
			R.drawable.campaign_map_content_03,
			R.drawable.campaign_map_content_04,
			R.drawable.campaign_map_content_05,
			R.drawable.campaign_map_content_06,
			R.drawable.campaign_map_content_07,
			R.drawable.campaign_map_content_08,
			R.drawable.campaign_map_content_09,
			R.drawable.campaign_map_content_10,
	};

	final Paint dimPaint = new Paint();
	final Matrix matrix = new Matrix();

	/**
	 * The loaded star1 bitmap
	 */
	private Bitmap star1Bitmap;
	/**
	 * The loaded star2 bitmap
	 */
	private Bitmap star2Bitmap;
	/**
	 * The loaded star3 bitmap
	 */
	private Bitmap star3Bitmap;

	/**
	 * Buttons representing levels
	 */
	private MapButton[] buttons;

	/**
	 * Scale factor
	 */
	float scale = 1.2f;

	/**
	 * The loaded background bitmap
	 */
	private Bitmap mapBitmap;
	/**
	 * The button that is pressed.
	 */
	private MapButton pressedButton;

	/**
	 * On map click listener.
	 */
	private MapClickListener mapClickListener;

	/**
	 * Width of the view
	 */
	private int viewWidth;
	/**
	 * Height of the view
	 */
	private int viewHeight;

	/**
	 * Every constructor calls createButtons, so the buttons array exists before any size, touch or
	 * draw callback uses it.
	 */
	public CampaignMapImageView(Context context) {
		super(context);
		this.context = context;
		createButtons();
	}

	public CampaignMapImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		createButtons();
	}


	public CampaignMapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		createButtons();
	}


	/**
	 * {@inheritDoc}
	 * @see android.view.View#setVisibility(int)
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			loadBitmaps();
		} else {
			recycleBitmaps();
		}
	}


	/**
	 * {@inheritDoc}
	 * @see android.view.View#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads what a detach recycled, since a re-attach at the same size gets no onSizeChanged.
		if (getVisibility() == View.VISIBLE) {
			loadBitmaps();
		}
	}


	/**
	 * {@inheritDoc}
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleBitmaps();
	}


	/**
	 * Loads bitmaps, scales them
	 */
	private void loadBitmaps() {
		// A view that has not been measured yet has width or height 0, so loading waits for
		// onSizeChanged to supply both.
		if (loaded || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// Set before any bitmap is decoded, so the rest of the method runs at most once until
		// recycleBitmaps clears the flag.
		loaded = true;
		final Resources resources = context.getResources();
		mapBitmap = BitmapUtil.loadBitmap(resources, R.raw.campaign_map);
		// The map is stretched to the view when either dimension differs, and the unscaled
		// original is recycled straight away so only one copy stays in memory.
		if ((viewHeight != mapBitmap.getHeight()  && viewHeight != 0)
				|| (viewWidth != mapBitmap.getWidth() && viewWidth != 0)) {
			// must scale
			Bitmap scaled = BitmapUtil.scaleBitmap(mapBitmap, viewWidth, viewHeight);
			mapBitmap.recycle();
			mapBitmap = scaled;
		}

		// load star bitmaps
		star1Bitmap = BitmapUtil.loadResourceBitmap(resources, R.drawable.campaign_star1);
		star2Bitmap = BitmapUtil.loadResourceBitmap(resources, R.drawable.campaign_star2);
		star3Bitmap = BitmapUtil.loadResourceBitmap(resources, R.drawable.campaign_star3);

		// load bitmaps for buttons
		for (int i = 0; i < buttons.length; i++) {
			// Every button is handed the same Resources to load its own bitmaps, and
			// recycleBitmaps later releases them.
			buttons[i].loadBitmaps(resources);
		}
	}

	/**
	 * Recycles bitmaps
	 */
	private void recycleBitmaps() {
		if (!loaded) {
			return;
		}
		loaded = false;
		mapBitmap.recycle();
		star1Bitmap.recycle();
		star2Bitmap.recycle();
		star3Bitmap.recycle();

		// The references are cleared as well as recycled, so a later loadBitmaps starts from null
		// fields.
		mapBitmap = null;
		star1Bitmap = null;
		star2Bitmap = null;
		star3Bitmap = null;

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].recycleBitmaps();
		}
	}

	/**
	 * Creates buttons
	 */
	private final void createButtons() {
		// The array length comes from buttonPositions, and each button's index is the value later
		// passed to onMapClick.
		buttons = new MapButton[buttonPositions.length];
		for (int i = 0; i < buttonPositions.length; i++) {
			buttons[i] = new MapButton(this, contentImages[i], i);
		}
		dimPaint.setAlpha(92);
	}

	/**
	 * Sets the map click listener
	 * @param listener Listener
	 */
	public void setMapOnClickListener(MapClickListener listener) {
		this.mapClickListener = listener;
	}


	/**
	 * {@inheritDoc}
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < buttons.length; i++) {
				MapButton b = buttons[i];
				// Only enabled buttons react. Scanning stops at the first match, so where two
				// buttons overlap, the one earlier in the array is pressed.
				if (b.enabled && b.contains(x, y)) {
					pressedButton = b;
					pressedButton.setPressed(true);
					invalidate();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedButton != null) {
				pressedButton.setPressed(false);
				invalidate();
				// The click fires only if the finger is released inside the button that was
				// pressed; releasing elsewhere just clears the press.
				if (pressedButton.contains(x, y)) {
					if (mapClickListener != null) {
						mapClickListener.onMapClick(pressedButton.index);
					}
				}
				pressedButton = null;
			}
			break;
		default:
			// For any other action, such as a move, the press is dropped as soon as the touch
			// point leaves the pressed button, so moving back inside does not press it again.
			if (pressedButton != null && !pressedButton.contains(x, y)) {
				pressedButton.setPressed(false);
				pressedButton = null;
				invalidate();
			}
			break;
		}
		// Returning true for every event, including a DOWN that hits no button, keeps the rest of
		// the gesture coming to this view.
		return true;
	}

	/**
	 * Sets button enabled
	 * @param buttonIndex Button index
	 * @param enabled Enabled?
	 */
	public void setButtonEnabled(int buttonIndex, boolean enabled) {
		if (buttonIndex < 0 || buttonIndex >= buttons.length) {
			throw new IllegalArgumentException("Index out of range: " + buttonIndex);
		}
		buttons[buttonIndex].enabled = enabled;
	}

	/**
	 * Sets button stars.
	 * @param buttonIndex Button index
	 * @param stars Stars
	 */
	public void setButtonStars(int buttonIndex, LevelStars stars) {
		if (buttonIndex < 0 || buttonIndex >= buttons.length) {
			throw new IllegalArgumentException("Index out of range: " + buttonIndex);
		}
		if (stars == null) {
			throw new IllegalArgumentException("level null");
		}
		buttons[buttonIndex].stars = stars;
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
		// Ratios map the 854 by 480 design positions onto the view. For a 1280 by 720 view, ratioX
		// is about 1.499 and ratioY is 1.5, so the first button goes to (int)(101 * 1.499) = 151
		// and (int)(124 * 1.5) = 186.
		final float ratioX = viewWidth / 854f;
		final float ratioY = viewHeight / 480f;
		for (int i = 0; i < buttonPositions.length; i++) {
			MapButton button = buttons[i];
			button.x = (int) (buttonPositions[i][0] * ratioX);
			button.y = (int) (buttonPositions[i][1] * ratioY);
		}
		// Recycling first clears the loaded flag; otherwise loadBitmaps would return early and
		// keep bitmaps scaled for the old size.
		recycleBitmaps();
		loadBitmaps();
	}
	/**
	 * {@inheritDoc}
	 * @see android.widget.ImageView#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		BitmapUtil.prepareCanvas(canvas);
		// The map is drawn first at the origin, and the buttons then draw over it in array order,
		// so later buttons cover earlier ones.
		canvas.drawBitmap(mapBitmap, 0, 0, null);

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas, star1Bitmap, star2Bitmap, star3Bitmap);
		}

	}

}
