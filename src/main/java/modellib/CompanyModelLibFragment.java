package modellib;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.ui.homework.InstTemplateFragment;

/**
 * The institution's (company's) template library on the phone: the templates of the given type, for the class named by id and
 * title (none when the id is empty).
 */
public class CompanyModelLibFragment extends InstTemplateFragment {

    public CompanyModelLibFragment(BaseActivity activity, String groupId, String groupName, eWorkcellType type) {
        super(activity, type, ModelLibGroups.group(groupId, groupName), false);
    }

    /** The page holds one list: showing it again reloads that list. */
    public void setCurrentIndex(int index) {
        refresh();
    }
}
