/*
 * Resolves the app's launcher activity through the package manager with a MAIN and LAUNCHER intent
 * limited to this package, starts it under Robolectric and walks the view tree under config_table
 * depth first, printing each non-empty TextView text. The activity is built from that same
 * launcher intent, so it sees the intent a home screen would send.
 */
package com.manager.act;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example of the README (mvn test -Dtest=Start): runs the launcher activity that the
 * manifest names under Robolectric and prints the titles its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		// The resolved class name is loaded by reflection, so the test follows whichever activity
		// the manifest marks as the launcher.
		Class<?> activity = Class.forName(info.activityInfo.name);
		System.out.println("Started " + activity.getSimpleName() + ":");
		print(Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launcher).setup().get()
				.findViewById(R.id.config_table));
	}

	private static void print(View view) {
		// TextViews with empty text are skipped, and views that are neither text views nor groups
		// print nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
