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
