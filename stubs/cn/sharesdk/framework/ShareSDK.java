// Stands for: MobSDK ShareSDK (cn.sharesdk.framework.ShareSDK): the platforms by name and their developer settings.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, info);
    }

    public static synchronized HashMap<String, Object> getPlatformDevInfo(String name) {
        return devInfo.get(name);
    }

    /** The platform of that name, or null for a name this SDK does not know. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (WechatFavorite.NAME.equals(name)) {
                platform = new WechatFavorite();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (Wework.NAME.equals(name)) {
                platform = new Wework();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void getPlatformAsync(String name, ShareSDKCallback<Platform> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(getPlatform(name)));
    }
}
