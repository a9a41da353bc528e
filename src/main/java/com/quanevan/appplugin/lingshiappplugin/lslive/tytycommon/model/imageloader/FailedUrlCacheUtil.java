/*
 * Keeps a set of image URLs whose loading failed, stored in SharedPreferences. Running the task
 * reads the stored set on a background thread and gives a mutable copy to onPostExecute, which
 * makes it the in-memory set. isFailGif then checks that set, and saveFailedUrls adds to it and
 * writes a fresh copy back. Both depend on the load having finished first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.HashSet;
import java.util.Set;

/**
 * gif失败url记录工具类
 */
public class FailedUrlCacheUtil extends AsyncTask<Void, Void, Set<String>> {
    private static final String PREFS_NAME = "FailedImageUrls";
    private static final String KEY_FAILED_URLS = "failed_urls";

    /**
     * Stays null until onPostExecute runs, so until then isFailGif returns false and
     * saveFailedUrls records nothing.
     */
    private Set<String> failedUrls;

    /**
     * 是不是gif失败
     */
    public boolean isFailGif(String imageUrl) {
        if (failedUrls != null) {
            if (failedUrls.contains(imageUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * gif失败记录
     */
    public void saveFailedUrls(String imageUrl) {
        if (failedUrls != null) {
            failedUrls.add(imageUrl);

            SharedPreferences sharedPreferences = Global.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // 存入副本，否则与缓存中的同一个集合比较相等而不会写入
            editor.putStringSet(KEY_FAILED_URLS, new HashSet<>(failedUrls));
            // apply writes asynchronously, so saving does not block the caller.
            editor.apply();
        }
    }

    @Override
    public Set<String> doInBackground(Void... voids) {
        SharedPreferences sharedPreferences = Global.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 返回的集合不可直接修改，使用副本
        return new HashSet<>(sharedPreferences.getStringSet(KEY_FAILED_URLS, new HashSet<>()));
    }

    @Override
    public void onPostExecute(Set<String> result) {
        failedUrls = result;
    }
}
