/*
 * A ShareBase subclass that shares a list of ShareParamter items. The constructors store the list,
 * and the builder methods add entries through addCustomShare; the friend entries are added only
 * when Global.subjectConfig.hasShareToOther is set. When the list holds exactly one Agc item,
 * isOnlyAgc switches the image, message, title and share URL to that item, and getShareUrl then
 * fetches a content-share URL from the server.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareUrlType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;

import java.util.List;

public class ShareBook extends ShareBase {

    /**
     * Handed to the class and friend entries; the getters read index 0 only after checking the
     * list's size.
     */
    private List<ShareParamter> mParameters;
    /**
     * The field initializer runs before either constructor body, so this value is read once per
     * instance and is ready when the friend entry is built. It needs Global.user.adInst to be set
     * at construction, and it picks both the friend label and a flag.
     */
    private boolean isHasFriend = Global.user.adInst.hasFriend;

    public ShareBook(List<ShareParamter> parameters) {
        mParameters = parameters;
    }

    /**
     * Adds the class entry unconditionally and the friend entry only when hasShareToOther is set;
     * this matches calling toClass and then toFriends(bookType, canModifyAuthor).
     */
    public ShareBook(eContentType contentType, eBookType bookType, List<ShareParamter> parameters, 
                     boolean canModifyAuthor) {
        mParameters = parameters;
        //班级
        addCustomShare(new ShareContentToClass(
                SkinResourcesUtils.getString(AppResources.string.description_b_ji_ban), contentType, bookType, mParameters));
        //好友
        if (Global.subjectConfig.hasShareToOther) {
            addCustomShare(new ShareContentToFriend(
                    SkinResourcesUtils.getString(isHasFriend ? AppResources.string.description_hyls : AppResources.string.description_l_shi),
                    bookType, mParameters, isHasFriend, true, canModifyAuthor));
        }
    }

    public ShareBook toClass(eContentType contentType, eBookType bookType) {
        addCustomShare(new ShareContentToClass(
                SkinResourcesUtils.getString(AppResources.string.description_b_ji_ban), contentType, bookType, mParameters));
        return this;
    }

    /**
     * Same as toFriends(bookType, false).
     */
    public ShareBook toFriends(eBookType bookType) {
        if (Global.subjectConfig.hasShareToOther) {
            addCustomShare(new ShareContentToFriend(
                    SkinResourcesUtils.getString(isHasFriend ? AppResources.string.description_hyls : AppResources.string.description_l_shi),
                    bookType, mParameters, isHasFriend, true, false));
        }
        return this;
    }

    public ShareBook toCustomShare(iCustomShare iCustomShare) {
        addCustomShare(iCustomShare);
        return this;
    }

    public ShareBook toFriends(eBookType bookType, boolean canModifyAuthor) {
        if (Global.subjectConfig.hasShareToOther) {
            addCustomShare(new ShareContentToFriend(
                    SkinResourcesUtils.getString(isHasFriend ? AppResources.string.description_hyls : AppResources.string.description_l_shi),
                    bookType, mParameters, isHasFriend, true, canModifyAuthor));
        }
        return this;
    }

    /**
     * Uses the passed list instead of mParameters and a fixed label, and passes true, false where
     * the other friend methods pass isHasFriend, true.
     */
    public ShareBook toOnlyFriends(eBookType bookType, List<ShareParamter> parameters, boolean canModifyAuthor) {
        if (Global.subjectConfig.hasShareToOther) {
            addCustomShare(new ShareContentToFriend(SkinResourcesUtils.getString(AppResources.string.description_h_you),
                    bookType, parameters, true, false, canModifyAuthor));
        }
        return this;
    }

    @Override
    public void initCustomShare() {
    }


    /*************************************** 是不是单个agc ***************************************/
    public boolean isOnlyAgc() {
        // True only for a non-null list of size 1 whose item is Agc; for example [Agc] gives true,
        // while [Agc, Agc] or [] give false. getImageUrl, getMessage, getShareUrl and getTile all
        // branch on it.
        return (mParameters != null && mParameters.size() == 1 && mParameters.get(0).mContentType == eContentType.Agc);
    }

    /**
     * When non-null, this value outranks the item's own snapshotUrl in getImageUrl.
     */
    private String mSingleAgcSnapshotUrl;

    public void setSingleAgcSnapshotUrl(String snapshotUrl) {
        mSingleAgcSnapshotUrl = snapshotUrl;
    }

    public ShareParamter getFirstShareParam() {
        // Returns null for a null or empty list.
        if (mParameters != null && mParameters.size() > 0) {
            return mParameters.get(0);
        }
        return null;
    }

    /*************************************** override ***************************************/

    // 单个agc课本分享重新指定shareId和snapshotUrl
    @Override
    public String getImageUrl() {
        // Order of precedence: the explicit snapshot URL, then the item's snapshotUrl, then the
        // base mImageUrl.
        if (isOnlyAgc()) {
            if (mSingleAgcSnapshotUrl != null) {
                return mSingleAgcSnapshotUrl;
            }
            if (mParameters.get(0).snapshotUrl != null) {
                return mParameters.get(0).snapshotUrl;
            }
        }
        return super.getImageUrl();
    }

    @Override
    public String getMessage() {
        String message;
        if (isOnlyAgc()) {
            // isOnlyAgc guarantees one item here, so the message becomes that item's title.
            message = getFirstShareParam().mContentTitle;
        } else {
            message = super.getMessage();
        }
        return message;
    }

    @Override
    public void getShareUrl(Activity activity, String method, iGetShareUrl getShareUrl) {
        // Only the single-Agc case calls the server; shares with several items keep the URL
        // already in mShareUrl and report success.
        if (isOnlyAgc()) {
            ShareParamter param = getFirstShareParam();
            if (param == null) {
                if (getShareUrl != null) {
                    getShareUrl.onFinish(true);
                }
                return;
            }
            // On success the inherited call overwrites mShareUrl, so addParam calls belong after
            // this callback.
            initCustomShare(activity, new ShareUrlArgu(param.mContentId,
                    param.mContentType, method, eShareUrlType.content_share), new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (getShareUrl != null) {
                        getShareUrl.onFinish(success);
                    }
                }
            });
        } else {
            getShareUrl.onFinish(true);
        }
    }

    private String getAgcShareTitle() {
        // Falls back to the base title for a null or empty list.
        if (mParameters == null || mParameters.size() == 0) {
            return super.getTile();
        }
        User user = Global.user;
        // The format arguments, in order, are adInst.title, the profile nickname, the courseware
        // string and the item's title; Global.user must have both adInst and profile set.
        return String.format(SkinResourcesUtils.getString(AppResources.string.description_share_product_enq_4s_tea),
                user.adInst.title, user.profile.nickname,
                SkinResourcesUtils.getString(AppResources.string.message_tst_courseware),
                mParameters.get(0).mContentTitle);
    }

    @Override
    public String getTile() {
        // Uses the formatted title only for a single Agc item and the stored mTitle in every other
        // case.
        return isOnlyAgc() ? getAgcShareTitle() : super.getTile();
    }

    /************************************ get or set *********************************************/
    public boolean shareAsLesson() {

        // True only when there is exactly one item, its mSingleLesson flag is set, and its book
        // type is slide, audio, video or dubbing_video.
        return mParameters != null && mParameters.size() == 1 && mParameters.get(0).mSingleLesson &&
                (mParameters.get(0).mBookType == eBookType.slide || mParameters.get(0).mBookType == eBookType.audio || mParameters.get(0).mBookType == eBookType.video || mParameters.get(0).mBookType == eBookType.dubbing_video);
    }
}
