package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to folder/yyyyMMdd/NAME.txt, where NAME is the target file set for the running
 * lesson, or "log" when none is set. Day folders older than storeDays are deleted when the
 * strategy is made.
 */
public class DiskLogStrategy {
    private static final String DEFAULT_FILE = "log";
    private static volatile String sTargetFile;

    private final String folder;

    public DiskLogStrategy(String folder, int storeDays) {
        this.folder = folder;
        deleteOldDays(storeDays);
    }

    /**
     * Sends the following lines to NAME.txt of today's folder; null goes back to the common file.
     */
    public static void setTargetFile(String name) {
        sTargetFile = name;
    }

    public void log(int priority, String tag, String line) {
        if (folder == null) {
            return;
        }
        File dayFolder = new File(folder, CsvFormatStrategy.Builder.getToday("yyyyMMdd"));
        String name = sTargetFile != null ? sTargetFile : DEFAULT_FILE;
        synchronized (DiskLogStrategy.class) {
            if (!dayFolder.exists() && !dayFolder.mkdirs()) {
                return;
            }
            try (FileWriter writer = new FileWriter(new File(dayFolder, name + ".txt"), true)) {
                writer.append(line).append('\n');
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteOldDays(int storeDays) {
        File[] days = folder == null ? null : new File(folder).listFiles();
        if (days == null || storeDays <= 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long oldest = System.currentTimeMillis() - storeDays * 24L * 3600 * 1000;
        for (File day : days) {
            try {
                Date date = format.parse(day.getName());
                if (day.isDirectory() && date != null && date.getTime() < oldest) {
                    deleteAll(day);
                }
            } catch (ParseException ignored) {
                // not a day folder
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
