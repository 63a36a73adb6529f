/*
 * Lists the apps that lack the system flag and, on a tap, copies the chosen app's installed apk
 * file into a backup folder on external storage. onCreate fills apps and the adapter's labels in
 * the same loop, so one list position indexes both. onItemClick reads that position back, copies
 * the file and reports success or failure in a Toast.
 */
package com.manager.act;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Lists the user-installed apps; a tap copies the app's apk to the backup folder on external
 * storage as <package name>.apk.
 */
public class BackupIntent extends Activity implements AdapterView.OnItemClickListener {

	// Listed apps, in list order
	private ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_intent);

		((TextView)findViewById(R.id.list_intent_title)).setText(R.string.menu_backup);

		PackageManager pm = getPackageManager();
		ArrayList<String> labels = new ArrayList<String>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			// Only apps without FLAG_SYSTEM are kept; the bitwise test ignores every other flag
			// bit.
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.add(info);
				labels.add(info.loadLabel(pm).toString());
			}
		}

		ListView listView = (ListView)findViewById(R.id.list_intent_list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_intent_row, labels));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row matches this entry because apps and labels were appended together in one
		// pass.
		ApplicationInfo info = apps.get(position);
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "backup");
			dir.mkdirs();
			// A later backup of the same package overwrites this file, since the name depends only
			// on the package name.
			File backup = new File(dir, info.packageName + ".apk");

			FileInputStream in = new FileInputStream(info.sourceDir);
			FileOutputStream out = new FileOutputStream(backup);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();

			Toast.makeText(this, getString(R.string.backup_done, backup.getAbsolutePath()), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.backup_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
