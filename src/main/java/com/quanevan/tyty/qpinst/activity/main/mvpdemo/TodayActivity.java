/*
 * Shows today's lectures in a RecyclerView, with a date-and-count header in the first row. The
 * RecyclerViewBinder uses this activity as requester and data source: it calls loadData, which
 * saves the callback and asks the presenter to fetch data. The presenter answers through
 * showLectures, which records the lecture count and hands the list to the saved callback.
 * getItemViewType routes position 0 to the count holder and every other position to the lecture
 * holder, and bindItem fills each one. showLectures depends on loadData having stored a callback
 * first.
 */
package com.quanevan.tyty.qpinst.activity.main.mvpdemo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.CountingAdapterDataSource;

import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import views.TodayView;

import resources.ResourceUtils2;

import username.UserNameUtils;

public class TodayActivity extends BaseMVPActivity<TodayView, ToDayPresenter> implements TodayView, ListDataSource<SLecture>, CountingAdapterDataSource<SLecture, RecyclerView.ViewHolder> {
    protected String date = DateUtils.dateFormat.getTodayString();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Lecture count from the last showLectures call, shown in the header row.
     */
    private int courseCount;
    /**
     * Kept from loadData so that the asynchronous presenter result can be delivered later in
     * showLectures.
     */
    private DataCallback<SLecture> listCallback;
    private RecyclerViewBinder<SLecture, RecyclerView.ViewHolder> binder;

    protected void initViews() {
        recyclerView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.smart_refresh);
        // Item spacing of 20 in screen-adapter units, converted to pixels.
        recyclerView.addItemDecoration(new RecyclerViewItemSpacingDivider(AppContext.flags.screenAdapter.getScreen().toPx(20)));
        binder = new RecyclerViewBinder<>(getActivity2(), recyclerView, null, 0, 1);
        // Pull-to-refresh and load-more are both off, so data arrives only through the binder's
        // own request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        binder.setRequester(this, this, -1);

        binder.setEmptyText(ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));


        binder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<SLecture, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int index, SLecture lecture) {
            }
        });
        binder.release();
    }

    /**
     * Fills a row according to its holder type. Lecture rows get the type badge, time, image,
     * state, class, teacher and assistant. The header row gets today's date, the weekday and
     * courseCount.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, SLecture lecture) {
        if (holder instanceof TodayScheduleViewHolder) {
            TodayScheduleViewHolder viewHolder = ((TodayScheduleViewHolder)holder);

            // Only the three live types count as live. A null lectureType gets the offline
            // background and colour.
            boolean isLive = lecture.lectureType != null && (lecture.lectureType == eLectureType.one_to_one_live ||
                    lecture.lectureType == eLectureType.one_to_many_live || lecture.lectureType == eLectureType.public_course);

            viewHolder.titleText.setText(lecture.title);

            viewHolder.typeText.setText(IntentUtils.getLectureTypeName(lecture.lectureType));
            ResourceUtils2.setBackground(viewHolder.typeText, isLive ? R.drawable.ls_bg_today_live_schedule :
                    R.drawable.ls_bg_today_offline_schedule);
            ResourceUtils2.setTextColor(viewHolder.typeText, isLive ? R.color.ls_color_yellow_new :
                    R.color.ls_color_theme_80);

            viewHolder.timeText.setText(LectureApi.formatTimeRange(lecture.startTime, lecture.endTime));

            AppContext.imageLoader.display(lecture.snapshotUrl, viewHolder.iconImage, R.drawable.ls_course_default_bg);


            // The current time and both lecture times go through the same DateUtils.getTimeUntil
            // conversion, so the three values can be compared with each other.
            long nowTime = DateUtils.getTimeUntil(AppContext.session.clock.currentTimeMillisText());
            long startTime = DateUtils.getTimeUntil(lecture.startTime);
            long endTime = DateUtils.getTimeUntil(lecture.endTime);
            // Ended requires now to be past both start and end. A moment exactly equal to start or
            // end matches neither of the first two branches and falls through to the last one.
            if (nowTime > startTime && nowTime > endTime) {
                //已结束
                viewHolder.stateText.setText(ResourceUtils2.getString(R.string.description_yjs));
                ResourceUtils2.setTextColor(viewHolder.stateText, R.color.ls_new_color_red);

            } else if (nowTime > startTime && (nowTime < endTime)) {
                //正在上课
                viewHolder.stateText.setText(ResourceUtils2.getString(R.string.description_zzsk));
                ResourceUtils2.setTextColor(viewHolder.stateText, R.color.ls_color_theme);

            } else {
                //未开始
                viewHolder.stateText.setText(ResourceUtils2.getString(R.string.description_wks));
                ResourceUtils2.setTextColor(viewHolder.stateText, R.color.ls_new_color_yellow);
            }
            viewHolder.classNameText.setText(ResourceUtils2.getString(R.string.description_class_sub) + lecture.groupName);


            // The foreign teacher replaces the regular teacher only for foreign_teacher_offline
            // lectures that have a non-null foreignTeacher.
            SUser teacher = (lecture.lectureType == eLectureType.foreign_teacher_offline && lecture.foreignTeacher != null) ? lecture.foreignTeacher : lecture.teacher;
            String teacherName = UserNameUtils.getDisplayName(teacher);
            // Stays empty when there is no assistant, so the label below is never built from a
            // missing name.
            String asisstantName = "";
            if (lecture.assistant != null){
                asisstantName =  UserNameUtils.getDisplayName(lecture.assistant);
            }

            // When the display name is empty, the assistant text and its separator view are hidden
            // together.
            if (!TextUtils.isEmpty(UserNameUtils.getDisplayName(lecture.assistant))) {
                viewHolder.assistantText.setVisibility(View.VISIBLE);
                viewHolder.spanView.setVisibility(View.VISIBLE);
                viewHolder.assistantText.setText(ResourceUtils2.getString(R.string.description_ass_speake) + asisstantName);
            } else {
                viewHolder.assistantText.setVisibility(View.GONE);
                viewHolder.spanView.setVisibility(View.GONE);
            }
            viewHolder.teacherText.setText(ResourceUtils2.getString(R.string.description_j_shi_2) + teacherName);


        } else if(holder instanceof TodayScheduleCountViewHolder) {
            TodayScheduleCountViewHolder viewHolder = (TodayScheduleCountViewHolder) holder;

            // Header date and weekday come from the device's today value, not from the date the
            // presenter queried.
            String todayDateString = DateUtils.dateFormat.getToday(true);
            String weekdayName = DateUtils.getWeekdayOfDate(DateUtils.dateFormat.getToday(true));

            viewHolder.timeText.setText(todayDateString + "（" + weekdayName + "）" + "共" + courseCount + "节课");
        }
    }

    /**
     * The count is stored before the list goes to the callback, so it is in place when the rows
     * are bound.
     */
    @Override
    public void showLectures(List<SLecture> lectures, int courseCount) {
        TodayActivity.this.courseCount = courseCount;
        listCallback.onLoaded(lectures, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_manager_list);
        initViews();
    }

    /**
     * offset and limit are ignored, and each request reloads the whole day. A null callback keeps
     * the one stored earlier.
     */
    @Override
    public void loadData(int offset, int limit, DataCallback<SLecture> callback) {
        if (callback != null) {
            listCallback = callback;
        }
        presenter.loadServerDate();
    }

    @Override
    protected ToDayPresenter createPresenter() {
        return new ToDayPresenter();
    }
    /**
     * viewType 0 makes the header holder and any other value makes the lecture holder, matching
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return (viewType == 0) ? new TodayScheduleCountViewHolder(parent, viewType) : new TodayScheduleViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return binder.getItemCount3();
    }

    /**
     * Only position 0 is the header. The presenter puts a blank lecture there whenever the list is
     * non-empty.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
    // 课程Item.
    public class TodayScheduleViewHolder extends ViewHolderBase {
        //标签
        public TextView typeText;
        //时间
        public TextView timeText;
        //状态
        public TextView stateText;
        //图标
        public RoundImageView iconImage;
        //名字
        public TextView titleText;
        //班级组
        public TextView classNameText;
        //老师姓名
        public TextView teacherText;
        public ColorFilterTextView reminderText;
        //开课
        public ColorFilterTextView actionText;
        //助教姓名
        public TextView assistantText;
        /**
         * Separator shown and hidden together with assistantText in bindItem.
         */
        public View spanView;

        /**
         * ViewHolderBase builds the item from item_today_schedule, and findView then picks out
         * each child view from it.
         */
        public TodayScheduleViewHolder(ViewGroup parent, int viewType) {
            super(R.layout.item_today_schedule, parent, viewType);
            typeText = findView(R.id.tv_type);
            timeText = findView(R.id.tv_time);
            stateText = findView(R.id.tv_state);
            iconImage = findView(R.id.iv_icon);
            titleText = findView(R.id.tv_title);
            classNameText = findView(R.id.tv_class_name);
            teacherText = findView(R.id.tv_teacher_name);
            reminderText = findView(R.id.tv_sktx);
            actionText = findView(R.id.tv_ktdm);
            assistantText = findView(R.id.tv_assistant_name);
            spanView = findView(R.id.view_span);

        }
    }
    public class TodayScheduleCountViewHolder extends ViewHolderBase {

        //时间-课程数
        public TextView timeText;

        public TodayScheduleCountViewHolder(ViewGroup parent, int viewType) {

            super(R.layout.item_today_schedule_count, parent, viewType);
            timeText = findView(R.id.tv_time);
        }
    }
}
