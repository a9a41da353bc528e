package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import selection.ShareSelectListener;

/**
 * The contents shared to one class, as the picker's class tab builds it from the listener
 * creator of its intent.
 */
public class GroupShareSection extends GroupSection {

    public GroupShareSection(BaseActivity activity, ShareSelectListener shareListener, boolean fixedGroup, iActivityListenerCreator creator) {
        super(activity, shareListener, fixedGroup, false);
    }
}
