package com.manager.act.vo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.manager.act.R;
import com.manager.act.util.StringUtil;

import java.util.ArrayList;

/**
 * The RAM rows of the result screens: title, the kB figure as a size and the percent text, in the
 * row's colour on a background it reads on.
 */
public class ListCustomAdapter extends ArrayAdapter<SysListVO> {

	private final int layout;

	public ListCustomAdapter(Context context, int layout, ArrayList<SysListVO> list) {
		super(context, layout, list);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SysListVO vo = getItem(position);
		TextView title = (TextView) row.findViewById(R.id.list_row_title);
		TextView size = (TextView) row.findViewById(R.id.list_row_size);
		TextView percent = (TextView) row.findViewById(R.id.list_row_percent);
		title.setText(vo.getTitle());
		size.setText(StringUtil.getByteToGigaFormatSize(Long.parseLong(vo.getValue()) * 1024));
		percent.setText(vo.getState());
		// The row's colour, opaque: a dark one (blue, red) on a white row, a light one (white) on
		// the list's dark background, so that every row reads.
		int color = vo.getNumber() | 0xff000000;
		row.setBackgroundColor(Color.luminance(color) < 0.5f ? Color.WHITE : Color.TRANSPARENT);
		title.setTextColor(color);
		size.setTextColor(color);
		percent.setTextColor(color);
		return row;
	}
}
