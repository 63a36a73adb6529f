/*
 * Frees memory when the system reports low memory, checking at start and when the screen turns on.
 * Its receiver listens only for SCREEN_ON, and onStartCommand runs the check for a null or
 * "ACTION_SCREEN_ON" command.
 */
package com.manager.act;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.manager.act.util.HpMemoryInfo;

/**
 * 메모리 부족 정리 서비스 : 시작할 때와 화면이 켜질 때 메모리가 부족하면 정리한다.
 */
public class memoryLowMemoryService extends Service {

	private BroadCastRcvr receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Only SCREEN_ON, the event this service acts on; SCREEN_OFF is memoryCleanScreenOffService's.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		receiver = new BroadCastRcvr();
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String command = intent == null ? null : intent.getStringExtra("command");
		// A null command covers a plain start and a sticky restart, which passes a null intent.
		if (command == null || "ACTION_SCREEN_ON".equals(command)) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
			// lowMemory is the system's own flag, so no threshold is chosen here.
			if (mi.lowMemory) {
				HpMemoryInfo.optimizeMemory(this);
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
