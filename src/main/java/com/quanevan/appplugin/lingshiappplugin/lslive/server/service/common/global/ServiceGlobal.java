/*
 * Holds process-wide static service state: the server url set, one shared story cache and one
 * shared show cache, the common app globals and an HTTP cache path. initGlobal must run first,
 * since urls stays null until then and every other url method calls into it. The reset methods
 * change the url set and save it at once. updateStartupServer saves only when hasNewOne is false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.content.ShowCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.story.StoryNewCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;

public class ServiceGlobal {
    public static ServiceUrls urls;
    /**
     * A single instance shared by every caller of this field, so updates made through it reach all
     * readers of it.
     */
    public static StoryNewCache storyNewCache = new StoryNewCache();
    public static ShowCache showCahe = new ShowCache();
    /**
     * Read from CommonGlobal.sInst once, when this class is loaded.
     */
    public static CommonGlobal common = CommonGlobal.sInst;

    private static String httpCacheLocalPath = null;

    public static void setHttpCacheLocalPath(String _httpCacheLocalPath){
        httpCacheLocalPath = _httpCacheLocalPath;
    }

    public static String getHttpCacheLocalPath(){
        return httpCacheLocalPath;
    }

    public static void initFromStartup(StartupReader startupReader, boolean resetToStartupServer) {
        urls.initFromStartup(startupReader, common.app.appType, resetToStartupServer);
    }

    public static void initGlobal(Context context) {
        urls = new ServiceUrls(context);
    }

    public static void resetUrls(String serverConfigUrl) {
        // 保存为新服务器地址
        urls.reset(serverConfigUrl);
        urls.save();
    }

    public static void resetUserStartupServer() {
        // 保存为新服务器地址
        urls.resetUserStartupServer();
        urls.save();
    }

    // 更新上次startup地址
    public static void updateStartupServer(String serverConfigUrl, boolean hasNewOne) {
        urls.updateUserStartupServer(serverConfigUrl);
        // With hasNewOne true, the updated startup server is left unsaved here.
        if (!hasNewOne) {
            urls.save();
        }
    }

}
