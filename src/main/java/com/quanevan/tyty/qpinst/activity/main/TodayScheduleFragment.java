/*
 * Shows today's lectures as a list of cards under a header row that gives the date and lecture
 * count. onViewCreated attaches a RecyclerViewBinder that uses this fragment both as its data
 * source and as its item binder. loadData first calls getServerDate; its callback fixes queryDate
 * on the first load and requests the lectures for that single day. onLecturesLoaded drops hidden
 * lectures when hide mode is on, records the unfinished ones, sets lectureCount and puts an empty
 * placeholder at index 0. bindItem then fills either the header row or a lecture card.
 */
package com.quanevan.tyty.qpinst.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CountingAdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import callback.ScheduleCallback;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import schedule.ScheduleActions;

import resources.ResourceUtils2;

import users.UserNameUtils;

public class TodayScheduleFragment extends Fragment implements ListDataSource<SLecture>, CountingAdapterDataSource<SLecture, RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerViewBinder<SLecture, RecyclerView.ViewHolder> binder;

    /**
     * Set to today's date when the field is initialised, and set again on the first server-date
     * callback. It is used as both the start and end date of the lecture query.
     */
    protected String queryDate = DateUtils.dateFormat.getToday(true);
    protected String extraTag = "";
    /**
     * Every click handler casts this to ScheduleActions, so it must hold such an object before a
     * card or button is tapped.
     */
    private ScheduleCallback callback;

    private BaseActivity activity;
    /**
     * Number of real lectures, excluding the header placeholder. It is only updated when a load
     * returns at least one lecture, so an empty result leaves the previous count in place.
     */
    private int lectureCount;
    /**
     * Lets onLecturesLoadedFromServer reset queryDate only once; later loads keep whatever value
     * queryDate holds.
     */
    protected boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_list, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();
        recyclerView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.smart_refresh);

        RecyclerViewItemSpacingDivider spacingDivider = new RecyclerViewItemSpacingDivider(AppConfig.AppFlags.screen.metrics().dpToPx(20));
        recyclerView.addItemDecoration(spacingDivider);

        // Rows come from this fragment through setRequester below, so the binder must exist before
        // disableRefreshAndLoadMore and the listener setup run.
        binder = new RecyclerViewBinder<>(getActivity(), recyclerView, null, 0, 1);

        // Both pull gestures are turned off, so data reaches the list only through the binder's
        // own requests to loadData.
        disableRefreshAndLoadMore();
        binder.setRequester(this, this, -1);
        binder.setEmptyText(ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));

        binder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<SLecture, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position, SLecture data) {
                ((ScheduleActions) TodayScheduleFragment.this.getCallback()).openCourse("" + data.courseId);
            }
        });

    }


    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
        // The binder is released only when the fragment is visible and the list has no child views
        // yet.
        if (!isHidden() && recyclerView.getChildCount() == 0) {
            binder.release();
        }
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, SLecture item) {

        // Position 0 gets a TodayScheduleCountViewHolder (see getItemViewType and
        // createItemHolder), and all other positions get lecture cards.
        if (holder instanceof TodayScheduleViewHolder) {

            TodayScheduleViewHolder _holder = (TodayScheduleViewHolder) holder;

            // Only the three live lecture types count as live. A null lectureType, or any other
            // type, gets the offline background and text colour.
            boolean isLiveSchedule = item.lectureType != null && (item.lectureType == eLectureType.one_to_one_live || item.lectureType == eLectureType.one_to_many_live || item.lectureType == eLectureType.public_course);
            _holder.titleView.setText(item.title);

            _holder.typeView.setText(IntentUtils.getLectureTypeName((item.lectureType)));
            ResourceUtils2.setBackground(_holder.typeView, isLiveSchedule ? R.drawable.ls_bg_today_live_schedule : R.drawable.ls_bg_today_offline_schedule);
            ResourceUtils2.setTextColor(_holder.typeView, isLiveSchedule ? R.color.ls_color_yellow_new : R.color.ls_color_theme_80);
            _holder.timeView.setText(LectureApi.formatTimeRange(item.startTime, item.endTime));

            AppConfig.imageLoader.display(item.snapshotUrl, _holder.iconView, R.drawable.ls_course_default_bg);

            // Must run before the next line, which reads the status text this call has just
            // written.
            updateStatusView(item, _holder.stateView);

            // The open-class button is shown only when the status text equals the description_yjs
            // string, which is the text updateStatusView writes for a finished lecture.
            _holder.openClassView.setVisibility(ResourceUtils2.getString(R.string.description_yjs).equals(_holder.stateView.getText().toString()) ? View.VISIBLE : View.GONE);
            _holder.classNameView.setText(ResourceUtils2.getString(R.string.description_class_sub) + item.groupName);
            // The foreign teacher is shown only for foreign_teacher_offline lectures that have a
            // foreignTeacher. Every other case, including a missing foreignTeacher, falls back to
            // item.teacher.
            SUser teacher = item.lectureType != eLectureType.foreign_teacher_offline || item.foreignTeacher == null ? item.teacher : item.foreignTeacher;
            String teacherName = UserNameUtils.getDisplayName(teacher);
            // An empty string when there is no assistant. The same value is passed on to openClass
            // below.
            String assistName = item.assistant != null ? UserNameUtils.getDisplayName(item.assistant) : "";
            // The assistant label and its separator view are shown or hidden together.
            if (!TextUtils.isEmpty(UserNameUtils.getDisplayName(item.assistant))) {
                _holder.assistantNameView.setVisibility(View.VISIBLE);
                _holder.spanView.setVisibility(View.VISIBLE);
                _holder.assistantNameView.setText(ResourceUtils2.getString(R.string.description_ass_speake) + assistName);
            } else {
                _holder.assistantNameView.setVisibility(View.GONE);
                _holder.spanView.setVisibility(View.GONE);
            }
            _holder.teacherNameView.setText(ResourceUtils2.getString(R.string.description_j_shi_2) + teacherName);

            // 上课提醒
            _holder.reminderView.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                ((ScheduleActions) getCallback()).openLecture("", String.valueOf(item.id));
            });

            _holder.openClassView.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                ((ScheduleActions) getCallback()).openClass("" + item.lectureType, String.valueOf(item.id), item.courseTitle, assistName, item.groupName, item.sourceCourseId);
            });
        } else {
            if (holder instanceof TodayScheduleCountViewHolder) {
                TodayScheduleCountViewHolder _holder = (TodayScheduleCountViewHolder) holder;
                // Uses today's date, not queryDate. With three lectures loaded, the text reads
                // today's date, its weekday in full-width brackets, then "共 3 节课".
                _holder.timeView.setText(DateUtils.dateFormat.getToday(true) + "（" + DateUtils.getWeekdayOfDate(DateUtils.dateFormat.getToday(true)) + "）" + "共 " + lectureCount + " 节课");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header. Every other value builds a lecture card, matching
        // getItemViewType.
        return viewType == 0 ? new TodayScheduleCountViewHolder(parent, viewType) : new TodayScheduleViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return binder.getItemCount3();
    }

    @Override
    public int getItemViewType(int index) {
        // Only index 0 is the header row. This relies on onLecturesLoaded inserting the
        // placeholder at the front of the list.
        return index == 0 ? 0 : 1;
    }

    public class TodayScheduleViewHolder extends ViewHolderBase {

        public TextView typeView;
        public TextView timeView;
        public TextView stateView;
        public RoundImageView iconView;
        public TextView titleView;
        public TextView classNameView;
        public TextView teacherNameView;
        public ColorFilterTextView reminderView;
        public ColorFilterTextView openClassView;
        public TextView assistantNameView;
        public View spanView;

        public TodayScheduleViewHolder(ViewGroup parent, int viewType) {
            super(R.layout.item_today_schedule, parent, viewType);

            typeView = findView(R.id.tv_type);
            timeView = findView(R.id.tv_time);
            stateView = findView(R.id.tv_state);
            iconView = findView(R.id.iv_icon);
            titleView = findView(R.id.tv_title);
            classNameView = findView(R.id.tv_class_name);
            teacherNameView = findView(R.id.tv_teacher_name);
            reminderView = findView(R.id.tv_sktx);
            openClassView = findView(R.id.tv_ktdm);
            assistantNameView = findView(R.id.tv_assistant_name);
            spanView = findView(R.id.view_span);
        }
    }

    public class TodayScheduleCountViewHolder extends ViewHolderBase {

        public TextView timeView;

        public TodayScheduleCountViewHolder(ViewGroup parent, int viewType) {
            super(R.layout.item_today_schedule_count, parent, viewType);

            timeView = findView(R.id.tv_time);
        }
    }

    private boolean isStartingSoon(String startTime) {
        String currentTime = AppConfig.Session.clock.currentTimeMillisText();
        // The time difference is divided by 60000 to get minutes. For example, a difference of
        // 1,800,000 gives 30, which is not below 30, so the result is false.
        return (DateUtils.getTimeDifferenceBetween(currentTime, startTime) / 60000L) < 30L;
    }

    private void disableRefreshAndLoadMore() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadData(int start, int number, final DataCallback<SLecture> callback) {
        // start and number are not used, and the response from getServerDate is not read. It
        // only leads on to loading today's full lecture list.
        ServiceApi.userService.getServerDate((r, ex) -> onLecturesLoadedFromServer(callback, r, ex));
    }

    /**
     * Runs when the lecture request returns. On success it passes a filtered list with the header
     * placeholder to the binder's callback; on failure it passes a null list and a
     * ResponseException wrapping ex.
     */
    private void onLecturesLoaded(final DataCallback<SLecture> callback, LecturesResponse r, Exception ex) {
        if (ResponseChecker2.check(getActivity(), r, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            List<SLecture> lectures = new ArrayList<>();
            if (r.lectures != null) {
                for (SLecture lecture : r.lectures) {
                    // A lecture is left out only when hide mode is on and the lecture reports
                    // itself hidden.
                    if (AppConfig.AppSession.isHideMode() && lecture.hide())
                        continue;
                    lectures.add(lecture);
                }
            }
            // Returns the same list it was given, so lessons is the ArrayList built above and can
            // take the insert below.
            List<SLecture> lessons = cacheUnfinishedLectures(lectures);
            // Worked example: three lectures give lectureCount 3 and a list of four items, with
            // the empty SLecture at index 0. An empty list is passed on as it is, with no header.
            if (lessons != null && lessons.size() > 0) {
                lectureCount = lessons.size();
                // A blank SLecture is inserted only to take up the header position; bindItem reads
                // none of its fields.
                lessons.add(0, new SLecture());
            }
            callback.onData(lessons, null);
        } else {
            callback.onData(null, new ResponseException(ex));
        }
    }

    /**
     * Callback for getServerDate.
     */
    private void onLecturesLoadedFromServer(final DataCallback<SLecture> callback, BaseResponse r, Exception ex) {
        if (firstLoad) {
            queryDate = DateUtils.dateFormat.getToday(true);
            firstLoad = false;
        }
        loadTodayLectures(callback);

    }

    /**
     * Lectures with an empty startTime are skipped. The others are kept only if
     * LectureApi.isUnfinished accepts their start time, and the kept ones are stored in the
     * lecture-dot map under kUnFinishCourseNumber. The list the caller gets back is the original
     * one, not the filtered one.
     */
    private List<SLecture> cacheUnfinishedLectures(List<SLecture> lectures) {
        if (lectures == null || lectures.size() == 0)
            return lectures;
        ArrayList<SLecture> lectureList = new ArrayList<>();
        for (int i = 0; i < lectures.size(); i++) {
            SLecture lecture = lectures.get(i);
            if (!TextUtils.isEmpty(lecture.startTime)) {
                if (!LectureApi.isUnfinished(lecture.startTime))
                    continue;
                lectureList.add(lecture);
            }
        }
        // Each load replaces the stored list, so the entry always holds the result of the latest
        // load.
        AppConfig.AppFlags.dots.lectureDot.put("kUnFinishCourseNumber", lectureList);
        return lectures;
    }

    /**
     * The checks run in a fixed order, and the first match wins. First come the online lecture
     * statuses from the server. Next, an end time earlier than now gives the finished text. Then a
     * start time later than now gives the not-started text. Anything left counts as in progress.
     * So an online lecture marked done shows as finished whatever its times are.
     */
    private void updateStatusView(SLecture lecture, TextView status) {
        String cur = AppConfig.Session.clock.currentTimeMillisText();
        status.setVisibility(View.VISIBLE);
        if (lecture.isOnline() && lecture.lectureStatus == eLectureStatus.doing) {
            // 线上课进行中
            boolean notStartingSoon = !isStartingSoon(lecture.endTime);
            status.setText(ResourceUtils2.getString(notStartingSoon ? R.string.description_yjs : R.string.description_zzsk));
            if (notStartingSoon) { //"已结束";
                ResourceUtils2.setTextColor(status, R.color.ls_new_color_assist);
            } else { //"正在上课";
                ResourceUtils2.setTextColor(status, R.color.ls_color_theme_blue);
            }
        } else if (lecture.isOnline() && lecture.lectureStatus == eLectureStatus.done) {
            // 线上课已结束，显示“已结束”
            status.setText(ResourceUtils2.getString(R.string.description_yjs));
            ResourceUtils2.setTextColor(status, R.color.ls_new_color_assist);
        } else if (DateUtils.dateTimeFormat.isBefore(lecture.endTime, cur)) {
            // 当前时间晚于结束时间，显示已结束
            status.setText(ResourceUtils2.getString(R.string.description_yjs));
            ResourceUtils2.setTextColor(status, R.color.ls_new_color_assist);
        } else if (DateUtils.dateTimeFormat.isBefore(cur, lecture.startTime)) {
            // 当前时间早于开始时间，显示未开始
            status.setText(ResourceUtils2.getString(R.string.description_wks));
            ResourceUtils2.setTextColor(status, R.color.ls_new_color_yellow);
        } else {
            // 正在上课
            status.setText(ResourceUtils2.getString(R.string.description_zzsk));
            ResourceUtils2.setTextColor(status, R.color.ls_color_theme_blue);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle callback notifies ClickTracker before calling the superclass method.
        ClickTracker.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        ClickTracker.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    public ScheduleCallback getCallback() {
        return callback;
    }

    public void loadTodayLectures(final DataCallback<SLecture> callback) {
        // The query covers all course source types and all live lecture types for the signed-in
        // user. Passing queryDate as both bounds limits it to that one day. The result goes
        // straight to onLecturesLoaded with the binder's callback.
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, AppConfig.AppSession.user.userId,
                eLiveLectureType.all, null, queryDate, queryDate, (r1, ex1) -> {
                    onLecturesLoaded(callback, r1, ex1);
                });
    }
}
