package modellib;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.ui.homework.MineTemplateFragment;

/**
 * The user's own template library on the phone: the templates of the given type, for the class named by id and
 * title (none when the id is empty).
 */
public class MyModelLibFragment extends MineTemplateFragment {

    public MyModelLibFragment(BaseActivity activity, String groupId, String groupName, eWorkcellType type) {
        super(activity, type, ModelLibGroups.group(groupId, groupName), false);
    }

    /** The page holds one list: showing it again reloads that list. */
    public void setCurrentIndex(int index) {
        refresh();
    }
}
