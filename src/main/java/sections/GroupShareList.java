package sections;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.gson.eActiveOrigin;

import selection.ShareSelectListener;
import selectsection.GroupSection;

/** A class's shared contents as the book picker dialog builds it. */
public class GroupShareList extends GroupSection {
    public GroupShareList(BaseActivity activity, ShareSelectListener shareListener, boolean fixedGroup, eActiveOrigin activeOrigin, boolean animateEnabled) {
        super(activity, shareListener, fixedGroup, false);
    }

    public void setExamPaperEnabled(boolean enabled) {
        setHasExaminationPaper(enabled);
    }

    public void setGroupId(String groupId) {
        loadGroup(groupId);
    }

    public void setBackListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }
}
