/*
 * Exercises the optimizer settings, the notification toggles, the more screen, the whitelist
 * switch and editor, the options menu, the cleaner popup and the flash broadcast under
 * Robolectric, each reached by clicking table rows or menu items and following the started intent.
 * Shared helpers find a view inside a numbered row of a TableLayout, follow the next started
 * activity, read the resource a view's background came from, and fill the shadow package and
 * activity managers with four installed running apps plus this app. OptimizerIntent keeps its
 * notification state in static fields, so a @Before hook clears them and one test's notification
 * cannot leak into the next. Settings travel through StringUtil preferences, which the tests both
 * save up front and read back after clicks.
 */
package com.manager.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.manager.act.util.StringUtil;
import com.manager.act.vo.SysListVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens built on the shared util and vo classes. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

	/**
	 * Robolectric's application, used as the context for preferences, system services and
	 * inflating the notification's views.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetNotificationOfEarlierTests() {
		// These statics outlive a single test in the same JVM; left set, a later test would redraw
		// or cancel an earlier test's notification.
		OptimizerIntent.mContext = null;
		OptimizerIntent.mNM = null;
		OptimizerIntent.remoteViews = null;
	}

	private String pref(String key) {
		// Reads through the same StringUtil call the screens use, so keys and values compare as
		// the app stores them.
		return StringUtil.getPreferences(app, key);
	}

	private static View row(Activity screen, int table, int index, int view) {
		// Finds a view inside the index-th child of a table, the layout each settings screen here
		// is built from.
		return ((TableLayout) screen.findViewById(table)).getChildAt(index).findViewById(view);
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the next started intent, checks it targets the expected class and builds that
		// screen from it, so the intent's extras reach onCreate.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private OptimizerIntent openOptimizer() {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		row(main, R.id.config_table, 14, R.id.table_row_image_whitelist).performClick();
		return follow(main, OptimizerIntent.class);
	}

	private static int background(View view) {
		// Returns the drawable resource id the background was created from, which is how the on
		// look (setting_start) is told from the off look (setting_stop).
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private void installApp(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Running: user apps com.user and com.kept, system apps com.system (background) and com.phone, this app. */
	private void runProcesses() {
		// Installed first so each name has flags: com.system and com.phone carry FLAG_SYSTEM,
		// com.user and com.kept do not.
		installApp("com.user", 0);
		installApp("com.system", ApplicationInfo.FLAG_SYSTEM);
		installApp("com.kept", 0);
		installApp("com.phone", ApplicationInfo.FLAG_SYSTEM);
		List<RunningAppProcessInfo> list = new ArrayList<>();
		String[] names = { "com.user", "com.system", "com.kept", "com.phone" };
		// Importances pair with names by index: foreground, background, service, foreground.
		int[] importance = { RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.IMPORTANCE_BACKGROUND,
				RunningAppProcessInfo.IMPORTANCE_SERVICE, RunningAppProcessInfo.IMPORTANCE_FOREGROUND };
		for (int i = 0; i < names.length; i++) {
			// Pids count up from 100, and each process lists only its own package.
			RunningAppProcessInfo info = new RunningAppProcessInfo(names[i], 100 + i, new String[] { names[i] });
			info.importance = importance[i];
			list.add(info);
		}
		// This app's entry has an empty package list and keeps the default importance, unlike the
		// four others.
		list.add(new RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[0]));
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}

	@Test
	public void optimizerSettingsAreSavedAndShownAgain() {
		OptimizerIntent screen = openOptimizer();
		// Clicking these four switch rows must save serviceCacheYn, serviceHistoryYn, sound_yn and
		// installedPopInfoYn as "True", as asserted below.
		for (int index : new int[] { 8, 12, 18, 24 }) {
			row(screen, R.id.config_table, index, R.id.table_row_image_on).performClick();
		}
		((Spinner) row(screen, R.id.config_table, 4, R.id.table_row_covertiming_spinner)).setSelection(2);
		((Spinner) row(screen, R.id.config_table, 20, R.id.table_row_covertiming_spinner)).setSelection(1);
		// Spinner selection callbacks are posted to the main looper, so it is drained before the
		// spinner preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (String key : new String[] { "serviceCacheYn", "serviceHistoryYn", "sound_yn", "installedPopInfoYn" }) {
			assertEquals(key, "True", pref(key));
		}
		assertEquals("2", pref("spinnerOptimizerLevelPosition"));
		// The ring spinner's position 1 is saved as the name "Ring_2", while the level spinner
		// saves its position as "2".
		assertEquals("Ring_2", pref("spinnerScreenSound"));

		// A new instance built with no intent must restore every switch and spinner from
		// preferences alone.
		OptimizerIntent again = Robolectric.buildActivity(OptimizerIntent.class).setup().get();
		for (int index : new int[] { 8, 12, 18, 24 }) {
			assertEquals(R.drawable.setting_start, background(row(again, R.id.config_table, index, R.id.table_row_image_on)));
		}
		assertEquals(2, ((Spinner) row(again, R.id.config_table, 4, R.id.table_row_covertiming_spinner)).getSelectedItemPosition());
		Spinner ring = (Spinner) row(again, R.id.config_table, 20, R.id.table_row_covertiming_spinner);
		assertEquals(1, ring.getSelectedItemPosition());
		// Both the ring spinner and row 26's text are expected visible on the restored screen.
		assertEquals(View.VISIBLE, ring.getVisibility());
		assertEquals(View.VISIBLE, row(again, R.id.config_table, 26, R.id.table_row_text_text).getVisibility());

		// A second click on the same switch turns it off again, both in preferences and in the
		// drawn background.
		row(again, R.id.config_table, 8, R.id.table_row_image_on).performClick();
		assertEquals("False", pref("serviceCacheYn"));
		assertEquals(R.drawable.setting_stop, background(row(again, R.id.config_table, 8, R.id.table_row_image_on)));
	}

	@Test
	public void notificationSwitchPostsThreeTogglesAndRemovesThem() {
		OptimizerIntent screen = openOptimizer();
		// With autoMemoryLowYn "True", the third toggle is expected to read ON while the first two
		// read OFF.
		StringUtil.savePreferences(app, "autoMemoryLowYn", "True");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		row(screen, R.id.config_table, 0, R.id.table_row_image_on).performClick();
		// The notification is looked up by id 4356; getNotification returns null if nothing was
		// posted under it.
		Notification notification = shadowOf(manager).getNotification(4356);
		assertNotNull(notification);
		// The RemoteViews are applied to a throwaway parent to inflate real views whose texts can
		// be read.
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("OFF", ((TextView) shown.findViewById(R.id.tvServiceStatusOne)).getText().toString());
		assertEquals("OFF", ((TextView) shown.findViewById(R.id.tvServiceStatusTwo)).getText().toString());
		assertEquals("ON", ((TextView) shown.findViewById(R.id.tvServiceStatusThree)).getText().toString());
		// The intent saved inside the static pending intent shows which screen the cleaner button
		// opens.
		assertEquals(AdsPopCleanerIntent.class.getName(),
				shadowOf(OptimizerIntent.mPendingPopCleanerIntent).getSavedIntent().getComponent().getClassName());

		// Clicking the switch again must cancel the notification under the same id.
		row(screen, R.id.config_table, 0, R.id.table_row_image_on).performClick();
		assertNull(shadowOf(manager).getNotification(4356));

		// In a fresh process, where OptimizerIntent was never created, a toggle redraws working buttons.
		forgetNotificationOfEarlierTests();
		// Clearing the pending intents as well leaves no trace of an OptimizerIntent instance, so
		// the receiver has only the context it is given.
		OptimizerIntent.mPendingIntent = OptimizerIntent.mPendingPopCleanerIntent = null;
		// With serviceOptimizer_alimMsg "True", the serviceOptimizerY broadcast is expected to
		// post the notification with the first toggle ON.
		StringUtil.savePreferences(app, "serviceOptimizer_alimMsg", "True");
		new BroadCastRcvr().onReceive(app, new Intent("android.intent.action.memoryOptimizer.serviceOptimizerY"));
		shown = shadowOf(manager).getNotification(4356).contentView.apply(app, new FrameLayout(app));
		assertEquals("ON", ((TextView) shown.findViewById(R.id.tvServiceStatusOne)).getText().toString());
		// Clicking an inflated view fires its pending intent, which the shadow application records
		// as a started activity.
		shown.findViewById(R.id.booster_service).performClick();
		assertEquals(AdsPopCleanerIntent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		shown.findViewById(R.id.home_service).performClick();
		assertEquals(MainOptimizer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreShowsProDialogAndOpensSisterAppsOrTheirMarketPage() {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		// Row 26 of the main menu opens MoreIntent.
		row(main, R.id.config_table, 26, R.id.table_row_image_whitelist).performClick();
		MoreIntent more = follow(main, MoreIntent.class);
		row(more, R.id.config_table, 0, R.id.table_row_image_whitelist).performClick();
		// Accepting the dialog opens the pro app's market page; the looper is idled so the posted
		// click handling runs before the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.manager.act.pro", shadowOf(more).getNextStartedActivity().getDataString());

		ListView apps = more.findViewById(R.id.listView1);
		// The list holds five apps; tapping one whose package is not installed opens its market
		// page.
		assertEquals(5, apps.getAdapter().getCount());
		shadowOf(apps).performItemClick(0);
		assertEquals("market://details?id=com.skyarmy.screenfilter", shadowOf(more).getNextStartedActivity().getDataString());

		ComponentName power = new ComponentName("com.skyarmy.powermanager", "com.skyarmy.powermanager.Main");
		// Registering a launcher activity for that package makes entry 4 start the app itself
		// instead of its market page.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(power);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(power, filter);
		shadowOf(apps).performItemClick(4);
		assertEquals(power, shadowOf(more).getNextStartedActivity().getComponent());

		// Without a market app the fallback says so instead of crashing.
		shadowOf(app).checkActivities(true);
		shadowOf(apps).performItemClick(1);
		assertEquals("No search app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whitelistSwitchShowsWhitelistedRunningProcessesAndTheirCount() {
		runProcesses();
		// com.kept is both whitelisted and running, so it is the only process the list should
		// show.
		StringUtil.savePreferences(app, "com.kept", "WhiteList");
		OptimizerIntent optimizer = openOptimizer();
		row(optimizer, R.id.config_table, 16, R.id.table_row_image_whitelist).performClick();
		WhiteListIntent screen = follow(optimizer, WhiteListIntent.class);
		ListView list = screen.findViewById(R.id.listView1);
		// The list stays hidden while whitelist_yn is not "True".
		assertEquals(View.INVISIBLE, list.getVisibility());

		StringUtil.savePreferences(app, "coverMainYn", "True");
		// Turning the switch on saves whitelist_yn as "True", shows the list and fills it with the
		// running whitelisted processes, here just com.kept.
		row(screen, R.id.config_table_three, 0, R.id.table_row_image_on).performClick();
		assertEquals("True", pref("whitelist_yn"));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("-Whitelist Count : 1",
				((TextView) row(screen, R.id.config_table_three, 2, R.id.table_row_text)).getText().toString());

		// A second click turns it off and hides the list again.
		row(screen, R.id.config_table_three, 0, R.id.table_row_image_on).performClick();
		assertEquals("False", pref("whitelist_yn"));
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	private static List<String> order(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads the package name each row holds, giving the order the adapter shows.
			names.add(((SysListVO) list.getAdapter().getItem(i)).getValue());
		}
		return names;
	}

	@Test
	public void whitelistEditorTapIsSparedByCleanerAndSortsThreeWays() throws Exception {
		runProcesses();
		StringUtil.savePreferences(app, "whitelist_yn", "True");
		WhiteListIntent settings = Robolectric.buildActivity(WhiteListIntent.class).setup().get();
		row(settings, R.id.config_table_three, 2, R.id.table_row_image_whitelist).performClick();
		WhiteList editor = follow(settings, WhiteList.class);
		ListView list = editor.findViewById(R.id.listViewWhiteList);
		// The editor fills its list from a background task; the loop waits up to 100 rounds of 20
		// ms, idling the looper each round so the posted result is applied, and stops once an
		// adapter is set.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The four installed running apps are listed; this app is not.
		assertEquals(4, list.getAdapter().getCount());
		// Tapping a row whitelists its package by saving "WhiteList" under the package name.
		shadowOf(list).performItemClick(order(list).indexOf("com.kept"));
		assertEquals("WhiteList", pref("com.kept"));

		AdsPopCleanerIntent cleaner = Robolectric.buildActivity(AdsPopCleanerIntent.class).setup().get();
		// With com.kept spared, the cleaner popup is expected to report 3 ended processes.
		assertTrue(((TextView) cleaner.findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString().endsWith(" : 3"));

		// Each dialog choice is paired with the order it must give; the three orders all differ,
		// so every pick visibly changes the sort.
		int[] choices = { 1, 2, 0 };
		String[][] expected = { { "com.user", "com.system", "com.phone", "com.kept" },
				{ "com.system", "com.kept", "com.user", "com.phone" }, { "com.kept", "com.phone", "com.system", "com.user" } };
		for (int i = 0; i < choices.length; i++) {
			editor.findViewById(R.id.btnSettingWhiteListSubTitle).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choices[i]);
			assertEquals(java.util.Arrays.asList(expected[i]), order(list));
		}
		// After choice 0, com.kept sits first, so item 0 is the whitelisted app and a second tap
		// must clear its preference.
		shadowOf(list).performItemClick(0);
		assertEquals("a second tap un-whitelists", "", pref("com.kept"));

		// A resume while the list still loads starts a second load; each one closes its own spinner.
		PausedExecutorService loads = new PausedExecutorService();
		// AsyncTasks now queue on this executor instead of running, so pause and resume happen
		// while the first load is still pending.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		Robolectric.buildActivity(WhiteList.class).setup().pause().resume();
		// Running both queued loads and then idling lets each post its result and dismiss the
		// dialog it showed; none may be left showing.
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void likeShareAndKakaoFromTheOptionsMenu() throws Exception {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		// The first menu item opens this app's own market page.
		shadowOf(main).clickMenuItem(MainOptimizer.OPTION_MENU_01);
		assertEquals("market://details?id=com.manager.act", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(MainOptimizer.OPTION_MENU_03);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is the menu contents string followed by a fixed short link on a new line.
		assertEquals(main.getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/VnhaV", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(main).clickMenuItem(MainOptimizer.OPTION_MENU_04);
		// With nothing resolving the link scheme, the fourth item starts no activity.
		assertNull("nothing is sent without KakaoTalk", shadowOf(main).getNextStartedActivity());

		ResolveInfo kakao = new ResolveInfo();
		kakao.activityInfo = new android.content.pm.ActivityInfo();
		kakao.activityInfo.packageName = "com.kakao.talk";
		kakao.activityInfo.name = "com.kakao.talk.Link";
		// Adding a resolver for the link scheme's view intent lets the same item send its message.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://sendurl")), kakao);
		shadowOf(main).clickMenuItem(MainOptimizer.OPTION_MENU_04);
		Uri link = shadowOf(main).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		// The message, app id and install url travel as query parameters, the install url inside a
		// JSON array of metadata objects.
		assertEquals(main.getString(R.string.app_optionmenu_contents), link.getQueryParameter("msg"));
		assertEquals("com.manager.act", link.getQueryParameter("appid"));
		assertEquals("market://details?id=com.manager.act",
				new org.json.JSONArray(link.getQueryParameter("metainfo")).getJSONObject(0).getString("installurl"));
	}

	@Test
	public void cleanerPopupEndsProcessesByLevelClearsCacheAndRings() throws Exception {
		// Cache clearing and sound are on and the ring is Ring_2, so each cleaner run must empty
		// the cache and play ring_two.
		runProcesses();
		StringUtil.savePreferences(app, "serviceCacheYn", "True");
		StringUtil.savePreferences(app, "sound_yn", "True");
		StringUtil.savePreferences(app, "spinnerScreenSound", "Ring_2");
		File cached = new File(app.getCacheDir(), "old.tmp");
		assertTrue(cached.createNewFile());
		// setNotification sets the static pending intents the loop takes the cleaner's start
		// intent from.
		OptimizerIntent.setNotification(app);
		Robolectric.buildActivity(OptimizerIntent.class).setup();

		// No process is whitelisted here; the empty level is expected to end 4 processes, level 1
		// ends 3 and level 2 ends 2.
		String[] levels = { "", "1", "2" };
		String[] counts = { "4", "3", "2" };
		for (int i = 0; i < levels.length; i++) {
			StringUtil.savePreferences(app, "spinnerOptimizerLevelPosition", levels[i]);
			Intent start = shadowOf(OptimizerIntent.mPendingPopCleanerIntent).getSavedIntent();
			AdsPopCleanerIntent cleaner = Robolectric.buildActivity(AdsPopCleanerIntent.class, start).setup().get();
			assertEquals(app.getString(R.string.ads_killed_process) + " : " + counts[i] + "\n" + app.getString(R.string.ads_deleted_cache),
					((TextView) cleaner.findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString());
			// The sound pool is a private field, read by reflection so the shadow can say which
			// raw resource played.
			SoundPool sound = ReflectionHelpers.getField(cleaner, "sound_pool");
			assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.ring_two));
		}
		// The cache file must be gone once the runs are over.
		assertFalse(cached.exists());

		// onCreate stops at the ring's pause, before the ad is made; closing the screen still works.
		Thread.currentThread().interrupt();
		// The screen is built with no intent and taken through setup and destroy on the
		// interrupted thread, so destroy runs after the shortened onCreate.
		Robolectric.buildActivity(AdsPopCleanerIntent.class).setup().destroy();
	}

	@Test
	public void flashBroadcastTurnsTheLightOnThenOff() {
		// The first flash broadcast opens a camera kept in StringUtil's static field, sets torch
		// mode and starts the preview.
		new BroadCastRcvr().onReceive(app, new Intent("android.intent.action.memoryOptimizer.flash"));
		Camera camera = ReflectionHelpers.getStaticField(StringUtil.class, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		// The second broadcast releases that camera and clears the field, so the next broadcast
		// would start from no camera.
		new BroadCastRcvr().onReceive(app, new Intent("android.intent.action.memoryOptimizer.flash"));
		assertTrue(shadowOf(camera).isReleased());
		assertNull(ReflectionHelpers.getStaticField(StringUtil.class, "camera"));
	}
}
