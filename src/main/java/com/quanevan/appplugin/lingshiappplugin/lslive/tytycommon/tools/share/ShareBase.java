/*
 * A base iShare implementation that holds what a share sheet shows: title, message, image, the
 * share and foreign URLs, the file path and the mini-program data, plus a list of custom share
 * entries. Subclasses fill the protected fields and override getters. addCustomShare filters and
 * deduplicates entries, initCustomShare with an activity fetches a server share URL into
 * mShareUrl, and addParam appends query parameters to both URLs. The per-channel flags all start
 * true and are switched off through setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.idst.nui.StringConcat;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;

import java.util.ArrayList;

public class ShareBase implements iShare {

    protected String mImageUrl;
    protected String mImagePath;
    /**
     * Every addParam call changes this field, and a successful server fetch in initCustomShare
     * overwrites it.
     */
    protected String mShareUrl;
    /**
     * Receives the same addParam calls as mShareUrl but is never replaced by the server fetch.
     */
    protected String mForeignShareUrl;
    protected String mMessage;
    protected String mTitle;
    protected String mDirectShare;

    protected WxMiniProgram mWxMiniProgram;
    protected eContentType mContentType;

    protected String mFilePath;

    /**
     * Entries stay in insertion order; only addCustomShare filters them, and getCustomShare
     * returns this same list.
     */
    protected ArrayList<iCustomShare> mCustomShares = new ArrayList<>();

    /**
     * There is no setter here, so it stays null unless a subclass assigns it.
     */
    protected UpdateShareCount mUpdateShareCount = null;

    /**
     * Holder for mini-program share data: url, user name and mWxPah come from the constructor,
     * while the title, the three image forms and miniprogramType are set later and default to null
     * or 0.
     */
    public static class WxMiniProgram {

        public String mTitle;
        public String mUrl;
        public String mWxUserName;
        public String mWxPah;

        public String mImageUrl;
        public String mImagePath;
        /**
         * A Bitmap alternative to mImageUrl and mImagePath; the holder keeps all three and does
         * not choose between them.
         */
        public Bitmap mImageData;
        public int miniprogramType;

        public WxMiniProgram(String url, String wxUserName, String pah) {
            mUrl = url;
            mWxUserName = wxUserName;
            mWxPah = pah;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public void setMiniprogramType(int type) {
            miniprogramType = type;
        }
    }

    @Override
    public String getTile() {
        return mTitle;
    }

    @Override
    public String getDirectShare() {
        return mDirectShare;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getUrl() {
        return mShareUrl;
    }

    @Override
    public void setUrl(String url) {
        mShareUrl = url;
    }

    @Override
    public String getForeignUrl() {
        return mForeignShareUrl;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public eContentType getContentType() {
        return mContentType;
    }

    @Override
    public WxMiniProgram getWxMiniProgram() {
        return mWxMiniProgram;
    }

    @Override
    public void initCustomShare() {
    }

    @Override
    public ArrayList<iCustomShare> getCustomShare() {
        return mCustomShares;
    }

    @Override
    public void getShareUrl(Activity activity, String method, iGetShareUrl getShareUrl1) {
        getShareUrl1.onFinish(true);
    }

    /**
     * Requests a share URL from DCPService.mediaService. When ServiceUtils accepts the response,
     * mShareUrl is replaced and the listener gets true; otherwise it gets false and mShareUrl is
     * unchanged. Parameters added with addParam before this call are lost on success, so add them
     * afterwards.
     */
    public void initCustomShare(Activity activity, ShareUrlArgu shareUrlArgu, iAsyncCallListener getShareUrl) {
        DCPService.mediaService.getShareUrl(shareUrlArgu, new onServiceListener<ShareUrlResponse>() {
            @Override
            public void onFinish(ShareUrlResponse shareUrlResponse, Exception e) {
                if (ServiceUtils.checkRequestServiceResponse(activity, shareUrlResponse, e)) {
                    mShareUrl = shareUrlResponse.shareUrl;
                    getShareUrl.onFinish(true);
                } else {
                    getShareUrl.onFinish(false);
                }
            }
        });
    }

    public void addCustomShare(iCustomShare customShare) {
        // When the share is not from the share app and Global forbids sharing outside, copy-link
        // and save-image entries are dropped silently; all other entries pass.
        if (!fromShareApp() && !Global.canShareOutside()) {
            if (customShare instanceof CopyLinkToClipBoard || customShare instanceof SaveImageToLocale) {
                return;
            }
        }
        // contains uses equals, so an entry already present, or one equal to it, is not added
        // again, and the first position is kept.
        if (!mCustomShares.contains(customShare)) {
            mCustomShares.add(customShare);
        }
    }

    /**
     * The defaults below are: not from the share app (which enables the filter in addCustomShare),
     * sharing out allowed, dark mode allowed and no disable description; subclasses override what
     * differs.
     */
    @Override
    public boolean fromShareApp() {
        return false;
    }

    @Override
    public boolean canShareOut() {
        return true;
    }

    @Override
    public boolean allowDark(){
        return true;
    }

    @Override
    public String getDisableShareDesc() {
        return null;
    }

    /**
     * Chainable; appends Global.getAppType() under key "at" through addParam.
     */
    public ShareBase addAppType() {
        addParam("at", Global.getAppType());
        return this;
    }

    /**
     * Chainable; appends the user id under key "u" and needs Global.user.profile to be set.
     */
    public ShareBase addUserId() {
        addParam("u", Global.user.profile.userId);
        return this;
    }

    @Override
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(mShareUrl)) {
            if (mShareUrl.contains("?")) {
                mShareUrl = StringConcat.concat(mShareUrl, "&", key, "=", value);
            } else {
                mShareUrl = StringConcat.concat(mShareUrl, "?", key, "=", value);
            }
        }
        if (!TextUtils.isEmpty(mForeignShareUrl)) {
            if (mForeignShareUrl.contains("?")) {
                mForeignShareUrl = StringConcat.concat(mForeignShareUrl, "&", key, "=", value);
            } else {
                mForeignShareUrl = StringConcat.concat(mForeignShareUrl, "?", key, "=", value);
            }
        }
    }

    @Override
    public UpdateShareCount getUpdateShareCount() {
        return mUpdateShareCount;
    }


    /**
     * The channel switches all start true, and each setter can turn one off. isShareWeFriend reads
     * isShareWeChatFriend, isShareWeCollect reads isShareWeChatCollect and isShareThirtyParty
     * reads isShareThirdParty.
     */
    protected boolean isShareQQ = true;
    protected boolean isShareQQZone = true;
    protected boolean isShareWeChat = true;
    protected boolean isShareWeChatFriend = true;
    protected boolean isShareWeChatCollect = true;
    protected boolean isShareWeWork = true;
    protected boolean isShareThirdParty = true;

    public void setShareQQ(boolean isShareQQ) {
        this.isShareQQ = isShareQQ;
    }

    public void setShareQQZone(boolean isShareQQZone) {
        this.isShareQQZone = isShareQQZone;
    }

    public void setShareWeChat(boolean isShareWeChat) {
        this.isShareWeChat = isShareWeChat;
    }

    public void setShareWeChatFriend(boolean isShareWeChatFriend) {
        this.isShareWeChatFriend = isShareWeChatFriend;
    }

    public void setShareWeChatCollect(boolean isShareWeChatCollect) {
        this.isShareWeChatCollect = isShareWeChatCollect;
    }

    public void setShareWeWork(boolean isShareWeWork) {
        this.isShareWeWork = isShareWeWork;
    }

    public void setShareThirdParty(boolean isShareThirdParty) {
        this.isShareThirdParty = isShareThirdParty;
    }

    @Override
    public boolean isShareQQ() {
        return isShareQQ;
    }

    @Override
    public boolean isShareQQZone() {
        return isShareQQZone;
    }

    @Override
    public boolean isShareWeChat() {
        return isShareWeChat;
    }

    @Override
    public boolean isShareWeFriend() {
        return isShareWeChatFriend;
    }

    @Override
    public boolean isShareWeCollect() {
        return isShareWeChatCollect;
    }

    @Override
    public boolean isShareWeWork() {
        return isShareWeWork;
    }

    @Override
    public boolean isShareThirtyParty() {
        return isShareThirdParty;
    }

}
