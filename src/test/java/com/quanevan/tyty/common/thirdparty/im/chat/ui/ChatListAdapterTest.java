package com.quanevan.tyty.common.thirdparty.im.chat.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quanevan.ilive.bean.msg.LSSoundIMSoundElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LSSoundIMSoundElem clip(int durationMs) throws Exception {
        File file = folder.newFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 10));
        return new LSSoundIMSoundElem(file.getPath(), durationMs / 1000);
    }

    @Test
    public void aSecondTapStopsTheClipAndTheNextTapPlaysItAgain() throws Exception {
        ChatListAdapter adapter = new ChatListAdapter();
        LSSoundIMSoundElem voice = clip(5000);

        adapter.onSoundClick(voice, 0);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertSame(voice, adapter.getPlayingElem());

        adapter.onSoundClick(voice, 0);
        assertNull(adapter.getPlayingElem());

        adapter.onSoundClick(voice, 0);
        assertSame(voice, adapter.getPlayingElem());
    }

    @Test
    public void aClipPlayedToItsEndIsNoLongerPlaying() throws Exception {
        ChatListAdapter adapter = new ChatListAdapter();
        LSSoundIMSoundElem voice = clip(2000);

        adapter.onSoundClick(voice, 0);
        for (int t = 0; t < 3000; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull(adapter.getPlayingElem());
    }
}
