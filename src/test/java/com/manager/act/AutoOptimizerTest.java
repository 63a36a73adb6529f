/*
 * Robolectric tests of the automatic optimizer. Settings screens opened from MainOptimizer turn
 * preference keys on and off and start or stop the matching service, and BroadCastRcvr does the
 * same for notification actions and at boot. The services' own cleaning is checked through the
 * shadow ActivityManager. Started and stopped services are read from the shadow Application's
 * queues, so each check takes the next entry in the order the code made them.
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
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;

import com.manager.act.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoOptimizerTest {

	private Application app;
	private ActivityManager am;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A shadowed manager: tests set its running processes and memory info, and
		// getBackgroundPackage gives the last package passed to killBackgroundProcesses.
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// setNotification caches its context and manager statically; drop the previous test's.
		OptimizerIntent.mContext = null;
		OptimizerIntent.mNM = null;
		OptimizerIntent.remoteViews = null;
	}

	private String pref(String key) {
		return StringUtil.getPreferences(app, key);
	}

	/**
	 * Gives the target class of a started or stopped service intent; a null intent, meaning
	 * nothing was queued, fails with a NullPointerException.
	 */
	private String next(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Opens a settings screen from its row in MainOptimizer, as the user does. */
	private TableLayout openScreen(int row, Class<? extends Activity> screen) {
		Activity main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		// Drops anything MainOptimizer started while it was set up, so the next started activity
		// is the one the click opens.
		shadowOf(main).clearNextStartedActivities();
		((TableLayout) main.findViewById(R.id.config_table)).getChildAt(row).findViewById(R.id.table_row_image_whitelist).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next(intent));
		// Empties the service queue, so later checks see only the starts the opened screen makes.
		shadowOf(app).clearStartedServices();
		// The screen is built with the same intent MainOptimizer sent, so it gets any extras that
		// intent carries.
		return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.config_table);
	}

	/**
	 * Row 0 of the screen's table holds the service switch and row 4 the boot switch. The boot
	 * switch stays hidden until the service is on. Turning the service on saves "True", starts the
	 * service, posts notification 4356 and shows the boot switch. Turning it off saves "False",
	 * stops the service and hides the boot switch again.
	 */
	private void checkServiceScreen(int row, Class<? extends Activity> screen, String key, String bootKey, Class<?> service) {
		StringUtil.savePreferences(app, "serviceOptimizer_alimMsg", "True");
		TableLayout table = openScreen(row, screen);
		View serviceSwitch = table.getChildAt(0).findViewById(R.id.table_row_image_on);
		View bootSwitch = table.getChildAt(4).findViewById(R.id.table_row_image_on);
		assertEquals(View.INVISIBLE, bootSwitch.getVisibility());

		serviceSwitch.performClick();
		assertEquals("True", pref(key));
		assertEquals(service.getName(), next(shadowOf(app).getNextStartedService()));
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4356));
		assertEquals(View.VISIBLE, bootSwitch.getVisibility());

		bootSwitch.performClick();
		assertEquals("True", pref(bootKey));

		serviceSwitch.performClick();
		assertEquals("False", pref(key));
		assertEquals(service.getName(), next(shadowOf(app).getNextStoppedService()));
		assertEquals(View.INVISIBLE, bootSwitch.getVisibility());
	}

	@Test
	public void autoOptimizerOneSwitchesMemoryManagerService() {
		// Row 16 of MainOptimizer opens SettingIntent.
		checkServiceScreen(16, SettingIntent.class, "serviceOptimizerYn", "system_onOff", memoryManagerService.class);
	}

	@Test
	public void autoOptimizerThreeSwitchesLowMemoryService() {
		// Row 20 of MainOptimizer opens SettingThreeIntent.
		checkServiceScreen(20, SettingThreeIntent.class, "autoMemoryLowYn", "system_memorylow_onOff", memoryLowMemoryService.class);
	}

	@Test
	public void autoOptimizerTwoSavesItsThreeSwitches() {
		// Row 18 opens SettingTwoIntent. Its three switches are at table children 0, 4 and 8, and
		// only the first starts or stops a service.
		TableLayout table = openScreen(18, SettingTwoIntent.class);
		table.getChildAt(0).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", pref("autoScreenOffcleanYn"));
		assertEquals(memoryCleanScreenOffService.class.getName(), next(shadowOf(app).getNextStartedService()));
		table.getChildAt(4).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", pref("autoScreenOffcleanToastYn"));
		table.getChildAt(8).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", pref("system_screenoff_onOff"));
		table.getChildAt(0).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("False", pref("autoScreenOffcleanYn"));
		assertEquals(memoryCleanScreenOffService.class.getName(), next(shadowOf(app).getNextStoppedService()));
	}

	@Test
	public void notificationActionsSwitchServices() {
		// keys and services pair by index. Each action name is the prefix plus key plus "Y" or
		// "N", and the preference is key plus "Yn"; for example "…autoMemoryLowY" sets
		// autoMemoryLowYn to "True" and starts memoryLowMemoryService.
		String[] keys = {"serviceOptimizer", "autoScreenOffclean", "autoMemoryLow"};
		Class<?>[] services = {memoryManagerService.class, memoryCleanScreenOffService.class, memoryLowMemoryService.class};
		for (int i = 0; i < keys.length; i++) {
			// onReceive is called directly, so no receiver needs to be registered.
			new BroadCastRcvr().onReceive(app, new Intent("android.intent.action.memoryOptimizer." + keys[i] + "Y"));
			assertEquals("True", pref(keys[i] + "Yn"));
			assertEquals(services[i].getName(), next(shadowOf(app).getNextStartedService()));
			new BroadCastRcvr().onReceive(app, new Intent("android.intent.action.memoryOptimizer." + keys[i] + "N"));
			assertEquals("False", pref(keys[i] + "Yn"));
			assertEquals(services[i].getName(), next(shadowOf(app).getNextStoppedService()));
		}
	}

	@Test
	public void bootStartsServicesWithBootSwitchOn() {
		// autoScreenOffcleanYn is on but its boot key system_screenoff_onOff is not set, so only
		// the two services whose boot keys are on should start, in this order. The assertNull
		// below shows that nothing else started.
		for (String key : new String[] {"serviceOptimizerYn", "system_onOff", "autoScreenOffcleanYn", "autoMemoryLowYn", "system_memorylow_onOff"}) {
			StringUtil.savePreferences(app, key, "True");
		}
		new BroadCastRcvr().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(memoryManagerService.class.getName(), next(shadowOf(app).getNextStartedService()));
		assertEquals(memoryLowMemoryService.class.getName(), next(shadowOf(app).getNextStartedService()));
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void setProcesses(String... names) {
		ActivityManager.RunningAppProcessInfo[] processes = new ActivityManager.RunningAppProcessInfo[names.length];
		for (int i = 0; i < names.length; i++) {
			// Pids count up from 1000 and the package list is left null; only the process names
			// matter to these tests.
			processes[i] = new ActivityManager.RunningAppProcessInfo(names[i], 1000 + i, null);
		}
		shadowOf(am).setProcesses(Arrays.asList(processes));
	}

	private Intent command(Class<?> service, String command) {
		// Builds an intent with the "command" extra the services read, for example
		// "ACTION_SCREEN_ON".
		return new Intent(app, service).putExtra("command", command);
	}

	/** Sends the screen events and returns the service starts they make, run as Android would. */
	private List<String> screenEvents(ServiceController<?> screenOff, ServiceController<?> lowMemory, String... actions) {
		shadowOf(app).clearStartedServices();
		for (String action : actions) {
			app.sendBroadcast(new Intent(action));
		}
		// Runs the queued broadcasts, whose receivers start the services.
		ShadowLooper.idleMainLooper();
		List<String> starts = new ArrayList<>();
		// Drains the queue and hands each start to the right controller with startId equal to the
		// count so far. A start that makes further starts adds them to the queue, and the loop
		// keeps going until it is empty. Entries read as short class name plus command, for
		// example ".memoryLowMemoryService ACTION_SCREEN_ON".
		for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
			starts.add(start.getComponent().getShortClassName() + " " + start.getStringExtra("command"));
			boolean toLowMemory = memoryLowMemoryService.class.getName().equals(start.getComponent().getClassName());
			(toLowMemory ? lowMemory : screenOff).withIntent(start).startCommand(0, starts.size());
		}
		return starts;
	}

	@Test
	public void screenOffCleanToastsCountOnUnlock() {
		// Two processes, so the toast after unlock should end in " : 2".
		setProcesses("com.example.one", "com.example.two");
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// lowMemory true lets the low-memory service act as well.
		mi.lowMemory = true;
		shadowOf(am).setMemoryInfo(mi);
		for (String key : new String[] {"autoScreenOffcleanYn", "autoScreenOffcleanToastYn", "autoMemoryLowYn"}) {
			StringUtil.savePreferences(app, key, "True");
		}
		// Both are only created here; they are then driven by the intents that screenEvents
		// replays to them.
		ServiceController<memoryCleanScreenOffService> screenOff = Robolectric.buildService(memoryCleanScreenOffService.class).create();
		ServiceController<memoryLowMemoryService> lowMemory = Robolectric.buildService(memoryLowMemoryService.class).create();
		// With both services running, each event still reaches each service once.
		assertEquals(Arrays.asList(".memoryCleanScreenOffService ACTION_SCREEN_OFF", ".memoryLowMemoryService ACTION_SCREEN_OFF",
				".memoryCleanScreenOffService ACTION_SCREEN_ON", ".memoryLowMemoryService ACTION_SCREEN_ON",
				".memoryCleanScreenOffService ACTION_USER_PRESENT"),
				screenEvents(screenOff, lowMemory, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" : 2"));
		// With the preference off and the service destroyed, its USER_PRESENT receiver is gone,
		// and the same screen events reach only the low-memory service.
		StringUtil.savePreferences(app, "autoScreenOffcleanYn", "False");
		screenOff.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
		assertEquals(Arrays.asList(".memoryLowMemoryService ACTION_SCREEN_ON"),
				screenEvents(screenOff, lowMemory, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON));
	}

	@Test
	public void lowMemoryServiceCleansOnlyWhenMemoryIsLow() {
		setProcesses("com.example.one");
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// A new MemoryInfo has lowMemory false, so the first command must not kill anything.
		shadowOf(am).setMemoryInfo(mi);
		ServiceController<memoryLowMemoryService> controller = Robolectric.buildService(memoryLowMemoryService.class,
				command(memoryLowMemoryService.class, "ACTION_SCREEN_ON")).create().startCommand(0, 1);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
		assertNull(shadowOf(am).getBackgroundPackage());
		mi.lowMemory = true;
		shadowOf(am).setMemoryInfo(mi);
		// The same ACTION_SCREEN_ON command again as startId 2, now with memory low, kills the one
		// listed process.
		controller.startCommand(0, 2);
		assertEquals("com.example.one", shadowOf(am).getBackgroundPackage());
		controller.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
	}

	@Test
	public void memoryManagerServiceOptimizesAgainAfterThirtyMinutes() {
		setProcesses("com.example.one");
		// The first start cleans at once, killing com.example.one.
		Robolectric.buildService(memoryManagerService.class).create().startCommand(0, 1);
		assertEquals("com.example.one", shadowOf(am).getBackgroundPackage());
		// Swapping the process list shows whether a second run has happened: it would kill
		// com.example.two.
		setProcesses("com.example.two");
		// At 29 minutes the second run has not happened yet; one more minute triggers it, so the
		// period is 30 minutes from the first run.
		ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
		assertEquals("com.example.one", shadowOf(am).getBackgroundPackage());
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		assertEquals("com.example.two", shadowOf(am).getBackgroundPackage());
	}
}
