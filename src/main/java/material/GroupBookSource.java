package material;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;

import u4.ContentSwitcher;

/**
 * The books (textbooks) shared to one class. Added books come from the book picker. The one
 * caller also hands over the tab's switcher, a null and true; what the last two carry is not in
 * the tree, so they are kept unused.
 */
public class GroupBookSource extends groupui.ExamPaperSource {

    public GroupBookSource(BaseActivity activity, String groupId, String groupName, ContentSwitcher switcher, Object unused, boolean unusedFlag) {
        super(activity, groupId, groupName);
    }

    @Override
    protected eQueryMeidaType mediaType() {
        return eQueryMeidaType.book;
    }
}
