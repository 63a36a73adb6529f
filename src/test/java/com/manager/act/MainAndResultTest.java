/*
 * Robolectric tests of MainOptimizer and the AdsIntent and AdsPopIntent result screens. titles
 * walks a view tree for its visible texts, and freeTotalKb reads the host's /proc/meminfo so the
 * shown RAM figure can be checked against a live value. result builds the intent both result
 * screens read: a command plus counts and flags. checkResult then checks the text, the RAM rows
 * and the swap between ad and result layers.
 */
package com.manager.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.manager.act.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main menu, its system settings rows and quit popup, and the two result screens. */
@RunWith(RobolectricTestRunner.class)
public class MainAndResultTest {

	/**
	 * Walks depth first in layout order, collecting each TextView with non-empty text, buttons
	 * included. Empty TextViews add nothing, and a TextView's children are never visited.
	 */
	private static List<String> titles(View view, List<String> out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				titles(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void mainMenuFirstRunSavesSettingsShowsNewsOnceAndFourteenRows() {
		// On the first run the three service keys are saved as "False" and one alert dialog is
		// shown.
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		for (String key : new String[] { "serviceOptimizerYn", "autoScreenOffcleanYn", "autoMemoryLowYn" }) {
			assertEquals("False", StringUtil.getPreferences(main, key));
		}
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Deleted three kinds of unnecessary permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		List<String> rows = titles(main.findViewById(R.id.config_table), new ArrayList<String>());
		assertEquals(14, rows.size());
		assertEquals(main.getString(R.string.menu_ram), rows.get(0));
		assertEquals(main.getString(R.string.setting_system_more), rows.get(13));
		assertTrue(((LinearLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

		// With a value already saved, a second MainOptimizer keeps it and shows no new dialog, so
		// the shown-dialog count stays at 1.
		StringUtil.savePreferences(main, "serviceOptimizerYn", "True");
		Robolectric.buildActivity(MainOptimizer.class).setup();
		assertEquals("the dialog shows only on the first run", 1, ShadowDialog.getShownDialogs().size());
		assertEquals("True", StringUtil.getPreferences(main, "serviceOptimizerYn"));
	}

	@Test
	public void storageApplicationsAndSoundRowsOpenSystemSettings() {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		TableLayout table = main.findViewById(R.id.config_table);
		// Rows 22 and 24 open the storage and application system settings by action;
		// OptimizerIntent's row 22 opens sound settings.
		table.getChildAt(22).findViewById(R.id.table_row_image_whitelist).performClick();
		assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		table.getChildAt(24).findViewById(R.id.table_row_image_whitelist).performClick();
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		OptimizerIntent optimizer = Robolectric.buildActivity(OptimizerIntent.class).setup().get();
		((TableLayout) optimizer.findViewById(R.id.config_table)).getChildAt(22)
				.findViewById(R.id.table_row_image_optimizer).performClick();
		assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(optimizer).getNextStartedActivity().getAction());
	}

	@Test
	public void backShowsQuitPopupCancelClosesItQuitEndsTheApp() {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		// Back shows the quit popup instead of finishing. Cancel hides it and leaves the activity
		// running, while Quit hides it and finishes.
		main.onBackPressed();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Centred on the screen with no offset.
		WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
		assertEquals(0, window.x);
		assertEquals(0, window.y);
		assertTrue(((LinearLayout) popup.getContentView().findViewById(R.id.adLayoutAlpha)).getChildAt(0) instanceof AdView);
		popup.getContentView().findViewById(R.id.btnAdCancel).performClick();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btnAdQuit).performClick();
		assertFalse(popup.isShowing());
		assertTrue(main.isFinishing());
	}

	private static long freeTotalKb() throws Exception {
		long sum = 0;
		// This is the host machine's file, so the test needs Linux. Only MemFree, Buffers and
		// Cached count, and startsWith keeps lines such as SwapCached out.
		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.startsWith("MemFree:") || line.startsWith("Buffers:") || line.startsWith("Cached:")) {
				// Strips every non-digit, so "MemFree:  123456 kB" adds 123456.
				sum += Long.parseLong(line.replaceAll("\\D", ""));
			}
		}
		reader.close();
		return sum;
	}

	/** Checks a result screen's text, RAM rows and ad layer, then the pull-down swap. */
	private void checkResult(Activity screen, String count) throws Exception {
		TextView etc = screen.findViewById(R.id.tvRamReleasedNumberEtc);
		// The count comes from the "app" extra, and the two lines are joined by a newline.
		assertEquals(screen.getString(R.string.ads_killed_process) + " : " + count + "\n"
				+ screen.getString(R.string.ads_deleted_cache), etc.getText().toString());
		assertEquals(screen.getString(R.string.ads_ram_recoverd_completed),
				((TextView) screen.findViewById(R.id.tvRamReleased)).getText().toString());

		// The free total is shown as a size; above 2 GiB it must not overflow.
		String[] shown = ((TextView) screen.findViewById(R.id.tvRamReleasedNumber)).getText().toString().split(" ");
		// The factor converts the shown unit to kB. For example, "3.2 GB" gives 3.2 × 1048576 ≈
		// 3355443 kB; against a live 3300000 kB the ratio is about 1.017, within the 5% allowed,
		// since free memory moves between the two readings.
		double factor = shown[1].equals("GB") ? 1 << 20 : shown[1].equals("MB") ? 1 << 10 : 1;
		double expected = freeTotalKb();
		assertEquals(1.0, Double.parseDouble(shown[0]) * factor / expected, 0.05);

		ListView rows = screen.findViewById(R.id.listViewSys);
		// Six rows, of which the last (index 5) is the total at 100%. getView with a null
		// convertView inflates a fresh row.
		assertEquals(6, rows.getAdapter().getCount());
		View total = rows.getAdapter().getView(5, null, rows);
		assertEquals("= Total", ((TextView) total.findViewById(R.id.list_row_title)).getText().toString());
		assertEquals("100%", ((TextView) total.findViewById(R.id.list_row_percent)).getText().toString());

		// The blank ad arrives at once and raises the ad layer; the pull-down swaps the layers.
		View ad = screen.findViewById(R.id.adLayoutAlpha);
		View result = screen.findViewById(R.id.changeLayout);
		// Runs the main looper every 20 ms, up to 100 times (about 2 s), until the ad layer shows.
		for (int i = 0; i < 100 && ad.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());
		Button pulldown = screen.findViewById(R.id.btnPulldown);
		// Each pull-down swaps the layers: the first shows the result and hides the ad, and the
		// second shows the ad again.
		pulldown.performClick();
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertEquals(View.VISIBLE, result.getVisibility());
		pulldown.performClick();
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	private static Intent result(Class<?> screen, String command) {
		// command picks the result mode ("ram" or "task"), and "app" is the killed-process count
		// that the text repeats.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("command", command)
				.putExtra("app", "3").putExtra("cache", "true").putExtra("history", "false");
	}

	@Test
	public void adsIntentShowsRamResultAndConfirmCloses() throws Exception {
		AdsIntent ads = Robolectric.buildActivity(AdsIntent.class, result(AdsIntent.class, "ram")).setup().get();
		checkResult(ads, "3");
		ads.findViewById(R.id.btnConfirm).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void adsPopIntentShowsTaskResult() throws Exception {
		checkResult(Robolectric.buildActivity(AdsPopIntent.class, result(AdsPopIntent.class, "task")).setup().get(), "3");
	}

	@Test
	public void resultScreenWithoutCommandKeepsItsLayout() {
		// "other" is neither "ram" nor "task", so the count text stays empty and the list gets no
		// adapter.
		AdsIntent ads = Robolectric.buildActivity(AdsIntent.class, result(AdsIntent.class, "other")).setup().get();
		assertEquals("", ((TextView) ads.findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString());
		assertNull(((ListView) ads.findViewById(R.id.listViewSys)).getAdapter());
	}
}
