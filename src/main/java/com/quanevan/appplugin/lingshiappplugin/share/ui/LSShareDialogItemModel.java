/*
 * Describes one share target as a drawable id, a label and a platform type string. Four shared
 * instances from the WeChat family are built once when the class loads, and their labels are read
 * through SkinResourcesUtils at that moment. ShareToBuilder collects these instances in call
 * order. If the current user's institution config forbids sharing outside, getShareToList removes
 * all four, so the list can come back empty; LSShareDialog.show then shows a toast instead of a
 * dialog.
 */
package com.quanevan.appplugin.lingshiappplugin.share.ui;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class LSShareDialogItemModel {
    public LSShareDialogItemModel(int icon, String text, String shareType) {
        this.icon = icon;
        this.text = text;
        this.shareType = shareType;
    }

    public int icon;        //图标
    public String text;     //说明
    /**
     * When no custom listener is set, LSShareDialog copies this value into
     * ShareArgument.platformName.
     */
    public String shareType;

    /**
     * Static fields run once, so each label keeps the string it had when the class was first used.
     */
    static LSShareDialogItemModel WechatModel = new LSShareDialogItemModel(AppResources.drawable.ui25_external_sharing_wechat, SkinResourcesUtils.getString(AppResources.string.button_wechat_contacts), "Wechat");
    static LSShareDialogItemModel WechatMomentModel = new LSShareDialogItemModel(AppResources.drawable.ui25_external_sharing_wechat_moments, SkinResourcesUtils.getString(AppResources.string.button_wechat_moments),"WechatMoments");
    static LSShareDialogItemModel WechatFavoriteModel = new LSShareDialogItemModel(AppResources.drawable.ui25_external_sharing_wechat_favorites, SkinResourcesUtils.getString(AppResources.string.button_wechat_favorites),"WechatFavorite");
    static LSShareDialogItemModel WeworkModel = new LSShareDialogItemModel(AppResources.drawable.ui25_external_sharing_wechat_work, SkinResourcesUtils.getString(AppResources.string.description_company_w_xin),"Wework");
    public static class ShareToBuilder {
        /**
         * Duplicates are allowed: calling addWeChat twice gives two entries that point to the same
         * instance.
         */
        List<LSShareDialogItemModel> shareToList = new ArrayList<>();

        public ShareToBuilder addWeChat() {
            shareToList.add(WechatModel);
            return this;
        }

        public ShareToBuilder addWeChatFavorites() {
            shareToList.add(WechatFavoriteModel);
            return this;
        }

        public ShareToBuilder addWeChatMoments() {
            shareToList.add(WechatMomentModel);
            return this;
        }

        public ShareToBuilder addWework() {
            shareToList.add(WeworkModel);
            return this;
        }

        /**
         * Returns the builder's own list, filtered in place. Global.user and its adInst must be
         * non-null here. A null instExtendConfig means nothing is removed.
         */
        public List<LSShareDialogItemModel> getShareToList() {
            InstExtendConfig instExtendConfig = Global.user.adInst.instExtendConfig;
            if (instExtendConfig != null && !instExtendConfig.hasAllowSharingOutside) {
                // remove(Object) drops only the first match, and the class does not override
                // equals, so matching is by identity. If addWeChat was called twice and sharing is
                // forbidden, one WeChat entry stays in the list.
                shareToList.remove(WechatModel);
                shareToList.remove(WechatFavoriteModel);
                shareToList.remove(WechatMomentModel);
                shareToList.remove(WeworkModel);
            }
            return shareToList;
        }
    }

}
