/*
 * Delivers a clicked word together with a Runnable named resumeCallback.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners;

public interface WordsClickListener {
    void onWordsClick(String word, Runnable resumeCallback);
}
