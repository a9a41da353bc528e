/*
 * Describes a shareable object for ShareUtils.shareObj. Title and message fill the share argument,
 * and the WeChat-family flags together with canShareOut and isShareThirtyParty pick the platform
 * targets. initCustomShare runs before getCustomShare is read.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;

import java.util.ArrayList;

public interface iShare {

    String getFilePath();

    void addParam(String key, String value);

    /**
     * shareObj passes the chosen platform name as key. Only after the listener reports success
     * does it read getUrl for the link and the share count.
     */
    void getShareUrl(Activity activity, String key, iGetShareUrl listener);

    String getUrl();

    void setUrl(String url);

    String getImageUrl();

    String getImagePath();//本地图片

    boolean canShareOut();

    boolean allowDark();

    String getMessage();  //分享的内容

    boolean isShareWeChat(); //分享到微信

    boolean isShareWeCollect();//分享到微信收藏

    boolean isShareWeFriend();//分享到微信朋友圈

    String getForeignUrl();

    String getTile();

    UpdateShareCount getUpdateShareCount();

    boolean isShareQQ();

    boolean isShareWeWork();

    boolean isShareQQZone();

    boolean isShareThirtyParty();

    boolean fromShareApp();

    ArrayList<iCustomShare> getCustomShare();//自定义的分享

    void initCustomShare();

    eContentType getContentType();

    String getDirectShare();

    String getDisableShareDesc();

    ShareBase.WxMiniProgram getWxMiniProgram();

}
