/*
 * Turns an array of ResolveInfo objects into the platform's one-line dialog rows. getView lets
 * ArrayAdapter build or reuse the row, then replaces its text with the app's label and sets the
 * icon at its left.
 */
package com.free.games.chinese.poker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The rows of the share dialog: each item is a ResolveInfo, shown as the app's icon and label. */
public class ShareAppAdapter extends ArrayAdapter<Object> {

	public ShareAppAdapter(Context context, Object[] items) {
		super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		PackageManager packageManager = getContext().getPackageManager();
		// Every item must be a ResolveInfo; any other object throws ClassCastException here.
		ResolveInfo info = (ResolveInfo) getItem(position);
		row.setText(info.loadLabel(packageManager));
		Drawable icon = info.loadIcon(packageManager);
		// The icon is a square twice the line height: a 30-pixel line gives a 60 x 60 icon with 30
		// pixels of padding.
		int size = row.getLineHeight() * 2;
		icon.setBounds(0, 0, size, size);
		row.setCompoundDrawables(icon, null, null, null);
		row.setCompoundDrawablePadding(size / 2);
		return row;
	}
}
