/*
 * Builds developer-info maps and registers them with ShareSDK for WeChat, WeChat Moments, WeChat
 * Favorites and WeWork. Each public setter builds a map through a private helper and passes it to
 * ShareSDK.setPlatformDevInfo under that platform's NAME. Null arguments are left out of the map,
 * and every map carries Enable set to "true".
 */
package com.quanevan.appplugin.lingshiappplugin.share;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import java.util.HashMap;

public class ShareSDKUtils {

    /**
     * A null value is skipped, so its key is absent from the map rather than mapped to null.
     */
    private static void addToMap(HashMap<String, Object> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static HashMap<String, Object> createWeChatMap(String id, String sortId, String appId, String bypassApproval) {
        HashMap<String, Object> devInfo = new HashMap<>();
        addToMap(devInfo, "Id", id);
        addToMap(devInfo, "SortId", sortId);
        addToMap(devInfo, "AppId", appId);
        addToMap(devInfo, "BypassApproval", bypassApproval);
        addToMap(devInfo, "Enable", "true");
        return devInfo;
    }

    private static HashMap<String, Object> createWeWorkMap(String appKey, String appSecret, String agentId, String schema) {
        HashMap<String, Object> devInfo = new HashMap<>();
        // Id and SortId are fixed here, while WeChat callers supply their own.
        addToMap(devInfo, "Id", "8");
        addToMap(devInfo, "SortId", "1");
        addToMap(devInfo, "AppKey", appKey);
        addToMap(devInfo, "AppSecret", appSecret);
        addToMap(devInfo, "AgentId", agentId);
        addToMap(devInfo, "Schema", schema);
        addToMap(devInfo, "Enable", "true");
        return devInfo;
    }


    public static void setWeWorkParams(String appKey, String appSecret, String agentId, String schema) {
        ShareSDK.setPlatformDevInfo(Wework.NAME, createWeWorkMap(appKey, appSecret, agentId, schema));
    }


    public static void setWeixinAppId(String appId) {

        // All three WeChat targets share one appId but get their own Id and SortId pairs: 4/1, 5/2
        // and 6/3.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, createWeChatMap("4", "1", appId, "false"));
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, createWeChatMap("5", "2", appId, "false"));
        ShareSDK.setPlatformDevInfo(WechatFavorite.NAME, createWeChatMap("6", "3", appId, "false"));
    }
}
