/*
 * Task ranks; ThreadPool's queue hands out larger numbers first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

public enum Priority {
  low(1), dcpApi(3), download(4), ui(5);

  int priority;

  Priority(int priority) {
    this.priority = priority;
  }
}
