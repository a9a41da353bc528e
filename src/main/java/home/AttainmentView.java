package home;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import mainview.MainCallback;

/**
 * The attainment-style home: a teach page and a manage page, one of them shown at a time.
 */
public class AttainmentView {
    private final BaseActivity activity;
    private final MainCallback callback;
    private boolean teachMode = true;

    public AttainmentView(BaseActivity activity, MainCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setTeachMode(boolean teachMode) {
        this.teachMode = teachMode;
        show();
    }

    public void refresh(boolean newIntent) {
        show();
        callback.refreshDots();
    }

    private void show() {
        View teach = activity.findViewById(R.id.home_page_teach);
        View manage = activity.findViewById(R.id.home_page_manage);
        if (teach != null) {
            teach.setVisibility(teachMode ? View.VISIBLE : View.GONE);
        }
        if (manage != null) {
            manage.setVisibility(teachMode ? View.GONE : View.VISIBLE);
        }
    }
}
