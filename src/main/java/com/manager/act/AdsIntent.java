/*
 * Shows the result screen after a RAM clean-up. It reads the command and the app, cache and
 * history extras from the launching Intent, builds a message and a six-row memory table from
 * StringUtil.getRamTotUsage(), and puts an AdMob rectangle ad into adLayoutAlpha. The ad layer
 * starts hidden and the memory layer visible. onReceiveAd swaps them when an ad arrives, and the
 * pull-down button toggles them back and forth. onCreate finds every view before displayAdView and
 * displayScreen run, because both methods use these view fields.
 */
package com.manager.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
 * 광고 화면에 대한 Activity 입니다.
 */
public class AdsIntent extends Activity implements View.OnClickListener, AdListener{

    /**
     * Created on the thread that runs onCreate, so it posts to the main looper; exeAds uses it to
     * change views from its worker thread.
     */
    private Handler  handler         = new Handler();
    
    private ListView listViewSys;
    private TextView tvRamReleased;           //텍스트- ram 복구시 넘어온 값 기록
    private TextView tvRamReleasedNumber;     //텍스트- ram 복구시 넘어온 값 기록
    private TextView tvRamReleasedNumberEtc;  //텍스트- 프로세스, history, cache 값 넘김 
    private LinearLayout adLayoutAlpha;   	  //광고 레이어후 프로세스 펼치기 하는 LinearLayout 
    private Button 	 btnPulldown;             //버튼- 광고 레이어 아래로 펼치기 
    private Button   btnConfirm;
    private LinearLayout changeLayout;
    private AdView 	 adView;                  //구글 애드몹 광고
   
    /**
     * Raw Intent extras stored by displayScreen: app is appended after the killed-process label,
     * and cache and history are each compared with "true".
     */
    private String app;
    private String cache;
    private String history;
    private String ram;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, such as a missing view or an unparsable memory value, is only printed, so
        // the screen can stay partly built while the activity keeps running.
        try{
	         setContentView(R.layout.ads_intent);
	         
	         btnConfirm 			= (Button) findViewById(R.id.btnConfirm);
	         btnPulldown    		= (Button) findViewById(R.id.btnPulldown);
	         tvRamReleased  		= (TextView) findViewById(R.id.tvRamReleased);
	         tvRamReleasedNumber  	= (TextView) findViewById(R.id.tvRamReleasedNumber);
	         tvRamReleasedNumberEtc = (TextView) findViewById(R.id.tvRamReleasedNumberEtc);
	         tvRamReleasedNumberEtc.setTextColor(getResources().getColor(R.color.dim_black));
	         listViewSys     		= (ListView) findViewById(R.id.listViewSys);
	         
	         btnConfirm.setOnClickListener(this);
	         btnPulldown.setOnClickListener(this);
	         
	         adLayoutAlpha   		= (LinearLayout) findViewById(R.id.adLayoutAlpha);
	         changeLayout    		= (LinearLayout) findViewById(R.id.changeLayout);
	         
	         // The memory table shows first; the ad layer comes up only through onReceiveAd or the
	         // pull-down button.
	         adLayoutAlpha.setVisibility(LinearLayout.INVISIBLE); //레이어 펼치기용 레이아웃
	         changeLayout.setVisibility(LinearLayout.VISIBLE); //레이어 펼치기용 레이아웃

	         // displayAdView adds the AdView to adLayoutAlpha, so that layout must already be
	         // found.
	         displayAdView();     //구글 애드몹 광고
	         displayScreen();     //화면에 ram 영역 관련 데이터 디스플레이
	         
	         
        } catch(Exception ex) { ex.printStackTrace(); }
	}
	
    /**
     * Intent로 넘어온 값으로 화면에 셋팅해줍니다.
     * @throws Exception
     */
	private void displayScreen() throws Exception {
		
		java.util.HashMap<String, String> hmRamMemory;
		Intent intentAds = getIntent();
    	
    	if(intentAds != null) {
	    	String command = intentAds.getStringExtra("command");
	    	// Only the "ram" and "task" commands fill the screen; any other command, or no command
	    	// extra, leaves the texts and the list as the XML layout defines them.
	    	if("ram".equals(command) || "task".equals(command)) {
	    		
	    		tvRamReleased.setText(getString(R.string.ads_ram_recoverd_completed));
	    		app = intentAds.getStringExtra("app");
	    		String popOptimizerMessage = getString(R.string.ads_killed_process) + " : " + app;
	    		
	    		cache = intentAds.getStringExtra("cache");
	    		// Matches only the exact lowercase "true", and a missing extra is null and adds
	    		// nothing. Example: app "5", cache "true" and no history extra give two lines, the
	    		// killed-process label with ": 5" and the cache label.
	    		if("true".equals(cache)) {
	    			popOptimizerMessage += "\n" + getString(R.string.ads_deleted_cache);
	    		}
	    		
	    		history = intentAds.getStringExtra("history");
	    		if("true".equals(history)) {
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
	    		
	    		// The value is multiplied by 1024 before formatting, so "524288" becomes
	    		// 536870912. Long.parseLong throws on null or non-numeric text, and onCreate
	    		// catches that.
	    		tvRamReleasedNumber.setText(StringUtil.getByteToGigaFormatSize(Long.parseLong(RAM_FREE_TOT_MEMORY) * 1024));
	    		
	    		// Gives the used share as a whole percent, truncated by the int cast: 1500000 used
	    		// of 2000000 gives 0.75 * 100 = 75. A zero total makes the float division Infinity
	    		// or NaN, which cast to Integer.MAX_VALUE or 0.
	    		int RamUsedPercentage = (int)((Float.valueOf( hmRamMemory.get("RAM_USE_MEMORY") )/Float.valueOf( hmRamMemory.get("RAM_TOT_MEMORY"))) * 100);
	    		ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
				listVo.add(new SysListVO("Free", RAM_FREE_MEMORY, "+", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Buffers", RAM_BUFFERS_MEMORY,  "+", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Cached", RAM_CACHED_MEMORY,  "+", Color.parseColor("#b6283c99")));
				// This row shows the remainder 100 - RamUsedPercentage, for example 25% when used
				// is 75%. Free, Buffers and Cached show "+" instead of a percent.
				listVo.add(new SysListVO("Swapcached", RAM_SWAPCACHED_MEMORY, (100 - RamUsedPercentage)+"%", Color.parseColor("#b6283c99")));
				listVo.add(new SysListVO("Used", RAM_USE_MEMORY, RamUsedPercentage+"%", getResources().getColor(R.color.red)));
				listVo.add(new SysListVO("= Total", RAM_TOT_MEMORY, "100%", getResources().getColor(R.color.white)));
				
				ListCustomAdapter listCustomAdapter = new ListCustomAdapter(getApplicationContext(),
																			R.layout.list_row,
																			listVo);
				listViewSys.setAdapter(listCustomAdapter);
	    	}
    	}
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch(v.getId()){
			case R.id.btnPulldown:
				// isShown() is true only when the layer and all its ancestors are visible, so the
				// toggle follows what is actually on screen. Each branch swaps the two layers and
				// gives each one its own zoom animation.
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
				
			case R.id.btnConfirm:
				// Confirm and the back key (onBackPressed) both just finish the activity.
				finish();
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
			// Medium-rectangle ad using the unit id in StaticVoSetting.publisherBigId. It is added
			// to the hidden adLayoutAlpha before loadAd, so the ad renders inside that layer.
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
		// Runs when an ad has loaded and starts a thread whose only job is to post the layer swap
		// through handler.
		new exeAds().start();
	}
	
	/**
	 * The thread does no work of its own. The view changes must run on the UI thread, so they go
	 * through handler.post.
	 */
	private class exeAds extends Thread {
		public void run() {
        	handler.post(new Runnable() {
                public void run() {
                	try {
						// Same swap as the pull-down's else-branch: the ad layer comes up and the
						// memory layer hides.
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
		// Frees the AdView created in displayAdView.
		adView.destroy();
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
}
