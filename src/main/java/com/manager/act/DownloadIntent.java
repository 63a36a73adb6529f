package com.manager.act;

import android.os.Environment;

import java.io.File;

/**
 * File browser starting at the public Download folder.
 */
public class DownloadIntent extends FileManagerIntent {

	@Override
	protected File getStartDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}
}
