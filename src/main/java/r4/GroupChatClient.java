package r4;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/** The chat channel of a group chat. */
public class GroupChatClient extends ChatClient {

    public GroupChatClient(String toChatUsername) {
        super(toChatUsername, EMConversation.EMConversationType.GroupChat, EMMessage.ChatType.GroupChat);
    }
}
