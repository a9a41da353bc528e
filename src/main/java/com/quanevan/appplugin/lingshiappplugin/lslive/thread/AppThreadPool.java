/*
 * Single fixed-size pool at dcpApi priority, created by the holder class on the first getInstance
 * call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

/**
 * 内部线程池：用于 LS LIVE API 接口请求和其他的一些大的通用操作;
 *
 */
public class AppThreadPool extends ThreadPool {

  public static AppThreadPool getInstance() {
    return AppThreadPoolInternal.sThreadPool;
  }

  private AppThreadPool(int poolSize) {
    super(Priority.dcpApi, poolSize);
  }

  public static class AppThreadPoolInternal {

    private static final int processors = Runtime.getRuntime()
      .availableProcessors();
    /**
     * With 3 processors, 1.5*3=4.5 is truncated to 4 before rounding, so the pool gets 5 threads.
     */
    private static final int threadCount = Math.round((int) (1.5 * processors));

    private static final AppThreadPool sThreadPool = new AppThreadPool(
      1 + threadCount);

  }
}
