package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The chat of a group: its messages (sender and text) and a line to send a text to the group.
 * New messages of the group show while the page is resumed. Without the chat service signed in,
 * the page shows that chatting is not available.
 */
public class GroupChatFragment extends ListItem {

    private final String hxGroupId;
    private final String title;
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean listening;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (hxGroupId.equals(message.conversationId())) {
                    activity.runOnUiThread(() -> addLine(message));
                }
            }
        }
    };

    public GroupChatFragment(Activity activity, String hxGroupId, String title) {
        super(activity);
        this.hxGroupId = hxGroupId;
        this.title = title;
    }

    public GroupChatFragment(Activity activity, String hxGroupId) {
        this(activity, hxGroupId, null);
    }

    private static boolean chatAvailable() {
        return EMClient.getInstance().isSdkInited();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(container.getContext());
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        ListView listView = new ListView(container.getContext());
        adapter = new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(container.getContext());
        EditText input = new EditText(container.getContext());
        Button send = new Button(container.getContext());
        send.setText(R.string.button_group_chat_send);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        root.addView(inputRow);
        if (!chatAvailable()) {
            lines.add(container.getContext().getString(R.string.message_group_chat_unavailable));
            input.setEnabled(false);
            send.setEnabled(false);
            return root;
        }
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(hxGroupId, EMConversation.EMConversationType.GroupChat, true);
        for (EMMessage message : conversation.getAllMessages()) addLine(message);
        conversation.markAllMessagesAsRead();
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            EMMessage message = EMMessage.createTxtSendMessage(text, hxGroupId);
            message.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(message);
            addLine(message);
            input.setText("");
        });
        return root;
    }

    private void addLine(EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        lines.add(message.getFrom() + ": " + text);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void resume() {
        if (!listening && chatAvailable()) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            listening = true;
        }
    }

    @Override
    public void pause() {
        if (listening) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            listening = false;
        }
    }

    public void release() {
        pause();
        destroy();
    }
}
