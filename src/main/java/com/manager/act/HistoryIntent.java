package com.manager.act;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Browser;
import android.widget.Toast;

/**
 * Deletes the browser history, keeping bookmarks, says so in a Toast and closes. It has no
 * layout.
 */
public class HistoryIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a browser provider the delete throws, and no Toast is shown.
		try {
			getContentResolver().delete(Browser.BOOKMARKS_URI, "bookmark != 1", null);
			Toast.makeText(getApplicationContext(), R.string.ads_deleted_history, Toast.LENGTH_SHORT).show();
		} catch(Exception ex) { ex.printStackTrace(); }
		finish();
	}
}
