/*
 * Builds a settings screen whose toggles and spinners store their state as preference strings
 * through StringUtil, and keeps an ongoing status-bar notification in step with those strings.
 * onCreate prepares the two spinner adapters and adds a banner ad. displayScreen then inflates
 * every row into one TableLayout, and displaySettingValue reads the saved strings back to set each
 * icon, spinner position and visibility. Each toggle tap flips its preference between "True" and
 * "False" and swaps its icon. The notification toggle also calls the static setNotification, which
 * rebuilds a RemoteViews from the same preferences and then posts or cancels notification 4356.
 */
package com.manager.act;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Spinner;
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
 * Settings activity that is also its own ad listener, so onReceiveAd can animate the ad container
 * that displayAdView filled.
 */
public class OptimizerIntent extends Activity implements AdListener{

	// 광고 레이아웃정의
	private AdView adView;
	/**
	 * Receives the banner in displayAdView and is animated by onReceiveAd, so it must be set
	 * before any ad arrives.
	 */
	private LinearLayout layoutAds;

	private Spinner spinnerOptimizerLevelTerm;
	/**
	 * Built once in onCreate from a string-array resource, before displayScreen binds it to
	 * spinnerOptimizerLevelTerm.
	 */
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerOptimizerLevel;

	private Spinner spinnerScreenSound;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerSound;
	/**
	 * Only the optimizer-level flag is set back to true at the start of displayScreen; this sound
	 * flag is true only in a fresh instance.
	 */
	private boolean isDefaultSelectionScreenSound = true; // 최초 선택 이벤트 무시
	private boolean isDefaultSelectionOptimizerLevel = true; // 최초 선택 이벤트 무시

	/**
	 * Obtained in onCreate and used for every row that displayScreen inflates, so it must exist
	 * before that call.
	 */
	private LayoutInflater layoutInflater;

	private TextView textview02;
	private TextView textview03;

	private TextView textview06;
	private TextView textview0601;

	private TextView textview07;
	private TextView textview0701;
	private TextView textview0702;
	private TextView textview0703;
	private TextView textview0704;

	private TextView textview20;
	private TextView textview21;
	private TextView textview22;

	private TextView textview30;
	private TextView textview31;
	private TextView textview32;

	private ImageView imageView02;
	private ImageView imageView07;
	private ImageView imageView0701;
	private ImageView imageView0703;
	private ImageView imageView20;
	private ImageView imageView30;
	private ImageView imageView32;

	/**
	 * Holds all 28 rows, which displayScreen adds at indexes 0 to 27.
	 */
	private TableLayout tableLayout;

	/**
	 * Static so that setNotification can rebuild the notification without an instance of this
	 * activity. The pending intents are made again by each setNotification that posts it, so
	 * they work in a process where this activity was never created.
	 */
	public static NotificationManager mNM = null;
	public static Notification mNoti = null;
	public static RemoteViews remoteViews = null;
	public static PendingIntent mPendingIntent = null;
	public static PendingIntent mPendingPopCleanerIntent = null;

	/**
	 * Set to the application context in onCreate, or to the first context passed to
	 * setNotification; the listeners and setNotification read it from here.
	 */
	public static Context mContext = null;
	
	// OPTION_MENU 상수정의
	public static final int OPTION_MENU_01 = Menu.FIRST + 1; // 좋아요^^
	public static final int OPTION_MENU_02 = Menu.FIRST + 2; // 설정
	public static final int OPTION_MENU_03 = Menu.FIRST + 3; // 친구에게 공유
	public static final int OPTION_MENU_04 = Menu.FIRST + 4; // 카카오공유

	// 링크정보
	private final String _LINK_MARKET = "market://details?id=com.manager.act";
	/**
	 * Passed as the image URL in sendKakao, while _LINK_MARKET goes into the install-URL metadata.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.manager.act";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come first, because every findViewById below searches this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optimizer_intent);
		try {
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Stores the application context rather than the activity, so the static field can be
			// used by setNotification after this screen is gone.
			mContext = this.getApplicationContext();
			
			// The level spinner's drop-down uses a plain list item, while the sound spinner uses
			// the standard spinner drop-down row.
			arrayAdapterSpinnerOptimizerLevel = ArrayAdapter.createFromResource(this, R.array.autooptimizelevelentry, R.layout.spinner_item);
			arrayAdapterSpinnerOptimizerLevel.setDropDownViewResource(android.R.layout.simple_list_item_1);
			arrayAdapterSpinnerSound = ArrayAdapter.createFromResource(this, R.array.soundselectspiner, R.layout.spinner_item);
			arrayAdapterSpinnerSound.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// displayAdView catches its own exceptions, so an ad failure still lets displayScreen
			// build the rows.
			displayAdView();
			displayScreen();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so it can run from any context. When the notification preference is "True" it refills
	 * the shared RemoteViews and posts it; otherwise it removes the notification.
	 */
	public static void setNotification(Context context) {
		try {
			// Keeps the first context it sees; once onCreate has run, this is the application
			// context and the argument is ignored.
			if (OptimizerIntent.mContext == null) {
				OptimizerIntent.mContext = context;
			}
			// The manager and RemoteViews are created once and reused. Each posting call rewrites
			// every text, image and click intent on the views, so the result depends only on the
			// current preferences.
			if (mNM == null) {
				mNM = (NotificationManager) OptimizerIntent.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			if (remoteViews == null) {
				remoteViews = new RemoteViews(OptimizerIntent.mContext.getPackageName(), R.layout.noti_toggle_select);
			}

			// 상단알림표시가 설정된 경우
			if ("True".equals(StringUtil.getPreferences(OptimizerIntent.mContext, "serviceOptimizer_alimMsg"))) {

				// 상단알림 버튼설정
				remoteViews.setImageViewResource(R.id.flash_service, R.drawable.light);
				// The flash button gets an image and a broadcast, then is set to GONE, so it is
				// neither shown nor clickable.
				remoteViews.setOnClickPendingIntent(R.id.flash_service, PendingIntent.getBroadcast(
						OptimizerIntent.mContext, 69,
						new Intent("android.intent.action.memoryOptimizer.flash"), PendingIntent.FLAG_UPDATE_CURRENT));
				remoteViews.setViewVisibility(R.id.flash_service, View.GONE); // 현재버전에서는 사용하지않음

				// 최적화 서비스관련버튼 설정
				if ("True".equals(StringUtil.getPreferences(OptimizerIntent.mContext, "serviceOptimizerYn"))) { // 작업관리자 ON상태
					remoteViews.setTextViewText(R.id.tvServiceStatusOne, "ON");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusOne, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.serviceOptimizerN"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				} else { // 작업관리자 OFF 상태인경우
					remoteViews.setTextViewText(R.id.tvServiceStatusOne, "OFF");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusOne, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.serviceOptimizerY"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				}

				if ("True".equals(StringUtil.getPreferences(OptimizerIntent.mContext, "autoScreenOffcleanYn"))) { // 화면꺼짐정리기
					remoteViews.setTextViewText(R.id.tvServiceStatusTwo, "ON");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusTwo, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.autoScreenOffcleanN"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				} else {
					remoteViews.setTextViewText(R.id.tvServiceStatusTwo, "OFF");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusTwo, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.autoScreenOffcleanY"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				}

				if ("True".equals(StringUtil.getPreferences(OptimizerIntent.mContext, "autoMemoryLowYn"))) { // 남은메모리 정리
					remoteViews.setTextViewText(R.id.tvServiceStatusThree, "ON");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusThree, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.autoMemoryLowN"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				} else {
					remoteViews.setTextViewText(R.id.tvServiceStatusThree, "OFF");
					remoteViews.setOnClickPendingIntent(R.id.tvServiceStatusThree, PendingIntent.getBroadcast(
									OptimizerIntent.mContext, 69, new Intent("android.intent.action.memoryOptimizer.autoMemoryLowY"),
									PendingIntent.FLAG_UPDATE_CURRENT));
				}

				// NEW_TASK is needed because the intent starts from a notification, outside any
				// activity. CLEAR_TOP with SINGLE_TOP reuses an instance already running at the
				// top of its task instead of stacking a new one.
				Intent intent = new Intent(OptimizerIntent.mContext, MainOptimizer.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Intent popCleanerIntent = new Intent(OptimizerIntent.mContext, AdsPopCleanerIntent.class);
				popCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Both pending intents use request code 69, but they target different activities.
				// Their intents therefore differ and they stay separate. FLAG_UPDATE_CURRENT lets each
				// call refresh the stored intent instead of creating a new one.
				mPendingIntent = PendingIntent.getActivity(OptimizerIntent.mContext, 69, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				mPendingPopCleanerIntent = PendingIntent.getActivity(OptimizerIntent.mContext, 69, popCleanerIntent,PendingIntent.FLAG_UPDATE_CURRENT);

				// The cleaner button opens the pop-cleaner screen and the home button opens the
				// main screen, each through its own pending intent built above.
				remoteViews.setImageViewResource(R.id.booster_service, R.drawable.cleaner);
				remoteViews.setOnClickPendingIntent(R.id.booster_service, mPendingPopCleanerIntent);

				remoteViews.setImageViewResource(R.id.home_service, R.drawable.button_navi);
				remoteViews.setOnClickPendingIntent(R.id.home_service, mPendingIntent);

				// Ongoing and not auto-cancelling, so a swipe does not remove it and a tap on its
				// buttons leaves it in place. setContent makes the refilled RemoteViews its
				// layout.
				mNoti = new NotificationCompat.Builder(OptimizerIntent.mContext)
						.setContentTitle(OptimizerIntent.mContext.getString(R.string.app_name))
						.setContentText(OptimizerIntent.mContext.getString(R.string.alimbar_msg))
						.setSmallIcon(R.drawable.icon_cache)
						.setTicker(OptimizerIntent.mContext.getString(R.string.alimbar_msg))
						.setAutoCancel(false).setOngoing(true).setContent(remoteViews).build();
				// Uses the same id as the cancel below, so each post replaces the earlier
				// notification in place, and turning the preference off removes that same one.
				if (mNM != null) {
					mNM.notify(4356, mNoti);
				}
			} else {
				if (mNM != null) {
					mNM.cancel(4356);
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed: the caller gets no signal, and any notification
			// already shown stays as it was.
			e.printStackTrace();
		}
	}

	/**
	 * 화면설정
	 */
	private void displayScreen() {
		try {
			// Set before the listener is attached, so the selection event caused by
			// displaySettingValue's setSelection is not saved back as a user choice.
			isDefaultSelectionOptimizerLevel = true;

			// Clears earlier rows so a repeat call does not duplicate them; the row fields below
			// then point to the new views.
			tableLayout.removeAllViews(); // 기본셋팅

			// 디바이스 시스템 상단 알림표시 설정
			TableRow tRow02 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_basic,
					(ViewGroup) findViewById(R.id.table_row));
			tRow02.setBackgroundResource(R.drawable.top_round_75); // 한줄셋팅
			textview02 = (TextView) tRow02
					.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(
					R.string.setting_system_alimbar_yn));
			imageView02 = (ImageView) tRow02
					.findViewById(R.id.table_row_image_on);
			// Flips serviceOptimizer_alimMsg, swaps the icon, then calls setNotification at once
			// so the status bar matches the new value.
			imageView02.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(StringUtil.getPreferences(getApplicationContext(),"serviceOptimizer_alimMsg"))) { // 알림상태표시인 경우
						StringUtil.savePreferences(getApplicationContext(),"serviceOptimizer_alimMsg", "False");
						imageView02.setBackgroundResource(R.drawable.setting_stop);
					} else { // 알림상태표시 OFF인 경우
						StringUtil.savePreferences(getApplicationContext(),"serviceOptimizer_alimMsg", "True");
						imageView02.setBackgroundResource(R.drawable.setting_start);
					}
					// 알림상태바 설정
					setNotification(mContext);
				}
			});

			TableRow tRow03 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			tRow03.setBackgroundResource(R.drawable.bottom_round_75); // 한줄셋팅
			textview03 = (TextView) tRow03.findViewById(R.id.table_row_text);
			textview03.setText(getApplicationContext().getString(
					R.string.setting_system_alimbar_yn_summary));

			// 자동환경설정 레벨선택
			TableRow tRow06 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_spinner,
					(ViewGroup) findViewById(R.id.table_row_spinner));
			tRow06.setBackgroundResource(R.drawable.top_round_75); // 한줄셋팅
			textview06 = (TextView) tRow06
					.findViewById(R.id.table_row_covertiming_text);
			textview06.setText(getApplicationContext().getString(
					R.string.setting_optimizer_level));
			textview06.setTextColor(getResources().getColor(R.color.cus_root));
			spinnerOptimizerLevelTerm = (Spinner) tRow06
					.findViewById(R.id.table_row_covertiming_spinner);
			spinnerOptimizerLevelTerm
					.setAdapter(arrayAdapterSpinnerOptimizerLevel);
			spinnerOptimizerLevelTerm
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						// Stores the position as a decimal string; for example, picking the third
						// entry saves "2". displaySettingValue parses it back with
						// Integer.parseInt, so both sides must keep this form.
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							if (isDefaultSelectionOptimizerLevel != true) {
								StringUtil.savePreferences(
										getApplicationContext(),
										"spinnerOptimizerLevelPosition",
										position + "");
							}
							// Cleared on every callback, so only the first one, fired for the
							// initial selection, is skipped.
							isDefaultSelectionOptimizerLevel = false;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			TableRow tRow0601 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			tRow0601.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview0601 = (TextView) tRow0601
					.findViewById(R.id.table_row_text);
			textview0601.setText(getApplicationContext().getString(
					R.string.setting_optimizer_summary));
			textview0601.setTextColor(getResources().getColor(
					R.color.cus_title_color));

			// 작업관리자_제외리스트 설정
			TableRow tRow07 = (TableRow) layoutInflater
					.inflate(R.layout.table_row_more, (ViewGroup) findViewById(R.id.table_row));
			tRow07.setBackgroundResource(R.drawable.bottom_round_75); // 한줄셋팅
			textview07 = (TextView) tRow07.findViewById(R.id.table_row_text);
			textview07.setText(getApplicationContext().getString(R.string.ram_whitelist_main_title));
			textview07.setTextColor(getResources().getColor(R.color.cus_root));
			imageView07 = (ImageView) tRow07.findViewById(R.id.table_row_image_whitelist);
			imageView07.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Starts the whitelist screen through the static context, and
					// overridePendingTransition then sets this activity's transition.
					startActivity(new Intent(mContext, WhiteListIntent.class));
					overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear); // 화면전환시 애니메이션적용
				}
			});

			TableRow tRow0701 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_basic,
					(ViewGroup) findViewById(R.id.table_row));
			tRow0701
					.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview0701 = (TextView) tRow0701
					.findViewById(R.id.table_row_text);
			textview0701.setText(getApplicationContext().getString(
					R.string.setting_system_auto_optimizer_cache_yn));
			imageView0701 = (ImageView) tRow0701
					.findViewById(R.id.table_row_image_on);
			// Same flip pattern as the notification toggle, but it only stores serviceCacheYn; the
			// notification is not rebuilt.
			imageView0701.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(StringUtil.getPreferences(mContext, "serviceCacheYn"))) {
						StringUtil.savePreferences(mContext, "serviceCacheYn", "False");
						imageView0701.setBackgroundResource(R.drawable.setting_stop);
					} else {
						StringUtil.savePreferences(mContext, "serviceCacheYn", "True");
						imageView0701.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});

			TableRow tRow0702 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			tRow0702
					.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview0702 = (TextView) tRow0702
					.findViewById(R.id.table_row_text);
			textview0702
					.setText(getApplicationContext()
							.getString(
									R.string.setting_system_auto_optimizer_cache_yn_summary));
			textview0702.setTextColor(getResources().getColor(
					R.color.cus_title_color));

			TableRow tRow0703 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_basic,
					(ViewGroup) findViewById(R.id.table_row));
			tRow0703
					.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview0703 = (TextView) tRow0703
					.findViewById(R.id.table_row_text);
			textview0703
					.setText(getApplicationContext()
							.getString(
									R.string.setting_system_auto_optimizer_history_yn));
			imageView0703 = (ImageView) tRow0703
					.findViewById(R.id.table_row_image_on);
			// Flips serviceHistoryYn and swaps the icon; nothing else reads the value on this
			// screen.
			imageView0703.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(StringUtil.getPreferences(mContext, "serviceHistoryYn"))) {
						StringUtil.savePreferences(mContext, "serviceHistoryYn", "False");
						imageView0703.setBackgroundResource(R.drawable.setting_stop);
					} else {
						StringUtil.savePreferences(mContext, "serviceHistoryYn", "True");
						imageView0703.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});

			TableRow tRow0704 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			tRow0704
					.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview0704 = (TextView) tRow0704
					.findViewById(R.id.table_row_text);
			textview0704
					.setText(getApplicationContext()
							.getString(
									R.string.setting_system_auto_optimizer_history_yn_summary));
			textview0704.setTextColor(getResources().getColor(
					R.color.cus_title_color));

			// 음향설정
			TableRow tRow30 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_basic,
					(ViewGroup) findViewById(R.id.table_row));
			tRow30.setBackgroundResource(R.drawable.top_round_75); // 한줄셋팅
			textview30 = (TextView) tRow30.findViewById(R.id.table_row_text);
			textview30.setText(getApplicationContext().getString(
					R.string.basic_sound_yn));
			imageView30 = (ImageView) tRow30
					.findViewById(R.id.table_row_image_on);
			// spinnerScreenSound is assigned further down in this method, which is fine because
			// the listener runs only after a tap. INVISIBLE rather than GONE keeps the row's
			// height when the spinner is hidden.
			imageView30.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						if ("True".equals(StringUtil.getPreferences(getApplicationContext(),"sound_yn"))) {
							StringUtil.savePreferences(getApplicationContext(),"sound_yn", "False");
							imageView30.setBackgroundResource(R.drawable.setting_stop);
							spinnerScreenSound.setVisibility(View.INVISIBLE);
						} else {
							StringUtil.savePreferences(getApplicationContext(),"sound_yn", "True");
							imageView30.setBackgroundResource(R.drawable.setting_start);
							spinnerScreenSound.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			TableRow tRow31 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_covertiming,
					(ViewGroup) findViewById(R.id.table_row_covertiming));
			tRow31
					.setBackgroundResource(R.drawable.middle_round_empty_75); // 한줄셋팅
			textview31 = (TextView) tRow31
					.findViewById(R.id.table_row_covertiming_text);
			textview31.setText(getApplicationContext().getString(
					R.string.basic_sound_yn_summary));
			textview31.setTextColor(getResources().getColor(
					R.color.cus_title_color));

			spinnerScreenSound = (Spinner) tRow31
					.findViewById(R.id.table_row_covertiming_spinner);
			spinnerScreenSound.setAdapter(arrayAdapterSpinnerSound);
			spinnerScreenSound
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Unlike the level spinner, this one stores the entry's text rather
							// than its position, and displaySettingValue maps that text back to an
							// index.
							if (isDefaultSelectionScreenSound != true) {
								try {
									String screenSoundValue = arrayAdapterSpinnerSound
											.getItem(position).toString();
									StringUtil.savePreferences(
											getApplicationContext(),
											"spinnerScreenSound",
											screenSoundValue);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							isDefaultSelectionScreenSound = false;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			TableRow tRow32 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_optimizer,
					(ViewGroup) findViewById(R.id.table_row_whitelist));
			tRow32.setBackgroundResource(R.drawable.bottom_round_75); // 한줄셋팅
			textview32 = (TextView) tRow32.findViewById(R.id.table_row_text);
			textview32.setText(getApplicationContext().getString(
					R.string.basic_sound_stress_summary));
			textview32.setTextColor(getResources().getColor(
					R.color.cus_title_color));
			imageView32 = (ImageView) tRow32
					.findViewById(R.id.table_row_image_optimizer);
			imageView32.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Opens the system sound settings; NEW_TASK puts that screen in its own task.
					Intent intentSoundSetting = new Intent(
							Settings.ACTION_SOUND_SETTINGS);
					intentSoundSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentSoundSetting);
					overridePendingTransition(R.anim.zoom_appear,
							R.anim.zoom_disappear);
				}
			});

			// 설치된 팝업설정
			TableRow tRow20 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_basic,
					(ViewGroup) findViewById(R.id.table_row));
			tRow20.setBackgroundResource(R.drawable.top_round_75); // 한줄셋팅
			textview20 = (TextView) tRow20.findViewById(R.id.table_row_text);
			textview20.setText(getApplicationContext().getString(
					R.string.app_installed_title));

			imageView20 = (ImageView) tRow20
					.findViewById(R.id.table_row_image_on);
			// Shows or hides the preview button textview22 along with the preference. textview22
			// is assigned later in this method, before any tap can occur.
			imageView20.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if ("True".equals(StringUtil.getPreferences(mContext,"installedPopInfoYn"))) {
						StringUtil.savePreferences(mContext, "installedPopInfoYn", "False");
						imageView20.setBackgroundResource(R.drawable.setting_stop);
						textview22.setVisibility(View.INVISIBLE);
					} else {
						StringUtil.savePreferences(mContext, "installedPopInfoYn", "True");
						imageView20.setBackgroundResource(R.drawable.setting_start);
						textview22.setVisibility(View.VISIBLE);
					}
				}
			});

			TableRow tRow21 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_tv_two,
					(ViewGroup) findViewById(R.id.table_row_textview));
			tRow21.setBackgroundResource(R.drawable.bottom_round_75); // 한줄셋팅
			textview21 = (TextView) tRow21.findViewById(R.id.table_row_text);
			textview21.setText(getApplicationContext().getString(
					R.string.app_installed_preview));
			textview21.setTextColor(getResources().getColor(
					R.color.cus_title_color));

			textview22 = (TextView) tRow21
					.findViewById(R.id.table_row_text_text);
			textview22.setTextColor(getResources().getColor(
					R.color.cus_title_color));
			textview22
					.setBackgroundResource(R.drawable.xml_button_preview);
			textview22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starts the popup with this app's own package name as pkgNmOfinstalledApp, so
					// the popup shows this app as its example. The start goes through the
					// application context, which is why NEW_TASK is among the flags.
					Intent resultIntentPop = new Intent(
							OptimizerIntent.mContext, PopAfterInstall.class);
					resultIntentPop.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntentPop.putExtra("pkgNmOfinstalledApp",
							OptimizerIntent.mContext.getPackageName());
					OptimizerIntent.mContext.startActivity(resultIntentPop);
				}
			});

			// 라인셋팅
			TableRow lineService01 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow lineService02 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow lineService03 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow lineService12 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow lineService13 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow lineService14 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));

			// 빈줄셋팅
			TableRow lineEmpty00 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty01 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty03 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			TableRow lineEmpty04 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));

			// 라인셋팅
			TableRow line00 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow line01 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow line02 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line,
					(ViewGroup) findViewById(R.id.table_line));
			TableRow line03 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line,
					(ViewGroup) findViewById(R.id.table_line));

			// 테이블 삽입
			tableLayout.addView(tRow02, 0); // 디바이스 상단알림바 설정(작업관리자 관련서비스설정)
			tableLayout.addView(line00, 1);
			tableLayout.addView(tRow03, 2);
			tableLayout.addView(lineEmpty00, 3);
			tableLayout.addView(tRow06, 4); // 자동환경관련설정
			tableLayout.addView(line01, 5);
			tableLayout.addView(tRow0601, 6);
			tableLayout.addView(lineService01, 7);
			tableLayout.addView(tRow0701, 8); // 캐쉬정리
			tableLayout.addView(line02, 9);
			tableLayout.addView(tRow0702, 10);
			tableLayout.addView(lineService02, 11);
			tableLayout.addView(tRow0703, 12); // 히스토리 정리
			tableLayout.addView(line03, 13);
			tableLayout.addView(tRow0704, 14);
			tableLayout.addView(lineService03, 15);
			tableLayout.addView(tRow07, 16); // 작업관리자_제외리스트
			tableLayout.addView(lineEmpty03, 17);
			tableLayout.addView(tRow30, 18); // 음향관리
			tableLayout.addView(lineService12, 19);
			tableLayout.addView(tRow31, 20); // 음향선택
			tableLayout.addView(lineService13, 21);
			tableLayout.addView(tRow32, 22); // 음향설정메시지
			tableLayout.addView(lineEmpty04, 23);
			tableLayout.addView(tRow20, 24); // 설치된팝업
			tableLayout.addView(lineService14, 25);
			tableLayout.addView(tRow21, 26); // 설치된팝업설명
			tableLayout.addView(lineEmpty01, 27);
			// 설정값 가져와서 셋팅
			displaySettingValue();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 설정값 가져와서 셋팅
	 */
	private void displaySettingValue() {
		// Reads each saved preference and applies it to the views that displayScreen just built,
		// then attaches the row animation. Any exception is printed and the remaining settings are
		// not applied.
		try {
			// 디바이스 시스템 상단 알림표시 버튼
					if ("True".equals(StringUtil.getPreferences(mContext, "serviceOptimizer_alimMsg"))) { // 알림표 시된경우
						imageView02.setBackgroundResource(R.drawable.setting_start);
					} else { // 알림표시 off인 경우
						imageView02.setBackgroundResource(R.drawable.setting_stop);
					}
					
					// 자동환경설정 레벨선택
					// 자동환경 설정 주기 선택
					String spinnerOptimizerLevelPosition = StringUtil
							.getPreferences(this,
									"spinnerOptimizerLevelPosition");
					if (spinnerOptimizerLevelPosition == null
							|| "".equals(spinnerOptimizerLevelPosition)) {
						spinnerOptimizerLevelTerm.setSelection(0);
					} else {
						spinnerOptimizerLevelTerm
								.setSelection(Integer
										.parseInt(spinnerOptimizerLevelPosition));
					}
					
					// 캐쉬정리 설정ON인 경우
					if ("True".equals(StringUtil.getPreferences(mContext, "serviceCacheYn"))) {
						imageView0701.setBackgroundResource(R.drawable.setting_start);
					} else {
						imageView0701.setBackgroundResource(R.drawable.setting_stop);
					}

					// 히스토리 정리 설정ON인 경우
					if ("True".equals(StringUtil.getPreferences(mContext, "serviceHistoryYn"))) {
						imageView0703.setBackgroundResource(R.drawable.setting_start);
					} else {
						imageView0703.setBackgroundResource(R.drawable.setting_stop);
					}
					
					// 음향설정 설정ON인 경우
					if ("True".equals(StringUtil.getPreferences(
							getApplicationContext(), "sound_yn"))) {
						// The sound spinner's visibility follows sound_yn, matching what the sound
						// toggle's listener does on a tap.
						imageView30.setBackgroundResource(R.drawable.setting_start);
						spinnerScreenSound.setVisibility(View.VISIBLE);
					} else {
						imageView30.setBackgroundResource(R.drawable.setting_stop);
						spinnerScreenSound.setVisibility(View.INVISIBLE);
					}

					// 음향 선택
					String savedScreenSound = StringUtil.getPreferences(this,
							"spinnerScreenSound");
					int screenSoundPosition = 0;
					if (savedScreenSound.equals("Ring_1")) {
						screenSoundPosition = 0;
					} else if (savedScreenSound.equals("Ring_2")) {
						screenSoundPosition = 1;
					}
					spinnerScreenSound.setSelection(screenSoundPosition);
					
					// 설치된 앱 팝업
					if ("True".equals(StringUtil.getPreferences(mContext,"installedPopInfoYn"))) {
						imageView20.setBackgroundResource(R.drawable.setting_start);
						textview22.setVisibility(View.VISIBLE);
					} else {
						imageView20.setBackgroundResource(R.drawable.setting_stop);
						textview22.setVisibility(View.INVISIBLE);
					}
					// Attached after all rows are filled, so the animation plays when the table is
					// first laid out.
					listViewAnimation(tableLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 리스트뷰 애니메이션
	 * 
	 * @param tableLayoutMiddle
	 */
	private void listViewAnimation(TableLayout tableLayoutMiddle) {
		// Each row fades in over 50 ms while sliding down from one row height above its place over
		// 100 ms. The set shares a single interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		// The 0.5 delay is a fraction of the set's longest child duration, 100 ms, so rows start
		// about 50 ms apart; with 28 rows, the last one begins roughly 1.35 s after the first.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		tableLayoutMiddle.setLayoutAnimation(controller);
	}

	// Option메뉴설정
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids are Menu.FIRST plus 1 to 4, with letter shortcuts a to d; returning true lets
		// the menu be shown.
		MenuItem item = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE,
				getResources().getString(R.string.option_menu_like));
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a');

		// 설정클릭시
		menu.add(
				Menu.NONE,
				OPTION_MENU_02,
				Menu.NONE,
				getResources().getString(
						R.string.option_menu_setting)).setIcon(
				R.drawable.icon_setting).setAlphabeticShortcut('b');
		menu.add(Menu.NONE,	OPTION_MENU_03,
				Menu.NONE,
				getResources().getString(R.string.app_optionmenu_share)).setIcon(
				R.drawable.icon_share).setAlphabeticShortcut('c');
		menu.add(Menu.NONE,	OPTION_MENU_04,
				Menu.NONE,
				getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(
				R.drawable.btn_kakao).setAlphabeticShortcut('d');
		return true;
	}

	// 옵션메뉴 버튼클릭시
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Handled items return true. An exception is printed and falls through to the super
			// call, as an unknown id does.
			switch (item.getItemId()) {
			case OPTION_MENU_01:
				// Opens a store page by parsing a market URI into an ACTION_VIEW intent.
				Uri uri = Uri.parse("market://details?id=com.manager.act.pro");
				Intent intent_like = new Intent(Intent.ACTION_VIEW)	.setData(uri);
				startActivity(intent_like);
				return true;
			case OPTION_MENU_02:
				Intent activityCall = new Intent(this, SettingIntent.class);
				startActivity(activityCall);
				overridePendingTransition(R.anim.zoom_disappear,R.anim.zoom_rev_appear); // 화면전환시 애니메이션적용
				return true;
			case OPTION_MENU_03:
				// 전송할 내용설정하고 인텐트호출해서 전송
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
				// 제목
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				// 타이틀
				shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title)); // 앱이름
				// 본문
				shareIntent.putExtra(Intent.EXTRA_TEXT,	getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/VnhaV");
				// 인텐트 전송
				startActivity(shareIntent);
				return true;
			case OPTION_MENU_04:
				this.sendKakao();
				return true;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The transition override comes after super, so it replaces the exit animation of this
		// finishing activity.
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear,R.anim.zoom_rev_appear); // 화면전환시 애니메이션적용
	}

	/**
	 * 카카오링크 전송
	 */
	private void sendKakao() {
		// Every failure, including a missing package record from getPackageInfo, is swallowed
		// without logging, so the menu item just does nothing.
		try {
			// Builds a single metadata map for Android with the install URL from _LINK_MARKET and
			// an execute URL in the app's own scheme. The Hashtable's initial capacity of 1 grows
			// as entries are added.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			// 설치 URL
			metaInfoAndroid.put("installurl",_LINK_MARKET);
			// 실행할 URL
			metaInfoAndroid.put("executeurl", "crazyheartExe://startMemoryActivity");
			metaInfoArray.add(metaInfoAndroid);
			// Nothing is sent unless the helper reports that an app can handle its intent.
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// 카카오톡 설치여부 확인
			if (kakaoLink.isAvailableIntent()) {
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				// 첨부 이미지 URL
				String imageurl = _LINK_URL;
				String appid = getPackageName();
				// versionName is read from the package manager for this app's own package and sent
				// along with the message.
				String appver = getPackageManager().getPackageInfo(appid, 0).versionName;
				String appname =getResources().getString(R.string.app_optionmenu_title);
				// 인코딩
				String encoding = "UTF-8";
				kakaoLink.openKakaoAppLink(this, imageurl, msg, appid, appver,appname, encoding, metaInfoArray);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * 광고표시
	 */
	private void displayAdView() {
		try {
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			// Creates a smart-banner view with the publisher id from StaticVoSetting. Registering
			// this activity as listener makes onReceiveAd run when an ad loads.
			adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);
			adView.setAdListener(this);
			layoutAds.addView(adView);
			adView.loadAd(new AdRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This and the next three ad callbacks are required by AdListener and do nothing.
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
		// 랜덤값에 따라 광고 애니메이션 설정
		int i = StringUtil.randomNumber();
		if (i == 1) {
			layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(this.getApplicationContext()));
		} else if (i == 2) {
			layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(this.getApplicationContext()));
		} else if (i == 3) {
			layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(this.getApplicationContext()));
		} else if (i == 4) {
			layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(this.getApplicationContext()));
		} else {
			layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(this.getApplicationContext()));
		}
	}
}
