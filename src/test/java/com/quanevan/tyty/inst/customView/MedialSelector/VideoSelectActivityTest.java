package com.quanevan.tyty.inst.customView.MedialSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Picking one video without compression: a video over the size limit is refused and the screen
 * stays; a video within it is handed back at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void refusesAVideoOverTheLimitAndReturnsOneWithinIt() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File big = data.newFile("big.mp4");
        Files.write(big.toPath(), new byte[1024 * 1024 + 1]);
        File small = data.newFile("small.mp4");
        Files.write(small.toPath(), new byte[16]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectActivity.class)
                .putExtra(".LimitSize", 1).putExtra(".disableCompress", true).putExtra(".MaxFileNum", 1);
        VideoSelectActivity activity = Robolectric.buildActivity(VideoSelectActivity.class, intent).setup().get();

        activity.onClickSelectView(big.getPath());
        assertFalse(activity.isFinishing());

        activity.onClickSelectView(small.getPath());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getExtras().toString(),
                shadowOf(activity).getResultIntent().getExtras().toString().contains(small.getPath()));
    }
}
