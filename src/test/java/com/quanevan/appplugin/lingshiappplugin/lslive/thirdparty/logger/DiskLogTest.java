package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DiskLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        Logger.clearLogAdapters();
        DiskLogStrategy.setTargetFile(null);
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesGoToTodaysFileOfTheLessonAndOldDaysAreDropped() throws Exception {
        File old = new File(folder.getRoot(), "20000101");
        assertTrue(old.mkdirs());
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder()
                .path(folder.getRoot().getPath()).tag("LS").storeDays(3).build()));
        assertFalse(old.exists());

        Logger.d("download %s took %d ms", "a.mp3", 12);
        DiskLogStrategy.setTargetFile("1234");
        Logger.e("line one\nline two");

        File today = new File(folder.getRoot(), CsvFormatStrategy.Builder.getToday("yyyyMMdd"));
        String common = read(new File(today, "log.txt"));
        assertTrue(common, common.contains(",DEBUG,LS,download a.mp3 took 12 ms\n"));
        String lesson = read(new File(today, "1234.txt"));
        assertTrue(lesson, lesson.contains(",ERROR,LS,line one <br> line two\n"));
        assertFalse(common.contains("line one"));
    }
}
