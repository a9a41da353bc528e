package r4;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The chat channel of one conversation on the chat (Hyphenate) client: the partner or group it
 * talks to, the conversation of that partner, new messages addressed to it, and the paged loading
 * of its stored messages into memory.
 */
public abstract class ChatClient {

    private final String toChatUsername;
    private final EMConversation.EMConversationType conversationType;
    private final EMMessage.ChatType chatType;
    private int pageSize = 20;

    protected ChatClient(String toChatUsername, EMConversation.EMConversationType conversationType, EMMessage.ChatType chatType) {
        this.toChatUsername = toChatUsername;
        this.conversationType = conversationType;
        this.chatType = chatType;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public EMConversation getConversation() {
        return EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType, true);
    }

    /** A new message of the given type addressed to this conversation. */
    public EMMessage createMessage(EMMessage.Type type) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.setTo(toChatUsername);
        message.setChatType(chatType);
        return message;
    }

    public void sendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** Marks the conversation read and loads its stored messages, a page before the oldest in memory, until a page is filled. */
    public void loadConversation() {
        EMConversation conversation = getConversation();
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int inMemory = messages == null ? 0 : messages.size();
        if (inMemory < conversation.getAllMsgCount() && inMemory < pageSize) {
            String oldest = inMemory > 0 ? messages.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(oldest, pageSize - inMemory);
        }
    }

    public void clearConversation() {
        getConversation().clearAllMessages();
    }
}
