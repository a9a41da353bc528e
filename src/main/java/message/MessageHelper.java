package message;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

/**
 * While the home runs, new chat messages refresh the unread counts the home's dots show.
 */
public class MessageHelper {
    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            AppContext.state.handler.post(() -> AppContext.state.dots.friendsDot.refresh());
        }
    };
    private boolean started;

    public void start() {
        if (!started && EMClient.getInstance().isSdkInited()) {
            EMClient.getInstance().chatManager().addMessageListener(listener);
            started = true;
        }
    }

    public void release() {
        if (started) {
            EMClient.getInstance().chatManager().removeMessageListener(listener);
            started = false;
        }
    }
}
