/*
 * A share entry that puts mLink on the system clipboard when tapped. onClickShare gets the
 * ClipboardManager from the activity, wraps the link in a plain-text ClipData and sets it as the
 * primary clip, then shows a long success toast. getImageRes and title supply the icon and the
 * skinned label.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class CopyLinkToClipBoard implements iCustomShare {
    /**
     * Set by the one-argument constructor or by setLink, and null after the no-arg constructor;
     * onClickShare copies whatever it holds at tap time.
     */
    private String mLink;

    public CopyLinkToClipBoard() {
    }

    public CopyLinkToClipBoard(String link) {
        mLink = link;
    }

    public void setLink(String link) {
        mLink = link;
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.icon_copy_link;
    }

    @Override
    public void onClickShare(BaseActivity baseActivity) {
        ClipboardManager clipboard = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("link", mLink);
        clipboard.setPrimaryClip(mClipData);
        baseActivity.toastLong(SkinResourcesUtils.getString(AppResources.string.message_tst_copy_link_success));
    }

    @Override
    public String title() {
        return SkinResourcesUtils.getString(AppResources.string.button_copy_url);
    }
}
