/*
 * Builds a SeekBarPreference from compiled XML attributes and attaches it to a preference screen
 * so it has storage. It then checks the dialog's value and label text before and after a move, and
 * that the move is saved under aimSpeed.
 */
package dk.lantevik.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {

	/** src/test/res/xml/seek_bar_preference.xml, compiled by aapt in the build. */
	private static AttributeSet attributes() throws Exception {
		byte[] xml;
		// The resources archive built by aapt is opened as a zip file system, with its path taken
		// from the working directory. The file system stays open until the entry's bytes are
		// copied out.
		try (FileSystem apk = FileSystems.newFileSystem(Paths.get("target/test-resources.ap_"))) {
			xml = Files.readAllBytes(apk.getPath("res/xml/seek_bar_preference.xml"));
		}
		// XmlBlock is a hidden framework class, reached by reflection, that parses compiled binary
		// XML; its parser also implements AttributeSet.
		Object block = ReflectionHelpers.callConstructor(Class.forName("android.content.res.XmlBlock"), ClassParameter.from(byte[].class, xml));
		XmlPullParser parser = ReflectionHelpers.callInstanceMethod(block, "newParser");
		// The loop skips the document start so the parser sits on the root element, whose
		// attributes the preference constructor reads.
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		return (AttributeSet) parser;
	}

	@Test
	public void dialogShowsValueAndLabelAndPersistsAMove() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SeekBarPreference preference = new SeekBarPreference(context, attributes());
		// PreferenceManager's Context constructor is not public, hence reflection. Adding the
		// preference to a screen from this manager gives it the manager's SharedPreferences.
		PreferenceManager manager = ReflectionHelpers.callConstructor(PreferenceManager.class, ClassParameter.from(Context.class, context));
		manager.createPreferenceScreen(context).addPreference(preference);
		ViewGroup layout = (ViewGroup) ((ViewGroup) preference.onCreateDialogView()).getChildAt(0);

		// With no move the dialog shows 20 px and the (default) label. setProgress(20) then shows
		// 30 px, labelled fast, and saves 30, so the shown and saved value is the progress plus
		// 10.
		assertEquals("20 px", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals("(default)", ((TextView) layout.getChildAt(1)).getText().toString());
		((SeekBar) layout.getChildAt(2)).setProgress(20);

		assertEquals("30 px", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals("fast", ((TextView) layout.getChildAt(1)).getText().toString());
		assertEquals(30, preference.getSharedPreferences().getInt("aimSpeed", 0));
	}
}
