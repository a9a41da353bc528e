package jk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.task.RecoveryRatesResponse;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.util.Date;

import resources.ResourceUtils2;

/**
 * The recovery header of the task statistics: the share of assigned tasks that came back over the
 * last seven days, summed over the classes. It loads the classes' rates (ShareService
 * fetchRecoveryRate) and hands the reply to its listener, which lists the classes.
 */
public class BooksItemHolder {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The classes asked for in one request (the service takes an end position). */
    private static final int MAX_GROUPS = 100;

    public interface RecoveryListener {
        void onRecoveryLoaded(RecoveryRatesResponse response);
    }

    private final BaseActivity activity;
    /** Whether binding the view starts the load. */
    private final boolean loadOnBind;
    private RecoveryListener recoveryListener;
    private View view;
    private TextView rangeText;
    private TextView rateText;
    private TextView countText;

    public BooksItemHolder(BaseActivity activity, boolean loadOnBind) {
        this.activity = activity;
        this.loadOnBind = loadOnBind;
    }

    public void setRecoveryListener(RecoveryListener recoveryListener) {
        this.recoveryListener = recoveryListener;
    }

    public int getItemLayoutId() {
        return R.layout.header_task_recovery;
    }

    public void bindView(View view) {
        this.view = view;
        rangeText = view.findViewById(R.id.recovery_range_tv);
        rateText = view.findViewById(R.id.recovery_rate_tv);
        countText = view.findViewById(R.id.recovery_count_tv);
        if (loadOnBind) {
            load();
        }
    }

    /** The header spans the width of the list's header row. */
    public void setParentView(ViewGroup parent) {
        if (view != null && parent != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        }
    }

    public void load() {
        long now = System.currentTimeMillis();
        String endDate = DateUtils.formatDate(new Date(now), "yyyy-MM-dd");
        String startDate = DateUtils.formatDate(new Date(now - 6 * DAY_MILLIS), "yyyy-MM-dd");
        rangeText.setText(String.format(ResourceUtils2.getString(R.string.qpinst_recovery_range), startDate, endDate));
        ServiceApi.shareService.fetchRecoveryRate(startDate, endDate, 0, MAX_GROUPS, (response, e) -> {
            if (activity.isFinishing() || !ResponseChecker2.checkResponse(activity, response, e)) {
                return;
            }
            showTotals(response);
            if (recoveryListener != null) {
                recoveryListener.onRecoveryLoaded(response);
            }
        });
    }

    private void showTotals(RecoveryRatesResponse response) {
        int complete = 0;
        int total = 0;
        if (response.recoveryRates != null) {
            for (RecoveryRatesResponse.RecoveryRates rates : response.recoveryRates) {
                complete += rates.completeCount;
                total += rates.taskCount;
            }
        }
        rateText.setText(total == 0 ? "-" : (int) (complete / (float) total * 100) + "%");
        countText.setText(String.format(ResourceUtils2.getString(R.string.qpinst_recovery_count), complete, total));
    }

    public View getView() {
        return view;
    }
}
