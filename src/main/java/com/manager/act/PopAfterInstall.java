package com.manager.act;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Popup shown after an app is installed: label, version and package name of the package in
 * extra "pkgNmOfinstalledApp", with buttons to open the app or close the popup.
 */
public class PopAfterInstall extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_after_install);

		final String pkgNm = getIntent().getStringExtra("pkgNmOfinstalledApp");
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(pkgNm, 0);
			((TextView)findViewById(R.id.pop_install_label)).setText(info.applicationInfo.loadLabel(pm));
			((TextView)findViewById(R.id.pop_install_version)).setText(info.versionName);
			((TextView)findViewById(R.id.pop_install_package)).setText(pkgNm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.pop_install_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Null for an app without a launcher activity
					startActivity(getPackageManager().getLaunchIntentForPackage(pkgNm));
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});

		findViewById(R.id.pop_install_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
