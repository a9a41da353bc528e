package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** The page-turn preview: one page per picture, and saving without a name when asked to finish at once. */
@RunWith(RobolectricTestRunner.class)
public class PageTurningPointPreviewActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsEachPictureAsAPageAndSavesAtOnce() {
        SAgcAudio audio = new SAgcAudio();
        audio.breakpoint = "[1.5,3]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageTurningPointPreviewActivity.class);
        IntentUtils.putModel(intent, audio);
        intent.putExtra("KImagePathList", "[\"/tmp/a.png\",\"/tmp/b.png\"]");
        intent.putExtra("KFinishImmediate", true);
        PageTurningPointPreviewActivity preview = Robolectric.buildActivity(PageTurningPointPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((ViewPager) preview.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.show_num)).getText().toString());

        preview.findViewById(R.id.save_setting).performClick();
        ShadowActivity shadow = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("", shadow.getResultIntent().getStringExtra("KTextTitle"));
    }

    @Test
    public void aPageTurnedByHandAfterTheMusicTurnedThePagesPlaysFromThatPage() {
        String song = "/sdcard/music/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(4000, 10));
        SongModel songModel = new SongModel();
        songModel.setFileUrl(song);
        songModel.setDuration(4000);
        SAgcAudio audio = new SAgcAudio();
        audio.breakpoint = "[1,2]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageTurningPointPreviewActivity.class);
        IntentUtils.putModel(intent, songModel);
        IntentUtils.putModel(intent, audio);
        intent.putExtra("KImagePathList", "[\"/tmp/a.png\",\"/tmp/b.png\",\"/tmp/c.png\"]");
        PageTurningPointPreviewActivity preview = Robolectric.buildActivity(PageTurningPointPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);

        play(2500);
        assertEquals(2, pager.getCurrentItem());
        // Back to the first page by hand: the music starts again from the beginning.
        pager.setCurrentItem(0);
        play(500);

        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/3", ((TextView) preview.findViewById(R.id.show_num)).getText().toString());
    }

    private static void play(int ms) {
        for (int t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
