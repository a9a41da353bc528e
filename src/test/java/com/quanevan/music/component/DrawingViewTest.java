package com.quanevan.music.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quanevan.music.api.MusicScoreAPI;
import com.quanevan.music.view.MusicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on the drawing layer goes to the score engine as a click on the score view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawingViewTest.RecordingScoreApi.class)
public class DrawingViewTest {

    static final List<String> clicks = new ArrayList<>();

    /** The score engine without its native library: it keeps the clicks it is given. */
    @Implements(MusicScoreAPI.class)
    public static class RecordingScoreApi {
        @Implementation
        protected static void clickPosition(int viewId, float x, float y, float scale) {
            clicks.add(viewId + " " + x + " " + y + " " + scale);
        }
    }

    @Test
    public void tapIsPassedToTheScoreView() {
        clicks.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicView musicView = new MusicView(activity);
        musicView.setViewId(7);
        musicView.setScale(0.5f);
        DrawingView view = new DrawingView(activity);
        view.setMusicView(musicView);
        long now = SystemClock.uptimeMillis();

        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 103f, 204f, 0));

        assertEquals(1, clicks.size());
        assertEquals("7 103.0 204.0 0.5", clicks.get(0));
    }
}
