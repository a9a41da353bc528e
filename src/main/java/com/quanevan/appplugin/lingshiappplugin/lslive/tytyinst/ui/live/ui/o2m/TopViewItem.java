/*
 * Builds one video tile from the live_o2m_item layout. The tile holds two LiveViewWrapper views:
 * mItemWrapper shows the content and mPlaceWrapper is a placeholder. Every status and user-info
 * setter forwards the same value to both, so the placeholder shows the same state as the real
 * tile. The content wrapper can be detached from and reattached to its container, and as a
 * FrameLayout the tile passes the child check in Live1VMoreTopView.addView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.ILiveViewStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;

public class TopViewItem extends FrameLayout {
    public LiveViewWrapper mItemWrapper;//mItemWrapper实际显示内容的view， mPlaceWrapper占位用
    public LiveViewWrapper mPlaceWrapper;

    public ViewGroup mChild;

    public TopViewItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.live_o2m_item, this);
        // The layout is inflated with this view as root, so view is this tile and the lookups
        // search its inflated children.
        mChild = (ViewGroup) view.findViewById(AppResources.id.live_o2m_item_container);

        mItemWrapper = (LiveViewWrapper) view.findViewById(AppResources.id.live_o2m_item);
        // Only the content wrapper records this tile as its first parent; the placeholder is
        // marked as placeholder-only instead.
        mItemWrapper.setFirstParent(this);
        mItemWrapper.setMath();
        UIUtils.setViewRound(mItemWrapper,6);

        mPlaceWrapper = (LiveViewWrapper) view.findViewById(AppResources.id.live_o2m_item_placeholder);
        mPlaceWrapper.setMath();
        mPlaceWrapper.setJustPlaceHolder(true);
        UIUtils.setViewRound(mPlaceWrapper, 6);

    }

    public void recoveryWrapper() {
        // Appends the wrapper as the container's last child. Call this only after removeWrapper,
        // because Android rejects adding a view that still has a parent.
        mChild.addView(mItemWrapper);
    }

    public void removeWrapper() {
        // The placeholder stays in the container, so the tile keeps a view in place while the
        // content is detached.
        mChild.removeView(mItemWrapper);
    }

    public void setLiveStatus(ILiveViewStatus liveSatus) {
        // Each setter from here on updates both wrappers with the same value, so the two cannot
        // show different state.
        mItemWrapper.setILiveViewStatus(liveSatus);
        mPlaceWrapper.setILiveViewStatus(liveSatus);
    }


    public void setUserLeave(boolean isLeave){
        mItemWrapper.setUserLeave(isLeave);
        mPlaceWrapper.setUserLeave(isLeave);
    }


    public void setShareData(ShareData mShareData) {
        mItemWrapper.setShareData(mShareData);
        mPlaceWrapper.setShareData(mShareData);
    }

    public void setTopFlower(String userId) {
        mItemWrapper.setTopFlower(userId);
        mPlaceWrapper.setTopFlower(userId);
    }

    public void setMicStatus(boolean isMic) {
        mItemWrapper.setMicStatus(isMic);
        mPlaceWrapper.setMicStatus(isMic);
    }

    public void showPrestrain() {
        mItemWrapper.showPrestrain();
        mPlaceWrapper.showPrestrain();
    }

    public void showUserInfo(final SLiveOnlineUser teacher, boolean isTeacher) {
        // The parameter named teacher is forwarded as the user whatever isTeacher says; the flag
        // is passed on to both wrappers unchanged.
        mItemWrapper.showUserInfo(teacher,isTeacher);
        mPlaceWrapper.showUserInfo(teacher,isTeacher);
    }

    //显示老师信息
    public void showO2MTeacherInfo(SLiveOnlineUser teacher) {
        mItemWrapper.showO2MTeacherInfo(teacher);
        mPlaceWrapper.showO2MTeacherInfo(teacher);
    }

    public void showO2MUserInfo(SLiveOnlineUser teacher) {
        mItemWrapper.showO2MUserInfo(teacher);
        mPlaceWrapper.showO2MUserInfo(teacher);
    }

}
