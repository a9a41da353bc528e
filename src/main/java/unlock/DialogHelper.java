package unlock;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;
import toast.ToastUtils;

/**
 * The tip in front of unlocking a locked book: when the tip is asked for, the user is told to
 * turn to the teacher and the unlock does not go on; otherwise the unlock runs at once (with no
 * view). As the plugin's book openers do (CBookOpener.isShowDialogTip).
 */
public class DialogHelper {

    public interface OnClickListener {
        void onClick(View view);
    }

    public static void show(BaseActivity activity, boolean showTip, OnClickListener callback) {
        if (showTip) {
            showContactTeacher(activity);
        } else {
            callback.onClick(null);
        }
    }

    /**
     * Members (students) get a dialog saying they have no permission for the content; everyone
     * else gets a long toast that the content may not be usable now.
     */
    public static void showContactTeacher(BaseActivity activity) {
        if (AppContext.session.isMember()) {
            ConfirmDialog2.showConfirm(activity, ResourceUtils2.getString(R.string.title_t_shi),
                    ResourceUtils2.getString(R.string.description_nhmygnrqx),
                    ResourceUtils2.getString(R.string.button_q_xiao), ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    });
        } else {
            ToastUtils.toastLong(activity, ResourceUtils2.getString(R.string.description_dqnrkncyjyzt));
        }
    }
}
