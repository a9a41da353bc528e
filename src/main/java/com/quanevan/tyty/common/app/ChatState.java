package com.quanevan.tyty.common.app;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * The chat (IM) side of the app as the screens see it: the unread-message badges of conversations.
 */
public class ChatState {

    public final Badges badges = new Badges();

    /** How many messages of the single chat with the user are unread; 0 when that chat is not on this device. */
    public int unreadCount(String username) {
        EMConversation conversation = singleChat(username);
        return conversation != null ? conversation.getUnreadMsgCount() : 0;
    }

    /** Whether the single chat with the user is on this device. */
    public boolean hasConversation(String username) {
        return singleChat(username) != null;
    }

    /** Marks every message of the single chat with the user read. */
    public void markRead(String username) {
        EMConversation conversation = singleChat(username);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    private static EMConversation singleChat(String username) {
        return EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, false);
    }

    public static class Badges {

        /**
         * Shows how many messages of the conversation are unread on the badge, "99+" above 99; the
         * badge hides when none are, or when the conversation is not on this device. A single chat
         * is a conversation with one user, otherwise it is a group's; with dotOnly the badge shows
         * without a number.
         */
        public void showUnreadCount(TextView badge, String conversationId, boolean singleChat, boolean dotOnly) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                    singleChat ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, false);
            int count = conversation != null ? conversation.getUnreadMsgCount() : 0;
            if (count <= 0) {
                badge.setVisibility(View.GONE);
                return;
            }
            badge.setVisibility(View.VISIBLE);
            badge.setText(dotOnly ? "" : count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
