package com.quanevan.tyty.common.tools;

import android.content.Context;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the last crash's stack trace in a file, so the next start can send it. getLog hands the
 * text out once and removes the file.
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final String FILE_NAME = "crash.log";

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    private File file() {
        Context context = AppContext.context;
        return context == null ? null : new File(context.getFilesDir(), FILE_NAME);
    }

    /** Appends the throwable's stack trace to the stored log. */
    public synchronized void reportCrash(Throwable t) {
        File f = file();
        if (f == null || t == null) return;
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            out.write(sw.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored log, or null when nothing is stored; the store is emptied. */
    public synchronized String getLog() {
        File f = file();
        if (f == null || !f.exists()) return null;
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            //noinspection ResultOfMethodCallIgnored
            f.delete();
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            return null;
        }
    }
}
