/*
 * Fires an AlarmTask about once per second through a chain of one-shot alarms. start registers a
 * receiver for a private action and builds a PendingIntent for it. It then arms an alarm
 * intervalMillis ahead. Each broadcast re-arms the next alarm before running the task. The
 * PendingIntent, AlarmManager, running flag and task are static, so all instances share them. stop
 * cancels the alarm and tears everything down.
 */
package com.quanevan.common.Utils.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import alarm.AlarmTask;

/**
 * 定时器实现
 */
public class AlarmTimer {
    /**
     * Delay from each scheduling to the next firing, read fresh by scheduleAlarm on every re-arm.
     */
    private static int intervalMillis = 1000;

    private static void restartAlarm() {
        // Dropping the pending alarm and arming a new one is what makes the one-shot alarms
        // repeat.
        alarmManager.cancel(pendingIntent);
        scheduleAlarm();
    }

    //退出
    public void stop() {
        // stop needs a prior start: with a null context or an unregistered receiver these calls
        // throw. The alarm is cancelled first so no further broadcast is queued for the receiver
        // being removed.
        alarmManager.cancel(pendingIntent);
        context.unregisterReceiver(receiver);
        receiver = null;
        context = null;
        alarmTask = null;
        pendingIntent = null;
        running = false;
        Log.e("定时器", "cancel ");
    }

    private Context context;
    private String action = "com.example.performance.alarm";
    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;
    /**
     * Static, so while any instance is running, start on every instance returns early.
     */
    private static boolean running = false;

    //启动计时器
    public void start(Context context) {
        if (running == true) {
            Log.e("定时器", "重复启动 ");
            return;
        }

        this.context = context;
        if (alarmTask == null) {
            alarmTask = new AlarmTask();
        }
        // Created on the first start and again after each stop, because stop nulls it.
        if (receiver == null) {
            receiver = new AlarmTimer.AlarmReceiver();
        }
        IntentFilter filter = new IntentFilter(this.action);
        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        startAlarm();
    }

    private static void scheduleAlarm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up setAndAllowWhileIdle lets the alarm fire during idle. RTC_WAKEUP
            // uses wall-clock time, so the alarm is set for now + 1000 ms.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, pendingIntent);
        }
    }

    AlarmReceiver receiver;

    private void startAlarm() {
        Intent intent = new Intent(this.action);
        // Restricting the intent to this package lets it reach the not-exported receiver.
        intent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts, so
        // cancel and re-arm always address the same alarm.
        pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        running = true;
        scheduleAlarm();
    }

    private static AlarmTask alarmTask;

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // Re-arming comes before run, so the next tick is timed from receipt and does not
                // wait for the task to finish.
                handleAlarm();
                currentTask().run();
            }
        }

    }

    static AlarmTask currentTask() {
        return alarmTask;
    }

    static void handleAlarm() {
        restartAlarm();
    }

    public AlarmTask getTask() {
        return alarmTask;
    }

}
