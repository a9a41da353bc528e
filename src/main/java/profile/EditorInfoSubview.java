package profile;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.user.mine.MyProfileSubview;

/**
 * Edits the signed-in user's own profile (avatar, name, birthday, mobile and the other rows): the
 * profile page in its person mode.
 */
public class EditorInfoSubview extends MyProfileSubview {

    public EditorInfoSubview(BaseActivity activity) {
        super(activity, eInfoType.person);
    }
}
