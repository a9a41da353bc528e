/*
 * Gives one shared instance, created lazily with double-checked locking, and a static temp folder
 * path under the app cache.
 */
package com.quanevan.appplugin.lingshiappplugin.common;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.recorder.config.EvaluatorConfig;

import java.io.File;

public class FolderHelper {

    private static volatile FolderHelper instance;

    public static FolderHelper initConfig(final Context context) {
        if (instance == null) {
            synchronized (EvaluatorConfig.class) {
                if (instance == null) {
                    instance = new FolderHelper();
                }
            }
        }
        return instance;
    }

    /** demo默认临时文件前缀 */
    public static String tempFolder = null;
    /**
     * 创建临时文件夹
     */
    public void createTempDataFolder(String appCachePath) {
        // The path is fixed by the first call, so later calls with another cache path still create
        // the first folder. For example, "/x/cache" becomes "/x/cache/".
        if(tempFolder == null){
            tempFolder = appCachePath + File.separator;
        }
        // 创建文件夹
        FileUtils.createFileDir(tempFolder);
    }
}
