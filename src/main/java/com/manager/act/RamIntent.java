package com.manager.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.manager.act.util.HpMemoryInfo;
import com.manager.act.util.StringUtil;

/**
 * Frees memory at once and shows the result on AdsIntent. It has no layout of its own.
 */
public class RamIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		startActivity(resultIntent(context, AdsIntent.class, "ram", HpMemoryInfo.optimizeMemory(context)));
		finish();
	}

	/**
	 * Intent of a result screen: the command, the number of processes ended as text, and
	 * "true"/"false" for cache, taken from the setting optimizeMemory followed, and for history,
	 * whether optimizeMemory's delete returned.
	 */
	static Intent resultIntent(Context context, Class<?> screen, String command, int count) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("command", command);
		intent.putExtra("app", String.valueOf(count));
		intent.putExtra("cache", String.valueOf("True".equals(StringUtil.getPreferences(context, "serviceCacheYn"))));
		intent.putExtra("history", String.valueOf(HpMemoryInfo.historyDeleted));
		return intent;
	}
}
