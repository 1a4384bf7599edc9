package dk.sylano.tracesnipergame;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import core.CrashFileHandler;

/**
 * A service that hands an array of files to
 * {@link ExceptionHandlerService#handleCrashFiles(android.content.Intent, int)}.
 */
public class ExceptionHandlerService extends Service {

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	/**
	 * Forwards the legacy start callback so both entry points run the same handling.
	 */
	@Override
	public void onStart(final Intent intent, final int startId) {
		handleCrashFiles(intent, startId);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		handleCrashFiles(intent, startId);
		// Not restarted after being killed, since there is no intent left to redeliver.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Handles file dump. This method operates on the following arguments set in the {@link Intent}:
	 * <p>
	 * String appPackage: A package name<br/>
	 * String filesPath: A path to directory where files are stored on device<br/>
	 * String[] filesList: An array of file names<br/>
	 * </p>
	 * 
	 * @param intent
	 *            the {@link Intent} that starts the service
	 * @param startId
	 *            the <code>startId</code> that is used in {@link Service#stopSelf(int)}
	 */
	private void handleCrashFiles(final Intent intent, final int startId) {
		// A null intent does nothing and does not call stopSelf.
		if (intent != null) {
			String appPackage = intent.getStringExtra("appPackage");
			String filesPath = intent.getStringExtra("filesPath");
			String[] filesList = intent.getStringArrayExtra("filesList");

			if (filesList != null && appPackage != null && filesPath != null) {
				CrashFileHandler.handleFiles(filesPath, filesList, appPackage);
			} else {
				String msg = "Argument was null: filesPath=" + filesPath + ", appPackage=" + appPackage + ", list size: " + (filesList == null ? "null" : String.valueOf(filesList.length));
				Log.e("FourPixels", msg);
			}
			// Stops only for this startId, so a newer start request is not cut short; runs whether
			// or not the arguments were valid.
			stopSelf(startId);
		}
	}
}
