package notice;

import android.app.Activity;

/** The message centre's page of reminders about requests to join: the messages of the type given. */
public class JoinNoticeHelper extends MessageNoticeList {

    public JoinNoticeHelper(Activity activity, String messageType) {
        super(activity, messageType);
    }
}
