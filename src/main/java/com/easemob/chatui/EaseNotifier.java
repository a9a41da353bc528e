package com.easemob.chatui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Tells the user of incoming messages: a notification for messages of other conversations, and a
 * short vibration and tone for those of the open one.
 */
public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_messages";
    private static final int NOTIFY_ID = 341;

    private static Context context() {
        return EMClient.getInstance().getContext();
    }

    /** Posts one notification that counts the new messages, then vibrates and plays a tone. */
    public synchronized void notify(List<EMMessage> messages) {
        Context context = context();
        if (context == null || messages == null || messages.isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        EMMessage last = messages.get(messages.size() - 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(last.getFrom())
                .setContentText(messages.size() + " new message(s)")
                .setWhen(last.getMsgTime())
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
        vibrateAndPlayTone(last);
    }

    /** Vibrates and plays the notification tone, unless the phone is silent. */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        Context context = context();
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 180, 80, 120}, -1));
        }
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            android.media.Ringtone tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) {
                tone.play();
            }
        }
    }
}
