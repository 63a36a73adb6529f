/*
 * Binds SysListVO items to rows of the given layout: the title goes in the label view and the
 * value in the process view, and rows have no state of their own.
 */
package com.manager.act.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.manager.act.R;

import java.util.ArrayList;

/**
 * The whitelisted running processes: label and process name.
 */
public class SeletedSpecialListadapter extends ArrayAdapter<SysListVO> {

	private final int layout;

	public SeletedSpecialListadapter(Context context, int layout, ArrayList<SysListVO> list) {
		super(context, layout, list);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row if there is one, or inflates a new one unattached. Both text
		// views are set on every call, so no text is left over from the item the row showed
		// before.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SysListVO vo = getItem(position);
		((TextView) row.findViewById(R.id.special_list_label)).setText(vo.getTitle());
		((TextView) row.findViewById(R.id.special_list_process)).setText(vo.getValue());
		return row;
	}
}
