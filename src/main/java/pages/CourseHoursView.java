package pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;

import itemlist.BaseBoardFragment;
import upload.FinishCallback;

/**
 * A student's course hours: the total and the available hours. The screen loads them; once the
 * page is built it asks the screen (its FinishCallback) to load, and setHours shows the result.
 */
public class CourseHoursView extends BaseBoardFragment {
    private final SUser user;
    private final FinishCallback refreshCallback;
    private TextView totalView, availableView;
    private String total, available;

    public CourseHoursView(BaseActivity activity, SUser user, FinishCallback refreshCallback) {
        super(activity, 0);
        this.user = user;
        this.refreshCallback = refreshCallback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        totalView = new TextView(activity);
        availableView = new TextView(activity);
        layout.addView(totalView);
        layout.addView(availableView);
        rootView = layout;
        contentView = layout;
        onCreateView();
        return layout;
    }

    @Override
    protected void initViews() {
        showHours();
        if (refreshCallback != null) {
            refreshCallback.onFinish(true);
        }
    }

    public void setHours(String total, String available) {
        this.total = total;
        this.available = available;
        showHours();
    }

    private void showHours() {
        if (totalView != null) {
            totalView.setText(total);
            availableView.setText(available);
        }
    }
}
