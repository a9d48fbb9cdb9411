/*
 * Starts and stops a repeating alarm that launches TaskPullMsgService every two minutes, with the
 * first run right away.
 */
package com.torleren.eatshow.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.torleren.eatshow.services.TaskPullMsgService;

public class PollingUtils {

	/**
	 * Setting this action on both Intents makes them equal, which cancel needs to find the alarm.
	 */
	private static final String POLL_TASK_ACTION="com.torleren.eatshow.task.msg";

	// 间隔2分钟
	private static final int SECONDS_TASK=2*60*1000;
	
	/**
	 * 开启轮询服务
	 * @param context
	 */
	public static void startPollingService(Context context) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent taskIntent=new Intent(context, TaskPullMsgService.class);
		taskIntent.setAction(POLL_TASK_ACTION);
		// The same request code 0 and action give both methods an equal PendingIntent;
		// FLAG_UPDATE_CURRENT reuses any existing one.
		PendingIntent pendingTaskIntent=PendingIntent.getService(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = SystemClock.elapsedRealtime();
		// ELAPSED_REALTIME counts from boot and does not wake a sleeping device; the interval
		// SECONDS_TASK is 120000 ms.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, SECONDS_TASK, pendingTaskIntent);
		
	}
	
	/**
	 * 停止轮询服务
	 * @param context
	 */
	public static void stopPollingService(Context context) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent taskIntent=new Intent(context, TaskPullMsgService.class);
		taskIntent.setAction(POLL_TASK_ACTION);
		PendingIntent pendingTaskIntent=PendingIntent.getService(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// DoubleClickExitUtil calls this before exiting the app.
		manager.cancel(pendingTaskIntent);
		
	}
}
