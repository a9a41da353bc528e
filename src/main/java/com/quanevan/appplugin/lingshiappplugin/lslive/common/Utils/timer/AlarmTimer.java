/*
 * Drives a repeating tick of about a second from AlarmManager. start registers a receiver for the
 * ALARM_EVENT broadcast and arms a one-shot RTC_WAKEUP alarm whose PendingIntent sends that
 * broadcast. Each delivery re-arms the next alarm and then runs the shared AlarmObservable. The
 * alarm manager, PendingIntent, observable and started flag are static, so all instances share one
 * timer. A second start while running only logs and returns, and cancel resets the shared state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.timer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

public class AlarmTimer {
    /**
     * Delay in milliseconds from now to the next alarm; 1000 gives roughly one tick a second,
     * though setAndAllowWhileIdle may deliver later.
     */
    private static int mDelay = 1000;
    private static AlarmManager mAlarmManager;
    private static PendingIntent pIntent;
    private static AlarmObservable observable;
    private static boolean hasTimeTask;


    private static void repeatAlarm() {
        mAlarmManager.cancel(pIntent);
        setTimer();
    }

    AlarmReceiver alarmReceiver;
    private Context context;
    private String ALARM_EVENT = "com.example.performance.alarm";


    private void setAlarm() {
        if (pIntent == null) {
            Intent intent = new Intent(ALARM_EVENT);
            intent.setPackage(context.getPackageName());
            int flag = 0;
            // Android 12 (API S) and later require a mutability flag on a PendingIntent, so
            // FLAG_IMMUTABLE is used there; older versions use FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            pIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
        }
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        hasTimeTask = true;
        setTimer();
    }

    public static class AlarmReceiver extends BroadcastReceiver {
        public AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The next alarm is armed before observers run, so an observer that throws does
                // not stop later ticks.
                repeatAlarm();
                observable.run();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private static void setTimer() {
        if (mAlarmManager != null && pIntent != null) {
            mAlarmManager.cancel(pIntent);
        }
        mAlarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mDelay, pIntent);
    }


    public AlarmObservable getObservable() {
        return observable;
    }

    public void start(Context context) {
        if (hasTimeTask) {
            Log.e("定时器", "重复启动 ");
            return;
        }
        this.context = context;
        if(observable == null){
            observable = new AlarmObservable();
        }
        if(alarmReceiver == null){
            alarmReceiver = new AlarmReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(ALARM_EVENT);

        // Android 14 requires an export flag for receivers registered at runtime; NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            context.registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            context.registerReceiver(alarmReceiver, intentFilter);
        }

        setAlarm();
    }


    public void cancel() {

        if (mAlarmManager != null && pIntent != null) {
            mAlarmManager.cancel(pIntent);
        }
        try {
            if (context != null && alarmReceiver != null) {
                context.unregisterReceiver(alarmReceiver);
            }
        } catch (IllegalArgumentException e) {

        }
        alarmReceiver = null;
        context = null;
        observable = null;

        hasTimeTask = false;
        Log.e("定时器", "cancel ");
    }
}
