/*
 * Declares a single callback, resetActivities(), with no arguments and no result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

/**
 * 通知 activity 监听一些变量，对界面做一些调整
 */
public interface iResetActivities {
    public void resetActivities();
}
