package sections;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import selection.ShareSelectListener;
import selectsection.GroupShareSection;

/** A class's shared contents as the book picker dialog builds it from its listener creator. */
public class SharePickerList extends GroupShareSection {
    public SharePickerList(BaseActivity activity, ShareSelectListener shareListener, boolean fixedGroup, iActivityListenerCreator creator, boolean animateEnabled) {
        super(activity, shareListener, fixedGroup, creator);
    }

    /** The class whose shares are listed, as the dialog hands it on. */
    public void setSearchText(String groupId) {
        setGroupName(groupId);
    }

    public void setGroupId(String groupId) {
        loadGroup(groupId);
    }

    public void setBackListener(View.OnClickListener listener) {
        setOnBackClickListener(listener);
    }
}
