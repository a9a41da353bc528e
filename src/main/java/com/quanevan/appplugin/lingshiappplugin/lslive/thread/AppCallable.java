/*
 * Callable base that stores a Priority's number so priority queues can order it; subclasses must
 * override call, since the default returns null, and compareTo sorts ascending by that number.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

import java.util.concurrent.Callable;

/**
 * Callable 的高级实现 - 优先级队列
 * @param <V> 返回数据类型
 */
public abstract class AppCallable<V>
  implements Callable<V>, Comparable<AppCallable<V>> {

  // 优先级
  int priority;

  private AppCallable() {
    this(Priority.low);
  }

  public AppCallable(Priority priority) {
    this.priority = priority.priority;
  }

  @Override
  public V call() throws Exception {
    return null;
  }

  @Override
  public int compareTo(AppCallable o) {
    return priority - o.priority;
  }
}
