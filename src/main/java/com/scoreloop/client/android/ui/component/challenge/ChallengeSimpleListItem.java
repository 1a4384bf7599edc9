/*
 * Shows a single title string in a list row inflated from a fixed layout, reusing a recycled row
 * when one is passed in.
 */
package com.scoreloop.client.android.ui.component.challenge;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.ui.framework.BaseListItem;

import dk.lantevik.snipergame.R;

public class ChallengeSimpleListItem extends BaseListItem {
    private final String title;

    public ChallengeSimpleListItem(Context context, String title) {
        super(context, null, null);
        this.title = title;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int b() {
        return 8;
    }

    /**
     * When convertView is null a new row is inflated and its title TextView is cached in a
     * ViewHolder stored as the view tag. Otherwise the holder is read back from the tag, so a
     * recycled view must have come from this same method or the cast fails.
     */
    @Override
    public final View a(View convertView) {
        View view;
        ViewHolder viewHolder;

        if (null == convertView) {
            view = m().inflate(R.layout.sl_list_item_challenge_simple, null);

            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) view.findViewById(R.id.sl_title);

            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setText(title);

        return view;
    }

    /**
     * Keeps the looked-up title view, so recycled rows skip findViewById.
     */
    private final static class ViewHolder {
        TextView title;
    }
}
