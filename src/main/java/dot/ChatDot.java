package dot;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;

import java.util.HashSet;
import java.util.Set;

/**
 * The unread messages of a chat conversation on a view, once the conversation's dot is on (init).
 */
public class ChatDot {

    private final Set<String> active = new HashSet<>();

    /** Turns the conversation's dot on or off. */
    public void init(String conversationId, boolean on) {
        if (on) active.add(conversationId);
        else active.remove(conversationId);
    }

    /** Shows the conversation's unread count on the view; hidden while its dot is off. */
    public void bind(TextView view, String conversationId, boolean singleChat, boolean dotOnly) {
        if (!active.contains(conversationId)) {
            view.setVisibility(View.GONE);
            return;
        }
        AppContext.AppFlags.chat.badges.showUnreadCount(view, conversationId, singleChat, dotOnly);
    }
}
