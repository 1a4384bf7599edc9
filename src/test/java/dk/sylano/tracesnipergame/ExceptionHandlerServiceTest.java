/*
 * Starts ExceptionHandlerService with an intent naming a package, a folder and a list of crash
 * files. The service is expected to log under the package tag, delete the files it read and stop
 * itself. It must also stop when an extra is missing.
 */
package dk.sylano.tracesnipergame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerServiceTest {

	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	private static ExceptionHandlerService start(Intent intent) {
		// create then startCommand(0, 1) runs onCreate and onStartCommand with no flags and start
		// id 1, as a system start would.
		return Robolectric.buildService(ExceptionHandlerService.class, intent).create().startCommand(0, 1).get();
	}

	@Test
	public void reportsAndRemovesTheListedFiles() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File crash = new File(dir, "crash1.txt");
		FileWriter writer = new FileWriter(crash);
		writer.write("java.lang.IllegalStateException: boom");
		writer.close();
		Intent intent = new Intent().putExtra("appPackage", "dk.lantevik.snipergame")
				.putExtra("filesPath", dir.getPath()).putExtra("filesList", new String[] { "crash1.txt", "gone.txt" });

		// gone.txt is listed but never written. The service is expected to log that name,
		// alongside crash1.txt's content, and to delete crash1.txt.
		ExceptionHandlerService service = start(intent);

		assertTrue(logged("dk.lantevik.snipergame", "IllegalStateException: boom"));
		assertTrue(logged("dk.lantevik.snipergame", "gone.txt"));
		assertFalse(crash.exists());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void missingExtraIsLoggedAndTheServiceStops() {
		// Without filesPath and filesList the service logs Argument was null under the FourPixels
		// tag and still stops itself.
		ExceptionHandlerService service = start(new Intent().putExtra("appPackage", "dk.lantevik.snipergame"));

		assertTrue(logged("FourPixels", "Argument was null"));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
