/*
 * Single fixed-size pool at download priority, built by the holder class when getInstance first
 * runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

/**
 * 大型任务的线程池
 *
 */
public class HighThreadPool extends ThreadPool {

  public static HighThreadPool getInstance() {
    return DownloadThreadPoolInternal.sHighThreadPool;
  }

  private HighThreadPool(int poolSize) {
    super(Priority.download, poolSize);
  }

  public static class DownloadThreadPoolInternal {

    private static final int processors = Runtime.getRuntime()
      .availableProcessors();
    /**
     * 8 processors give floor(4.0)=4, so the pool gets 5 threads; a single processor gives 0, so
     * the pool still has 1.
     */
    private static final int threadCount = (int) Math.floor(0.5 * processors);

    private static final HighThreadPool sHighThreadPool = new HighThreadPool(
      1 + threadCount);

    private DownloadThreadPoolInternal() {}

  }

}
