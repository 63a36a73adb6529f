/*
 * Builds the app's main menu screen and the ads and exit prompt around it. onCreate reads the
 * display size, runs a one-time preference setup, attaches a banner ad and fills a table with rows
 * that open other activities or system settings pages. It also pre-builds a full-screen quit popup
 * holding a second ad. Pressing back shows or hides that popup instead of leaving, and the options
 * menu offers rating, settings and two ways to share. The inflater, application context, screen
 * size and quit layout are set in onCreate, in that order, and are used later by the row builders
 * and the popup.
 */
package com.manager.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
 * Both ad views register this activity as their AdListener, so every callback below may come from
 * either the banner or the quit-popup ad.
 */
public class MainOptimizer extends Activity implements AdListener
{	
	// Context and View Inflater
	private Context mContext;
	
	// Layout
	private TableLayout tableLayout;
	/**
	 * Container for the banner ad, set only by displayAdView; it stays null if that call fails,
	 * which is why onResume and onReceiveAd check it first.
	 */
	private LinearLayout layoutAds;
	
	/**
	 * Each row's button carries only its title and left icon; the row's click listener is attached
	 * to the matching image view instead.
	 */
	private Button button01;
	private Button button02;
	private Button button03;
	private Button button04;
	private Button button04_01;
	private Button button04_02;
	
	private Button button05;
	private Button buttonFileManagerRow;
	
	/**
	 * Tap targets for the rows; each is reassigned whenever displayScreen rebuilds the table.
	 */
	private ImageView imageView01;
	private ImageView imageView02;
	private ImageView imageView03;
	private ImageView imageView04;
	private ImageView imageView04_01;
	private ImageView imageView04_02;
	
	private ImageView imageView05;
	private ImageView imageView0501;
	private ImageView imageView0502;
	private ImageView imageView06;
	private ImageView imageView08;
	private ImageView imageView09;
	private ImageView imageView10;
	private ImageView imageViewFileManagerRow;
	
	/**
	 * Title views of the rows inflated from table_row_more.
	 */
	private TextView textview05;
	private TextView textview0501;
	private TextView textview0502;
	private TextView textview06;
	private TextView textview08;
	private TextView textview09;
	private TextView textview10;
	
	// Hidden Text
	private TextView textview0503;
	
	// Layout
	private LayoutInflater layoutInflater;
	
	// Screen width / height 
	private WindowManager wm;
	/**
	 * Filled by getMetrics in onCreate and read only there.
	 */
	private DisplayMetrics displayMetrics;
	
	// Popup
	private PopupWindow popupWindowEnd;
	/**
	 * Inflated once in initQuitLayout and reused by every PopupWindow that popupDetailAppScreen
	 * creates.
	 */
	private View quitLayout;
	
	// Add AdView
	private com.google.ads.AdView adView;
	/**
	 * Null if initQuitLayout failed before assigning it; popupDetailAppScreen then builds the
	 * layout and this ad again.
	 */
	private com.google.ads.AdView quitAdView;
	
	// Option Menu
	public static final int OPTION_MENU_01 = Menu.FIRST + 1;
	/**
	 * Menu.FIRST is 1, so the four item ids are 2, 3, 4 and 5, and the switch in
	 * onOptionsItemSelected matches on them.
	 */
	public static final int OPTION_MENU_02 = Menu.FIRST + 2;
	public static final int OPTION_MENU_03 = Menu.FIRST + 3;
	public static final int OPTION_MENU_04 = Menu.FIRST + 4;
	
	// Market application url
	private final String _LINK_MARKET = "market://details?id=com.manager.act";
	/**
	 * Passed to KakaoLink as the link argument of the shared message.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.manager.act";
	
	// Screen Size
	private int SCREEN_HEIGHT = 0;
	/**
	 * Both stay 0 until onCreate reads the display metrics; the quit popup is sized from them.
	 */
	private int SCREEN_WIDTH = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The superclass call must come first, and setContentView must run before any findViewById
		// lookup below.
		super.onCreate(savedInstanceState);
		// init_intent supplies config_table and adLayout, which the later lookups need.
		setContentView(R.layout.init_intent);
		
		// All setup shares one try block, so an exception at any step skips the later steps. For
		// example, if init throws, there is no banner, no table and no pre-built quit ad, and the
		// error is only printed.
		try
		{
			// Table layout
			tableLayout = (TableLayout)findViewById(R.id.config_table);
			
			// Layout Inflater
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// For Window Manager
			mContext = getApplicationContext();
			// The window service is taken from the application context, which is also what row
			// clicks later use to start activities.
			wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	
			// Get screen width / height
			displayMetrics = new DisplayMetrics();
			// Fills displayMetrics in place; the pixel sizes are copied out on the next two lines.
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			// The full display size in pixels, so the quit popup created from these values covers
			// the whole screen.
			SCREEN_HEIGHT = displayMetrics.heightPixels;		// Screen Size height
			SCREEN_WIDTH = displayMetrics.widthPixels;		// Screen Size Width
						
			// Initialization  
			init();
			
			// Display Ads Advertisement
			displayAdView();
			
			// Display Screen 
			displayScreen();			
			
			// Popup Window
			initQuitLayout();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * 		Initialization  
	 */
	private void init() throws Exception
	{
		// Initial value setting...
		if("".equals(StringUtil.getPreferences(mContext, "serviceInitial_0921"))) {
			
			// Runs only while the marker key reads back as an empty string. It turns off the three
			// automatic optimizer flags before anything else reads them.
			StringUtil.savePreferences(mContext, "serviceOptimizerYn", "False");
			StringUtil.savePreferences(mContext, "autoScreenOffcleanYn", "False");
			StringUtil.savePreferences(mContext, "autoMemoryLowYn", "False");			
			// The marker is written after the three flags, so if an earlier save throws, the whole
			// block runs again on the next launch.
			StringUtil.savePreferences(mContext, "serviceInitial_0921", "True");	
			
			// The notice is shown only on that first-launch pass, while onCreate is still running.
			AlertDialog.Builder d = new AlertDialog.Builder(this)
				.setTitle("Major News!!")
				.setMessage("Deleted three kinds of unnecessary permissions")
				.setPositiveButton(getString(R.string.ads_confirm), new DialogInterface.OnClickListener() {
						// The listener does nothing; pressing the button only closes the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			// Not modal to the later setup: onCreate carries on building the ads and table while
			// the dialog is open.
			d.show();
		}
	}
	
	/**
	 * 		Display Screen
	 */
	private void displayScreen()
	{
		// Any failure while inflating or inserting rows is printed and leaves the table partly
		// built, and the fade-in animation is then skipped.
		try
		{
			// Remove all screen
			tableLayout.removeAllViews();
			
			// Button....
			// 1st Setting
			TableRow tRow01 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// Backgrounds mark each row's place in its group: top_round for the first row,
			// middle_round_empty for inner rows, bottom_round for the last, and row_all_round for
			// a row that stands alone.
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			
			// Looked up inside the freshly inflated row, because every row uses the same ids.
			this.button01 = (Button)tRow01.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button01.setText(getApplicationContext().getString(R.string.menu_ram));
			// The arguments are left, top, right and bottom drawables, so the icon appears to the
			// left of the title.
			this.button01.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cache, 0, 0, 0);
			this.imageView01 = (ImageView)tRow01.findViewById(R.id.table_row_image_on);			
			// Each row follows the same pattern: set the title, set the icon, then attach a
			// listener that starts one activity.
			this.imageView01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// The target is started from the application context rather than the activity.
					startActivity(new Intent(mContext, RamIntent.class));
					// Must be called right after startActivity to replace the default transition
					// with the zoom pair.
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// 2nd Setting
			TableRow tRow02 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// Second of the seven tool rows, so it takes the middle background.
			tRow02.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.button02 = (Button)tRow02.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button02.setText(getApplicationContext().getString(R.string.menu_task));
			this.button02.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_task, 0, 0, 0);
			this.imageView02 = (ImageView)tRow02.findViewById(R.id.table_row_image_on);			
			this.imageView02.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					
					// The task screen opens with the same zoom transition as the other tool rows.
					startActivity(new Intent(mContext, TaskIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// 3rd Setting
			TableRow tRow03 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// Inner rows share the middle_round_empty background so the group reads as one block.
			tRow03.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.button03 = (Button)tRow03.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button03.setText(getApplicationContext().getString(R.string.menu_down));
			this.button03.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_download, 0, 0, 0);
			this.imageView03 = (ImageView)tRow03.findViewById(R.id.table_row_image_on);			
			this.imageView03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The download screen is started the same way as the rows above.
					startActivity(new Intent(mContext, DownloadIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// 4th Setting
			TableRow tRow04 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// Fourth tool row, still inside the group.
			tRow04.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.button04 = (Button)tRow04.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button04.setText(getApplicationContext().getString(R.string.menu_cache));
			this.button04.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ram, 0, 0, 0);
			this.imageView04 = (ImageView)tRow04.findViewById(R.id.table_row_image_on);			
			this.imageView04.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The fourth row opens CacheIntent.
					startActivity(new Intent(mContext, CacheIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// History
			TableRow tRow04_01 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// The history row sits inside the same group.
			tRow04_01.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.button04_01 = (Button)tRow04_01.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button04_01.setText(getApplicationContext().getString(R.string.menu_history));
			this.button04_01.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_history, 0, 0, 0);
			this.imageView04_01 = (ImageView)tRow04_01.findViewById(R.id.table_row_image_on);			
			this.imageView04_01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Starts HistoryIntent.
					startActivity(new Intent(mContext, HistoryIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// Backup
			TableRow tRow04_02 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// The backup row, the sixth of seven in the group.
			tRow04_02.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.button04_02 = (Button)tRow04_02.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.button04_02.setText(getApplicationContext().getString(R.string.menu_backup));
			this.button04_02.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_backup, 0, 0, 0);
			this.imageView04_02 = (ImageView)tRow04_02.findViewById(R.id.table_row_image_on);			
			this.imageView04_02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Starts BackupIntent.
					startActivity(new Intent(mContext, BackupIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
						
			// File manager
			TableRow rowFileManager = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			// Last of the seven tool rows, so it takes the bottom-rounded background and closes
			// the group.
			rowFileManager.setBackgroundResource(R.drawable.bottom_round_75);
			
			this.buttonFileManagerRow = (Button)rowFileManager.findViewById(R.id.one_basic_service_btn);
			
			// Title setting..
			this.buttonFileManagerRow.setText(getApplicationContext().getString(R.string.menu_fileManager));
			this.buttonFileManagerRow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_folder, 0, 0, 0);
			this.imageViewFileManagerRow = (ImageView)rowFileManager.findViewById(R.id.table_row_image_on);			
			this.imageViewFileManagerRow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Starts FileManagerIntent.
					startActivity(new Intent(mContext, FileManagerIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);						
					
				}
			});
			
			// Setting main title....
			TableRow tRow06 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// Section header row that stands alone, hence the all-round background, and it still
			// opens a screen when tapped.
			tRow06.setBackgroundResource(R.drawable.row_all_round_75);
						
			this.textview06 = (TextView)tRow06.findViewById(R.id.table_row_text);
			this.textview06.setText(getApplicationContext().getString(R.string.app_optimizer_setting));
			// The table_row_more layout exposes its tap target under the table_row_image_whitelist
			// id, not table_row_image_on.
			this.imageView06 = (ImageView)tRow06.findViewById(R.id.table_row_image_whitelist);
			this.imageView06.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// The header opens OptimizerIntent, the same screen as the Setting option menu
					// item.
					startActivity(new Intent(mContext, OptimizerIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);					
				}
			});
			
			// Summary text (not added to the table)
			TableRow tRow0503 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow0503.setBackgroundResource(R.drawable.bottom_round_75);
								
			this.textview0503 = (TextView)tRow0503.findViewById(R.id.table_row_text);
			this.textview0503.setText(getApplicationContext().getString(R.string.app_bigbanner_summary));
			this.textview0503.setTextColor(Color.parseColor("#ffeca7be"));
			this.textview0503.setGravity(Gravity.CENTER);
			
			// Auto optimizer setting 1
			TableRow tRow05 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// First of a three-row group (tRow05, tRow0501, tRow0502) that opens three separate
			// settings screens.
			tRow05.setBackgroundResource(R.drawable.top_round_75);		
			
			this.textview05 = (TextView)tRow05.findViewById(R.id.table_row_text);
			this.textview05.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_main_title));
			this.imageView05 = (ImageView)tRow05.findViewById(R.id.table_row_image_whitelist);
			this.imageView05.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// Opens the first automatic optimizer settings screen.
					startActivity(new Intent(mContext, SettingIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);					
				}
			});

			// Auto optimizer setting 2
			TableRow tRow0501 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// Middle row of the three-row optimizer group.
			tRow0501.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			this.textview0501 = (TextView)tRow0501.findViewById(R.id.table_row_text);
			this.textview0501.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_main_title_two));
			this.imageView0501 = (ImageView)tRow0501.findViewById(R.id.table_row_image_whitelist);
			this.imageView0501.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// Opens the second automatic optimizer settings screen.
					startActivity(new Intent(mContext, SettingTwoIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);					
				}
			});
			
			// Auto optimizer setting 3
			TableRow tRow0502 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// Closes the three-row optimizer group.
			tRow0502.setBackgroundResource(R.drawable.bottom_round_75);
			
			this.textview0502 = (TextView)tRow0502.findViewById(R.id.table_row_text);
			this.textview0502.setText(getApplicationContext().getString(R.string.setting_system_auto_optimizer_main_title_three));
			this.imageView0502 = (ImageView)tRow0502.findViewById(R.id.table_row_image_whitelist);
			this.imageView0502.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// Opens the third automatic optimizer settings screen.
					startActivity(new Intent(mContext, SettingThreeIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);					
				}
			});
			
			// Device storage settings
			TableRow tRow08 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// First row of the two-row device settings group, drawn in cus_title_color.
			tRow08.setBackgroundResource(R.drawable.top_round_75);
			
			this.textview08 = (TextView)tRow08.findViewById(R.id.table_row_text);
			this.textview08.setText(getApplicationContext().getString(R.string.setting_system_device_storage));
			// Reads a color resource id, which is different from the parsed literal color used for
			// the summary text.
			this.textview08.setTextColor(getResources().getColor(R.color.cus_title_color));			
			this.imageView08 = (ImageView)tRow08.findViewById(R.id.table_row_image_whitelist);
			this.imageView08.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					
					// Opens the platform's internal storage settings page rather than an activity
					// of this app.
					Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
					// FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// The zoom pair is still requested, though the page belongs to another app.
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);					
				}
			});
			
			// Device application settings
			TableRow tRow09 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// Closes the device settings group.
			tRow09.setBackgroundResource(R.drawable.bottom_round_75);
			
			this.textview09 = (TextView)tRow09.findViewById(R.id.table_row_text);
			this.textview09.setText(getApplicationContext().getString(R.string.setting_system_device_aplication));
			this.textview09.setTextColor(getResources().getColor(R.color.cus_title_color));
			this.imageView09 = (ImageView)tRow09.findViewById(R.id.table_row_image_whitelist);
			this.imageView09.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					
					// Opens the platform's list of installed applications.
					Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent); 
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			// More
			TableRow tRow10 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row));
			// Standalone row, so it gets the all-round background.
			tRow10.setBackgroundResource(R.drawable.row_all_round_75);
			
			this.textview10 = (TextView)tRow10.findViewById(R.id.table_row_text);
			this.textview10.setText(getApplicationContext().getString(R.string.setting_system_more));			
			this.imageView10 = (ImageView)tRow10.findViewById(R.id.table_row_image_whitelist);
			this.imageView10.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Starts MoreIntent.
					startActivity(new Intent(mContext, MoreIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});

			// Adding line
			TableRow lineService01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			// Each separator is its own inflated instance because a view can have only one parent.
			// The table needs nine line rows and five empty spacer rows.
			TableRow lineService02 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService03 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService04 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService05 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService06 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService10 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService11 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService15 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			// Line Empty
			TableRow lineEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty05 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty06 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty07 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));

			/**
			 * Adding order
			 */
			tableLayout.addView(tRow01,  0);			
			
			// Line
			tableLayout.addView(lineService01, 1);
			
			// Indices run from 0 to 27 in order. removeAllViews emptied the table, so each index
			// equals the current child count and acts as an append; an index larger than the count
			// would throw and stop the build.
			tableLayout.addView(tRow02,  2);
			
			// Line
			tableLayout.addView(lineService02, 3);
			
			// Tool rows sit at even indices 0 to 12, with a separator after each one.
			tableLayout.addView(tRow03,  4);
			
			// Line
			tableLayout.addView(lineService03, 5);
			
			// Index 6 holds the fourth tool row.
			tableLayout.addView(tRow04,  6);
			
			// Line
			tableLayout.addView(lineService04, 7);
			
			// Index 8 holds the history row.
			tableLayout.addView(tRow04_01,  8);
			
			// Line
			tableLayout.addView(lineService05, 9);
			
			// Index 10 holds the backup row.
			tableLayout.addView(tRow04_02,  10);
			
			// Line
			tableLayout.addView(lineService06, 11);
			
			// Index 12 holds the last tool row; spacer lineEmpty01 at 13 ends the group instead of
			// a line.
			tableLayout.addView(rowFileManager,  12);
			
			// Line
			tableLayout.addView(lineEmpty01, 13);
			
			// Setting Delimeter
			tableLayout.addView(tRow06,  14);		
			
			// Line
			tableLayout.addView(lineEmpty02, 15);
					
			// The optimizer group fills indices 16 to 20, with line separators at 17 and 19.
			tableLayout.addView(tRow05,  16);
			
			// Line
			tableLayout.addView(lineService10, 17);
			
			// Index 18 holds the middle optimizer row.
			tableLayout.addView(tRow0501,  18);
			
			// Line
			tableLayout.addView(lineService11, 19);
			
			// Index 20 holds the last optimizer row, followed by spacer lineEmpty05 at 21.
			tableLayout.addView(tRow0502,  20);
			
			// Line
			tableLayout.addView(lineEmpty05, 21);
						
			// The device settings group takes indices 22 and 24, joined by lineService15 at 23.
			tableLayout.addView(tRow08,  22);
			
			// Line
			tableLayout.addView(lineService15, 23);
			
			// Index 24 holds the application settings row, followed by spacer lineEmpty06 at 25.
			tableLayout.addView(tRow09,  24);
			
			// Line
			tableLayout.addView(lineEmpty06, 25);
			
			// The More row at index 26 and a final spacer at 27 bring the table to 28 children.
			tableLayout.addView(tRow10,  26);
			
			// Line
			tableLayout.addView(lineEmpty07, 27);
			
			// Set Current value
			displaySettingValue();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 		Display current setting value!!!!!!
	 */
	private void displaySettingValue()
	{
		// The only step here is attaching the row animation, and a failure in it is printed and
		// ignored.
		try
		{
			// 테이블에 fade-in 애니메이션 적용					
			listViewAnimation(tableLayout);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 *  We make animation effect..........!
	 */
	private void listViewAnimation(TableLayout tableLayoutMiddle)
	{		
		// Passing true makes the fade and slide share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		
		// Fades each row from fully transparent to opaque in 50 ms.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		
		// Moves each row vertically from minus one times its own height to its resting place, so
		// it drops into position from one row above.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		
		// The set runs as long as its longest part, 100 ms, while the fade is already complete at
		// 50 ms.
		animation.setDuration(100);
		set.addAnimation(animation);
		
		// The delay of 0.5 is a fraction of the animation's duration, so each child starts about
		// 50 ms after the previous one. With 28 children, the last row starts about 1350 ms after
		// the first.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		
		// Set while the table is being filled, so the controller runs on the table's next layout
		// pass.
		tableLayoutMiddle.setLayoutAnimation(controller);
	}
	
	@Override
	protected void onResume() 
	{
		// The superclass call must come before the activity's own resume work.
		super.onResume();
		
		// layoutAds is null when displayAdView failed, so the zoom is skipped in that case.
		if(layoutAds != null)
		{
			// The helper's zoom animation gets a fixed 1000 ms duration here, replaying the banner
			// zoom each time the screen comes back into view.
			Animation ani = StringUtil.animatZoomAppear(mContext);
			ani.setDuration(1000);
			layoutAds.setAnimation(ani);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Releases the banner and the quit ad; either is still null when its creation failed.
		if(adView != null) adView.destroy();
		// The quit ad is released on the same path whether or not the popup was ever shown.
		if(quitAdView != null) quitAdView.destroy();
		// The superclass is called after both ads are released.
		super.onDestroy();
	}
	
	/**
	 * Option Menu
	 * @param Menu menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The superclass call runs first; the four items are then added after any it creates.
		super.onCreateOptionsMenu(menu);
		
		// Menu.NONE for group and order keeps the items in the order added, with shortcut keys a
		// to d.
		MenuItem item = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.option_menu_like));
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a');
		
		item = menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.option_menu_setting));
		item.setIcon(R.drawable.icon_setting);
		item.setAlphabeticShortcut('b');
		
		item = menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share));
		item.setIcon(R.drawable.icon_share);
		item.setAlphabeticShortcut('c');
		
		item = menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
		item.setIcon(R.drawable.btn_kakao);
		item.setAlphabeticShortcut('d');
				
		// Returning true makes the menu displayable.
		return true;
	}	
	
	/**
	 * 	Select option menu
	 * @param item
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		try 
		{
			// Every case returns true; only an id not listed here, or a case that threw, reaches
			// the superclass call at the end.
			switch (item.getItemId()) 
			{										
				// Like
				case OPTION_MENU_01:
				
					// A market-scheme link. If no installed app handles it, startActivity throws,
					// the catch prints the error, and the method falls through to the superclass.
					Uri marketUri = Uri.parse(_LINK_MARKET);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
					startActivity(marketIntent);
				return true;
				
				// Setting
				case OPTION_MENU_02:
					
					// Uses the activity as the context here, unlike the table rows.
					startActivity(new Intent(MainOptimizer.this, OptimizerIntent.class));
					// The transition pair is not the same as the one the table rows use.
					overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
				return true;				
				
				// Share
				case OPTION_MENU_03:
					
					// Plain-text ACTION_SEND with no chooser, so the system's resolver decides
					// which app receives it.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	                intent.setType("text/plain");
	                intent.addCategory(Intent.CATEGORY_DEFAULT);
	                // The subject is left empty; the title and body come from string resources.
	                intent.putExtra(Intent.EXTRA_SUBJECT, "");
	                intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));

	                // The body is the resource text followed by a newline and a short link.
	                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/VnhaV");

	                startActivity(intent);
				return true;
				
				// KaKaoTalk
				case OPTION_MENU_04:	
					
					// Always reports the item as handled, even when sendKakao sends nothing.
					sendKakao();
				return true;				
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// Reached for unknown ids and after a caught exception.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * KaKaoTalk
	 */
	private void sendKakao()
	{
		try
		{
			// Meta info holds one map describing the Android target: OS, device type, install link
			// and launch link.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			// The initial capacity of 1 only sets the starting table size; it grows to hold the
			// four entries. Hashtable refuses null keys and values, and all four here are
			// literals.
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", "market://details?id=com.manager.act");
			// A custom-scheme link, meant for the receiving device to launch this app with.
			metaInfoAndroid.put("executeurl", "crazyheartExe://startMemoryActivity");

			metaInfoArray.add(metaInfoAndroid);

			// in app
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			
			// When this check returns false, nothing is sent and the user sees no message.
			if (kakaoLink.isAvailableIntent()) 
			{
				// send kakao
				String msg = getResources().getString(R.string.app_optionmenu_contents);			
				// The arguments are the calling activity, the store web link, the message text,
				// this package name, the installed version name, a title string, the text encoding
				// and the meta info list.
				kakaoLink.openKakaoAppLink(
					this,														// Activity
					_LINK_URL,													// 메시지 하단부에 나오는 url 정보
					msg,														// 메시지 
					getPackageName(),											// 실행할 패키지
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName, // 마켓버전
					getResources().getString(R.string.app_optionmenu_title),		 // message Id ios
					"UTF-8",
					metaInfoArray
				);				
			}			
		}
		catch(NameNotFoundException ne)
		{
		}
		catch(Exception e)
		{
		}
	}
	
	/***************************************************** Life Cycle **********************************************/
	/**
	 * Display ADS
	 */
	private void displayAdView()
	{
		// Any failure is printed and leaves the screen without a banner; layoutAds may already be
		// set by then.
		try
		{
			// The banner container comes from the content view set in onCreate.
			layoutAds = (LinearLayout)findViewById(R.id.adLayout);			
			// A SMART_BANNER sizes itself to the screen width; the publisher id is read from
			// StaticVoSetting.
			adView = new com.google.ads.AdView(this, com.google.ads.AdSize.SMART_BANNER, StaticVoSetting.publisherId);
			// Registering this activity routes the banner's load result to onReceiveAd below.
			adView.setAdListener(this);
			// Added to the container before loading, so a received ad appears without any further
			// step.
			layoutAds.addView(adView);
			// Loading is asynchronous, and the result arrives through the AdListener callbacks.
			adView.loadAd(new com.google.ads.AdRequest());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Ads Life Cycle..........................................
	 */
	@Override
	public void onDismissScreen(Ad arg0) 
	{
	}

	/**
	 * A failed load is ignored, so the banner container just stays empty.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) 
	{
	}

	/**
	 * Leaving the app for an ad needs no handling here.
	 */
	@Override
	public void onLeaveApplication(Ad arg0) 
	{
	}

	/**
	 * Opening a full-screen ad view needs no handling here.
	 */
	@Override
	public void onPresentScreen(Ad arg0) 
	{
	}

	@Override
	public void onReceiveAd(Ad arg0) 
	{
		// The random value picks the banner's entrance animation. Values 1 to 4 map to center,
		// right, left and bottom zooms, and any other value falls to the top-to-center zoom.
		int random = StringUtil.randomNumber();
		
		// Because both ads share this listener, a loaded quit ad also re-animates the banner
		// container.
		if(layoutAds != null)
		{
			if(random == 1)
			{
				// A value of 1 gives the center-to-center zoom.
				layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
			}
			else if(random == 2)
			{
				// A value of 2 makes the banner zoom in from the right.
				layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
			}
			else if(random == 3)
			{
				// A value of 3 makes the banner zoom in from the left.
				layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
			}
			else if(random == 4)
			{
				// A value of 4 makes the banner zoom in from the bottom.
				layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
			}		
			else
			{
				// Any value other than 1 to 4 lands here.
				layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
			}
		}	
	}
	
	/**
	 * 	백버튼 이벤트 처리
	 */
	@Override
	public void onBackPressed() 
	{
		// Back never calls the superclass, so it never closes the activity by itself; the activity
		// ends only through the popup's quit button.
		try
		{
			// The same call both opens and closes the popup, depending on whether one is showing.
			popupDetailAppScreen();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 	Quit Application display
	 */
	private void initQuitLayout() throws Exception
	{
		// The layout is built and the ad starts loading during onCreate, so the ad can be ready
		// before the first back press.
		quitLayout = layoutInflater.inflate(R.layout.ads_rect_pop_quit_intent, (ViewGroup)findViewById(R.id.popup_root));			
		// IAB_MRECT is the fixed medium-rectangle size that fits inside the popup.
		quitAdView = new com.google.ads.AdView(this, com.google.ads.AdSize.IAB_MRECT, StaticVoSetting.publisherStatusQuitId);
		quitAdView.setAdListener(this);
		LinearLayout quitAdLayoutAlpha = (LinearLayout)quitLayout.findViewById(R.id.adLayoutAlpha);
		// The ad is placed inside the layout's adLayoutAlpha container.
		quitAdLayoutAlpha.addView(quitAdView);
		// Loading starts immediately, long before the popup may be shown.
		quitAdView.loadAd(new com.google.ads.AdRequest());
	}
	
	/**
	 * 	Quit Application display
	 */
	private void popupDetailAppScreen()
	{
		try
		{
			// The method toggles: a null popupWindowEnd means none is showing, so one is built and
			// shown; otherwise the current one is dismissed and cleared.
			if (popupWindowEnd == null) 
			{
				// Rebuilds the layout and ad the same way initQuitLayout does, for the case where
				// that call failed during onCreate.
				if(quitAdView == null)
				{
					// Only this branch inflates the layout again; otherwise the layout from
					// onCreate is reused.
					quitLayout = layoutInflater.inflate(R.layout.ads_rect_pop_quit_intent, (ViewGroup)findViewById(R.id.popup_root));			
					// This ad uses the same size and publisher id as the one initQuitLayout
					// creates.
					quitAdView = new com.google.ads.AdView(this, com.google.ads.AdSize.IAB_MRECT, StaticVoSetting.publisherStatusQuitId);
					// The rebuilt ad also reports to this activity's listener.
					quitAdView.setAdListener(this);
					
					LinearLayout quitAdLayoutAlpha = (LinearLayout)quitLayout.findViewById(R.id.adLayoutAlpha);
					// The ad is placed in the adLayoutAlpha container of the new layout.
					quitAdLayoutAlpha.addView(quitAdView);
					// The new ad starts loading at once.
					quitAdView.loadAd(new com.google.ads.AdRequest());
				}
				
				// Sized to the full display pixels read in onCreate; if those reads failed, both
				// sizes are 0.
				popupWindowEnd = new PopupWindow(quitLayout, SCREEN_WIDTH, SCREEN_HEIGHT);				
				// The listeners are attached again to the same buttons for each new PopupWindow,
				// replacing the earlier ones.
				quitLayout.findViewById(R.id.btnAdCancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{									
						// Clearing the field after dismissing lets the next back press build a
						// fresh popup around the same layout.
						popupWindowEnd.dismiss();
						popupWindowEnd = null;						
					}
				});

				// The quit button closes the popup and then finishes the activity.
				quitLayout.findViewById(R.id.btnAdQuit).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{					
						popupWindowEnd.dismiss();
						popupWindowEnd = null;
						// Finishing leads to onDestroy, which releases both ad views.
						finish();
					}
				});			

				// Called before showAtLocation, on a popup that is not yet showing.
				popupWindowEnd.update();
				// The anchor only lends the activity's window token; the detached popup content
				// has none. With Gravity.CENTER, the last two arguments are x and y offsets from
				// the centred position.
				popupWindowEnd.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			} 
			else 
			{
				// A second back press while the popup is open closes it, just like the cancel
				// button.
				popupWindowEnd.dismiss();
				popupWindowEnd = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}

}
