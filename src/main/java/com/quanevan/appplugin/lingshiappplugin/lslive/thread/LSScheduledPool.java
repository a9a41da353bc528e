package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 延时操作、重复操作
 *
 */
public class LSScheduledPool {

  /**
   * One shared service; shutting it down stops scheduling for every caller of this class.
   */
  public static ScheduledExecutorService getInstance() {
    return ScheduledThreadPoolInternal.service;
  }

  /**
   * 在给定的延时后提交
   *
   * @param command       命令
   * @param delay         延时
   * @param unit          时间单位
   * @return              Future对应的返回结果
   */
  public static ScheduledFuture<?> schedule(Runnable command, long delay,
                                            TimeUnit unit) {
    // A negative delay is treated as zero.
    return ScheduledThreadPoolInternal.service
      .schedule(command, delay, unit);
  }

  /**
   * 固定比率：按 period 周期执行；若某次执行耗时超过 period，后续执行会推迟，不会并发执行
   *
   * @param command       命令
   * @param initialDelay  初始化延时
   * @param period        执行周期
   * @param unit          时间单位
   * @return              Future对应的返回结果
   */
  public static ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
                                                       long initialDelay, long period, TimeUnit unit) {
    // period must be positive or this throws. If one run throws, later runs are suppressed.
    return ScheduledThreadPoolInternal.service
      .scheduleAtFixedRate(command, initialDelay, period, unit);
  }

  /**
   * 固定延迟：从上一个线程执行结束开始计时，在固定延迟后执行;
   * @param command     命令
   * @param initialDelay  初始化延时
   * @param delay           延迟
   * @param unit            时间单位
   * @return                Future对应的返回结果
   */
  public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
                                                          long initialDelay, long delay, TimeUnit unit) {
    // delay must be positive or this throws. If one run throws, later runs are suppressed.
    return ScheduledThreadPoolInternal.service
      .scheduleWithFixedDelay(command, initialDelay, delay, unit);
  }

  /**
   * 有返回的任务
   * @param callable           命令
   * @param delay              延时
   * @param unit               时间单位
   * @param <V>                返回数据类型
   * @return                   Future对应的返回结果
   */
  public static <V> ScheduledFuture<V> schedule(Callable<V> callable,
                                                long delay, TimeUnit unit) {
    return ScheduledThreadPoolInternal.service
      .schedule(callable, delay, unit);
  }

  /**
   * 单例实现
   *
   */
  public static class ScheduledThreadPoolInternal {

    private static final int processors = Runtime.getRuntime()
      .availableProcessors();
    /**
     * 1 processor gives 0 here, so the pool still has 1 thread; 8 processors give 5.
     */
    private static final int threadCount = (int) Math.floor(0.5 * processors);

    private static final ScheduledExecutorService service = Executors
      .newScheduledThreadPool(1 + threadCount);

    private ScheduledThreadPoolInternal() {}
  }

}
