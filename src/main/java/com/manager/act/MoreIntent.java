/*
 * Shows a secondary screen with a banner ad, a short table offering a paid version, and a list of
 * other apps that can be opened or looked up in the store. onCreate sets the layout, then adds the
 * ad and builds the table and list. An options menu offers rating, an entry that does nothing,
 * plain-text sharing and sharing through KakaoLink. The activity listens to its own ad view and,
 * when an ad arrives, animates the ad container with one of five zoom animations picked by
 * StringUtil.randomNumber.
 */
package com.manager.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.manager.act.util.KakaoLink;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.MyAppListadapter;
import com.manager.act.vo.StaticVoSetting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class MoreIntent extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,AdListener {
	
	private LayoutInflater layoutInflater;
	private LinearLayout layoutAds;
	// Google banner ad
	private AdView adView;
	
	
	//finals
	final private static int OPTION_MENU_01 = Menu.FIRST+1; //옴션 메뉴
	/**
	 * With Menu.FIRST equal to 1, the four ids are 2, 3, 4 and 5; onOptionsItemSelected switches
	 * on these exact values.
	 */
	final private static int OPTION_MENU_02 = Menu.FIRST+2; //옴션 메뉴
	final private static int OPTION_MENU_03 = Menu.FIRST+3; //옴션 메뉴
	final private static int OPTION_MENU_04 = Menu.FIRST+4; //옴션 메뉴
	
	// 외부앱이동 링크
	private final String _LINK_MARKET = "market://details?id=com.manager.act";
	/**
	 * This is the web form of the store page, passed to KakaoLink as the link target.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.manager.act";
	
	
	private TableLayout tableLayout;
	private TextView textview11,textview111;
	private ImageView imageView11;
	private TextView textview12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// The layout must be set before displayAdView and displayScreen, since both look up
			// views in it. A failure in either is only printed and can leave the screen partly
			// built.
			setContentView(R.layout.more_intent);
			// This is kept in a field because displayScreen inflates every table row with it.
			layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

			displayAdView();
			
			
			displayScreen();
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	super.onCreateOptionsMenu(menu);
    	MenuItem item = menu.add(Menu.NONE,OPTION_MENU_01,Menu.NONE,getResources().getString(R.string.option_menu_like));
    	item.setIcon(R.drawable.icon_star);
        item.setAlphabeticShortcut('a');
        
    	item = menu.add(Menu.NONE,OPTION_MENU_02,Menu.NONE,getResources().getString(R.string.option_menu_setting));
    	item.setIcon(R.drawable.icon_setting);
        item.setAlphabeticShortcut('b');
        
    	item = menu.add(Menu.NONE,OPTION_MENU_03,Menu.NONE,getResources().getString(R.string.app_optionmenu_share));
    	item.setIcon(R.drawable.icon_share);
        item.setAlphabeticShortcut('c');
        
    	item = menu.add(Menu.NONE,OPTION_MENU_04,Menu.NONE,getResources().getString(R.string.app_optionmenu_kakaoshare));
    	item.setIcon(R.drawable.btn_kakao);
        item.setAlphabeticShortcut('d');
    	
    	// Returning true makes the menu show the four items added above.
    	return true;
    }
    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	try{
	        switch(item.getItemId()){
	            // Opens the store page. Without an app for the market scheme, startActivity
	            // throws, the catch prints it, and the item falls through to the superclass.
	            case OPTION_MENU_01: 
	    			Uri marketUri = Uri.parse(_LINK_MARKET);
	    			Intent marketIntent = new Intent(Intent.ACTION_VIEW)
	    					.setData(marketUri);
	    			startActivity(marketIntent);
	                return true;
	            // This item is consumed without any action.
	            case OPTION_MENU_02:
	            		return true;
	            case OPTION_MENU_03:
	            	//다른 어플와 share
	            	Intent intent = new Intent(Intent.ACTION_SEND);
	            	intent.setType("text/plain");
			        intent.addCategory(Intent.CATEGORY_DEFAULT);
			        intent.putExtra(Intent.EXTRA_SUBJECT, "");
			        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
			        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/VnhaV");
			        startActivity(intent);
	                return true;
	            case OPTION_MENU_04:
	            	//카카오톡으로 어플전송
	            	sendKakao();
	                return true;
	            default:          
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}	
    	// This is reached for unknown ids and after any exception in the handled cases.
    	return super.onOptionsItemSelected(item);
    }
   
	    
	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onStop(){
		super.onStop();
	}

	
	@Override
	public void onDestroy() {
		// adView stays null when displayAdView fails before creating it, so the check skips
		// destroying a view that was never made.
		if(adView != null) adView.destroy();
		super.onDestroy();
	}
	
	
	
	@Override
	public void onClick(View view) {
		view.getId();

	}

	
	private void displayScreen(){
		try{
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			TableRow tRow11 = (TableRow) layoutInflater.inflate(R.layout.table_row_more, (ViewGroup) findViewById(R.id.table_row));
			tRow11.setBackgroundResource(R.drawable.top_round_75);
			textview11 = (TextView) tRow11.findViewById(R.id.table_row_text);
			textview11.setText(getApplicationContext().getString(R.string.setting_optimizer_proVersion_title));
			textview11.setTextColor(getResources().getColor(R.color.cus_root));
			
			// Tapping the image in the title row asks whether to open the paid version's store
			// page.
			imageView11 = (ImageView) tRow11.findViewById(R.id.table_row_image_whitelist);
			imageView11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialogSimple();
				}
			});
			
			TableRow tRow12 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow12.setBackgroundResource(R.drawable.bottom_round_75);
			textview12 = (TextView)tRow12.findViewById(R.id.table_row_text);
			textview12.setText(getApplicationContext().getString(R.string.setting_optimizer_proVersion_summary));
			textview12.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			
			TableRow tRow111 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow111.setBackgroundResource(R.drawable.row_all_round_75);
			textview111 = (TextView)tRow111.findViewById(R.id.table_row_text_one);
			textview111.setText(getApplicationContext().getString(R.string.twotab_developer));
			textview111.setTextColor(getResources().getColor(R.color.cus_root));
			
			TableRow lineService10 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			TableRow hiddenEmpty56 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			
			
			
			
			
			
			
			// Rows are inserted at fixed indices 0 to 4, giving the order title, divider line,
			// summary, empty spacer, developer row.
			tableLayout.addView(tRow11,0);
			tableLayout.addView(lineService10,1);
			tableLayout.addView(tRow12,2);
			tableLayout.addView(hiddenEmpty56,3);
			tableLayout.addView(tRow111,4);
			
	    	
			// List rows come from MyAppListadapter, and taps reach onItemClick by position.
			MyAppListadapter adapter = new MyAppListadapter(getApplicationContext(), R.layout.table_row_myapp_list);
			ListView listView = (ListView)findViewById(R.id.listView1);
			listView.setOnItemClickListener(this);
			listView.setDividerHeight(2);
			listView.setDivider(getResources().getDrawable(R.drawable.line));
			listView.setAdapter(adapter);
			// The layout animation plays when the list first lays out its rows.
			listViewAnimation("listview",listView);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Each position is tied to one fixed package, so reordering the adapter's rows changes
		// which app a tap opens. Positions above 4 do nothing.
		if(position==0){
			try{
				// getLaunchIntentForPackage returns null when the package isn't installed, so
				// startActivity fails and the catch opens that package's store page instead. If no
				// app handles that either, a toast is shown.
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.skyarmy.screenfilter");
				startActivity(intentSettings);
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}catch(Exception e){
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.skyarmy.screenfilter"));
				try{ startActivity(gotoMarket); }catch(Exception ex){ Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show(); }
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}
		}else if(position==1){
			try{
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.skyarmy.quick.toucher");
				startActivity(intentSettings);
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}catch(Exception e){
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.skyarmy.quick.toucher"));
				try{ startActivity(gotoMarket); }catch(Exception ex){ Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show(); }
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}
		}else if(position==2){
			try{
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.skyarmy.orientation.locker.fresh");
				startActivity(intentSettings);
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}catch(Exception e){
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.skyarmy.orientation.locker.fresh"));
				try{ startActivity(gotoMarket); }catch(Exception ex){ Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show(); }
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}
		
		}else if(position==3){
			try{
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.skyarmy.sensornearcover");
				startActivity(intentSettings);
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}catch(Exception e){
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.skyarmy.sensornearcover"));
				try{ startActivity(gotoMarket); }catch(Exception ex){ Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show(); }
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}
		}else if(position==4){
			try{
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.skyarmy.powermanager");
				startActivity(intentSettings);
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}catch(Exception e){
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.skyarmy.powermanager"));
				try{ startActivity(gotoMarket); }catch(Exception ex){ Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show(); }
				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
			}
		
		}
		
	}
	   
	private void listViewAnimation(String flag,ListView listView){
    	// Each row fades in over 50 ms while sliding over 400 ms from one of its own widths left
    	// and one of its own heights up into place.
    	AnimationSet set = new AnimationSet(true);
    	Animation animation = new AlphaAnimation(0.0f, 1.0f);
    	animation.setDuration(50);
    	set.addAnimation(animation);
    	animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    	animation.setDuration(400);
    	set.addAnimation(animation);
    	// The delay 0.5 is a fraction of the set's 400 ms duration, so rows start 200 ms apart;
    	// the row at index 3, for example, starts at 600 ms.
    	LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
    	// Only the "listview" flag attaches the controller; any other flag leaves the list without
    	// a layout animation.
    	if("listview".equals(flag)){
    		listView.setLayoutAnimation(controller);
    	}
	}
    
    
    public boolean onKeyDown(int keyCode, KeyEvent event){ 
    	return super.onKeyDown(keyCode, event);
    	
    } 
    
    
    public void onBackPressed() {
    	// The transition is overridden after super.onBackPressed finishes the activity, so it
    	// applies to that exit.
    	super.onBackPressed();
    	overridePendingTransition(R.anim.zoom_disappear,R.anim.zoom_rev_appear);
    }
    
    
    private void sendKakao(){
    	try{
    		// The metadata list holds a single map that describes an Android phone target with
    		// install and launch URIs.
    		final ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
    		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
    		metaInfoAndroid.put("os", "android");
    		metaInfoAndroid.put("devicetype", "phone");
    		metaInfoAndroid.put("installurl", "market://details?id=com.manager.act");
    		metaInfoAndroid.put("executeurl", "crazyheartExe://startMemoryActivity");
    		metaInfoArray.add(metaInfoAndroid);
    		final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
    		// Nothing is sent when KakaoLink reports no available intent. Any exception, such as a
    		// failed package info lookup, is dropped without a log.
    		if (kakaoLink.isAvailableIntent()) {
    			final String msg = getResources().getString(R.string.app_optionmenu_contents);
    			// Passes the web link, the message, this package's name and installed version
    			// name, the title, the UTF-8 encoding and the metadata list.
    			kakaoLink.openKakaoAppLink(this,_LINK_URL, msg,getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName, getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
    		}
    	}catch(Exception e){}
	}
    
    private void DialogSimple() {
    	// setCancelable(false) means the back key won't close the dialog; only Yes or No does.
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage(getApplicationContext().getString(R.string.app_pro_version_go))
    	.setCancelable(false)
    	.setPositiveButton("Yes",
    			new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int id) {
    			try {
    				// Appends ".pro" to the store link's id, so the page opened is for the paid
    				// package.
    				Uri marketUri = Uri.parse(_LINK_MARKET+".pro");
    				Intent marketIntent = new Intent(Intent.ACTION_VIEW)
    				.setData(marketUri);
    				startActivity(marketIntent);
    				overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
    			}catch (Exception e) {
    				// Shown when no app can open the market link.
    				Toast.makeText(MoreIntent.this, "No search app",Toast.LENGTH_SHORT).show();
    			}
    		}
    	})
    	.setNegativeButton("No",new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int id) {
    			// No only closes the dialog; nothing else changes.
    			dialog.cancel();
    		}
    	});
    	AlertDialog alert = alt_bld.create();
    	alert.setTitle(getApplicationContext().getString(R.string.setting_optimizer_proVersion));
    	alert.setIcon(R.drawable.icon_star);
    	alert.show();
    }
    
    
    
    
    
    
    private void displayAdView(){
    	try{
	    	layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			// Creates a smart banner with the shared publisher id; this activity receives its ad
			// callbacks.
			adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);
			adView.setAdListener(this);
			layoutAds.addView(adView);
			// Loading starts only after the view is in the layout and the listener is set, so
			// layoutAds is already assigned when onReceiveAd runs.
			adView.loadAd(new AdRequest());
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }



	/**
	 * Ad events other than a received ad are ignored.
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
		// Values 1 to 4 select a zoom direction; any other value, for example 0 or 5, falls
		// through to the top-to-center zoom.
		int random = StringUtil.randomNumber();
		if(random==1){
			layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
		}else if(random==2){
			layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
		}else if(random==3){
			layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
		}else if(random==4){
			layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
		}else{
			layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
		}
		
	}
	

 
	
	
	
	
	
	

}
