/*
 * Activity that shows a full-screen dialog as soon as it is created. It hands the dialog to an
 * AdLoader with two ad view ids, and loads a font asset for callers on demand.
 */
package dk.lantevik.gui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;

import dk.lantevik.snipergame.R;

public class HelpActivity extends Activity {
	private Typeface typeface;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
    	FullscreenDialog dialog = new FullscreenDialog(this, this, R.style.Dialog_Fullscreen);
        // The dialog id received here is passed through to the loader as its last argument.
        AdLoader adLoader = new AdLoader(this, dialog,
                com.google.ads.R.id.admob_adView_320_50_test_2, com.google.ads.R.id.admob_adView_320_50_test_4, id);
        adLoader.load();
        return dialog;
	}
	
	public final Typeface getTypeface() {
		// The font is created from assets on the first call and the same instance is returned
		// afterwards.
		if (null == typeface) {
			typeface = Typeface.createFromAsset(getAssets(), "CartWright.ttf");
		}
		return typeface;
	}
	
}
