/*
 * List row built on the standard item with only a text set. It supplies the main-layout resource
 * and title view id and returns fixed values from the c and b overrides.
 */
package com.scoreloop.client.android.ui.component.game;

import com.scoreloop.client.android.ui.component.base.ComponentActivity;
import com.scoreloop.client.android.ui.component.base.StandardListItem;

import dk.lantevik.snipergame.R;

public class NoBuddiesListItem extends StandardListItem {

    public NoBuddiesListItem(ComponentActivity activity, String text) {
        // Only the activity and the text are passed; the other three arguments are null.
        super(activity, null, text, null, null);
    }

    @Override
    protected final int a() {
        return R.layout.sl_list_item_main;
    }

    @Override
    protected final int i() {
        return R.id.sl_list_item_main_title;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int b() {
        return 16;
    }
}
