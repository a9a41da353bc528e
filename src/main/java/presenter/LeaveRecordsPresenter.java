package presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.LeaveRecordBean;
import com.quanevan.service.social.model.course.eLeaveStatus;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.timetable.LeaveDetailActivity;

import adapter.AdapterDataSource;
import subview.ListItem;
import tracking.ClickTracker;
import xp.ResourceUtils2;
import y9.DateFormatUtils;
import y9.UserNameUtils;

/**
 * The leave requests the user may see, 20 at a time: each row names the lecture, its time, the
 * student and the request's state. Tapping one opens its detail; when the detail changed it
 * (passed, refused, revoked), the list loads again.
 */
public class LeaveRecordsPresenter extends ListItem {

    private final BaseActivity activity2;
    private RecyclerViewBinder<LeaveRecordBean, RecordHolder> binder;

    public LeaveRecordsPresenter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, 0, 1);
        binder.setRequester(this::loadRecords, new AdapterDataSource<LeaveRecordBean, RecordHolder>() {
            @Override
            public RecordHolder createItemHolder(ViewGroup parent, int viewType) {
                return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_record, parent, false));
            }

            @Override
            public void bindItem(RecordHolder holder, int position, LeaveRecordBean item) {
                holder.bind(item);
                holder.itemView.setOnClickListener(v -> onRecordClick(v, item));
            }
        }, 20);
        binder.setEmptyText(ResourceUtils2.getString(R.string.description_wu));
        binder.reload();
        return recyclerView;
    }

    private void loadRecords(int start, int count, DataCallback<LeaveRecordBean> callback) {
        ServiceApi.socialService.getLeaveRecords(start, start + count, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.button_leaverecord))) {
                callback.onLoaded(response.getLeaveRecordList(), null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }

    private void onRecordClick(View view, LeaveRecordBean record) {
        ClickTracker.onClick(view);
        LeaveDetailActivity.startLeaveDetail(activity2, record.getId(), record.getLecture(), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && binder != null) {
                binder.release();
            }
        });
    }

    @Override
    public void destroy() {
        if (binder != null) {
            binder.release();
            binder = null;
        }
        super.destroy();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        private final TextView lectureText;
        private final TextView timeText;
        private final TextView studentText;
        private final TextView statusText;

        RecordHolder(@NonNull View itemView) {
            super(itemView);
            lectureText = itemView.findViewById(R.id.tv_leave_lecture);
            timeText = itemView.findViewById(R.id.tv_leave_time);
            studentText = itemView.findViewById(R.id.tv_leave_student);
            statusText = itemView.findViewById(R.id.tv_leave_status);
        }

        void bind(LeaveRecordBean record) {
            if (record.getLecture() != null) {
                lectureText.setText(record.getLecture().title == null || record.getLecture().title.isEmpty() ? record.getLecture().courseTitle : record.getLecture().title);
                timeText.setText(DateFormatUtils.convert("yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss", record.getLecture().startTime));
            } else {
                lectureText.setText(null);
                timeText.setText(null);
            }
            studentText.setText(record.getStudent() != null ? UserNameUtils.getDisplayName(record.getStudent()) : null);
            statusText.setText(ResourceUtils2.getString(statusTextOf(record.getStatus())));
            statusText.setTextColor(ResourceUtils2.getColor(record.getStatus() == eLeaveStatus.failed ? R.color.ls_new_color_red
                    : record.getStatus() == eLeaveStatus.passed ? R.color.ls_new_color_green : R.color.ls_new_color_main));
        }

        private static int statusTextOf(eLeaveStatus status) {
            if (status == null) return R.string.description_apply_pending;
            switch (status) {
                case passed:
                    return R.string.description_application_approved;
                case failed:
                    return R.string.description_apply_failure;
                case retracted:
                    return R.string.button_revoke_leave;
                default:
                    return R.string.description_apply_pending;
            }
        }
    }
}
