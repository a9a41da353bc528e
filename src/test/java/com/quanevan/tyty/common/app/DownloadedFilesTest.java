package com.quanevan.tyty.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.common.downloader.eDownloadQuene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import download.DownloadResult;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesTest {

    @Test
    public void aFileOnTheDeviceIsReportedWithoutFetchingUntilRemoved() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.mp3");
        try (FileWriter out = new FileWriter(recording)) {
            out.write("audio");
        }
        String url = "https://media.example/word/take.mp3";
        String local = AppContext.downloader.moveRecord(url, recording.getPath(), false);
        assertTrue(AppContext.downloader.isCached(url));

        List<DownloadResult> results = new ArrayList<>();
        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, (success, result) -> {
            assertTrue(success);
            results.add(result);
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(local, results.get(0).path);

        AppContext.downloader.remove(url);
        assertFalse(AppContext.downloader.isCached(url));
        assertFalse(new File(local).exists());
    }

    /** A word recorded again for the same address keeps the new take on the device. */
    @Test
    public void aSecondRecordingOfTheSameAddressIsKept() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        String url = "https://media.example/word/again.mp3";
        for (String take : new String[]{"first", "second"}) {
            File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), take + ".mp3");
            try (FileWriter out = new FileWriter(recording)) {
                out.write(take);
            }
            AppContext.downloader.moveRecord(url, recording.getPath(), false);
        }
        assertTrue(AppContext.downloader.isCached(url));
        assertEquals("second", new String(java.nio.file.Files.readAllBytes(AppContext.downloader.getLocalFile(url).toPath())));
    }
}
