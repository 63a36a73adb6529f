/*
 * Builds a settings screen with three on/off rows backed by string preferences, plus a banner ad
 * and an options menu for rating and sharing. onCreate looks up the table and inflater and creates
 * the ad. displayScreen then inflates twelve rows into the table, wires the click handlers, and
 * calls displaySettingValue to paint each toggle from stored values. Each handler flips a
 * "True"/"False" preference and swaps its toggle's image. The screen-off cleaning row also starts
 * or stops a background service, refreshes a notification, and shows or hides the other two
 * toggles. The handlers and displaySettingValue share the image fields, so displayScreen must run
 * before either touches them.
 */
package com.manager.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.manager.act.util.KakaoLink;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.StaticVoSetting;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implements AdListener so the banner created in displayAdView reports its load events back to
 * this activity; only onReceiveAd acts on them.
 */
public class SettingTwoIntent
extends Activity
implements AdListener // 구글 광고 Listener
{
	private LayoutInflater layoutInflater = null;
	private TableLayout tableLayout = null;			// 설정값이 동적으로 보여지기 위해 tableLayout을 사용한다.

	private AdView adView = null;
	private LinearLayout layoutAds = null;

	/**
	 * Item ids start one above Menu.FIRST, so the four items use Menu.FIRST + 1 through + 4;
	 * onOptionsItemSelected switches on these same constants.
	 */
	public static final int OPTION_MENU_01 = Menu.FIRST + 1;		// 좋아요 아이콘
	public static final int OPTION_MENU_02 = Menu.FIRST + 2;		// 부가설정 아이콘
	public static final int OPTION_MENU_03 = Menu.FIRST + 3;		// 공유하기 아이콘
	public static final int OPTION_MENU_04 = Menu.FIRST + 4;		// 카카오톡 아이콘

	/**
	 * Toggle icons for the three settings rows. displayScreen assigns them, and the click handlers
	 * and displaySettingValue read them, so they are null until displayScreen has run.
	 */
	private ImageView imageView05;
	private ImageView imageView07;
	private ImageView imageView09;

	private TextView textview05;
	private TextView textview06;

	private TextView textview07;
	private TextView textview08;

	private TextView textview09;
	private TextView textview10;

	private Intent intentCleanService;	// 자동 메모리 감지 정리 서비스를 위한 객체 생성

	/**
	 * Application context used for all preference reads and writes; set in onCreate before
	 * displayScreen needs it.
	 */
	private Context mContext;

	private final String _LINK_MARKET = "market://details?id=com.manager.act";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.manager.act";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingtwo_intent);
        try
        {
        	// These lookups must come before displayScreen, which inflates rows with
        	// layoutInflater and adds them to tableLayout.
        	tableLayout = (TableLayout)findViewById(R.id.config_table);
        	layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	mContext = getApplicationContext();

        	// The same Intent object is reused for both startService and stopService in the first
        	// row's handler, so both calls target memoryCleanScreenOffService.
        	intentCleanService = new Intent(this, memoryCleanScreenOffService.class);
		
        	// Any exception during setup is only printed, so a failure here leaves the screen
        	// partly built rather than closing the activity.
        	displayAdView();	// 광고
        	displayScreen();	// 화면의 정보를 리스트형태로 보여주기
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
   
	/***************************************
	 * 화면의 정보를 리스트형태로 설정하기
	 ***************************************/
    private void displayScreen() {
		try 
		{
    		// Clearing first keeps the fixed insert indices 0 to 11 below valid even if this
    		// method runs again.
    		tableLayout.removeAllViews();	// 리스트 비워주기
    		
    		// With a non-null root, inflate attaches the row to that root and returns the root
    		// instead. When findViewById finds no such view in this activity's layout, the root is
    		// null and the new row itself is returned, which the cast and the later addView rely
    		// on.
    		TableRow tRow05 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
    		// Each setting is drawn as a pair: a toggle row with the top rounded background and a
    		// description row with the bottom rounded one, so the two read as one card.
    		tRow05.setBackgroundResource(R.drawable.top_round_75);
    		textview05 = (TextView)tRow05.findViewById(R.id.table_row_text);
    		textview05.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_screenoff_yn));
    		imageView05 = (ImageView)tRow05.findViewById(R.id.table_row_image_on);
    		imageView05.setOnClickListener(new View.OnClickListener() {
					
    			@Override
    			public void onClick(View v) {
    				String autoScreenOffcleanYn = StringUtil.getPreferences(mContext, "autoScreenOffcleanYn");	// 자동 메모리 정리 기능 상태값
    				// A missing preference does not equal "True", so the first tap on a fresh
    				// install turns the feature on.
    				if ("True".equals(autoScreenOffcleanYn)) {
    					StringUtil.savePreferences(mContext, "autoScreenOffcleanYn", "False");
    					imageView05.setBackgroundResource(R.drawable.setting_stop);	// 화면OFF 메모리 정리 서비스 중단하기
    					// The service is started or stopped on the same branch that saves the
    					// flag, so the stored value and the service change together on each tap.
    					stopService(intentCleanService);
    				} else {
    					StringUtil.savePreferences(mContext, "autoScreenOffcleanYn", "True");
    					imageView05.setBackgroundResource(R.drawable.setting_start);	// 화면OFF 메모리 정리 서비스 시작하기
    					startService(intentCleanService);
    				}
    				// Called on both branches so the notification reflects the new value either
    				// way.
    				OptimizerIntent.setNotification(mContext);
    				// Needed only in this handler: displaySettingValue shows or hides the other
    				// two toggles according to this row's value, while the other handlers only
    				// swap their own image.
    				displaySettingValue();	// 동적으로 change된 값을 보여준다.
    			}
    		});
    		TableRow tRow06 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
    		tRow06.setBackgroundResource(R.drawable.bottom_round_75);
    		textview06 = (TextView)tRow06.findViewById(R.id.table_row_text);
    		textview06.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_screenoff_comment));
    		textview06.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
    		
    		TableRow tRow07 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
    		tRow07.setBackgroundResource(R.drawable.top_round_75);
    		textview07 = (TextView)tRow07.findViewById(R.id.table_row_text);
    		textview07.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_screenoff_result_yn));
    		imageView07 = (ImageView)tRow07.findViewById(R.id.table_row_image_on);
    		imageView07.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Same flip as the row above but with no service or notification; for example,
    				// a stored "False" becomes "True" and the start image.
    				String autoScreenOffcleanToastYn = StringUtil.getPreferences(mContext, "autoScreenOffcleanToastYn");	// 화면OFF 이후 최적화 기능결과 보기 상태값
    				if ("True".equals(autoScreenOffcleanToastYn)) {
    					StringUtil.savePreferences(mContext, "autoScreenOffcleanToastYn", "False");
    					imageView07.setBackgroundResource(R.drawable.setting_stop);	// 사용 안함 이미지 보여주기
    				} else {
    					StringUtil.savePreferences(mContext, "autoScreenOffcleanToastYn", "True");
    					imageView07.setBackgroundResource(R.drawable.setting_start);	// 사용 설정 이미지 보여주기
    				}
    			}
    		});

    		TableRow tRow08 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
    		tRow08.setBackgroundResource(R.drawable.bottom_round_75);
    		textview08 = (TextView)tRow08.findViewById(R.id.table_row_text);
    		textview08.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_screenoff_result_comment_yn));

    		TableRow tRow09 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
    		tRow09.setBackgroundResource(R.drawable.top_round_75);
    		textview09 = (TextView)tRow09.findViewById(R.id.table_row_text);
    		textview09.setText(getApplicationContext().getString(R.string.setting_system_booting_auto_start));
    		imageView09 = (ImageView)tRow09.findViewById(R.id.table_row_image_on);
    		
    		imageView09.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Uses getApplicationContext() directly; mContext holds that same context, so
    				// both reach the same preferences.
    				String system_screenoff_onOff = StringUtil.getPreferences(getApplicationContext(), "system_screenoff_onOff");	// 자동 화면OFF 메모리 정리값
    				if ("True".equals(system_screenoff_onOff)) {
    					StringUtil.savePreferences(getApplicationContext(), "system_screenoff_onOff", "False");
    					imageView09.setBackgroundResource(R.drawable.setting_stop);	// 사용 안함 이미지 보여주기
    				} else {
    					StringUtil.savePreferences(getApplicationContext(), "system_screenoff_onOff", "True");
    					imageView09.setBackgroundResource(R.drawable.setting_start);	// 사용 설정 이미지 보여주기
    				}    			}
    		});

    		TableRow tRow10 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
    		tRow10.setBackgroundResource(R.drawable.bottom_round_75);
    		textview10 = (TextView)tRow10.findViewById(R.id.table_row_text);
    		textview10.setText(getApplicationContext().getString(R.string.setting_system_booting_auto_start_summary));
    		
    		// Three separator rows and three spacer rows. A View can have only one parent, so each
    		// slot in the table needs its own inflated instance.
    		TableRow lineService01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
    		TableRow lineService02 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
    		TableRow lineService03 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
    		
    		TableRow lineEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
    		TableRow lineEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
    		TableRow lineEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));

    		
    		// Rows are added in groups of four (toggle, separator, description, spacer) at indices
    		// 0–3, 4–7 and 8–11. Indices must run consecutively from 0, since addView rejects an
    		// index beyond the current child count.
    		tableLayout.addView(tRow05, 0);
    		tableLayout.addView(lineService01, 1);
    		tableLayout.addView(tRow06, 2);
    		tableLayout.addView(lineEmpty01, 3);
    		
    		tableLayout.addView(tRow07, 4);		// 화면OFF이후 최적화 수행하기
    		tableLayout.addView(lineService02, 5);
    		tableLayout.addView(tRow08, 6);		// 최적화 수행 결과 보여주기
    		tableLayout.addView(lineEmpty02, 7);
    		
    		tableLayout.addView(tRow09, 8);
    		tableLayout.addView(lineService03, 9);
    		tableLayout.addView(tRow10, 10);
    		tableLayout.addView(lineEmpty03, 11);
    		
			// Runs only after all three image fields are assigned, since it sets backgrounds and
			// visibility on every toggle.
			displaySettingValue();// 동적으로 저장된 설정값을 보여준다.

			// Only sets the entrance animation; it plays when the table lays out its children.
			listViewAnimation(tableLayout);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	   

	/***************************************
	 * 동적으로 저장된 설정값을 보여준다.
	 ***************************************/
    private void displaySettingValue() {
		// Reads the three preferences and paints each toggle; any value other than the exact
		// string "True", including null, shows the stop image.
		try
		{
			// 관련 서비스 : YES --> 최적화 버튼 보여주기
			String system_screenoff_onOff = StringUtil.getPreferences(mContext, "system_screenoff_onOff");	// 자동 화면OFF 최적화 기능 상태값
			if ("True".equals(system_screenoff_onOff)) {
				imageView09.setBackgroundResource(R.drawable.setting_start);	// 사용 설정 이미지 보여주기
			} else {
				imageView09.setBackgroundResource(R.drawable.setting_stop);		// 사용 안함 이미지 보여주기
			}

			// ****************************************************************************************

			String autoScreenOffcleanToastYn = StringUtil.getPreferences(mContext, "autoScreenOffcleanToastYn");	// 화면OFF 이후 최적화 기능결과 보기 상태값
			if ("True".equals(autoScreenOffcleanToastYn)) {
				imageView07.setBackgroundResource(R.drawable.setting_start);	// 사용 설정 이미지 보여주기
			} else {
				imageView07.setBackgroundResource(R.drawable.setting_stop);		// 사용 안함 이미지 보여주기
			}

			// ****************************************************************************************

			// 자동 화면OFF 메모리 정리 화면 보여주기
			String autoScreenOffcleanYn = StringUtil.getPreferences(mContext, "autoScreenOffcleanYn");	// 자동 메모리 정리 기능 상태값
			// Checked last because it also controls the visibility of the other two toggles. With
			// this feature off, those icons become INVISIBLE: they still take up space but cannot
			// be tapped, while their row text stays shown.
			if ("True".equals(autoScreenOffcleanYn)) {
				imageView05.setBackgroundResource(R.drawable.setting_start);	// 사용 설정 이미지 보여주기

				imageView07.setVisibility(View.VISIBLE);	// 화면OFF 이후 최적화 수행하기
				imageView09.setVisibility(View.VISIBLE);	// 부팅시 자동 실행서비스 사용에 따라 --> 기능비활성화 체크박스 보여주기

			} else {
				imageView05.setBackgroundResource(R.drawable.setting_stop);		// 사용 안함 이미지 보여주기

				imageView07.setVisibility(View.INVISIBLE);	// 화면OFF 이후 최적화 수행하기
				imageView09.setVisibility(View.INVISIBLE);	// 부팅시 자동 실행서비스 사용에 따라 --> 기능비활성화 체크박스 보여주기
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/****************************************
	 * 설정화면의 리스트 애니메이션
	 ****************************************/
    private void listViewAnimation(TableLayout tableLayoutMiddle) {
		
		// 설정화면이 서서히 이동하면서 보여진다.
		AnimationSet set = new AnimationSet(true);
		// Fades in over 50 ms while the translate below slides each row down from one full row
		// height above its place over 100 ms.
		Animation animation = new AlphaAnimation( 0.0f, 1.0f );
		animation.setDuration( 50 );
		set.addAnimation( animation );
		animation = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f );

		animation.setDuration( 100 );
		set.addAnimation( animation );			
		// The delay of 0.5 is a fraction of the set's duration, which is its longest child, 100
		// ms. Each row therefore starts 50 ms after the previous one, and the twelfth row starts
		// about 550 ms after the first.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f); 

		tableLayoutMiddle.setLayoutAnimation(controller);
	}

	@Override 
	public void onBackPressed() { 
		super.onBackPressed();
		// Called after super.onBackPressed() finishes the activity, so these zoom animations
		// replace the default closing transition.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}

	@Override
	protected void onDestroy() {
		// The ad is destroyed before the activity's own teardown; adView stays null if
		// displayAdView threw before assigning it, hence the check.
		if(adView != null) adView.destroy();
		super.onDestroy();
	}
    
	

	/******************************************************
	 * 옵션메뉴 만들기
	 ******************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Items use Menu.NONE for order, so they appear in the order they are added; returning
    	// true at the end lets the menu be shown.
    	super.onCreateOptionsMenu( menu );
    	// 좋아요
    	MenuItem menu01 = menu.add( Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.option_menu_like) );
		menu01.setIcon( R.drawable.icon_star );
		menu01.setAlphabeticShortcut('a');
		
		// 메모리 설정
		MenuItem menu02 = menu.add( Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.option_menu_setting) );
		menu02.setIcon( R.drawable.icon_setting );
		menu02.setAlphabeticShortcut('b');

    	// 공유하기
    	MenuItem menu03 = menu.add( Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share) );
    	menu03.setIcon( R.drawable.icon_share );
    	menu03.setAlphabeticShortcut('c');
    	
    	// KakaoLink
    	MenuItem menu04 = menu.add( Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare) );
    	menu04.setIcon( R.drawable.btn_kakao );
    	menu04.setAlphabeticShortcut('d');

    	return true;
    }	

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		try
		{
			// Each handled id returns true to mark the selection consumed. Unknown ids, and any
			// case whose handling throws, fall through to the superclass call at the end.
			switch( item.getItemId() )
			{      
				// 좋아요
				case OPTION_MENU_01:
				{
			        // ACTION_VIEW with a market URI; if no activity can handle it, startActivity
			        // throws and the catch below prints the error.
			        Uri marketUri = Uri.parse("market://details?id=com.manager.act.pro");
			        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
			        startActivity(marketIntent);
			        return true;
				}
				// 부가설정 액티비티 바로가기
				case OPTION_MENU_02:
					return true;
					
				// 공유하기
				case OPTION_MENU_03:
				{
					// Plain-text send intent whose text is a string resource followed by a newline
					// and a fixed URL. No chooser is created, so the system's own resolver picks
					// the target.
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra(Intent.EXTRA_SUBJECT, "");
					intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/VnhaV");

					startActivity(intent);

					return true;
				}

				// KakaoLInk으로 공유하기
				case OPTION_MENU_04:
				{
					sendKakao();
					return true;
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return super.onOptionsItemSelected( item );
	}


	/***************************************
	 * 카카오톡으로 공유하기
	 ***************************************/	
	private void sendKakao() {
		try
		{
			// One map describes the Android target, and the list form lets the link carry several
			// such entries. The Hashtable starts at capacity 1 and grows as the four keys are put.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", "market://details?id=com.manager.act");
			metaInfoAndroid.put("executeurl", "crazyheartExe://startMemoryActivity");
			metaInfoArray.add(metaInfoAndroid);

			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// When this check fails nothing is sent and the user gets no feedback.
			if(kakaoLink.isAvailableIntent()) //카카오톡이 정상적으로 설치되어 있는 경우
			{
				// KakaoLink
				String message = getResources().getString(R.string.app_optionmenu_contents);

				// Passes this app's package name and its installed versionName. The package lookup
				// can throw NameNotFoundException, which the empty catch below swallows along with
				// any other error.
				kakaoLink.openKakaoAppLink(this,
						_LINK_URL
						, message
						, this.getPackageName()
						, getPackageManager().getPackageInfo(getPackageName(), 0).versionName
						, getResources().getString(R.string.app_optionmenu_title)
						, "UTF-8"
						, metaInfoArray);
			}
		}
		catch (Exception e) {}
	}

    //////////////////////////////////////////////////////////////////////////////////////
	// ********************************** AdMob Integration ********************************
	// //////////////////////////////////////////////////////////////////////////////////
		
	/** AdMob 설정 관련 */
	private void displayAdView() {
			try {
					// The banner goes into the adLayout container, which onReceiveAd later
					// animates.
					layoutAds = (LinearLayout) findViewById(R.id.adLayout);
					
					// Create an ad.
					adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);

					// The listener is registered before loadAd so the load result reaches this
					// activity's callbacks.
					adView.setAdListener(this);
					// Add the adView to it
					layoutAds.addView(adView);
					// Initiate a generic request to load it with an ad
					AdRequest request = new AdRequest();
					adView.loadAd(request);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

	@Override
	public void onDismissScreen(Ad arg0) {}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}

	@Override
	public void onLeaveApplication(Ad arg0) {}

	@Override
	public void onPresentScreen(Ad arg0) {}

	@Override
	public void onReceiveAd(Ad arg0) 
	{
		// Picks one of five entrance animations for the ad container: values 1 to 4 choose
		// specific directions, and any other value falls through to the top-to-center zoom.
		int randomNumber = StringUtil.randomNumber();
		if (randomNumber == 1) {
			layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
		} else if (randomNumber == 2) {
			layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
		} else if (randomNumber == 3) {
			layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
		} else if (randomNumber == 4) {
			layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
		} else {
			layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
		}
	}	

	//////////////////////////////////////////////////////////////////////////////////////
	// ********************************** AdMob Integration ********************************
	// //////////////////////////////////////////////////////////////////////////////////		
	
}
