package com.manager.act.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Browser;

import java.io.File;

/**
 * Memory optimizing shared by the RAM and task screens and the auto-optimizer services.
 */
public class HpMemoryInfo {

	/**
	 * Deletes the files under the app's cache folders, internal and external; subFolder names a
	 * folder inside them, "" for the whole cache.
	 */
	public static void deleteInnerCache(Context context, String subFolder) {
		deleteContents(new File(context.getCacheDir(), subFolder));
		File externalCache = context.getExternalCacheDir();
		if (externalCache != null) {
			deleteContents(new File(externalCache, subFolder));
		}
	}

	private static void deleteContents(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}

	/** Whether the last optimizeMemory's history delete returned. */
	public static boolean historyDeleted;

	/**
	 * Ends the running processes that the stored level targets, as AdsPopCleanerIntent does,
	 * sparing whitelisted ones and this app; then clears the cache and the browser history as
	 * set. Returns how many processes it ended.
	 */
	public static int optimizeMemory(Context context) {
		historyDeleted = false;
		String level = StringUtil.getPreferences(context, "spinnerOptimizerLevelPosition");
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		int count = 0;
		for (ActivityManager.RunningAppProcessInfo rapi : activityManager.getRunningAppProcesses()) {
			if ("WhiteList".equals(StringUtil.getPreferences(context, rapi.processName))
					|| rapi.processName.equals(context.getPackageName()) || android.os.Process.myPid() == rapi.pid) {
				continue;
			}
			boolean userApp;
			try {
				userApp = (pm.getApplicationInfo(rapi.processName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0;
			} catch (PackageManager.NameNotFoundException e) {
				userApp = false;
			}
			boolean background = rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
			if (("1".equals(level) && (userApp || background)) || ("2".equals(level) && userApp)
					|| (!"1".equals(level) && !"2".equals(level))) {
				activityManager.killBackgroundProcesses(rapi.processName);
				count++;
			}
		}
		if ("True".equals(StringUtil.getPreferences(context, "serviceCacheYn"))) {
			deleteInnerCache(context, "");
		}
		if ("True".equals(StringUtil.getPreferences(context, "serviceHistoryYn"))) {
			try {
				context.getContentResolver().delete(Browser.BOOKMARKS_URI, "bookmark != 1", null);
				historyDeleted = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}
}
