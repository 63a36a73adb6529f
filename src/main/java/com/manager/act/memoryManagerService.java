package com.manager.act;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.manager.act.util.HpMemoryInfo;

/**
 * 자동 최적화 서비스 : 시작할 때와 30분마다 메모리를 정리한다.
 */
public class memoryManagerService extends Service {

	private static final long _INTERVAL = 30 * 60 * 1000;	// 30분

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable optimizer = new Runnable() {

		@Override
		public void run() {
			HpMemoryInfo.optimizeMemory(memoryManagerService.this);
			handler.postDelayed(this, _INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing first keeps repeated starts from stacking a second schedule.
		handler.removeCallbacks(optimizer);
		optimizer.run();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(optimizer);
		super.onDestroy();
	}
}
