package sections;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;

/** An opened folder or courseware group under a class, as the book picker dialog builds it. */
public class ShareFolderList extends ShareCourseList {
    public ShareFolderList(BaseActivity activity, ShareSelectListener shareListener, boolean multiSelect, boolean animateEnabled) {
        super(activity, shareListener, animateEnabled);
    }
}
