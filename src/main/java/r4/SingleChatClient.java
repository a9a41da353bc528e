package r4;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/** The chat channel of one-to-one chat with a partner. */
public class SingleChatClient extends ChatClient {

    public SingleChatClient(String toChatUsername) {
        super(toChatUsername, EMConversation.EMConversationType.Chat, EMMessage.ChatType.Chat);
    }
}
