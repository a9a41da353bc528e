package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video player of a story: it opens with the video's title, and its back button closes it
 * before the video has played through (result 178, no play counted).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void theVideoOpensWithItsTitleAndBackClosesItUnplayed() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(host, "http://example.invalid/bird.mp4", "Bird song");
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        ViewGroup topBar = (ViewGroup) ((ViewGroup) player.findViewById(R.id.videoplayer_view)).getChildAt(1);
        assertEquals("Bird song", ((TextView) topBar.getChildAt(1)).getText().toString());

        topBar.getChildAt(0).performClick();
        assertTrue(player.isFinishing());
        assertEquals(178, shadowOf(player).getResultCode());
        assertEquals(0, shadowOf(player).getResultIntent().getIntExtra("playTimes", -1));
    }
}
