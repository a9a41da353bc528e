package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import oj.ChatController;
import subview.ListItem;

/**
 * The chat of a group under its title: the group case of ChatController.
 */
public class GroupChatFragment extends ListItem {

    private final String title;
    private final ChatController chat;

    public GroupChatFragment(Activity activity, String hxGroupId, String title) {
        super(activity);
        this.title = title;
        this.chat = new ChatController(ChatController.CHAT_GROUP, hxGroupId, activity);
    }

    public GroupChatFragment(Activity activity, String hxGroupId) {
        this(activity, hxGroupId, null);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(container.getContext());
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        chat.initialize();
        root.addView(chat.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void resume() {
        chat.onResume();
    }

    @Override
    public void pause() {
        chat.onPause();
    }

    public void release() {
        pause();
        destroy();
    }
}
