/*
 * Reacts to system and app-defined broadcasts by starting, stopping or signalling three memory
 * services, and by opening a popup after an app is installed. Every decision reads string flags
 * through StringUtil.getPreferences, and only the exact value "True" counts as on. At boot it
 * restores each service whose feature flag and matching system switch are both on. Screen and
 * unlock events pass the event name as the "command" extra to the services whose feature flag is
 * on. The memoryOptimizer toggle actions write the flag, start or stop the service, then refresh
 * the notification through OptimizerIntent.
 */
package com.manager.act;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.manager.act.util.StringUtil;

/**
 *@BroadCastRcvr 
 *화면 꺼지면 메모리 정리 & 메모리 부족 시 앱 종료
 */
public class BroadCastRcvr extends BroadcastReceiver{

	/**
	 * These hold the intent last built by the toggle branches; the boot branch builds its own
	 * local intents instead.
	 */
	private Intent intentService;
	private Intent intentLowMemoryService;
	private Intent intentCleanService;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, including one thrown when a broadcast carries no action, is only printed,
		// so the receiver never fails the broadcast.
		try{

			if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				// Both flags must equal "True". A missing preference fails the check because the
				// comparison starts from the literal: "True" against null gives false, and the
				// service is not started.
				if("True".equals(StringUtil.getPreferences(context, "serviceOptimizerYn"))&&"True".equals(StringUtil.getPreferences(context, "system_onOff"))){
					ComponentName cn = new ComponentName(context.getPackageName(), memoryManagerService.class.getName()); 
					Intent intentService = new Intent();
					intentService.setComponent(cn);
					context.startService(intentService); 
				}
				// The screen-off cleaning service is restored under its own pair of flags,
				// independent of the first service's result.
				if("True".equals(StringUtil.getPreferences(context, "autoScreenOffcleanYn"))&&"True".equals(StringUtil.getPreferences(context, "system_screenoff_onOff"))){
					ComponentName cn = new ComponentName(context.getPackageName(), memoryCleanScreenOffService.class.getName()); 
					Intent intentService = new Intent();
					intentService.setComponent(cn);
					context.startService(intentService); 
				}
				if("True".equals(StringUtil.getPreferences(context, "autoMemoryLowYn"))&&"True".equals(StringUtil.getPreferences(context, "system_memorylow_onOff"))){
					ComponentName cn = new ComponentName(context.getPackageName(), memoryLowMemoryService.class.getName()); 
					Intent intentService = new Intent();
					intentService.setComponent(cn);
					context.startService(intentService); 
				}
			}else if(intent.getAction().equals("android.intent.action.SCREEN_ON")){
				// Screen events check only the feature flag, not the system switch that the boot
				// branch also requires.
				if("True".equals(StringUtil.getPreferences(context, "autoScreenOffcleanYn"))){
					Intent myIntent = new Intent(context, memoryCleanScreenOffService.class);      
					// Starting an activity from a receiver needs a new task; on this service
					// intent the flag is simply carried along.
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The command extra carries the event name, so one running service can tell
					// screen-on from screen-off.
					myIntent.putExtra("command", "ACTION_SCREEN_ON");
					context.startService(myIntent);
				}
				if("True".equals(StringUtil.getPreferences(context, "autoMemoryLowYn"))){
					Intent myIntent = new Intent(context, memoryLowMemoryService.class);      
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("command", "ACTION_SCREEN_ON");
					context.startService(myIntent);
				}
			}else if(intent.getAction().equals("android.intent.action.SCREEN_OFF")){
				if("True".equals(StringUtil.getPreferences(context, "autoScreenOffcleanYn"))){
					Intent myIntent = new Intent(context, memoryCleanScreenOffService.class);      
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("command", "ACTION_SCREEN_OFF");
					context.startService(myIntent);
				}
				if("True".equals(StringUtil.getPreferences(context, "autoMemoryLowYn"))){
					Intent myIntent = new Intent(context, memoryLowMemoryService.class);      
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("command", "ACTION_SCREEN_OFF");
					context.startService(myIntent);
				}
			}else if(intent.getAction().equals("android.intent.action.USER_PRESENT")){
				// Unlock is forwarded only to the screen-off cleaning service, not to the
				// low-memory one.
				if("True".equals(StringUtil.getPreferences(context, "autoScreenOffcleanYn"))){
					Intent myIntent = new Intent(context, memoryCleanScreenOffService.class);      
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("command", "ACTION_USER_PRESENT");
					context.startService(myIntent);
				}
			}
			else if(intent.getAction().equals("android.intent.action.memoryOptimizer.flash")){
				// The flash action needs no context or preference; it only calls
				// StringUtil.executeFlash.
				StringUtil.executeFlash();
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.serviceOptimizerY")){
				// The flag is stored before the service starts and before the notification
				// refresh, so both run after the new value is saved.
				StringUtil.savePreferences(context, "serviceOptimizerYn","True");
				intentService = new Intent(context, memoryManagerService.class); 
				context.startService(intentService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.serviceOptimizerN")){
				// Turning off writes "False" rather than removing the key, so later checks read an
				// explicit off value.
				StringUtil.savePreferences(context, "serviceOptimizerYn","False");
				intentService = new Intent(context, memoryManagerService.class); 
				context.stopService(intentService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.autoScreenOffcleanY")){
				StringUtil.savePreferences(context, "autoScreenOffcleanYn","True");
				intentCleanService = new Intent(context, memoryCleanScreenOffService.class); 
				context.startService(intentCleanService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.autoScreenOffcleanN")){
				StringUtil.savePreferences(context, "autoScreenOffcleanYn","False");
				intentCleanService = new Intent(context, memoryCleanScreenOffService.class); 
				context.stopService(intentCleanService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.autoMemoryLowY")){
				StringUtil.savePreferences(context, "autoMemoryLowYn","True");
				intentLowMemoryService = new Intent(context, memoryLowMemoryService.class); 
				context.startService(intentLowMemoryService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.memoryOptimizer.autoMemoryLowN")){
				StringUtil.savePreferences(context, "autoMemoryLowYn","False");
				intentLowMemoryService = new Intent(context, memoryLowMemoryService.class); 
				context.stopService(intentLowMemoryService); 
				OptimizerIntent.setNotification(context);
			}else if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
				if("True".equals(StringUtil.getPreferences(context, "installedPopInfoYn"))){
					Intent myIntent = new Intent(context, PopAfterInstall.class);
					// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK
					// because there is no calling activity task.
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// For a package-added broadcast the data URI's scheme-specific part is the
					// installed package name, which is handed to the popup.
					myIntent.putExtra("pkgNmOfinstalledApp", intent.getData().getSchemeSpecificPart());
					context.startActivity(myIntent);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}




}
