package com.quanevan.tyty.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void playingAudioShowsThePlayerNotificationAndButtonsAreBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Intent play = new Intent(app, AudioService.class)
                .putExtra("playAudio", true)
                .putExtra("key_audio_title", "Lesson 1")
                .putExtra("bookTitle", "Book A")
                .putExtra("duration", 60000)
                .putExtra("STATUS", true);
        AudioService service = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1).get();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(250);
        assertNotNull(notification);
        assertEquals("Lesson 1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);

        service.onStartCommand(new Intent("ACTION_NEXT"), 0, 2);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO", last.getAction());
        assertEquals("ACTION_NEXT", last.getStringExtra("action"));
    }
}
