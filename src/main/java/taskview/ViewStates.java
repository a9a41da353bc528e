package taskview;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * The busy and content states of a task-editor screen: its loading dialog and its content area.
 */
public class ViewStates {

    public static void setContentVisible(BaseActivity activity, boolean visible) {
        View content = activity.findViewById(R.id.base_view_parentview);
        if (content != null) {
            content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setBusy(BaseActivity activity, boolean busy) {
        if (busy) {
            activity.showProgressOnUi();
        } else {
            activity.dismissLoading();
        }
    }
}
