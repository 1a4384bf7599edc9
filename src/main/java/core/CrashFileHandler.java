package core;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reports the crash files that the game left behind. No crash server is named, so a file's text goes
 * to the log under the app package; the file is then deleted so that a crash is reported once.
 */
public final class CrashFileHandler {

	public static void handleFiles(String filesPath, String[] filesList, String appPackage) {
		for (String name : filesList) {
			File file = new File(filesPath, name);
			// A listed name that is not a regular file is only warned about.
			if (!file.isFile()) {
				Log.w(appPackage, "Crash file not found: " + file);
				continue;
			}
			try {
				byte[] data = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					in.readFully(data);
				} finally {
					in.close();
				}
				Log.e(appPackage, "Crash report " + name + ":\n" + new String(data, "UTF-8"));
				// Deleted only after a full read, so a file that cannot be read stays and is tried
				// again on the next call.
				file.delete();
			} catch (IOException e) {
				Log.e(appPackage, "Unable to read crash file " + file, e);
			}
		}
	}
}
