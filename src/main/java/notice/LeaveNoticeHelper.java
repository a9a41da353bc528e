package notice;

import android.app.Activity;

/** The message centre's page of reminders about leave requests: the messages of the type given. */
public class LeaveNoticeHelper extends MessageNoticeList {

    public LeaveNoticeHelper(Activity activity, String messageType) {
        super(activity, messageType);
    }
}
