/*
 * Runnable base carrying a Priority's number for queue ordering; run does nothing until
 * overridden, and compareTo sorts ascending by priority.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

/**
 * Runnable 的高级实现 - 优先级队列
 */
public class AppRunnable implements Runnable, Comparable<AppRunnable> {

  // 优先级
  int priority;

  private AppRunnable() {
    this(Priority.low);
  }

  public AppRunnable(Priority priority) {
    this.priority = priority.priority;
  }

  @Override
  public void run() {

  }

  @Override
  public int compareTo(AppRunnable o) {
    return priority - o.priority;
  }

}
