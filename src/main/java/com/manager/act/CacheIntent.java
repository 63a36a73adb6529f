package com.manager.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.manager.act.util.HpMemoryInfo;

/**
 * Deletes this app's whole cache folder, says so in a Toast and closes. It has no layout.
 */
public class CacheIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HpMemoryInfo.deleteInnerCache(getApplicationContext(), "");
		Toast.makeText(getApplicationContext(), R.string.ads_deleted_cache, Toast.LENGTH_SHORT).show();
		finish();
	}
}
