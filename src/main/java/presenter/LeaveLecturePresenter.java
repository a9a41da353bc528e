package presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.quanevan.tyty.inst.ui.course.timetable.LeaveDetailActivity;

import java.util.ArrayList;

import adapter.AdapterDataSource;
import subview.ListItem;
import tracking.ClickTracker;
import xp.ResourceUtils2;

/**
 * The lectures of a date range (the class's when a class is given, else the user's own unless an
 * admin), each row with its title, time and class. Tapping one opens a new leave request for it;
 * a request sent loads the list again.
 */
public class LeaveLecturePresenter extends ListItem {

    private final BaseActivity activity2;
    private final SGroupInfo groupInfo;
    private String startDate;
    private String endDate;
    private RecyclerViewBinder<SLecture, LectureHolder> binder;

    public LeaveLecturePresenter(BaseActivity activity, SGroupInfo groupInfo) {
        super(activity);
        this.activity2 = activity;
        this.groupInfo = groupInfo;
    }

    /** Both "yyyy-MM-dd"; takes effect on the next load. */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, 0, 1);
        binder.setRequester(this::loadLectures, new AdapterDataSource<SLecture, LectureHolder>() {
            @Override
            public LectureHolder createItemHolder(ViewGroup parent, int viewType) {
                return new LectureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_lecture, parent, false));
            }

            @Override
            public void bindItem(LectureHolder holder, int position, SLecture item) {
                holder.bind(item);
                holder.itemView.setOnClickListener(v -> onLectureClick(v, item));
            }
        }, 20);
        binder.setEmptyText(ResourceUtils2.getString(R.string.description_wu));
        binder.reload();
        return recyclerView;
    }

    /** Loads the range again. */
    public void refresh() {
        if (binder != null) {
            binder.release();
        }
    }

    private void loadLectures(int start, int count, DataCallback<SLecture> callback) {
        // The server answers the whole range at once, so there is no page after the first.
        if (start > 0) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        String userId = groupInfo == null && !AppConfig.session.isAdmin() ? AppConfig.session.user.userId : null;
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, userId, eLiveLectureType.all, groupInfo == null ? null : groupInfo.id, startDate, endDate, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_q_jia))) {
                callback.onLoaded(response.lectures, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }

    private void onLectureClick(View view, SLecture lecture) {
        ClickTracker.onClick(view);
        LeaveDetailActivity.startCreateLeave(activity2, lecture, (resultCode, data) -> refresh());
    }

    @Override
    public void destroy() {
        if (binder != null) {
            binder.release();
            binder = null;
        }
        super.destroy();
    }

    static class LectureHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView timeText;
        private final TextView groupText;

        LectureHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_leave_lecture);
            timeText = itemView.findViewById(R.id.tv_leave_time);
            groupText = itemView.findViewById(R.id.tv_leave_group);
        }

        void bind(SLecture lecture) {
            titleText.setText(lecture.title == null || lecture.title.isEmpty() ? lecture.courseTitle : lecture.title);
            timeText.setText(LectureApi.formatTimeRange(lecture.startTime, lecture.endTime));
            groupText.setText(lecture.groupName);
        }
    }
}
