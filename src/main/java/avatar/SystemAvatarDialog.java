package avatar;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.customView.AvatarDialog;

/** The avatar dialog of the system-style settings page. */
public class SystemAvatarDialog extends AvatarDialog {

    public SystemAvatarDialog(BaseActivity activity) {
        super(activity);
    }
}
