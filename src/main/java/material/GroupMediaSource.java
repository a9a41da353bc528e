package material;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;

import u4.ContentSwitcher;

/**
 * The courseware (lessons) shared to one class. Added courseware comes from the book picker. The
 * one caller also hands over the tab's switcher, a null and true; what the last two carry is not
 * in the tree, so they are kept unused.
 */
public class GroupMediaSource extends groupui.ExamPaperSource {

    public GroupMediaSource(BaseActivity activity, String groupId, String groupName, ContentSwitcher switcher, Object unused, boolean unusedFlag) {
        super(activity, groupId, groupName);
    }

    @Override
    protected eQueryMeidaType mediaType() {
        return eQueryMeidaType.lesson;
    }
}
