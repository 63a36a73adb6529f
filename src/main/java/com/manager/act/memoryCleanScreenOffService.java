package com.manager.act;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.manager.act.util.HpMemoryInfo;
import com.manager.act.util.StringUtil;

/**
 * 화면OFF 메모리 정리 서비스 : 화면이 꺼지면 정리하고, 잠금해제 시 정리 결과를 보여준다.
 */
public class memoryCleanScreenOffService extends Service {

	private BroadCastRcvr receiver;
	private int count = 0;	// 화면OFF 이후 종료한 프로세스 수

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// SCREEN_OFF and USER_PRESENT reach only receivers registered at run time. Only the events
		// this service acts on: BroadCastRcvr hands each to both services, so SCREEN_ON is left to
		// memoryLowMemoryService's receiver, or a screen event would arrive twice.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		receiver = new BroadCastRcvr();
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String command = intent == null ? null : intent.getStringExtra("command");
		if ("ACTION_SCREEN_OFF".equals(command)) {
			count += HpMemoryInfo.optimizeMemory(this);
		} else if ("ACTION_USER_PRESENT".equals(command)) {
			if ("True".equals(StringUtil.getPreferences(this, "autoScreenOffcleanToastYn"))) {
				Toast.makeText(this, getString(R.string.ads_killed_process) + " : " + count, Toast.LENGTH_SHORT).show();
			}
			count = 0;
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
