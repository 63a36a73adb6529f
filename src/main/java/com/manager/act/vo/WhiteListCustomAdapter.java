/*
 * Binds SysListVO items to rows of the given layout, with an image chosen by whether the item's
 * state equals "WhiteList". setChecked flips that state on the item itself, and getView reads it
 * back the next time the row is drawn.
 */
package com.manager.act.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.manager.act.R;

import java.util.ArrayList;

/**
 * Running processes with a mark of whitelisted or not: label, process name and the mark.
 */
public class WhiteListCustomAdapter extends ArrayAdapter<SysListVO> {

	private final int layout;

	public WhiteListCustomAdapter(Context context, int layout, ArrayList<SysListVO> list) {
		super(context, layout, list);
		this.layout = layout;
	}

	/** Flips the whitelist mark of that row. */
	public void setChecked(int position) {
		// Flips the item held by the adapter, not a copy. The row keeps its old image until the
		// list redraws it, for example after notifyDataSetChanged.
		SysListVO vo = getItem(position);
		// "WhiteList" becomes "", and any other state, including null or "", becomes "WhiteList".
		// Putting the literal first keeps the equals call from failing on a null state.
		vo.setState("WhiteList".equals(vo.getState()) ? "" : "WhiteList");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field is set on each call, including the image, so a reused row never keeps the
		// mark of the item it showed before.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SysListVO vo = getItem(position);
		((TextView) row.findViewById(R.id.white_list_label)).setText(vo.getTitle());
		((TextView) row.findViewById(R.id.white_list_process)).setText(vo.getValue());
		((ImageView) row.findViewById(R.id.white_list_mark)).setImageResource(
				"WhiteList".equals(vo.getState()) ? R.drawable.setting_start : R.drawable.setting_stop);
		return row;
	}
}
