package friends;

import com.hyphenate.chat.EMClient;

/**
 * The friends (reading partners and class groups) panel.
 */
public class FriendsSubview {

    /** Class-group chats can show unread counts once the IM client holds a signed-in user. */
    public static boolean isGroupChatEnabled() {
        return EMClient.getInstance().isSdkInited() && EMClient.getInstance().isLoggedInBefore();
    }
}
