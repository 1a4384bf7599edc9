/*
 * For two row types, checks the text at the title id after calling a with null and after another
 * row's a is given that same view, and checks that c returns false.
 */
package com.scoreloop.client.android.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.ui.component.base.ComponentActivity;
import com.scoreloop.client.android.ui.component.challenge.ChallengeSimpleListItem;
import com.scoreloop.client.android.ui.component.game.NoBuddiesListItem;
import com.scoreloop.client.android.ui.framework.BaseListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dk.lantevik.snipergame.R;

@RunWith(RobolectricTestRunner.class)
public class ListItemsTest {

	private static void showsTitleAndTakesNoClick(BaseListItem row, BaseListItem other, int titleId) {
		// With null passed, the returned view's title should be the first row's text.
		View view = row.a(null);
		assertEquals("first", ((TextView) view.findViewById(titleId)).getText().toString());
		// assertSame requires the passed view to be returned, not a new one, and its title to now
		// read "second".
		assertSame(view, other.a(view));
		assertEquals("second", ((TextView) view.findViewById(titleId)).getText().toString());
		assertFalse(row.c());
	}

	@Test
	public void rowsShowTheirTitleOnNewAndReusedViews() {
		ComponentActivity activity = Robolectric.setupActivity(ComponentActivity.class);
		// Each row type has its own title id, so the helper takes it as a parameter.
		showsTitleAndTakesNoClick(new ChallengeSimpleListItem(activity, "first"), new ChallengeSimpleListItem(activity, "second"), R.id.sl_title);
		showsTitleAndTakesNoClick(new NoBuddiesListItem(activity, "first"), new NoBuddiesListItem(activity, "second"), R.id.sl_list_item_main_title);
	}
}
