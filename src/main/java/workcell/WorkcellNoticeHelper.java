package workcell;

import android.app.Activity;

import notice.MessageNoticeList;

/** The message centre's page of homework reminders, or of the other messages: the messages of the type given. */
public class WorkcellNoticeHelper extends MessageNoticeList {

    public WorkcellNoticeHelper(Activity activity, String messageType) {
        super(activity, messageType);
    }
}
