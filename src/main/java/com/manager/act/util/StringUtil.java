package com.manager.act.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.manager.act.vo.SysListVO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by the screens: settings, memory figures, sizes, animations, the flashlight and
 * the running process list.
 */
public class StringUtil {

	private static final int ANIMATION_DURATION = 500;
	private static final Random random = new Random();
	private static Camera camera;

	/**
	 * Each setting is kept in its own preferences file named after its key, the same storage as
	 * WhiteList's own getPreferences, so a process's whitelist flag is read here too.
	 */
	public static String getPreferences(Context context, String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void savePreferences(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The memory figures of /proc/meminfo in kB, as plain numbers.
	 */
	public static HashMap<String, String> getRamTotUsage() throws Exception {
		HashMap<String, Long> meminfo = new HashMap<String, Long>();
		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("[:\\s]+");
				if (parts.length >= 2) {
					meminfo.put(parts[0], Long.parseLong(parts[1]));
				}
			}
		} finally {
			reader.close();
		}
		long total = meminfo.get("MemTotal");
		long free = meminfo.get("MemFree");
		long buffers = meminfo.get("Buffers");
		long cached = meminfo.get("Cached");
		long freeTotal = free + buffers + cached;

		HashMap<String, String> hmRamMemory = new HashMap<String, String>();
		hmRamMemory.put("RAM_TOT_MEMORY", String.valueOf(total));
		hmRamMemory.put("RAM_FREE_MEMORY", String.valueOf(free));
		hmRamMemory.put("RAM_BUFFERS_MEMORY", String.valueOf(buffers));
		hmRamMemory.put("RAM_CACHED_MEMORY", String.valueOf(cached));
		hmRamMemory.put("RAM_SWAPCACHED_MEMORY", String.valueOf(meminfo.get("SwapCached")));
		hmRamMemory.put("RAM_FREE_TOT_MEMORY", String.valueOf(freeTotal));
		hmRamMemory.put("RAM_USE_MEMORY", String.valueOf(total - freeTotal));
		return hmRamMemory;
	}

	/**
	 * A size in the largest unit that fits, up to GB, with two decimals: 536870912 gives
	 * "512.00 MB".
	 */
	public static String getByteToGigaFormatSize(long bytes) {
		String[] units = { "B", "KB", "MB", "GB" };
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f %s", size, units[unit]);
	}

	/** 1 to 5, for the banner's choice among five animations. */
	public static int randomNumber() {
		return random.nextInt(5) + 1;
	}

	private static Animation timed(Animation animation) {
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	private static Animation zoom(float from, float to) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(from, to));
		return timed(set);
	}

	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
	}

	/** Shrinks and fades out. */
	public static Animation animatZoomExit(Context context) {
		return zoom(1.0f, 0.0f);
	}

	/** Grows and fades in. */
	public static Animation animatZoomAppearAds(Context context) {
		return zoom(0.0f, 1.0f);
	}

	/** Rises from below into place. */
	public static Animation animatZoomAppearAdsToUpper(Context context) {
		return slide(0.0f, 0.0f, 1.0f, 0.0f);
	}

	/** Drops down out of place. */
	public static Animation animatZoomDisappearAds(Context context) {
		return slide(0.0f, 0.0f, 0.0f, 1.0f);
	}

	/** Fades in. */
	public static Animation animatZoomAppear(Context context) {
		return timed(new AlphaAnimation(0.0f, 1.0f));
	}

	public static Animation animatZoomCenterToCenter(Context context) {
		return zoom(0.0f, 1.0f);
	}

	public static Animation animatZoomRightToCenter(Context context) {
		return slide(1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation animatZoomLeftToCenter(Context context) {
		return slide(-1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation animatZoomBottomToCenter(Context context) {
		return slide(0.0f, 0.0f, 1.0f, 0.0f);
	}

	public static Animation animatZoomTopToCenter(Context context) {
		return slide(0.0f, 0.0f, -1.0f, 0.0f);
	}

	/**
	 * Turns the camera's light on; the next call turns it off and releases the camera.
	 */
	public static void executeFlash() {
		if (camera == null) {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		} else {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The running app processes but this app's own: label (the app's label, else the process
	 * name), process name, "WhiteList" when whitelisted, and importance.
	 */
	public static ArrayList<SysListVO> runningProcess(Context context) {
		ArrayList<SysListVO> list = new ArrayList<SysListVO>();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return list;
		}
		for (ActivityManager.RunningAppProcessInfo rapi : processes) {
			if (rapi.processName.equals(context.getPackageName())) {
				continue;
			}
			String label;
			try {
				label = pm.getApplicationLabel(pm.getApplicationInfo(rapi.processName, 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
				label = rapi.processName;
			}
			String mark = "WhiteList".equals(getPreferences(context, rapi.processName)) ? "WhiteList" : "";
			list.add(new SysListVO(label, rapi.processName, mark, rapi.importance));
		}
		return list;
	}

	/** Only the whitelisted running processes. */
	public static ArrayList<SysListVO> runningOnlySpecialProcess(Context context) {
		ArrayList<SysListVO> list = new ArrayList<SysListVO>();
		for (SysListVO vo : runningProcess(context)) {
			if ("WhiteList".equals(vo.getState())) {
				list.add(vo);
			}
		}
		return list;
	}

	/** Whitelisted first, then by label. */
	public static final Comparator<SysListVO> myComparatorWhiteListAsc = new Comparator<SysListVO>() {
		public int compare(SysListVO a, SysListVO b) {
			int byMark = b.getState().compareTo(a.getState());
			return byMark != 0 ? byMark : a.getTitle().compareToIgnoreCase(b.getTitle());
		}
	};

	/** By label, descending. */
	public static final Comparator<SysListVO> myComparatorNameDesc = new Comparator<SysListVO>() {
		public int compare(SysListVO a, SysListVO b) {
			return b.getTitle().compareToIgnoreCase(a.getTitle());
		}
	};

	/** By importance, descending. */
	public static final Comparator<SysListVO> myComparatorStatusDesc = new Comparator<SysListVO>() {
		public int compare(SysListVO a, SysListVO b) {
			return b.getNumber() - a.getNumber();
		}
	};
}
