package oj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one chatter of the chat service (chat type 1: a user, 2: a group, 3: a chat room):
 * its messages (sender and text) and a line to send a text. New messages of the chatter show while
 * the page is resumed. Without the chat service signed in, the page shows that chatting is not
 * available.
 */
public class ChatController {

    public static final int CHAT_SINGLE = 1;
    public static final int CHAT_GROUP = 2;
    public static final int CHAT_ROOM = 3;

    private final int chatType;
    private final String chatter;
    private final Activity activity;
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LinearLayout root;
    private EditText input;
    private boolean listening;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (chatter.equals(message.conversationId())) {
                    activity.runOnUiThread(() -> addLine(message));
                }
            }
        }
    };

    public ChatController(int chatType, String chatter, Activity activity) {
        this.chatType = chatType;
        this.chatter = chatter;
        this.activity = activity;
    }

    private static boolean chatAvailable() {
        return EMClient.getInstance().isSdkInited() && EMClient.getInstance().isLoggedInBefore();
    }

    private EMMessage.ChatType messageType() {
        return chatType == CHAT_GROUP ? EMMessage.ChatType.GroupChat
                : chatType == CHAT_ROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
    }

    private EMConversation.EMConversationType conversationType() {
        return chatType == CHAT_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == CHAT_ROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
    }

    /** Builds the page: the earlier messages of the conversation, read from now on, and the send line. */
    public void initialize() {
        Context context = activity;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        Button send = new Button(context);
        send.setText(R.string.button_group_chat_send);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        root.addView(inputRow);
        if (!chatAvailable() || chatter == null) {
            lines.add(context.getString(R.string.message_group_chat_unavailable));
            input.setEnabled(false);
            send.setEnabled(false);
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatter, conversationType(), true);
        for (EMMessage message : conversation.getAllMessages()) addLine(message);
        conversation.markAllMessagesAsRead();
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            EMMessage message = EMMessage.createTxtSendMessage(text, chatter);
            message.setChatType(messageType());
            EMClient.getInstance().chatManager().sendMessage(message);
            addLine(message);
            input.setText("");
        });
    }

    public View getView() {
        return root;
    }

    private void addLine(EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        lines.add(message.getFrom() + ": " + text);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void onResume() {
        if (!listening && chatAvailable()) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            listening = true;
        }
    }

    public void onPause() {
        if (listening) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            listening = false;
        }
    }

    public void onStop() {
        onPause();
    }

    /** Closes the keyboard of the send line. */
    public void onHidden() {
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void onDestroy() {
        onPause();
    }
}
