package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.iPlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plugin's video player, opened through the plugin's video player service, opens on the
 * address and title it was given; closed before the video played through, it tells the caller
 * no status and a play count of 0. (The playback itself runs in the player SDK's native code.)
 */
@RunWith(RobolectricTestRunner.class)
public class TxVideoPLayerActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void closingUnplayedReportsNoStatusAndNoPlays() throws Exception {
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        Global.var.videoPlayer.playVidVideo(host, "v1", "http://127.0.0.1:9/v/1.mp4", "Bird song", null, false, new iPlayVideoListener() {
            public void onCompletion() { heard.add("completion"); }
            public void onError() { heard.add("error"); }
            public void onCancel() { heard.add("cancel"); }
            public void getPlayTimes(int times) { heard.add("times " + times); }
            public void getPlayDuration(int duration) { heard.add("duration " + duration); }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("http://127.0.0.1:9/v/1.mp4", intent.getStringExtra("url"));
        assertEquals("Bird song", intent.getStringExtra("title"));
        TxVideoPLayerActivity player = Robolectric.buildActivity(TxVideoPLayerActivity.class, intent).setup().get();
        assertNotNull(player.findViewById(R.id.videoplayer_view));

        player.finish();
        assertTrue(player.isFinishing());
        shadowOf(host).receiveResult(intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(Arrays.asList("times 0"), heard);
    }
}
