/*
 * Logging facade that writes every message to logcat. After a(Context, saveName) has run and the
 * writer has a usable save path, it also buffers formatted lines in g for a file writer. The first
 * entry added to an empty buffer schedules a delayed task on the main-thread handler. Reaching the
 * size threshold asks the executor to flush, but only while the writer is idle. b() empties the
 * buffer under its lock and passes a copy to the writer.
 */
package com.meizu.cloud.pushsdk.f;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.cloud.pushsdk.e.c_2;

import app.dispatch4.RunnableDispatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class a_2 {

  private static final String a = "a";
  private static int h;
  private static long c;
  private static int d;
  private static c_2 f;
  private static final AtomicBoolean b = new AtomicBoolean(false);
  private static b_2 e;
  private static final ArrayList g = new ArrayList<>();
  private static final Handler i = new Handler(Looper.getMainLooper());

  public static void a(Context context, String saveName) {
    // compareAndSet makes initialisation run once; later calls with another saveName are ignored.
    if (!b.compareAndSet(false, true)) {
      return;
    }
    h = android.os.Process.myPid();
    c = 60000L;
    d = 10;
    // The writer keeps the 7 newest log files and stops appending to a file once it reaches
    // 5242880 bytes (5 MiB).
    e = new b_2(context, 7, saveName, 5242880L);
    f = new c_2("lo");
  }

  public static void c(String tag, String msg) {
    Log.i(tag, msg);
    a("I", tag, msg);
  }

  public static void a(String tag, String msg) {
    Log.d(tag, msg);
    a("D", tag, msg);
  }

  public static void d(String tag, String msg) {
    Log.w(tag, msg);
    a("W", tag, msg);
  }

  public static void b(String tag, String msg) {
    Log.e(tag, msg);
    a("E", tag, msg);
  }

  public static void a(String tag, String msg, Throwable e) {
    Log.e(tag, msg, e);
    a("E", tag, msg + "\n" + Log.getStackTraceString(e));
  }

  private static void a(String level, String tag, String msg) {
    // Before initialisation e is null, and without a save path nothing is buffered; the logcat
    // output above still happens.
    if (e == null || !e.d()) {
      return;
    }
    synchronized (g) {
      d();
      b(level, tag, msg);
      a();
    }
  }

  private static void d() {
    // Only an empty buffer schedules a new delayed task, c milliseconds (60000) out.
    if (!g.isEmpty()) {
      return;
    }
    i.postDelayed(new RunnableDispatcher(2), c);
  }

  private static void b(String level, String tag, String msg) {
    try {
      // At 500 entries the oldest is dropped before adding, so the buffer never holds more than
      // 500 lines.
      if (g.size() >= 500) {
        g.remove(0);
      }
      g.add(c(level, tag, msg));
    } catch (Exception e) {
      TextJoiner.logError(e, new StringBuilder("add logInfo error "), tag);
    }
  }

  private static String c(String level, String tag, String msg) {
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    String timeStr = sdf.format(new Date());
    String formatted = com.alibaba.idst.nui.a_2.g(timeStr + " " + h + " " + Thread.currentThread().getId()
            + " " + level, " ", tag, " ", msg);
    if (f == null) {
      return formatted;
    }
    // Once f is set, the stored line is f's output for the line's bytes rather than the plain
    // text.
    return f.a(formatted.getBytes());
  }

  private static void a() {
    // With d = 10, the tenth buffered entry triggers a flush request.
    if (g.size() >= d) {
      c();
    }
  }

  public static void e() {
    b();
  }

  public static void f() {
    c();
  }

  private static void c() {
    // The flush is queued only while the writer is not mid-write; otherwise entries wait for a
    // later trigger.
    if (e != null && e.c()) {
      com.meizu.cloud.pushsdk.k.a_2.a().execute(new RunnableDispatcher(1));
    }
  }

  private static void b() {
    ArrayList copy;
    synchronized (g) {
      if (g.isEmpty()) {
        return;
      }
      // The buffer is being drained now, so every pending callback on the main-thread handler,
      // including the delayed task, is cancelled.
      i.removeCallbacksAndMessages(null);
      copy = new ArrayList(g);
      g.clear();
    }
    // The write happens outside the lock so logging threads are not held up by file I/O; if it
    // fails, the copied lines are lost.
    if (e != null && !e.a(copy)) {
      Log.d(a, "save log fail");
    }
  }
}
