package com.scoreloop.client.android.ui.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for the Scoreloop UI framework's list row, whose SDK can't be had here: a row of a list
 * with its view a(View), its type b() and whether it takes clicks c().
 */
public abstract class BaseListItem {
	private final Context context;

	public BaseListItem(Context context, Drawable drawable, String title) {
		this.context = context;
	}

	protected LayoutInflater m() {
		return LayoutInflater.from(context);
	}

	public abstract View a(View convertView);

	public abstract int b();

	public abstract boolean c();
}
