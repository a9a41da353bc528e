package r4;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/** The chat channel of a chat room. */
public class ChatRoomClient extends ChatClient {

    public ChatRoomClient(String toChatUsername) {
        super(toChatUsername, EMConversation.EMConversationType.ChatRoom, EMMessage.ChatType.ChatRoom);
    }
}
