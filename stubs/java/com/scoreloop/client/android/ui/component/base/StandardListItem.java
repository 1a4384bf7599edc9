package com.scoreloop.client.android.ui.component.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.ui.framework.BaseListItem;

/**
 * Stand-in for the Scoreloop UI's standard row, whose SDK can't be had here: its view comes from
 * the layout a() and shows the title in the view i().
 */
public abstract class StandardListItem extends BaseListItem {
	private final String title;

	public StandardListItem(ComponentActivity activity, Drawable drawable, String title, String subtitle, Object target) {
		super(activity, drawable, title);
		this.title = title;
	}

	protected abstract int a();

	protected abstract int i();

	@Override
	public View a(View convertView) {
		View view = convertView != null ? convertView : m().inflate(a(), null);
		((TextView) view.findViewById(i())).setText(title);
		return view;
	}
}
