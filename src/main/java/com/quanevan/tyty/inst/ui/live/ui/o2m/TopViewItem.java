/*
 * Builds one user tile that inflates a live view and a placeholder view. Each user, status, mic,
 * share, flower and leave update is mirrored to both views, and the live view can be moved into or
 * out of the tile's inner container.
 */
package com.quanevan.tyty.inst.ui.live.ui.o2m;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import share.LiveClassInfo;

import com.quanevan.service.social.model.course.SLiveOnlineUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.live.view.LiveViewWrapper;

import font.FontUtils;
import status.ILiveViewStatus;

public class TopViewItem extends FrameLayout {
    public ViewGroup container;
    public LiveViewWrapper liveView;
    public LiveViewWrapper placeholderView;

    public TopViewItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both wrappers get the same setup and font scale. Only the placeholder is flagged as a
     * placeholder, and only the live view records this item as its first parent.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_o2m_item, this);
        container = findViewById(R.id.live_o2m_item_container);
        liveView =  findViewById(R.id.live_o2m_item);
        liveView.setFirstParent(this);
        liveView.setMath();
        FontUtils.applyFont(liveView, 6);

        placeholderView =  findViewById(R.id.live_o2m_item_placeholder);
        placeholderView.setMath();
        placeholderView.setJustPlaceHolder(true);
        FontUtils.applyFont(placeholderView, 6);
    }

    public void setUser(SLiveOnlineUser user) {
        liveView.showOneToManyUser(user);
        placeholderView.showOneToManyUser(user);
    }

    /**
     * Forwards the user to showOneToManyUserWithFlower on both views; reset is the method that
     * clears them.
     */
    public void clearUser(SLiveOnlineUser user) {
        liveView.showOneToManyUserWithFlower(user);
        placeholderView.showOneToManyUserWithFlower(user);
    }

    public void reset() {
        liveView.clearUser();
        placeholderView.clearUser();
    }

    public void updateUser(SLiveOnlineUser user,boolean showExit) {
        liveView.showOneToOneUser(user,showExit);
        placeholderView.showOneToOneUser(user,showExit);
    }

    public void setLiveStatus(ILiveViewStatus status) {
        liveView.setILiveViewStatus(status);
        placeholderView.setILiveViewStatus(status);
    }
    public void setMicStatus(boolean status) {
        liveView.setMicStatus(status);
        placeholderView.setMicStatus(status);
    }

    public void setShareData(LiveClassInfo liveClassInfo) {
        liveView.setShareData(liveClassInfo);
        placeholderView.setShareData(liveClassInfo);
    }

    public void setTopFlower(String flower) {
        liveView.setTopFlower(flower);
        placeholderView.setTopFlower(flower);
    }

    public void setUserLeave(boolean setUserLeave) {
        liveView.setUserLeave(setUserLeave);
        placeholderView.setUserLeave(setUserLeave);
    }
    /**
     * The live view is first detached from whatever parent holds it, because Android rejects
     * adding a view that already has a parent. Calling this twice still leaves the view in the
     * container only once.
     */
    public void attachToContainer() {
        if (liveView.getParent() instanceof ViewGroup) {
            ((ViewGroup) liveView.getParent()).removeView(liveView);
        }
        container.addView(liveView);
    }

    /**
     * Leaves the live view unattached until attachToContainer is called again.
     */
    public void detachFromContainer() {
        container.removeView(liveView);
    }
}
