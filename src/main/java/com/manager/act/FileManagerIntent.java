package com.manager.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File browser. Lists the entries of a folder by name, folders marked with a trailing "/"; a tap on
 * a folder enters it, a tap on a file opens it. Back goes up until the start folder is reached.
 */
public class FileManagerIntent extends Activity implements AdapterView.OnItemClickListener {

	private TextView textTitle;
	private ListView listView;

	// Folder on screen and its entries, in list order
	private File currentDir;
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_intent);

		textTitle = (TextView)findViewById(R.id.list_intent_title);
		listView = (ListView)findViewById(R.id.list_intent_list);
		listView.setOnItemClickListener(this);

		displayDir(getStartDir());
	}

	/**
	 * Folder shown first; back from it leaves the screen.
	 */
	protected File getStartDir() {
		return Environment.getExternalStorageDirectory();
	}

	private void displayDir(File dir) {
		currentDir = dir;
		// listFiles is null when the folder is missing or unreadable.
		files = dir.listFiles();
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);

		ArrayList<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		textTitle.setText(dir.getAbsolutePath());
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_intent_row, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files[position];
		if (file.isDirectory()) {
			displayDir(file);
			return;
		}
		try {
			String name = file.getName();
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), type);
			startActivity(intent);
		} catch (Exception e) {
			// No app handles this file
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (currentDir.equals(getStartDir())) {
			super.onBackPressed();
		} else {
			displayDir(currentDir.getParentFile());
		}
	}
}
