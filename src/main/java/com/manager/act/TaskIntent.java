package com.manager.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.act.util.HpMemoryInfo;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.WhiteListCustomAdapter;

/**
 * Lists the running processes, marking whitelisted ones, with a button that frees memory and
 * shows the result on AdsPopIntent.
 */
public class TaskIntent extends Activity implements View.OnClickListener {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_intent);

		((TextView) findViewById(R.id.list_intent_title)).setText(R.string.menu_task);
		listView = (ListView) findViewById(R.id.list_intent_list);

		Button button = (Button) findViewById(R.id.list_intent_button);
		button.setText(R.string.task_optimize);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so processes ended meanwhile drop out of the list.
		listView.setAdapter(new WhiteListCustomAdapter(getApplicationContext(), R.layout.white_list_rows,
				StringUtil.runningProcess(getApplicationContext())));
	}

	@Override
	public void onClick(View v) {
		Context context = getApplicationContext();
		startActivity(RamIntent.resultIntent(context, AdsPopIntent.class, "task", HpMemoryInfo.optimizeMemory(context)));
	}
}
