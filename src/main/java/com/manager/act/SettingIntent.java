package com.manager.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.StaticVoSetting;


/**
 * Settings screen of auto optimizer 1 (optimize every 30 minutes): a service switch and a boot
 * switch, each stored as "True" or "False". SettingThreeIntent reuses it with its own keys,
 * service and strings.
 */
public class SettingIntent
extends Activity
{
	private final String serviceKey;		// 서비스 사용 설정키
	private final String bootKey;			// 부팅시 자동실행 설정키
	private final Class<?> serviceClass;	// 설정에 따라 시작/중단할 서비스
	private final int titleId;				// 서비스 설정 문구
	private final int commentId;			// 서비스 설명 문구

	private LayoutInflater layoutInflater = null;
	private TableLayout tableLayout = null;			// 설정값이 동적으로 보여지기 위해 tableLayout을 사용한다.


	private ImageView imageViewService;
	private ImageView imageViewBoot;

	private Context mContext;

	public SettingIntent() {
		this("serviceOptimizerYn", "system_onOff", memoryManagerService.class,
				R.string.setting_system_auto_optimizer_yn, R.string.setting_system_auto_optimizer_comment);
	}

	protected SettingIntent(String serviceKey, String bootKey, Class<?> serviceClass, int titleId, int commentId) {
		this.serviceKey = serviceKey;
		this.bootKey = bootKey;
		this.serviceClass = serviceClass;
		this.titleId = titleId;
		this.commentId = commentId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingtwo_intent);
		try
		{
			tableLayout = (TableLayout)findViewById(R.id.config_table);
			layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();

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
			tableLayout.removeAllViews();	// 리스트 비워주기

			TableRow tRow01 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			((TextView)tRow01.findViewById(R.id.table_row_text)).setText(getString(titleId));
			imageViewService = (ImageView)tRow01.findViewById(R.id.table_row_image_on);
			imageViewService.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentService = new Intent(mContext, serviceClass);
					if (toggle(serviceKey)) {
						startService(intentService);	// 서비스 시작하기
					} else {
						stopService(intentService);		// 서비스 중단하기
					}
					OptimizerIntent.setNotification(mContext);
					displaySettingValue();	// 동적으로 change된 값을 보여준다.
				}
			});

			TableRow tRow02 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow02.setBackgroundResource(R.drawable.bottom_round_75);
			TextView textview02 = (TextView)tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getString(commentId));
			textview02.setTextColor(getResources().getColor(R.color.panel_color_red_nor));

			TableRow tRow03 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
			tRow03.setBackgroundResource(R.drawable.top_round_75);
			((TextView)tRow03.findViewById(R.id.table_row_text)).setText(getString(R.string.setting_system_booting_auto_start));
			imageViewBoot = (ImageView)tRow03.findViewById(R.id.table_row_image_on);
			imageViewBoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggle(bootKey);
					displaySettingValue();
				}
			});

			TableRow tRow04 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow04.setBackgroundResource(R.drawable.bottom_round_75);
			((TextView)tRow04.findViewById(R.id.table_row_text)).setText(getString(R.string.setting_system_booting_auto_start_summary));

			// Indices must stay contiguous from 0: a titled switch row, a divider, a description
			// row and a spacer for each setting.
			tableLayout.addView(tRow01, 0);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line)), 1);
			tableLayout.addView(tRow02, 2);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty)), 3);

			tableLayout.addView(tRow03, 4);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line)), 5);
			tableLayout.addView(tRow04, 6);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty)), 7);

			displaySettingValue();// 동적으로 저장된 설정값을 보여준다.

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Flips the stored "True"/"False" value of key and returns whether it is now on. */
	private boolean toggle(String key) {
		boolean on = !isOn(key);
		StringUtil.savePreferences(mContext, key, on ? "True" : "False");
		return on;
	}

	private boolean isOn(String key) {
		return "True".equals(StringUtil.getPreferences(mContext, key));
	}

	/***************************************
	 * 동적으로 저장된 설정값을 보여준다.
	 ***************************************/
	private void displaySettingValue() {
		imageViewService.setBackgroundResource(isOn(serviceKey) ? R.drawable.setting_start : R.drawable.setting_stop);
		imageViewBoot.setBackgroundResource(isOn(bootKey) ? R.drawable.setting_start : R.drawable.setting_stop);
		// 서비스 사용중일 때만 부팅시 자동실행 버튼 보여주기
		imageViewBoot.setVisibility(isOn(serviceKey) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// ********************************** AdMob Integration ********************************
	// //////////////////////////////////////////////////////////////////////////////////

	/** AdMob 설정 관련 */
	private void displayAdView() {
		try {
			AdView adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);
			((LinearLayout) findViewById(R.id.adLayout)).addView(adView);
			adView.loadAd(new AdRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
