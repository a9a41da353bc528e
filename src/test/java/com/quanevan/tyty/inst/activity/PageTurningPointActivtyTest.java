package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.PageTurningPointPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page-turn points of a picture book's audio: with the points already set for every page
 * turn, preview opens the preview screen with those points.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTurningPointActivtyTest {

    @Test
    public void previewCarriesTheSetPoints() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SongModel song = new SongModel();
        song.setFileUrl("/sdcard/none.mp3");
        song.setDuration(10000);
        SAgcAudio saved = new SAgcAudio();
        saved.breakpoint = IntentHelper.intArrayToString(new int[]{4000, 10000});
        Intent intent = new Intent(app, PageTurningPointActivty.class)
                .putExtra("KImagePathList", "[\"/sdcard/p1.jpg\",\"/sdcard/p2.jpg\"]");
        IntentHelper.putModel(intent, song);
        IntentHelper.putModel(intent, saved);
        PageTurningPointActivty activity = Robolectric.buildActivity(PageTurningPointActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.show_num)).getText().toString());

        activity.findViewById(R.id.preview).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(PageTurningPointPreviewActivity.class.getName(), preview.getComponent().getClassName());
        SAgcAudio points = IntentHelper.getModel(preview, SAgcAudio.class);
        assertEquals(IntentHelper.intArrayToString(new int[]{4000}), points.breakpoint);
    }

    /** Opened with pictures but no song, as its launchers allow, the screen shows its first page. */
    @Test
    public void opensWithoutASong() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Intent intent = new Intent(app, PageTurningPointActivty.class)
                .putExtra("KImagePathList", "[\"/sdcard/p1.jpg\",\"/sdcard/p2.jpg\"]");
        PageTurningPointActivty activity = Robolectric.buildActivity(PageTurningPointActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.show_num)).getText().toString());
    }
}
