package common;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps itself as the context that code without one reads.
 */
public class AppContext extends Application {
	/**
	 * Null until onCreate runs; Prefs, SoundSettings and CampaignReset all read it.
	 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
