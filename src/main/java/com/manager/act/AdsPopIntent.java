/*
 * Shows a full-screen report after a memory clean-up, with an ad panel alongside it. The launching
 * intent's "command" extra decides whether the report is filled in. The RAM figures come from
 * StringUtil, and the adapter shows them as a list. Two overlapping layouts, the report and the
 * ad, are swapped with zoom animations, either by the pull-down button or automatically once an ad
 * arrives. An optional chime plays on creation, chosen from saved preferences, and the sound pool
 * and the ad view are released in onDestroy.
 */
package com.manager.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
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
import com.manager.act.util.StringUtil;
import com.manager.act.vo.ListCustomAdapter;
import com.manager.act.vo.StaticVoSetting;
import com.manager.act.vo.SysListVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the pull-down button and its own AdMob listener, so ad
 * callbacks and button clicks both drive the same two panels.
 */
public class AdsPopIntent extends Activity implements View.OnClickListener, AdListener {
	
	/**
	 * changeLayout holds the report and adLayoutAlpha holds the ad; the code keeps exactly one of
	 * the two visible at a time.
	 */
	private LinearLayout changeLayout;
	private LinearLayout adLayoutAlpha;
	private Button btnPulldown;
	
	private ListView listViewSys;
	
	private String app;
	private String cache;
	private String history;
	private String ram;
	
	private TextView tvRamReleased;
	private TextView tvRamReleasedNumber;
	private TextView tvRamReleasedNumberEtc;
	/**
	 * Created while the activity is being constructed, so it is bound to the main looper; exeAds
	 * uses it to run view changes on the UI thread.
	 */
	private Handler handler=new Handler();
	
	private AdView adView;
	
	private SoundPool sound_pool;
	
	/**
	 * Sample IDs returned by SoundPool.load; they are only valid for sound_pool.
	 */
	private int sound_ring_1;
	private int sound_ring_2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.ads_pop_intent);
			
			// Must run before the playback block below, which uses sound_pool and the sample IDs
			// without a null check.
			setJinSound();
			
			btnPulldown 						= (Button)findViewById(R.id.btnPulldown);
			
			tvRamReleased 						= (TextView)findViewById(R.id.tvRamReleased);
			tvRamReleasedNumber 				= (TextView)findViewById(R.id.tvRamReleasedNumber);
			tvRamReleasedNumberEtc 				= (TextView)findViewById(R.id.tvRamReleasedNumberEtc);
			tvRamReleasedNumberEtc.setTextColor(getResources().getColor(R.color.dim_black));
			
			listViewSys 						= (ListView)findViewById(R.id.listViewSys);
			
			btnPulldown.setOnClickListener(this);
			
			adLayoutAlpha						= (LinearLayout)findViewById(R.id.adLayoutAlpha);
			changeLayout						= (LinearLayout)findViewById(R.id.changeLayout);
			
			// Starts with the report showing and the ad hidden until onReceiveAd or the button
			// swaps them.
			adLayoutAlpha.setVisibility(View.INVISIBLE);
			changeLayout.setVisibility(View.VISIBLE);
			

			displayAdView();
			displayScreen();
			
			// BGM Sound ring 1 and 2
			if("True".equals(StringUtil.getPreferences(getApplicationContext(), "sound_yn"))) {
				String spinnerScreenSound = StringUtil.getPreferences(getApplicationContext(), "spinnerScreenSound");
				// SoundPool.load returns before decoding finishes, and a sample that is not yet
				// ready plays silently, so this pauses for one second before play.
				Thread.sleep(1000);
				if("Ring_1".equals(spinnerScreenSound)) {
					sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1);
				} else if("Ring_2".equals(spinnerScreenSound)) {
					sound_pool.play(sound_ring_2, 1, 1, 0, 0, 1);
				} else {
					sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1);
				}
				
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	private void setJinSound(){
		try{
			// Allows at most two simultaneous streams on the music stream; the final 0 is the
			// unused source-quality argument.
			sound_pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			sound_ring_1 = sound_pool.load(getApplicationContext(), R.raw.ring_one, 1);
			sound_ring_2 = sound_pool.load(getApplicationContext(), R.raw.ring_two, 1);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Fills the report only for the "ram" and "task" commands; any other command leaves the
	 * layout's default text and an empty list.
	 */
	private void displayScreen() throws Exception {
		
		Intent intentAds = getIntent();
		
		if(intentAds!=null) {
			String command = intentAds.getStringExtra("command");
			if("ram".equals(command) || "task".equals(command)) {
				tvRamReleased.setText(getString(R.string.ads_ram_recoverd_completed));
				app = intentAds.getStringExtra("app");
				String popOptimizerMessage = getString(R.string.ads_killed_process) + " : " + app;
				cache = intentAds.getStringExtra("cache");
				// Only the exact string "true" adds the line; a missing extra gives null and is
				// skipped.
				if("true".equals(cache)) {
					popOptimizerMessage = popOptimizerMessage + "\n" + getString(R.string.ads_deleted_cache);
				}
				history = intentAds.getStringExtra("history");
				if("true".equals(history)) {
					popOptimizerMessage = popOptimizerMessage + "\n" + getString(R.string.ads_deleted_history);
				}
				tvRamReleasedNumberEtc.setText(popOptimizerMessage);
				
				
				HashMap<String,String> hmRamMemory          = StringUtil.getRamTotUsage();
				
				String RAM_TOT_MEMORY						= hmRamMemory.get("RAM_TOT_MEMORY");     // total
				String RAM_FREE_MEMORY						= hmRamMemory.get("RAM_FREE_MEMORY");
				String RAM_FREE_TOT_MEMORY					= hmRamMemory.get("RAM_FREE_TOT_MEMORY");// free
				String RAM_USE_MEMORY						= hmRamMemory.get("RAM_USE_MEMORY");
				String RAM_BUFFERS_MEMORY					= hmRamMemory.get("RAM_BUFFERS_MEMORY");
				String RAM_CACHED_MEMORY					= hmRamMemory.get("RAM_CACHED_MEMORY");
				String RAM_SWAPCACHED_MEMORY				= hmRamMemory.get("RAM_SWAPCACHED_MEMORY");
				
				// The free total is multiplied by 1024 before it goes to the byte formatter, which
				// makes it a kilobyte count; a missing key would throw here and end displayScreen
				// early.
				tvRamReleasedNumber.setText(StringUtil.getByteToGigaFormatSize(Long.parseLong(RAM_FREE_TOT_MEMORY) * 1024));
				
				// The division is done in float before the cast. Example: used 1500 and total 2000
				// gives 0.75, times 100 is 75, so the value is 75.
				int RamUsedPercentage = (int)(Float.valueOf(hmRamMemory.get("RAM_USE_MEMORY"))/(Float.valueOf(hmRamMemory.get("RAM_TOT_MEMORY")))*100);
				
				
				ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
				listVo.add(new SysListVO("Free", RAM_FREE_MEMORY, "+", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Buffers", RAM_BUFFERS_MEMORY, "+", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Cached", RAM_CACHED_MEMORY, "+", Color.parseColor("#b6283c99")));
				// Labels the swap-cached row with the remaining share, for example 25% when used
				// is 75%.
				listVo.add(new SysListVO("Swapcached", RAM_SWAPCACHED_MEMORY, (100-RamUsedPercentage)+"%", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Used", RAM_USE_MEMORY, RamUsedPercentage+"%", getResources().getColor(R.color.red)));
				listVo.add(new SysListVO("= Total", RAM_TOT_MEMORY, "100%", getResources().getColor(R.color.white)));
				
				ListCustomAdapter listCustomAdapter = new ListCustomAdapter(getApplicationContext(), R.layout.list_row, listVo);
				listViewSys.setAdapter(listCustomAdapter);
				
			}
			
		}
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		try{
			switch(v.getId()){
				case R.id.btnPulldown:
					// isShown is used to tell which panel is currently up, and the same pair of
					// animations as exeAds brings the ad forward.
					if(adLayoutAlpha.isShown()) {
						adLayoutAlpha.setVisibility(View.INVISIBLE);
						changeLayout.setVisibility(View.VISIBLE);
						adLayoutAlpha.setAnimation(StringUtil.animatZoomExit(getApplicationContext()));
						changeLayout.setAnimation(StringUtil.animatZoomAppearAds(getApplicationContext()));
					} else {
						adLayoutAlpha.setVisibility(View.VISIBLE);
						changeLayout.setVisibility(View.INVISIBLE);
						adLayoutAlpha.setAnimation(StringUtil.animatZoomAppearAdsToUpper(getApplicationContext()));
						changeLayout.setAnimation(StringUtil.animatZoomDisappearAds(getApplicationContext()));
					}
					break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	
	private void displayAdView() {
		try {
			// Builds a medium-rectangle ad for the configured publisher ID and must run after
			// adLayoutAlpha is assigned, since the view is added to it.
			adView = new AdView(this, AdSize.IAB_MRECT, StaticVoSetting.publisherBigId);
			
			//모든 광고클릭의 결과에 대한 처리는 AdListener에서 담당한다.(예. 광고를 받는동안 팝업창을 띄운다, 클릭시 나타난 화면을 제거한다(예.광고클릭시 브라우저가 나타났을때))
			adView.setAdListener(this);
			
			//광고가 담길 레이아웃에 광고를 추가한다
			adLayoutAlpha.addView(adView);
			
			//광고를 fetch한다(를 가져다가)
			adView.loadAd(new AdRequest());
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onReceiveAd(Ad adResponder) {
		// Each received ad starts a new exeAds thread, which only posts the panel swap to the
		// main-thread handler.
		new exeAds().start();
	}
	
	/**
	 * Does no work of its own off the UI thread; run just queues the same swap the button performs
	 * to show the ad.
	 */
	private class exeAds extends Thread {
		public void run(){
			handler.post(new Runnable() {public void run(){try{
				
				adLayoutAlpha.setVisibility(View.VISIBLE);
				changeLayout.setVisibility(View.INVISIBLE);
				adLayoutAlpha.setAnimation(StringUtil.animatZoomAppearAdsToUpper(getApplicationContext()));
				changeLayout.setAnimation(StringUtil.animatZoomDisappearAds(getApplicationContext()));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}}});
		}
	}
	
	
	
	@Override
	public void onDismissScreen(Ad adResponder) {
	}

	@Override
	public void onFailedToReceiveAd(Ad adResponder, AdRequest.ErrorCode errorCode) {
	}
	
	@Override
	public void onLeaveApplication(Ad adResponder) {
	}

	@Override
	public void onPresentScreen(Ad adResponder) {
	}

	@Override
	protected void onDestroy() {
		//google ad mob
		adView.destroy();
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
		// Closes the activity directly instead of using the default back handling.
		finish();
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}
}
