/*
 * Drives the RAM, task, cache and history screens under Robolectric by clicking rows of the main
 * menu, then checks the intents each screen starts, the toasts it shows and what it removes.
 * runProcesses and installPackage fill the shadow package manager and activity manager with five
 * running processes, one of them whitelisted through a StringUtil preference, so the ram and task
 * tests call runProcesses before opening a screen. Preferences saved in one step stay for the
 * later steps of the same test, which lets the RAM test change level and switches without
 * rebuilding its fixtures. Two in-memory browser providers registered under the authority
 * "browser" let the tests check which rows a delete removed and what the screens show when the
 * delete throws.
 */
package com.manager.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.manager.act.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RamTaskTest {

	/**
	 * Robolectric's application context, shared by every helper so preferences, packages and
	 * processes all land in the same shadow services the screens read.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Clicks row {@code row} of the main menu and builds the screen it starts. */
	private <T extends Activity> T open(int row, Class<T> screen) {
		// A fresh main screen on each call, so the started-activity queue holds only this click's
		// intent; setup runs create, start and resume before any row can be clicked.
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		TableLayout table = main.findViewById(R.id.config_table);
		table.getChildAt(row).findViewById(R.id.table_row_image_on).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue; the assert stops the
		// test with a clear message if the row opened another screen, instead of building the
		// wrong activity.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the captured intent, so any extras the menu put on it reach its
		// onCreate.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Whitelisted user app, system app, user app, background process without package, this app. */
	private void runProcesses() {
		// Packages are installed before the process list is set so each name has ApplicationInfo
		// flags to look up; bg.process is never installed, which covers a running process with no
		// package.
		installPackage("com.white", 0);
		installPackage("com.system", ApplicationInfo.FLAG_SYSTEM);
		installPackage("com.user", 0);
		// Whitelisting is a preference whose key is the package name and whose value is
		// "WhiteList", the same form the whitelist editor writes in the shared screens test.
		StringUtil.savePreferences(ctx, "com.white", "WhiteList");
		List<RunningAppProcessInfo> list = new ArrayList<>();
		list.add(process("com.white", 11, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		list.add(process("com.system", 12, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		list.add(process("com.user", 13, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		list.add(process("bg.process", 14, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		// This app's own process carries the real pid from android.os.Process.myPid(), as the live
		// process would.
		list.add(process(ctx.getPackageName(), android.os.Process.myPid(), RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		// setProcesses replaces the list the shadow ActivityManager returns for the rest of the
		// test.
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}

	private void installPackage(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		shadowOf(ctx.getPackageManager()).installPackage(info);
	}

	private RunningAppProcessInfo process(String name, int pid, int importance) {
		// The package list holds only the process name, so each process maps to one package of the
		// same name.
		RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, new String[] { name });
		info.importance = importance;
		return info;
	}

	@Test
	public void ramEndsProcessesByLevelAndReportsSettings() {
		runProcesses();
		// Each pair is a saved spinnerOptimizerLevelPosition and the count expected in the "app"
		// extra: the empty level gives the same 3 as level 0, then each step up ends one fewer, 2
		// at level 1 and 1 at level 2.
		String[][] levelCounts = { { "", "3" }, { "0", "3" }, { "1", "2" }, { "2", "1" } };
		for (String[] levelCount : levelCounts) {
			StringUtil.savePreferences(ctx, "spinnerOptimizerLevelPosition", levelCount[0]);
			// Opening the RAM row starts RamIntent, which in turn starts AdsIntent; that second
			// intent carries the results in the extras command, app and cache.
			Intent result = shadowOf(open(0, RamIntent.class)).getNextStartedActivity();
			assertEquals(AdsIntent.class.getName(), result.getComponent().getClassName());
			assertEquals("ram", result.getStringExtra("command"));
			assertEquals("level " + levelCount[0], levelCount[1], result.getStringExtra("app"));
			// cache is "false" here because serviceCacheYn has not been saved yet; it is switched
			// on just below.
			assertEquals("false", result.getStringExtra("cache"));
		}
		// From here on the level preference keeps "2", the last value the loop saved.
		StringUtil.savePreferences(ctx, "serviceCacheYn", "True");
		StringUtil.savePreferences(ctx, "serviceHistoryYn", "True");
		// "History deleted" shows only when the browser provider took the delete.
		Robolectric.buildContentProvider(RefusingBrowserProvider.class).create("browser");
		// The refusing provider throws from delete, so the result text must still be built and
		// simply leave out the history line.
		Intent result = shadowOf(open(0, RamIntent.class)).getNextStartedActivity();
		assertEquals("true", result.getStringExtra("cache"));
		assertFalse(resultText(result).contains(ctx.getString(R.string.ads_deleted_history)));
		// The next open is expected to reach this provider, whose delete succeeds, so the history
		// line appears.
		Robolectric.buildContentProvider(BrowserProvider.class).create("browser");
		result = shadowOf(open(0, RamIntent.class)).getNextStartedActivity();
		assertTrue(resultText(result).contains(ctx.getString(R.string.ads_deleted_history)));
	}

	private static String resultText(Intent result) {
		// Builds AdsIntent from the captured intent and reads the summary it renders, so the test
		// checks the text the user sees and not only the extras.
		return ((TextView) Robolectric.buildActivity(AdsIntent.class, result).setup().get().findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString();
	}

	@Test
	public void taskListsProcessesAndOptimizes() {
		runProcesses();
		TaskIntent task = open(2, TaskIntent.class);
		// Four of the five seeded processes are expected in the list.
		assertEquals(4, ((ListView) task.findViewById(R.id.list_intent_list)).getAdapter().getCount());
		task.findViewById(R.id.list_intent_button).performClick();
		Intent result = shadowOf(task).getNextStartedActivity();
		assertEquals(AdsPopIntent.class.getName(), result.getComponent().getClassName());
		assertEquals("task", result.getStringExtra("command"));
		// Optimizing from the task list reports 3 ended processes and goes to AdsPopIntent rather
		// than AdsIntent.
		assertEquals("3", result.getStringExtra("app"));
	}

	@Test
	public void cacheDeletesCacheFiles() throws Exception {
		// The file sits directly in the app's cache dir, which CacheIntent is expected to empty.
		File junk = new File(ctx.getCacheDir(), "junk.tmp");
		assertTrue(junk.createNewFile());
		// CacheIntent does its work while being set up; the test clicks nothing on it.
		open(6, CacheIntent.class);
		assertFalse(junk.exists());
		assertEquals(ctx.getString(R.string.ads_deleted_cache), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyDeletesHistoryAndKeepsBookmarks() {
		// The provider's own db field is read back through get(), so the test inserts and counts
		// rows in the same in-memory database the delete runs on.
		SQLiteDatabase db = Robolectric.buildContentProvider(BrowserProvider.class).create("browser").get().db;
		// One bookmark row and two history rows with bookmark 0; after HistoryIntent only the
		// bookmark row may remain, so the delete's selection must leave bookmarks alone.
		for (int bookmark : new int[] { 1, 0, 0 }) {
			ContentValues row = new ContentValues();
			row.put("bookmark", bookmark);
			db.insert("bookmarks", null, row);
		}
		open(8, HistoryIntent.class);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "bookmarks"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "bookmarks", "bookmark = 1"));
		assertEquals(ctx.getString(R.string.ads_deleted_history), ShadowToast.getTextOfLatestToast());
		// The database is closed only after the asserts, since they read from it.
		db.close();
	}

	/** Browser provider that refuses the delete, as on devices with none. */
	public static class RefusingBrowserProvider extends BrowserProvider {
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// Throwing, rather than returning 0, mimics a device with no browser provider.
			throw new UnsupportedOperationException();
		}
	}

	/** Browser provider holding rows in an in-memory table; only delete is used. */
	public static class BrowserProvider extends ContentProvider {
		/**
		 * Package-private so the history test can reach it; it is null until onCreate, which
		 * buildContentProvider(...).create triggers.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// SQLiteDatabase.create(null) opens a database held only in memory, so each provider
			// instance starts with an empty table.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, bookmark INTEGER)");
			return true;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// Passes the caller's selection and arguments straight through and returns the number
			// of rows removed.
			return db.delete("bookmarks", selection, selectionArgs);
		}

		/**
		 * The remaining operations do nothing and return null or 0.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
