package profile;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.user.TeacherInfoSubview;

/**
 * The full personal centre of the signed-in user: the info page in its person mode (the user's
 * rows, account, password and the other entries), as MyInfoSubview gives it to teachers.
 */
public class PersonalCenterSubview extends TeacherInfoSubview {

    public PersonalCenterSubview(BaseActivity activity) {
        super(activity);
    }
}
