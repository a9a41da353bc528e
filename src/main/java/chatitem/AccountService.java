package chatitem;

import com.quanevan.ilive.bean.msg.LSIMMessageElem;

/**
 * A chat row the chat list adapter can bind: it gets the adapter as its click listener, one
 * message element with its sender, and whether to show the message time above it.
 */
public interface AccountService {

    void setListener(BoardPageManager listener);

    void bind(String senderAccountId, LSIMMessageElem element, int position);

    void showTime(boolean show, String time);
}
