/*
 * Shows the names from the myapp_names array resource as the adapter's items, and fills each row's
 * summary from myapp_summaries at the same position.
 */
package com.manager.act.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.manager.act.R;

/**
 * The developer's five other apps, in the order MoreIntent.onItemClick opens them: a name and a
 * one-line summary each.
 */
public class MyAppListadapter extends ArrayAdapter<String> {

	private final int layout;
	private final String[] summaries;

	public MyAppListadapter(Context context, int layout) {
		super(context, layout, context.getResources().getStringArray(R.array.myapp_names));
		this.layout = layout;
		// Both arrays are read once, here. summaries is indexed by row position, so it needs at
		// least as many entries as myapp_names, or getView throws ArrayIndexOutOfBoundsException.
		this.summaries = context.getResources().getStringArray(R.array.myapp_summaries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its texts are reset. A new row is inflated
		// without being attached, because ListView adds it to parent itself.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		((TextView) row.findViewById(R.id.myapp_name)).setText(getItem(position));
		((TextView) row.findViewById(R.id.myapp_summary)).setText(summaries[position]);
		return row;
	}
}
