package friend;

import android.app.Activity;

import notice.MessageNoticeList;

/** The message centre's page of friend requests: the messages of type friendNotice. */
public class FriendNoticeHelper extends MessageNoticeList {

    public FriendNoticeHelper(Activity activity) {
        super(activity, "friendNotice");
    }
}
