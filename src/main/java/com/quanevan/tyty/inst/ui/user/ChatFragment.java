/*
 * Tab fragment that wraps a ChatController. It reads the chat type and chatter from its arguments,
 * builds the controller in onCreateView and returns the controller's view. Lifecycle and
 * visibility events are then forwarded to the controller. setChatArguments must run before the
 * view is created, because onDataReady reads those arguments directly.
 */
package com.quanevan.tyty.inst.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.common.UI.activity.BaseActivity;

import oj.ChatController;

public class ChatFragment extends TabFragment{

    private BaseActivity baseActivity;
    private ChatController chatController;

    private int chatType;

    private String chatter;

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // getArguments() is dereferenced here, so the arguments must already be set when this
        // runs.
        chatType = getArguments().getInt("kChatType");
        chatter = getArguments().getString("kChatter");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called explicitly so chatType and chatter are filled before the controller is
        // constructed.
        onDataReady();

        // If the host is not a BaseActivity, baseActivity is not assigned here and is passed on as
        // it stands.
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }

        // A new controller is built each time the view is created; onDestroyView tells the
        // previous one to destroy itself.
        chatController = new ChatController(chatType, chatter, baseActivity);
        chatController.initialize();

        return chatController.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These guards cover lifecycle calls that arrive while no controller has been created yet.
        if (chatController != null) {
            chatController.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is forwarded; becoming visible again triggers nothing here.
        if (hidden) {
            if (chatController != null) {
                chatController.onHidden();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatController != null) {
            chatController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatController != null) {
            chatController.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatController != null) {
            chatController.onStop();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Losing tab visibility is handled the same way as onHiddenChanged(true).
        if (!visible) {
            if (chatController != null) {
                chatController.onHidden();
            }
        }
    }

    public void setChatArguments(int chatType, String chatter) {
        // Replaces any existing arguments bundle with a new one that holds only these two keys.
        Bundle args = new Bundle();
        args.putInt("kChatType", chatType);
        args.putString("kChatter", chatter);

        this.setArguments(args);
    }
}
