/*
 * Reads and writes per-request JSON cache files under ServiceGlobal's HTTP cache directory. Each
 * file is named by an MD5 key built from the URL without its serial number plus the current
 * institution code and user id. detectionCacheRequest schedules one delayed read on a
 * single-thread executor and hands the text, or null, to a callback, and endCacheListening stops
 * that executor. isExistCache checks for the file once and remembers the answer. saveLocalCache
 * replaces any existing file with the new content.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import ParamUtils.TextJoiner;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.DataUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CacheHandler {
    /**
     * Delay in milliseconds before the scheduled cache read runs.
     */
    private static final int DETECTION_TIME = 500;
    /**
     * Assigned only inside isExistCache while still -1, so one instance keeps the answer for the
     * first URL it was asked about.
     */
    private int cacheStatus = -1;//-1表示未处理，0不处理缓存，大于0表示处理缓存处理

    private ScheduledExecutorService scheduledExecutorService;//定时器

    public interface DetectionRequestCallback {
        void onDetectionRequestCallback(String cacheContent);
    }

    public void detectionCacheRequest(final UrlAssembler url, final DetectionRequestCallback callback) {
        // The executor is created only on the first call. Later calls, including any after
        // endCacheListening, schedule nothing, so each handler performs at most one read.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    String key = getMd5Key(url);
                    // When no key is produced, for example for a null url, the callback is never
                    // invoked.
                    if (!TextUtils.isEmpty(key)) {
                        String path = ServiceGlobal.getHttpCacheLocalPath() + File.separator + key + ".json";
                        String content = null;
                        try {
                            content = FileUtils.readStrFromSDCard(path);
                        } catch (Exception e) {
                            File file = new File(path);
                            e.printStackTrace();
                            LSLogUtils.d("API缓存", "文件不存在：" + file.exists() + "---:" + e.getMessage());
                        } finally {
                            if (callback != null) {
                                callback.onDetectionRequestCallback(content);
                            }
                        }
                    }
                }
            }, DETECTION_TIME, TimeUnit.MILLISECONDS);
        }
    }

    public void endCacheListening() {
        if (scheduledExecutorService != null) {
            // shutdownNow cancels the delayed read if it has not started yet, so in that case the
            // callback never fires.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService.shutdown();
        }
    }

    public String getMd5Key(UrlAssembler url) {
        String key = null;
        if (url != null) {
            String URLKey = url.getURLWithoutSerino();
            // The key text is the URL part, then '-', the institution code, '-' and the user id.
            // The same request made by another user or institution therefore maps to a different
            // file.
            URLKey += "-" + ServiceGlobal.common.config.institutionCode + "-" + ServiceGlobal.common.config.userId;
            key = DataUtils.getMD5(URLKey);
            LSLogUtils.d("API缓存", "URLKey:=" + URLKey + ",md5:" + key);
        }
        return key;
    }

    public boolean isExistCache(UrlAssembler url) {
        if (cacheStatus == -1) {
            String key = getMd5Key(url);
            String path = ServiceGlobal.getHttpCacheLocalPath() + File.separator + key + ".json";
            // The result is stored as 1 when the file is found and 0 otherwise.
            cacheStatus = TextJoiner.exists(path) ? 1 : 0;//TODO 可以检测读取文件的权限
        }
        return cacheStatus > 0;
    }

    /**
     * cache must be non-null, because its UTF-8 bytes are taken unconditionally below.
     */
    public void saveLocalCache(String cache, UrlAssembler url) {
        String key = getMd5Key(url);
        if (!TextUtils.isEmpty(key)) {
            String path = ServiceGlobal.getHttpCacheLocalPath() + File.separator + key + ".json";
            File file = new File(path);
            boolean exist = file.exists();
            // Any old file is deleted before createFile writes the new bytes.
            if (exist) {
                FileUtils.delFile(file.getPath());
            }
            FileUtils.createFile(file.getPath(), cache.getBytes(StandardCharsets.UTF_8));
            exist = file.exists();
            if (exist) {
                LSLogUtils.d("API缓存", "文件缓存成功：" + file.getPath());
            }
        }
    }
}
