package edittask;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * Shows or hides the activity's loading dialog for the task-settings screens.
 */
public class ProgressHelper {

    public static void show(BaseActivity activity, boolean isShow) {
        if (isShow) {
            activity.showProgressOnUi();
        } else {
            activity.dismissLoading();
        }
    }

    public static void hide(BaseActivity activity, boolean isHide) {
        if (isHide) {
            activity.dismissLoading();
        }
    }
}
