/*
 * Renders a fixed-height banner for an in-house ad: an image on the left and bold white text to
 * its right, over a gradient background painted whenever the size changes. The height is 48 dp
 * converted to pixels and forced in onMeasure whatever the parent's spec. The attached flag is set
 * and cleared by the window callbacks and gates touch handling. A lifted finger opens the market
 * URL read from resources only while the view is on screen.
 */
package dk.lantevik.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.AppContext;
import util.BitmapUtil;

import dk.lantevik.snipergame.R;

public class OwnAdView extends RelativeLayout {
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; onTouchEvent ignores touches
     * while it is false.
     */
    private boolean attached;
	public final int adHeight;
	private final Context context;
    private static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private String marketUrl;

    public OwnAdView(Context context) {
        this(context, null, 0);
    }
    
    public OwnAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public OwnAdView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
		// 48 dp in pixels, e.g. 72 on a density-1.5 screen; onMeasure uses it as the measured
		// height.
		adHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		setFocusable(true);
		setClickable(true);
        Resources res = context.getResources();
        int adImageId = R.drawable.own_ad_image;
        Bitmap adImage = BitmapUtil.decodeResource(res, adImageId, new BitmapFactory.Options());
        // Centres the image vertically: with a 72 px ad and a 50 px image the margin is (72 - 50)
        // / 2 = 11 on every side.
        int padding = (adHeight - adImage.getHeight()) / 2;
        
        ImageView theImage = new ImageView(context);
        theImage.setImageBitmap(adImage);
        LayoutParams signparms = new LayoutParams(adImage
                .getWidth(), adImage.getHeight());
        signparms.setMargins(padding, padding, padding, padding);
        theImage.setLayoutParams(signparms);
        // Fixed id so the text's RIGHT_OF rule below can refer to this image view.
        theImage.setId(18989);

        theImage.setVisibility(VISIBLE);
        addView(theImage);

        TextView adText = new TextView(context);
        String txt = AppContext.context.getString(R.string.ad_text);
        marketUrl = AppContext.context.getString(R.string.market_url_to_own_ad);
        
        adText.setText(txt);
        adText.setTypeface(boldTypeface);
        adText.setTextColor(0xffffffff);
        adText.setTextSize(13);
        adText.setId(28989);

        LayoutParams textparms = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        if (null != adImage) {
            // Places the text after the image inside the relative layout, using the image's fixed
            // id.
            textparms.addRule(RelativeLayout.RIGHT_OF, 18989);
        }

        textparms.setMargins(0, padding, 0, padding);
        // Together with RIGHT_OF, stretches the text from the image's right edge to the parent's
        // right edge.
        textparms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textparms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adText.setLayoutParams(textparms);

        addView(adText);

        adText.setVisibility(VISIBLE);
        this.context = context;
        attached = false;
        setFocusable(true);
        setClickable(true);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // keep the measured width, force the fixed ad height (px)
        setMeasuredDimension(getMeasuredWidth(), adHeight);
    }
    
    
    protected void onAttachedToWindow() {
    	attached = true;
    	super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
    	attached = false;
    	super.onDetachedFromWindow();
    }

    
	/**
	 * Takes every touch action while attached; the intent is launched once per tap, when the finger
	 * lifts.
	 */
	public boolean onTouchEvent(MotionEvent event) {
        if (attached) {
        	if (event.getAction() != MotionEvent.ACTION_UP) {
        		return true;
        	}
        	Intent intent =
                new Intent( Intent.ACTION_VIEW, Uri.parse(marketUrl));
        	// Needed because startActivity on a context that is not an Activity requires a new
        	// task.
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // A failure here, such as no app able to handle the URL, is only logged, and the touch
            // is still consumed.
            try {
            	context.startActivity(intent);
            } catch(Exception e) {
                // Hmpf, looks like things did not work.
                Log.e("Lantevik", "Could not open browser on ad click to " + marketUrl, e);
            }
        	
            return true;
        }

        // While detached the touch is not consumed, so it passes to the parent.
        return false;
	}

    /**
     * Rebuilds the background bitmap at the new size, so the gradient always spans the full view.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // With either dimension zero there is nothing to paint, so no bitmap is built.
        if (w == 0 || h == 0) {
            System.gc();
            return;
        }
        
        Rect location = new Rect(0, 0, w, h);

        // RGB_565 has no alpha channel, so the half-transparent part of the gradient blends with
        // the white fill drawn first and yields grey.
        Bitmap b = BitmapUtil.createBitmap(location.width(), location.height(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        Paint cpaint = new Paint();
        cpaint.setColor(0xffffffff);
        cpaint.setAntiAlias(true);
        c.drawRect(location, cpaint);
        int[] colors = { 0x7f000000, 0xff000000 };
        GradientDrawable menu_background = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);

        // Splits the height at 7/16: for h = 48 the split is (int)(48 × 0.4375) = 21, so rows 0–20
        // get the gradient and rows 21–47 are solid black.
        int midPoint = location.top + (int) (location.height() * 0.4375d);

        menu_background.setBounds(location.left, location.top,
                location.right, midPoint);
        menu_background.draw(c);

        Rect lower_half = new Rect(location.left, midPoint, location.right,
                location.bottom);

        Paint black_paint = new Paint();
        black_paint.setColor(0xff000000);

        c.drawRect(lower_half, black_paint);

        setBackgroundDrawable(new BitmapDrawable(b));
        System.gc();

    }
    
	public final int getAdHeight() {
		return adHeight;
	}
}
