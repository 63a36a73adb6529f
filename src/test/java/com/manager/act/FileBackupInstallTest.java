/*
 * Robolectric tests of four file and package screens: the downloads list, folder browsing in the
 * file manager, APK backup, and the popup shown after an install. Real files are written under
 * Robolectric's storage directories, and each screen is reached as a user would, through a
 * MainOptimizer row or OptimizerIntent. Each test then follows the intent the screen starts to
 * check what it opens or launches.
 */
package com.manager.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.manager.act.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileBackupInstallTest {

	/**
	 * JUnit makes a new instance for each test, so this is read afresh every time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void downloadsListsFilesAndOpensTappedOne() throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// The directory may not exist yet in the test environment.
		downloads.mkdirs();
		write(new File(downloads, "notes.txt"), "hello".getBytes());
		File pdf = write(new File(downloads, "report.pdf"), "pdf".getBytes());

		// Row 4 of MainOptimizer opens the downloads list.
		Activity activity = openFromMain(4);
		ListView list = (ListView)activity.findViewById(R.id.list_intent_list);
		assertEquals(Arrays.asList("notes.txt", "report.pdf"), items(list));

		// Taps report.pdf. The VIEW intent must carry its file Uri and the MIME type that goes
		// with the .pdf extension.
		shadowOf(list).performItemClick(1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(pdf), view.getData());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void fileManagerEntersFolderAndBackReturnsThenLeaves() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File docs = new File(root, "docs");
		docs.mkdirs();
		write(new File(docs, "a.txt"), "a".getBytes());

		// Row 12 opens the file manager at the external storage root. The title shows the current
		// absolute path, and folders are listed with a trailing "/".
		Activity activity = openFromMain(12);
		ListView list = (ListView)activity.findViewById(R.id.list_intent_list);
		TextView title = (TextView)activity.findViewById(R.id.list_intent_title);
		assertEquals(root.getAbsolutePath(), title.getText().toString());
		List<String> rootItems = items(list);
		assertTrue(rootItems.contains("docs/"));

		shadowOf(list).performItemClick(rootItems.indexOf("docs/"));
		assertEquals(docs.getAbsolutePath(), title.getText().toString());
		assertEquals(Arrays.asList("a.txt"), items(list));

		// The first back goes up to the root with the same listing; the second, already at the
		// root, finishes the screen.
		activity.onBackPressed();
		assertEquals(root.getAbsolutePath(), title.getText().toString());
		assertEquals(rootItems, items(list));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backupCopiesTappedAppApk() throws Exception {
		byte[] bytes = "apk bytes".getBytes();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.sample";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Sample App";
		// The package's sourceDir points to a file written here, so the backup can be checked byte
		// for byte.
		info.applicationInfo.sourceDir = write(new File(app.getCacheDir(), "sample.apk"), bytes).getPath();
		shadowOf(app.getPackageManager()).installPackage(info);

		// Row 10 opens the backup list, which shows apps by label.
		Activity activity = openFromMain(10);
		ListView list = (ListView)activity.findViewById(R.id.list_intent_list);
		int position = items(list).indexOf("Sample App");
		assertTrue(position >= 0);

		shadowOf(list).performItemClick(position);
		// A backup goes to <external storage>/backup/<package name>.apk, and the toast fills
		// backup_done with that path.
		File backup = new File(new File(Environment.getExternalStorageDirectory(), "backup"), "com.example.sample.apk");
		assertArrayEquals(bytes, Files.readAllBytes(backup.toPath()));
		assertEquals(activity.getString(R.string.backup_done, backup.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installPopupPreviewReceiverAndOpen() throws Exception {
		// installedPopInfoYn must be "True" for the popup to appear after an install; the end of
		// the test sets it to "False" and checks that none appears.
		StringUtil.savePreferences(app, "installedPopInfoYn", "True");
		OptimizerIntent optimizer = Robolectric.buildActivity(OptimizerIntent.class).setup().get();
		TableLayout table = (TableLayout)optimizer.findViewById(R.id.config_table);
		// Row 26 of OptimizerIntent opens a preview of the popup for this app itself, showing its
		// name and versionName.
		table.getChildAt(26).findViewById(R.id.table_row_text_text).performClick();
		PopAfterInstall preview = Robolectric.buildActivity(PopAfterInstall.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(app.getString(R.string.app_name), text(preview, R.id.pop_install_label));
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(preview, R.id.pop_install_version));

		ComponentName main = new ComponentName("some.pkg", "some.pkg.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a MAIN/LAUNCHER activity for some.pkg, so the popup's open button has
		// something to launch.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

		// The package name comes from the "package:" data Uri. The receiver must add
		// FLAG_ACTIVITY_NEW_TASK, because it starts an activity from outside any activity.
		new BroadCastRcvr().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:some.pkg")));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PopAfterInstall.class.getName(), started.getComponent().getClassName());
		assertEquals("some.pkg", started.getStringExtra("pkgNmOfinstalledApp"));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		PopAfterInstall popup = Robolectric.buildActivity(PopAfterInstall.class, started).setup().get();
		assertEquals("some.pkg", text(popup, R.id.pop_install_package));
		// Open starts the package's launcher component and closes the popup.
		popup.findViewById(R.id.pop_install_open).performClick();
		Intent launch = shadowOf(popup).getNextStartedActivity();
		assertNotNull(launch);
		assertEquals(main, launch.getComponent());
		assertTrue(popup.isFinishing());

		StringUtil.savePreferences(app, "installedPopInfoYn", "False");
		new BroadCastRcvr().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:some.pkg")));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Taps the image of a MainOptimizer row and builds the screen it starts. */
	@SuppressWarnings("unchecked")
	private Activity openFromMain(int row) throws Exception {
		MainOptimizer main = Robolectric.buildActivity(MainOptimizer.class).setup().get();
		TableLayout table = (TableLayout)main.findViewById(R.id.config_table);
		// Clicks table_row_image_on of the row and builds whatever activity class that click
		// starts, using the same intent.
		table.getChildAt(row).findViewById(R.id.table_row_image_on).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Class<? extends Activity> cls = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Collects toString of each adapter item, which in these screens is the shown name.
	 */
	private static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i).toString());
		}
		return items;
	}

	private static String text(Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/**
	 * Writes the bytes and returns the same file, so a call can be used inline.
	 */
	private static File write(File file, byte[] bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}
}
