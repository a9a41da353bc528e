package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;

/**
 * An opened folder or courseware group under a class of the picker's class tab.
 */
public class GroupFolderView extends ShareFolderView {

    public GroupFolderView(BaseActivity activity, ShareSelectListener shareListener, boolean multiSelect) {
        super(activity, shareListener);
    }
}
