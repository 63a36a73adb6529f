/*
 * Builds a settings screen whose rows are inflated and inserted into a table at runtime. The rows
 * are a switch row for the global "whitelist_yn" preference, a row whose image opens WhiteList,
 * and a summary text row, with separator rows between them. displaySettingValue reads the
 * preference on creation, on each resume and after each toggle. When it is on, it fills a list
 * with what StringUtil.runningOnlySpecialProcess returns and shows the count; otherwise it hides
 * the list. The options menu opens the store page, shares a text or sends an app link, and a
 * banner ad lives for the activity's lifetime.
 */
package com.manager.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.manager.act.vo.SeletedSpecialListadapter;
import com.manager.act.vo.StaticVoSetting;
import com.manager.act.vo.SysListVO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class WhiteListIntent extends Activity implements View.OnClickListener,AdListener{

	/**
	 * Looked up again in displayScreen; the six rows are inserted into it at indexes 0 through 5.
	 */
	private TableLayout tableLayout;
	private TextView textview1100_00;
	/**
	 * Text of the more row; displaySettingValue writes the whitelist count here.
	 */
	private TextView textview1100_0;
	private TextView textview1100;

	/**
	 * Switch image: setting_start as its background means on, setting_stop means off.
	 */
	private ImageView imageSysDisplay_1099;
	private ImageView imageSysDisplay_1100;
	
	private Intent intentService;

	private LayoutInflater layoutInflater;
	private Context mContext;
	
	
	
	/**
	 * Menu.FIRST is 1, so the four ids are 2 through 5; onOptionsItemSelected switches on them.
	 */
	private static final int OPTION_MENU_01 = Menu.FIRST+1;
	private static final int OPTION_MENU_02 = Menu.FIRST+2;
	private static final int OPTION_MENU_03 = Menu.FIRST+3;
	private static final int OPTION_MENU_04 = Menu.FIRST+4;
	
   /**
	* 배너광고(Admob)
	*/
	private AdView adView;
	
	private LinearLayout layoutAds;

	
@Override
    protected void onCreate(final Bundle savedInstanceState) {
      
		super.onCreate(savedInstanceState);
		try{
        setContentView(R.layout.whitelist_intent);
        
        // Kept for displayScreen, which inflates every table row with it.
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = getApplicationContext();	     

        tableLayout=(TableLayout)findViewById(R.id.config_table_three);  //동적톄이블 
        
        
        // The ad is set up before the table; a failure there is caught inside displayAdView, so
        // the screen is still built.
        displayAdView();           
         // displayScreen ends with displaySettingValue, and onResume calls it again, so on
         // first start the list is built twice.
         displayScreen();
        
		}catch(final Exception e){
			e.printStackTrace();
		}
       
    }
    
	 /*
     * Override 메소드 오버라이드
     * 부모 클래스에 존재하는 onOptionsMenu의 기능을 오버라이딩 정의하는 부분입니다.
     * 필요한 메뉴 아이템을 여기서 정의합니다.
     */  

 	@Override 
 	public boolean onCreateOptionsMenu(final Menu menu) { 

 		super.onCreateOptionsMenu(menu); 
 		
 		
 		 // Each item gets an icon and a letter shortcut, a to d in order.
 		 MenuItem mi1 = menu.add(Menu.NONE,OPTION_MENU_01,Menu.NONE,getResources().getString(R.string.option_menu_like)); 
 		mi1.setIcon(R.drawable.icon_star);
 	   mi1.setAlphabeticShortcut('a');
    
		 MenuItem mi2 = menu.add(Menu.NONE,OPTION_MENU_02,Menu.NONE,getResources().getString(R.string.option_menu_setting)); 	
		 mi2.setIcon(R.drawable.icon_setting);
	   mi2.setAlphabeticShortcut('b');
		 
		 MenuItem mi3 = menu.add(Menu.NONE,OPTION_MENU_03,Menu.NONE,getResources().getString(R.string.app_optionmenu_share)); 		
		 mi3.setIcon(R.drawable.icon_share);
	   mi3.setAlphabeticShortcut('c');
	   
	 
	   MenuItem mi4 = menu.add(Menu.NONE,OPTION_MENU_04,Menu.NONE,getResources().getString(R.string.app_optionmenu_kakaoshare)); 		
	   mi4.setIcon(R.drawable.btn_kakao);
	 mi4.setAlphabeticShortcut('d');
		 
		 // Returning true lets the menu be shown.
		 return true; 

 	}  

   /*
    * Override 메소드 오버라이드 , 메뉴 클릭 이벤트
    * 부모 클래스에 존재하는 onOptionsItemSelected의 기능을 오버라이딩 정의하는 부분입니다. 
    * 메뉴버튼 클릭에 따라 구분하여, 각각의 기능을 별도로 호출합니다.
   */  

	@Override 
	public boolean onOptionsItemSelected(final MenuItem item) { 
	  try{
	 switch(item.getItemId()){ 
		  
	     case OPTION_MENU_01 : 
	    	 // Opens this package's store page through the market scheme. If no app handles it,
	    	 // startActivity throws; the catch below logs the error and the item is then passed to
	    	 // super.
	    	 final Uri marketUri = Uri.parse(_LINK_MARKET);
	         final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
	         startActivity(marketIntent);
          return true; 		

	     case OPTION_MENU_02 :          	
	       // Consumed with no action.
	       return true;
		 case OPTION_MENU_03 : 
		    
		    // Plain-text share with an empty subject, the title string as title, and the contents
		    // string followed by a link on a new line; the system picks the receiving app.
		    final Intent shareIntent  = new Intent(Intent.ACTION_SEND);
		    shareIntent.setType("text/plain");
		    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);	     
		    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		    shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
		    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/VnhaV");
		    startActivity(shareIntent);	     
		    
		    return true;
	
			case OPTION_MENU_04 : 				
				 sendKakao();
		    return true;		
			
		
		default: 
			break;
	 } 
	 }catch(final Exception e) {
	      e.printStackTrace();
	  }  //end try
	 // Reached for unknown ids and after any exception in a case, leaving the item to the
	 // framework.
	 return super.onOptionsItemSelected(item); 
	} 


    /**
	 * 어플리케이션이 실행 되었을때  호출
	 *
	 * @param Null
	 * @return Null
	 */
	protected void onStart() {

		super.onStart();

	}
	
	/**
	 * 사용자가 어플리케이션에 다시 접속 하였을 때  호출되며 whitelist의 " ON / OFF " 상태에 따라 화면을 갱신함 
	 *
	 * @param Null
	 * @return Null
	 */
    protected void onResume() {
		super.onResume();
		// Refreshes the switch image and the list, so changes made in WhiteList show when the user
		// returns.
		displaySettingValue();
	}

	
    /**
	 * 화면의 기능 중 잠시 중지되는 기능이며 전화가 왔을 때 함수 호출.  
	 *
	 * @param Null
	 * @return Null
	 */
	protected void onPause() {
		super.onPause();
	}

	
	
    /**
	 * 화면의 기능이 완전히 중지됨 
	 *
	 * @param Null
	 * @return Null
	 */
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 어플리케이션이 모든 동작을 멈추고 종료 되었을때 호출
	 *
	 * @param Null
	 * @return Null
	 */
	@Override
	public void onDestroy() {

		// The ad view is released before super.onDestroy; it is null only when displayAdView
		// failed before creating it.
		if(adView != null) adView.destroy();
		super.onDestroy();
		
	}

	
	/**
	 * 버튼 클릭 이벤트 
	 * WhiteList 화면 실행 
	 * 
	 */
   @Override
	 public void onClick(final View v){

	   switch(v.getId()){

	   // Only the entry image in the more row uses this listener; the zoom pair here is reversed
	   // by the back transition in WhiteList.
	   case R.id.table_row_image_whitelist:  startActivity(new Intent(this,WhiteList.class));	   
		                                     overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		                                     break;
	   
	   }//switch end

	 } //onclik

    /**
     * 빈화면에 GUI 생성 
     * 화면에 구성되는 Label(text), Button(Image) 생성 
     */
    
	 private void displayScreen(){
	  	
	  	try{
	  		// Looked up again, so displayScreen does not depend on onCreate having set the field.
	  		tableLayout=(TableLayout)findViewById(R.id.config_table_three);  //동적톄이블
			
	  		

				////미들 화면 Start
				TableRow tRow1100_00 =(TableRow) layoutInflater.inflate(R.layout.table_row_basic,
						(ViewGroup) findViewById(R.id.table_row)); // Image On_Off(Text), Title 
				// Top, middle and bottom round backgrounds make the three visible rows read as one
				// grouped box.
				tRow1100_00.setBackgroundResource(R.drawable.top_round_75);

				textview1100_00 = (TextView) tRow1100_00
						.findViewById(R.id.table_row_text); //진입 Image Text
				textview1100_00.setText(getApplicationContext().getString(R.string.ram_whitelist_main_title));
				imageSysDisplay_1099 = (ImageView) tRow1100_00
						.findViewById(R.id.table_row_image_on); //진입 Image On/Off button
			    imageSysDisplay_1099.setOnClickListener(new View.OnClickListener()   {
					
					public void onClick(final View v) {
						

						// Any value other than "True", including an unset one, counts as off. The
						// first tap on a fresh install therefore saves "True" and shows
						// setting_start, and the next tap saves "False".
						if("True".equals(StringUtil.getPreferences(getApplicationContext(), "whitelist_yn"))){
							StringUtil.savePreferences(getApplicationContext(), "whitelist_yn","False");
							imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
						  
						}else{
							StringUtil.savePreferences(getApplicationContext(), "whitelist_yn","True");
							imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
						}
						
						// The new value is saved before the service is started. The service is
						// started only when its intent is set and coverMainYn is "True".
						if(intentService != null && "True".equals(StringUtil.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);
						}
						
						// Repaints the image, the list and the count from the value just saved.
						displaySettingValue();
						
					}
				});

				// Separator row from table_row_line_hidden, placed between the visible rows.
				TableRow lineOne_4_0 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
								(ViewGroup) findViewById(R.id.table_line));


				/**
				 * Title + 
				 * Image(더보기)
				 * Setting Text 값 표시
				 *                                                                                 
				 */
				TableRow tRow1100_0 = (TableRow) layoutInflater.inflate(R.layout.table_row_more,
						(ViewGroup) findViewById(R.id.table_row_whitelist));
				tRow1100_0.setBackgroundResource(R.drawable.middle_round_empty_75);

				textview1100_0 = (TextView) tRow1100_0
						.findViewById(R.id.table_row_text);
				// parseColor reads the eight-digit form as alpha followed by red, green and blue.
				textview1100_0.setTextColor(Color.parseColor("#ffeca7be"));
				imageSysDisplay_1100 = (ImageView) tRow1100_0
						.findViewById(R.id.table_row_image_whitelist); //진입 Image
				// The activity's onClick recognises this image by its id and opens WhiteList.
				imageSysDisplay_1100.setOnClickListener(this);
		

				TableRow lineOne_4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
						(ViewGroup) findViewById(R.id.table_line));
				

				/**
				 * 하단의 설명 Text
				 */
				TableRow tRow1100_1 =(TableRow) layoutInflater.inflate(R.layout.table_row_textview,
						(ViewGroup) findViewById(R.id.table_row_textview)); // Title만  
				tRow1100_1.setBackgroundResource(R.drawable.bottom_round_75);

				textview1100 = (TextView) tRow1100_1
						.findViewById(R.id.table_row_text);
				textview1100.setText(getApplicationContext().getString(R.string.setting_whitelist_summary));
				// Six hex digits parse as a fully opaque color.
				textview1100.setTextColor(Color.parseColor("#c0c0c0"));

				TableRow hiddenEmpty22=(TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty,
						(ViewGroup)findViewById(R.id.table_hidden_empty));

			
				////////////////테이블 추가 Start
				//미들화면
				tableLayout.addView(tRow1100_00, 0);
				tableLayout.addView(lineOne_4_0, 1);
				tableLayout.addView(tRow1100_0, 2);
				tableLayout.addView(lineOne_4, 3);
				tableLayout.addView(tRow1100_1, 4);
				
			
				
				tableLayout.addView(hiddenEmpty22, 5);
			
				/////////////////테이블 끝

			//All screen set value
			displaySettingValue();
			
	  	} catch(final Exception e){
	  		e.printStackTrace();
	  	}//end try
	  }//setting display

	 
	 
	  /**
	  * whitelist_yn 값이 True 이면 whitelist 목록 표시.
	  * 그 외에는 목록 숨김.
	  */
		private void displaySettingValue(){

		  try{
		      // Looked up on each call rather than kept in a field.
		      final ListView listView = (ListView)findViewById(R.id.listView1);	
		      // Only the exact string "True" shows the list; "False", "" or any other value hides
		      // it.
		      if("True".equals(StringUtil.getPreferences(getApplicationContext(), "whitelist_yn"))){
				   
				   imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
				   
				   // Each call builds a new adapter over a freshly read list, so the list and the
				   // count follow the current state.
				   final ArrayList<SysListVO> arraylist = StringUtil.runningOnlySpecialProcess(getApplicationContext());
				   final SeletedSpecialListadapter adapter = new SeletedSpecialListadapter(getApplicationContext(), R.layout.table_row_special_list, arraylist);
			       listView.setDividerHeight(2); 
			       listView.setDivider(getResources().getDrawable(R.drawable.line));
				   listView.setAdapter(adapter);    
				   
				   listView.setVisibility(View.VISIBLE); 	

				   // For example, three entries give "-Whitelist Count : 3". The off branch leaves
				   // this text as it was.
				   textview1100_0.setText("-Whitelist Count : "+arraylist.size());
				   listViewAnimation("listview",listView);	
				   
		     }else{
		    	 imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
		    	 // INVISIBLE hides the list but keeps its space in the layout, unlike GONE.
		    	 listView.setVisibility(View.INVISIBLE);	
		     }
		 }catch(final Exception e){
			 e.printStackTrace();
		 }

	 }
		
		/**
		 * Appear animation
		 */
		private void listViewAnimation(final String flag,final ListView listView){

			// The same fade-and-slide as the row animation in WhiteList: with a 200 ms set and a
			// 0.5 delay, each row starts 100 ms after the one above it.
			final AnimationSet set = new AnimationSet(true);

			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			animation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
			    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f      
			);
			animation.setDuration(200);
			set.addAnimation(animation);

			final LayoutAnimationController controller =
			    new LayoutAnimationController(set, 0.5f);
						
			// Only the flag "listview" applies the animation; for any other flag the controller is
			// built and then dropped.
			if("listview".equals(flag)){
			   listView.setLayoutAnimation(controller);			   
			}

		}
			
		
		 
		 @Override
			public boolean onKeyDown(final int keyCode, final KeyEvent event) {
				
				return super.onKeyDown(keyCode, event);
		  
			}
				

		 @Override
		 public void onBackPressed() {
			 super.onBackPressed();
			 
			 // Called right after the finish that super.onBackPressed triggers, so this pair
			 // replaces the default exit transition.
			 overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);

	    }
		 
		  /**
		   * Instance fields are initialized at construction, before any method runs, so declaring
		   * these below their first use does not matter.
		   */
		  private final String _LINK_MARKET="market://details?id=com.manager.act";
		  private final String _LINK_URL="https://play.google.com/store/apps/details?id=com.manager.act";

		  private void sendKakao(){
				
			  try{
			
			        // One metadata map is built per target platform; only an Android phone entry
			        // is sent, with the store scheme as the install link and an app scheme as the
			        // launch link.
			        final ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>(); 

				        final Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1); 
				        metaInfoAndroid.put("os", "android"); 
				        metaInfoAndroid.put("devicetype", "phone"); 
				        metaInfoAndroid.put("installurl",_LINK_MARKET); 
				        metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity"); 
			       
			        metaInfoArray.add(metaInfoAndroid);
			        
			        final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

				      //check, intent is available.
				        if (kakaoLink.isAvailableIntent()) {
				            // Runs only when the helper reports an available intent; otherwise the
				            // menu item does nothing visible.
				            final String msg = getResources().getString(R.string.app_optionmenu_contents); 

				            // The package name and its installed versionName are passed along with
				            // the URL, the message, the title and the "UTF-8" encoding.
				            // getPackageInfo can throw NameNotFoundException, which the empty
				            // catch swallows along with any other failure.
				            kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName, getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
				        }
			  }catch(final Exception e){}
				 
		  }

			
			
	          private void displayAdView(){
		
			
		    	try{
		                   layoutAds = (LinearLayout)findViewById(R.id.adLayout);
                           // SMART_BANNER sizes the ad to the screen width; the listener is set
                           // before loadAd so onReceiveAd sees the first ad.
                           adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);
                           adView.setAdListener(this);
                           layoutAds.addView(adView);  
                           adView.loadAd(new AdRequest());
			
		    	}catch(final Exception e){
		    		e.printStackTrace();
		    	}
	    
	  }//end of method
	          
	          
	      	/* (non-Javadoc)
	      	 * @see com.google.ads.AdListener#onDismissScreen(com.google.ads.Ad)
	      	 */
	      	@Override
	      	public void onDismissScreen(final Ad arg0) {
	      		

	      	}

	      	/* (non-Javadoc)
	      	 * @see com.google.ads.AdListener#onFailedToReceiveAd(com.google.ads.Ad, com.google.ads.AdRequest.ErrorCode)
	      	 */
	      	@Override
	      	public void onFailedToReceiveAd(final Ad arg0, final AdRequest.ErrorCode arg1) {
	      		
	      	}

	      	/* (non-Javadoc)
	      	 * @see com.google.ads.AdListener#onLeaveApplication(com.google.ads.Ad)
	      	 */
	      	@Override
	      	public void onLeaveApplication(final Ad arg0) {
	      		

	      	}

	      	/* (non-Javadoc)
	      	 * @see com.google.ads.AdListener#onPresentScreen(com.google.ads.Ad)
	      	 */
	      	@Override
	      	public void onPresentScreen(final Ad arg0) {
	      		
	      	}

	      	/* (non-Javadoc)
	      	 * @see com.google.ads.AdListener#onReceiveAd(com.google.ads.Ad)
	      	 */
	      	@Override
	      	public void onReceiveAd(final Ad arg0) {
	      		// Values 1 to 4 pick the center, right, left and bottom zoom animations in that
	      		// order; any other value falls through to the top one.
	      		final int ranInt =StringUtil.randomNumber();
	      		
	      		  if(ranInt==1){
	      			 layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext())); 
	      		  } else if (ranInt==2) {
	      			 layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
	      		  }else if (ranInt ==3) {
	      			 layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
	      		 }else if (ranInt==4) {
	      			 layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
	      		 }else{
	      			 layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
	      		 }//end if
	      		
	      	}

		
}//class
