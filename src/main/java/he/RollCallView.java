package he;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.GetRollCallArg;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureRollCallStatus;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.progress.LectureDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import paging.PageLoader;
import subview.ListItem;

/**
 * The lectures to roll-call, up to today, a page at a time, narrowed by roll-call status (not called,
 * called, all). A lecture opens its detail, where its students are called. With pendingFirst the
 * list opens on the lectures not called yet, else on all.
 */
public class RollCallView extends ListItem {

    private final BaseActivity activity2;
    private final List<SLecture> lectures = new ArrayList<>();
    private String rollCallStatus;
    private LectureAdapter adapter;
    private PageLoader<SLecture> pageLoader;
    private View emptyView;

    public RollCallView(BaseActivity activity, boolean pendingFirst) {
        super(activity);
        this.activity2 = activity;
        this.rollCallStatus = pendingFirst ? GetRollCallArg.NAMELESS : GetRollCallArg.ALL;
    }

    public void attach(ViewGroup container) {
        attachTo(container);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_roll_call_lectures, container, false);
        RadioGroup statusGroup = root.findViewById(R.id.rg_roll_call_status);
        statusGroup.check(GetRollCallArg.NAMELESS.equals(rollCallStatus) ? R.id.rb_roll_call_nameless : R.id.rb_roll_call_all);
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> onStatusPicked(checkedId));
        emptyView = root.findViewById(R.id.tv_roll_call_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_roll_call_lectures);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = new LectureAdapter();
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_roll_call_lectures);
        pageLoader = new PageLoader<>(refreshLayout, lectures, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadPage();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadPage();
            }
        });
        return root;
    }

    private void onStatusPicked(int checkedId) {
        if (checkedId == R.id.rb_roll_call_nameless) {
            rollCallStatus = GetRollCallArg.NAMELESS;
        } else if (checkedId == R.id.rb_roll_call_called) {
            rollCallStatus = GetRollCallArg.CALLED;
        } else {
            rollCallStatus = GetRollCallArg.ALL;
        }
        reload();
    }

    private void reload() {
        pageLoader.reset();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        GetRollCallArg argu = new GetRollCallArg();
        argu.setEndDate(DateUtils.formatNowDate(true));
        argu.setRollCallStatus(rollCallStatus);
        argu.setStartPos(pageLoader.startIndex);
        argu.setEndPos(pageLoader.endIndex);
        int end = pageLoader.endIndex;
        String status = rollCallStatus;
        ServiceApi.courseService.getRollCallLectures(argu, (response, e) -> onLoaded(status, end, response, e));
    }

    private void onLoaded(String status, int end, LecturesResponse response, Exception e) {
        // A page asked for under another status than the one now picked is dropped.
        if (!isValid() || !status.equals(rollCallStatus)) {
            return;
        }
        if (!ResponseChecker2.check(activity2, response, e)) {
            pageLoader.onLoaded(false, true, end);
            return;
        }
        List<SLecture> page = response.lectures;
        if (page != null) {
            lectures.addAll(page);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(lectures.isEmpty() ? View.VISIBLE : View.GONE);
        pageLoader.onLoaded(true, page == null || page.isEmpty(), end);
    }

    private void openLecture(SLecture lecture) {
        LectureDetailActivity.start(activity2, lecture.groupId, lecture.id, lecture.lectureType, lecture.assignType, lecture.startTime, lecture.endTime);
    }

    private class LectureAdapter extends RecyclerView.Adapter<LectureHolder> {

        @NonNull
        @Override
        public LectureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LectureHolder(LayoutInflater.from(activity2).inflate(R.layout.cell_roll_call_lecture, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LectureHolder holder, int position) {
            SLecture lecture = lectures.get(position);
            holder.titleView.setText(lecture.courseTitle != null ? lecture.courseTitle : lecture.title);
            holder.timeView.setText(DateUtils.formatTimeRange(lecture.startTime, lecture.endTime, false, true));
            holder.groupView.setText(lecture.groupName);
            holder.statusView.setText(lecture.getRollCallStatus() == eLectureRollCallStatus.completed
                    ? R.string.description_roll_call_called : R.string.description_wdm);
            holder.itemView.setOnClickListener(v -> openLecture(lecture));
        }

        @Override
        public int getItemCount() {
            return lectures.size();
        }
    }

    private static class LectureHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView timeView;
        final TextView groupView;
        final TextView statusView;

        LectureHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_roll_call_lecture_title);
            timeView = itemView.findViewById(R.id.tv_roll_call_lecture_time);
            groupView = itemView.findViewById(R.id.tv_roll_call_lecture_group);
            statusView = itemView.findViewById(R.id.tv_roll_call_lecture_status);
        }
    }
}
