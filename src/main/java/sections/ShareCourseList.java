package sections;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;
import selectsection.ShareFolderView;
import selectsection.ShareItem;

/** An opened folder or courseware group as the book picker dialog builds it. */
public class ShareCourseList extends ShareFolderView {
    public ShareCourseList(BaseActivity activity, ShareSelectListener shareListener, boolean animateEnabled) {
        super(activity, shareListener);
    }

    /** Folder mode shows the back button that steps up to the share list. */
    public void setFolderMode(boolean folderMode) {
        setBackVisible(folderMode);
    }

    public void setMeta(ShareMeta meta) {
        setShareItem(meta == null ? null : new ShareItem(meta.share, meta.position));
    }

    public void setFolderId(String folderId) {
        openFolder(folderId);
    }

    public void setCoursewareId(String groupId) {
        openCoursewareGroup(groupId);
    }

    public void setBackListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }
}
