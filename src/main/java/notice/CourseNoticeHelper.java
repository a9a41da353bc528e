package notice;

import android.app.Activity;

/** The message centre's page of reminders about courses: the messages of the type given. */
public class CourseNoticeHelper extends MessageNoticeList {

    public CourseNoticeHelper(Activity activity, String messageType) {
        super(activity, messageType);
    }
}
