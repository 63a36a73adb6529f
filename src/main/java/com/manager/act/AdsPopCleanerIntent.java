/*
 * Kills running processes according to saved preferences, optionally clears the cache and browser
 * history, then shows the result with a memory table and an AdMob ad. onCreate runs in a fixed
 * order: setJinSound loads the sounds, killOptimizerMethod does the clean-up and fills the app,
 * cache and history fields, a sound may play, then displayScreen reads those fields and
 * displayAdView adds the ad. The memory layer starts visible, and onReceiveAd or the pull-down
 * button swaps it with the ad layer. Unlike AdsIntent, it reads nothing from the launching Intent.
 */
package com.manager.act;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.manager.act.util.HpMemoryInfo;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.ListCustomAdapter;
import com.manager.act.vo.StaticVoSetting;
import com.manager.act.vo.SysListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 프로세스를 정리한 뒤 결과와 광고를 보여주는 Activity 입니다.
 */
public class AdsPopCleanerIntent extends Activity implements View.OnClickListener, AdListener{

    /**
     * Handler on the main looper that exeAds uses to change views from its worker thread.
     */
    private Handler  handler         = new Handler();
    
    private ListView listViewSys;
    private TextView tvRamReleased;           //텍스트- ram 복구시 넘어온 값 기록
    private TextView tvRamReleasedNumber;     //텍스트- ram 복구시 넘어온 값 기록
    private TextView tvRamReleasedNumberEtc;  //텍스트- 프로세스, history, cache 값 넘김 
    private LinearLayout adLayoutAlpha;   	  //광고 레이어후 프로세스 펼치기 하는 LinearLayout 
    private Button 	 btnPulldown;             //버튼- 광고 레이어 아래로 펼치기 
    private LinearLayout changeLayout;
    private AdView 	 adView;                  //구글 애드몹 광고
   
    /**
     * killOptimizerMethod fills these and displayScreen reads them. app holds the kill count as
     * text; cache and history become "True" only when their step ran, and otherwise stay null so
     * displayScreen leaves out their lines.
     */
    private String app;
    private String cache;
    private String history;
    
    /**
     * Built by setJinSound. sound_ring_1 and sound_ring_2 are the sample ids that load returns and
     * play takes.
     */
    private SoundPool sound_pool;
    private int sound_ring_1;			//소리관련 변수
    private int sound_ring_2;			//소리관련 변수
    /**
     * Clean-up level from the "spinnerOptimizerLevelPosition" preference: "1", "2", or any other
     * value including null, which kills every process not on the whitelist.
     */
    private String spinnerOptimizerLevelPosition;
    /**
     * Counts the processes killed in this activity instance; it starts at 0 and is only ever
     * incremented.
     */
    private int killingAppCount = 0;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
	         setContentView(R.layout.ads_pop_intent);
	         
	         // Must run before the sound plays below; if it throws, sound_pool stays null.
	         setJinSound();
	         btnPulldown    		= (Button) findViewById(R.id.btnPulldown);
	         tvRamReleased  		= (TextView) findViewById(R.id.tvRamReleased);
	         tvRamReleasedNumber  	= (TextView) findViewById(R.id.tvRamReleasedNumber);
	         tvRamReleasedNumberEtc = (TextView) findViewById(R.id.tvRamReleasedNumberEtc);
	         tvRamReleasedNumberEtc.setTextColor(getResources().getColor(R.color.dim_black));
	         listViewSys     		= (ListView) findViewById(R.id.listViewSys);
	         
	         btnPulldown.setOnClickListener(this);
	         
	         adLayoutAlpha   		= (LinearLayout) findViewById(R.id.adLayoutAlpha);
	         changeLayout    		= (LinearLayout) findViewById(R.id.changeLayout);
	         
	         adLayoutAlpha.setVisibility(LinearLayout.INVISIBLE); //레이어 펼치기용 레이아웃
	         changeLayout.setVisibility(LinearLayout.VISIBLE); //레이어 펼치기용 레이아웃
	         
	         // Runs the clean-up before displayScreen, because displayScreen reads the app, cache
	         // and history values set here.
	         killOptimizerMethod(getApplicationContext());
	         // A sound plays only when "sound_yn" is exactly "True". "Ring_2" picks the second
	         // ring; any other value, including null, falls back to the first.
	         if("True".equals(StringUtil.getPreferences(getApplicationContext(), "sound_yn"))) {
				String spinnerScreenSound = StringUtil.getPreferences(getApplicationContext(), "spinnerScreenSound");
				// Blocks the thread running onCreate for 500 ms before play is called.
				Thread.sleep(500L);
        		// play arguments: left and right volume 1, priority 0, no loop, normal rate 1f.
        		if("Ring_1".equals(spinnerScreenSound))		{ sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1f); 
	 			} else if("Ring_2".equals(spinnerScreenSound)) 	{  sound_pool.play(sound_ring_2, 1, 1, 0, 0, 1f);
	 			} else {
	 				sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1f);
	 			}
	         }
	         displayScreen();     //화면에 ram 영역 관련 데이터 디스플레이
	         displayAdView();     //구글 애드몹 광고
	         
	         
        } catch(Exception ex) { ex.printStackTrace(); }
	}
	
	private void setJinSound() {
		try{
			// At most two streams play at once, on the music stream; the last argument is the
			// sample-rate converter quality.
			sound_pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);  // 소리관련 변수
			sound_ring_1 = sound_pool.load(getApplicationContext(), R.raw.ring_one, 1);
			sound_ring_2 = sound_pool.load(getApplicationContext(), R.raw.ring_two, 1);
		} catch(Exception ex) { ex.printStackTrace(); }
	}
	
    /**
     * 프로세스 정리 결과와 램 사용량을 화면에 셋팅해줍니다.
     * @throws Exception
     */
	private void displayScreen() throws Exception {
		
		java.util.HashMap<String, String> hmRamMemory;
		// Fills the texts with no Intent check, using the fields that killOptimizerMethod set.
		tvRamReleased.setText(getString(R.string.ads_ram_recoverd_completed));
		String popOptimizerMessage = getString(R.string.ads_killed_process) + " : " + app;
		
		// Compared with "True" (capital T), the exact value that killOptimizerMethod assigns.
		if("True".equals(cache)) {
			popOptimizerMessage += "\n" + getString(R.string.ads_deleted_cache);
		}
		
		if("True".equals(history)) {
			popOptimizerMessage += "\n" + getString(R.string.ads_deleted_history);
		}
		
		tvRamReleasedNumberEtc.setText(popOptimizerMessage);
		
		hmRamMemory = StringUtil.getRamTotUsage();
		String RAM_TOT_MEMORY          = hmRamMemory.get("RAM_TOT_MEMORY");
		String RAM_FREE_MEMORY         = hmRamMemory.get("RAM_FREE_MEMORY");
		String RAM_FREE_TOT_MEMORY     = hmRamMemory.get("RAM_FREE_TOT_MEMORY");
		String RAM_USE_MEMORY          = hmRamMemory.get("RAM_USE_MEMORY");
		String RAM_BUFFERS_MEMORY      = hmRamMemory.get("RAM_BUFFERS_MEMORY");
		String RAM_CACHED_MEMORY       = hmRamMemory.get("RAM_CACHED_MEMORY");
		String RAM_SWAPCACHED_MEMORY   = hmRamMemory.get("RAM_SWAPCACHED_MEMORY");
		
		// Multiplied by 1024 before formatting, so "524288" becomes 536870912. Long.parseLong
		// throws on null or non-numeric text, and onCreate catches that.
		tvRamReleasedNumber.setText(StringUtil.getByteToGigaFormatSize(Long.parseLong(RAM_FREE_TOT_MEMORY) * 1024));
		
		// Whole percent of used over total, truncated: 1500000 of 2000000 gives 75, and the
		// Swapcached row then shows 25%.
		int RamUsedPercentage = (int)((Float.valueOf( hmRamMemory.get("RAM_USE_MEMORY") )/Float.valueOf( hmRamMemory.get("RAM_TOT_MEMORY"))) * 100);
		ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
		listVo.add(new SysListVO("Free", RAM_FREE_MEMORY, "+", Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Buffers", RAM_BUFFERS_MEMORY,  "+", Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Cached", RAM_CACHED_MEMORY,  "+", Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Swapcached", RAM_SWAPCACHED_MEMORY, (100 - RamUsedPercentage)+"%", Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Used", RAM_USE_MEMORY, RamUsedPercentage+"%", getResources().getColor(R.color.red)));
		listVo.add(new SysListVO("= Total", RAM_TOT_MEMORY, "100%", getResources().getColor(R.color.white)));
		ListCustomAdapter listCustomAdapter = new ListCustomAdapter(getApplicationContext(),
																	R.layout.list_row,
																	listVo);
		listViewSys.setAdapter(listCustomAdapter);
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch(v.getId()){
			case R.id.btnPulldown:
				// The toggle follows on-screen visibility: each branch swaps the two layers and
				// gives each its own zoom animation.
				if(adLayoutAlpha.isShown()){
					adLayoutAlpha.setVisibility(LinearLayout.INVISIBLE);
					changeLayout.setVisibility(LinearLayout.VISIBLE);
					adLayoutAlpha.setAnimation(StringUtil.animatZoomExit(getApplicationContext()));
					changeLayout.setAnimation(StringUtil.animatZoomAppearAds(getApplicationContext()));
				} else {
					adLayoutAlpha.setVisibility(LinearLayout.VISIBLE);
					changeLayout.setVisibility(LinearLayout.INVISIBLE);
					adLayoutAlpha.setAnimation(StringUtil.animatZoomAppearAdsToUpper(getApplicationContext()));
					changeLayout.setAnimation(StringUtil.animatZoomDisappearAds(getApplicationContext()));
				}
				
				break;
			default :
				break;
			}
		} catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * 구글 애드몹 디스플레이
	 */
	private void displayAdView(){
		try{
			// The ad is built into the hidden adLayoutAlpha and then requested; it shows only
			// after onReceiveAd or the pull-down button raises that layer.
			adView           = new AdView(this, AdSize.IAB_MRECT, StaticVoSetting.publisherBigId);
			adView.setAdListener(this);
			adLayoutAlpha.addView(adView);
			adView.loadAd(new AdRequest());
		}catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * 구글 애드몹 관련 일부 정의 구현
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
	}
	
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}
	
	@Override
	public void onLeaveApplication(Ad arg0) {
	}
	
	@Override
	public void onPresentScreen(Ad arg0) {
	}
	
	@Override
	public void onReceiveAd(Ad arg0) {
		// Runs when an ad has loaded and starts exeAds, which posts the layer swap back to the UI
		// thread.
		new exeAds().start();
	}
	
	/**
	 * The thread only posts to handler, because the view changes must run on the UI thread.
	 */
	private class exeAds extends Thread {
		public void run() {
        	handler.post(new Runnable() {
                public void run() {
                	try {
						adLayoutAlpha.setVisibility(LinearLayout.VISIBLE);
						changeLayout.setVisibility(LinearLayout.INVISIBLE);
						adLayoutAlpha.setAnimation(StringUtil.animatZoomAppearAdsToUpper(getApplicationContext()));
						changeLayout.setAnimation(StringUtil.animatZoomDisappearAds(getApplicationContext()));
					} catch (Exception e) { e.printStackTrace(); }
                    
                }
        	});
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad view and the sounds before the activity is destroyed. Either is still
		// null when onCreate failed before creating it.
		if(adView != null) adView.destroy();
		if(sound_pool != null) sound_pool.release();
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }  
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * 설정된 정리 수준에 따라 화이트리스트에 없는 프로세스를 종료하고,
	 * 설정에 따라 캐시와 브라우저 기록을 삭제합니다.
	 */
	private void killOptimizerMethod(Context context)
    {
    	// Read once per call; this level decides which processes the loop below kills.
    	spinnerOptimizerLevelPosition = StringUtil.getPreferences(context, "spinnerOptimizerLevelPosition");
        
        try {
	        ActivityManager activitymanager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        
	        // Snapshot of the processes running at this moment; a process started later is not
	        // visited.
	        List<ActivityManager.RunningAppProcessInfo> appProcessInfo =  activitymanager.getRunningAppProcesses();
	        
	        List <ApplicationInfo> packs = context.getPackageManager().getInstalledApplications(PackageManager.GET_ACTIVITIES);
	        
	        // Keyed by package name but looked up below by process name. A process such as
	        // "com.example:remote" finds no entry, so appInfo is null.
	        Map<String, ApplicationInfo> packageMap = new TreeMap<String, ApplicationInfo>();
	        for (ApplicationInfo app : packs){
	        	packageMap.put(app.packageName, app);	
	        }
	        
	        Iterator <ActivityManager.RunningAppProcessInfo> iter = appProcessInfo.iterator();
	        while(iter.hasNext()){
	        	ActivityManager.RunningAppProcessInfo rapi = iter.next();
	        	ApplicationInfo appInfo = packageMap.get(rapi.processName);
	        	
	            // The whitelist lives in preferences, with the process name as the key; a process
	            // is skipped only when its value is exactly "WhiteList".
	            if (!"WhiteList".equals(StringUtil.getPreferences(context, rapi.processName)) ) {
		        	if("1".equals(spinnerOptimizerLevelPosition)) {
		        		// Level 1 targets a non-system app with a package entry, or any process in
		        		// the background importance class, even a system one or one with no entry.
		        		if(((appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) || (rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND))) {
		        			// Never targets this app's own process, whether matched by package
		        			// name or by pid.
		        			if (!rapi.processName.equals(context.getPackageName()) && android.os.Process.myPid() != rapi.pid) {
			                      // Three kill calls hit the same process: killBackgroundProcesses
			                      // and restartPackage take the name as a package name, while
			                      // killProcess uses the pid. The count goes up once per process
			                      // that reaches here, whatever effect the calls had.
			                      activitymanager.killBackgroundProcesses(rapi.processName);
			                      android.os.Process.killProcess(rapi.pid);
			                      activitymanager.restartPackage(rapi.processName);
			                      
			                      killingAppCount++;
			                	}
		        		}
		        	} else if("2".equals(spinnerOptimizerLevelPosition)) {
		        		// Level 2 kills only non-system apps that have a package entry. Processes
		        		// with no entry, and system processes even in the background class, are
		        		// kept here, although level 1 would kill the background ones.
		        		if(appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
		        			if (!rapi.processName.equals(context.getPackageName()) && android.os.Process.myPid() != rapi.pid) {
			                      activitymanager.killBackgroundProcesses(rapi.processName);
			                      android.os.Process.killProcess(rapi.pid);
			                      activitymanager.restartPackage(rapi.processName);
			                      killingAppCount++;
		                	}
		        		}
		        	} else {
		        		// Any other level, including a missing preference, kills every process not
		        		// on the whitelist except this app's own.
		        		if (!rapi.processName.equals(context.getPackageName()) && android.os.Process.myPid() != rapi.pid) {
		                      activitymanager.killBackgroundProcesses(rapi.processName);
		                      android.os.Process.killProcess(rapi.pid);
		                      activitymanager.restartPackage(rapi.processName);
		                      killingAppCount++;
		                	}
		        	}
	            }
	        }
	        // Stores the count as text for displayScreen; three killed processes give "3".
	        app = String.valueOf(killingAppCount);

 	         // The cache and history steps run after the kill loop, and only when their
 	         // preferences are exactly "True". An exception in the loop skips them too, leaving
 	         // app, cache and history null.
 	         if("True".equals(StringUtil.getPreferences(context, "serviceCacheYn"))) {
     	        	HpMemoryInfo.deleteInnerCache(context, "");
     	        	cache = "True";
 	         }
 	         if("True".equals(StringUtil.getPreferences(context, "serviceHistoryYn"))) {
     	        	// Deletes the rows of the browser bookmarks table whose bookmark column is not
     	        	// 1, which are the history entries, and keeps saved bookmarks.
     	        	context.getContentResolver().delete(Browser.BOOKMARKS_URI, "bookmark != 1" , null);
     	        	history = "True";
 	         }
        } catch(Exception ex) { ex.printStackTrace(); }	         
    }
}
