package com.manager.act;

/**
 * Settings screen of auto optimizer 3 (clean when memory is low): SettingIntent with the
 * low-memory keys, service and strings.
 */
public class SettingThreeIntent extends SettingIntent {

	public SettingThreeIntent() {
		super("autoMemoryLowYn", "system_memorylow_onOff", memoryLowMemoryService.class,
				R.string.setting_system_auto_optimizer_memorylow_yn, R.string.setting_system_auto_optimizer_memorylow_comment);
	}
}
