package dk.lantevik.snipergame.billing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's showDialog prepares a managed dialog only on its first showing, and with the
 * two-argument onPrepareDialog when it has no Bundle; Android prepares it on every showing through
 * onPrepareDialog(int, Dialog, Bundle). This runs Android's own showDialog.
 */
@Implements(Activity.class)
public class ManagedDialogsShadow extends ShadowActivity {
	/**
	 * The Activity being shadowed, injected by Robolectric.
	 */
	@RealObject
	private Activity activity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// @Direct calls Activity's own showDialog, past this shadow, so it does not call back into
		// itself.
		return reflector(AndroidActivity.class, activity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface AndroidActivity {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
