/*
 * Appends batches of log lines to a per-day text file under the app's external files directory, in
 * Logs plus the folder name. a(List) acts as a non-blocking single-writer gate: h turns false
 * while writing and back to true in a(), so a concurrent call returns false instead of waiting.
 * e() opens today's file for append, b(String) writes each line followed by CRLF, and a() flushes
 * and closes. The save path is resolved lazily and cached in b, and creating a new file prunes old
 * ones.
 */
package com.meizu.cloud.pushsdk.f;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import format.PathFormatter;

public class b_2 {

  private final String a;
  private final Context d;
  private BufferedWriter c;
  private final AtomicBoolean h;
  private int e;
  /**
   * Size limit in bytes; once today's file reaches it, further batches are refused.
   */
  private final long g;
  private String b;
  private final String f;

  public b_2(Context context, int maxFiles, String folderName, long maxFileSize) {
    a = getClass().getSimpleName();
    h = new AtomicBoolean(true);
    this.d = context.getApplicationContext();
    this.e = maxFiles;
    this.f = folderName;
    this.g = maxFileSize;
  }

  public boolean c() {
    return h.get();
  }

  /**
   * Also resolves and caches the save path as a side effect.
   */
  public boolean d() {
    return b() != null;
  }

  public boolean a(List lines) {
    if (lines == null || lines.isEmpty()) {
      return false;
    }
    // Returns false at once if another write is in progress; the lines are not queued.
    if (!h.compareAndSet(true, false)) {
      return false;
    }
    try {
      if (!e()) {
        return false;
      }
      for (String line : (List<String>) lines) {
        b(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      // Always closes the writer and reopens the gate, also after an early return or an exception.
      a();
    }
    return true;
  }

  private boolean e() throws IOException {
    // If the path was never resolved through d(), this throws and a(List) returns false.
    if (TextUtils.isEmpty(b)) {
      throw new IOException(PathFormatter.appendToString(new StringBuilder("create "), b, " failed"));
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String dateStr = sdf.format(new Date());
    File logFile = new File(b, TextJoiner.concat(dateStr, ".log.txt"));
    if (!logFile.exists()) {
      // A failed create is only logged; the FileWriter below then tries to create the file itself.
      if (!logFile.createNewFile()) {
        Log.e(a, "create new file " + dateStr + " failed");
      } else {
        // Pruning runs only when a new daily file was created.
        a(b);
      }
    } else if (logFile.length() >= g) {
      return false;
    }
    c = new BufferedWriter(new FileWriter(logFile, true));
    return true;
  }

  private String b() {
    if (!TextUtils.isEmpty(b)) {
      return b;
    }
    String reason;
    if (!Objects.equals(Environment.getExternalStorageState(),
        Environment.MEDIA_MOUNTED)) {
      reason = "getSavePath fail, ExternalStorageState != MEDIA_MOUNTED";
    } else {
      File externalDir = d.getExternalFilesDir("Logs");
      if (externalDir == null) {
        reason = "getSavePath fail, getExternalFilesDir is null";
      } else {
        String dirPath = externalDir.getPath();
        if (TextUtils.isEmpty(dirPath)) {
          reason = "getSavePath fail, documentsPath is null";
        } else {
          File logDir = new File(dirPath, f);
          // The directory is cached in b only on success, so a failure is retried on the next
          // call.
          if (logDir.exists() || logDir.mkdirs()) {
            b = logDir.getPath();
            return b;
          }
          reason = "getSavePath fail, ${filePath.path} mkdirs fail";
        }
      }
    }
    Log.w(a, reason);
    return null;
  }

  private void b(String content) throws IOException {
    if (c == null) {
      return;
    }
    c.write(content);
    c.write("\r\n");
  }

  private void a() {
    try {
      if (c != null) {
        c.flush();
        c.close();
        c = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      h.set(true);
    }
  }

  private void a(String dirPath) {
    // A negative count is clamped to 0, which makes every matching file eligible for deletion.
    if (e < 0) {
      e = 0;
    }
    File logDir = new File(dirPath);
    File[] files = logDir.listFiles(new FilenameFilter() {
      @Override public boolean accept(File dir, String name) {
        return name.endsWith(".log.txt");
      }
    });
    if (files == null || files.length <= e) {
      return;
    }
    // Sorted newest first, so files from index e onward are the oldest; with e = 7 and 9 log
    // files, the two oldest are deleted.
    Arrays.sort(files, new b_3());
    for (int i = e; i < files.length; i++) {
      files[i].delete();
    }
  }

  // Orders files by last-modified time, newest first.
  public static final class b_3 implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
      return a(lhs, rhs);
    }

    public int a(File lhs, File rhs) {
      // Long.compare(0, lhs - rhs) is negative when lhs is newer, which puts newer files first.
      return Long.compare(0L, lhs.lastModified() - rhs.lastModified());
    }
  }
}
