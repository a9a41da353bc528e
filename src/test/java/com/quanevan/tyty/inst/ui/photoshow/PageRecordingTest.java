package com.quanevan.tyty.inst.ui.photoshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import audio.PageData;
import showpage.AudioRecordHelper;

/** A page recording, when finished, is handed in as one recording: the page takes in page order, with each page's end time. */
@RunWith(RobolectricTestRunner.class)
public class PageRecordingTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void finishingJoinsThePageTakesIntoTheBookRecording() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        String recordDir = AppConfig.flags.recordDir;
        AppConfig.flags.recordDir = data.getRoot().getPath() + "/";
        File first = data.newFile("p0.aac");
        File second = data.newFile("p2.aac");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});

        AudioRecordHelper recorder = new AudioRecordHelper(null, null, null, eBVShowType.Record, null, ePhotoShowRecordMode.pageRecord);
        PageData pages = recorder.getPageData();
        pages.setPageRecord(0, first.getPath());
        pages.setPageRecord(2, second.getPath());
        recorder.finish(null);
        AppConfig.flags.recordDir = recordDir;

        assertNotNull(pages.getFilePath());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(new File(pages.getFilePath()).toPath()));
        assertArrayEquals(new int[]{0, 0, 0}, pages.getPageTimes());
    }
}
