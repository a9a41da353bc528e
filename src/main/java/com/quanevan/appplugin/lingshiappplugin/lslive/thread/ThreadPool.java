/*
 * Fixed-size executor that tags each task with the pool's Priority so a priority queue decides run
 * order. The queue is static, so every subclass instance, such as AppThreadPool and
 * HighThreadPool, feeds and drains the same queue. A download task can therefore be picked up by
 * an API-pool thread and the other way round, and tasks with higher numbers leave first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 优先级ThreadPoolExecutor
 *
 */
public abstract class ThreadPool extends ThreadPoolExecutor {

  // 优先级提交
  private final static PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(
          16, new ComparePriority());
  // 不同的线程池代表一种 Priority
  private final Priority priority;

  public ThreadPool(Priority priority, int poolSize) {
    // Core and maximum size are equal and the queue is unbounded, so thread count stays at
    // poolSize and tasks wait in the queue instead of being refused for lack of room.
    super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue,
            new LSThreadFactory());
    this.priority = priority;
  }


  /**
   * 包装为带本线程池优先级的任务后执行
   */
  @Override
  public void execute(final Runnable command) {
    super.execute(new AppRunnable(priority) {
      @Override
      public void run() {
        command.run();
      }
    });
  }

  /**
   * 包装为带本线程池优先级的任务后提交
   */
  @Override
  public Future<?> submit(final Runnable task) {
    // The inherited submit wraps this in a FutureTask and calls execute, which wraps it again, so
    // each item queued through these methods is an AppRunnable.
    return super.submit(new AppRunnable(priority) {
      @Override
      public void run() {
        super.run();
        task.run();
      }
    });
  }

  /**
   * 包装为带本线程池优先级的任务后提交
   */
  @Override
  public <T> Future<T> submit(final Callable<T> task) {
    return super.submit(new AppCallable<T>(priority) {
      @Override
      public T call() throws Exception {
        return task.call();
      }
    });
  }

  /**
   * 包装为带本线程池优先级的任务后提交
   */
  @Override
  public <T> Future<T> submit(final Runnable task, final T result) {
    return super.submit(new AppRunnable(priority) {
      @Override
      public void run() {
        task.run();
      }
    }, result);
  }

  /**
   * 优先级的比较
   */
  public static class ComparePriority<T> implements Comparator<T> {
    @Override
    public int compare(T lhs, T rhs) {
      int ret = 0;
      if (lhs instanceof AppRunnable && rhs instanceof AppRunnable) {
        // Subtracting lhs from rhs puts higher priority first: dcpApi(3) against download(4) gives
        // 1, so the download task leaves the queue first.
        ret = ((AppRunnable) rhs).priority - ((AppRunnable) lhs).priority;
      } else if (lhs instanceof AppCallable && rhs instanceof AppCallable) {
        ret = ((AppCallable) rhs).priority - ((AppCallable) lhs).priority;
      }
      return ret;
    }
  }

}
