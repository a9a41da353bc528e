/*
 * Shows today's teacher lectures in a home-page card, and starts loading them as soon as the
 * holder is built. On the first load it fetches the user profile, then in that callback clears
 * firstLoad and requests today's lectures; later refreshes go straight to the lecture request.
 * Each response refills the lectures list the adapter was created with. It then shows a no-data
 * panel, a single-schedule view for one lecture, or the list for several. When the user is not
 * scrolling, it smooth-scrolls the list to the lecture chosen by findScrollPosition, while bind
 * only sets texts and click handlers for the bound bean.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.SingleScheduleView;
import com.quanevan.tyty.inst.activity.main.adapter.MainPageCourseAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n1.ClickTracker;

import ta.ButtonContainer;

import listener.SubassemblyClickListener;

import xp.ResourceUtils2;

public class CourseViewHolder extends RedDotRecycleViewHolder {

    private ImageView progressView;
    private AnimationDrawable progressAnimation;

    /**
     * Stays true until the profile fetch answers; while true, refreshLectures goes through the
     * profile fetch.
     */
    private boolean firstLoad;
    /**
     * Lecture count the current spacing divider was built for. It is 0 until the first non-empty
     * load, so that load always builds a divider.
     */
    private int lastLectureCount;

    private AutoLinearLayout noDataLayout;
    private AutoLinearLayout moreLayout;
    private SubassemblyClickListener callback;
    private TextView titleView;
    private TextView moreView;
    private BaseActivity activity;
    private MainPageCourseAdapter adapter;
    private TextView noDataMessageView;
    private List<SLecture> lectures;
    private RecyclerView contentRecyclerView;
    private ColorFiltButton goButton;

    private RecyclerViewItemSpacingDivider itemDivider;

    private SingleScheduleView singleScheduleView;

    private ViewGroup rootBgLayout;

    /**
     * True only while the list is idle, so a load that arrives mid-scroll does not move the list.
     */
    private boolean autoScroll;

    public CourseViewHolder(ViewGroup parent, BaseActivity activity, HashMap<eMainItemActionType, TextView> actionTextViews, SubassemblyClickListener callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_course, parent, false),  actionTextViews);
        initViews(activity, callback);
    }

    /**
     * The caller's layout must contain every view id that initViews looks up.
     */
    public CourseViewHolder(ViewGroup parent, BaseActivity activity, int layoutId, HashMap<eMainItemActionType, TextView> actionTextViews, SubassemblyClickListener callback) {
        super(LayoutInflater.from(activity).inflate(layoutId, parent, false), actionTextViews);
        initViews(activity, callback);
    }

    //滚动到目标位置时将其对齐到顶部
    public class TopLinearSmoothScroller extends LinearSmoothScroller {
        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            //设置成-1后就是顶端和ScrollView的顶端对齐
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // ScrollView 滑动速度 单位毫秒/每个英寸
            return 150.0F / displayMetrics.densityDpi;
        }
    }

    /**
     * Rebuilds the spacing divider only when the lecture count changes: 14 scaled units for up to
     * 3 lectures and 8 for more, so 3 lectures give 14 and 4 give 8. The old divider is removed
     * first so these dividers never stack; the fixed divider added in initViews is separate and
     * stays.
     */
    private void updateDivider(List<SLecture> lectures) {
        if (lectures == null) {
            return;
        }
        if (lastLectureCount == lectures.size()) {
            return;
        }
        lastLectureCount = lectures.size();
        if (itemDivider != null) {
            contentRecyclerView.removeItemDecoration(itemDivider);
            itemDivider = null;
        }
        if (itemDivider == null) {
            itemDivider = new RecyclerViewItemSpacingDivider(AppConfig.AppFlags.screenAdapter.scaler().spacing(lectures.size() > 3 ? 8 : 14), false, false);
            contentRecyclerView.addItemDecoration(itemDivider);
        }
    }

    /**
     * Views, the lectures list and the callback are all set before showProgress and
     * refreshLectures start the first load, whose callbacks use them.
     */
    private void initViews(BaseActivity activity, SubassemblyClickListener callback) {
        this.activity = activity;
        goButton = itemView.findViewById(R.id.cfb_go);
        rootBgLayout = itemView.findViewById(R.id.cl_root_bg);
        rootBgLayout.setPadding(AppConfig.AppFlags.screenAdapter.baseScaler().scale(20), 0, AppConfig.AppFlags.screenAdapter.baseScaler().scale(20), 0);
        noDataLayout = itemView.findViewById(R.id.all_no_data);
        contentRecyclerView = itemView.findViewById(R.id.recycle_content);
        singleScheduleView = itemView.findViewById(R.id.mSingleScheduleView);
        moreLayout = itemView.findViewById(R.id.all_more);
        titleView = itemView.findViewById(R.id.tv_title);
        moreView = itemView.findViewById(R.id.tv_more);
        noDataMessageView = itemView.findViewById(R.id.tv_no_data_message);
        progressView = itemView.findViewById(R.id.iv_progress);
        autoScroll = true;
        firstLoad = true;
        lastLectureCount = 0;
        // One scroller instance is reused for every smooth scroll of this list.
        TopLinearSmoothScroller topLinearSmoothScroller = new TopLinearSmoothScroller(activity);
        lectures = new ArrayList<>();
        this.callback = callback;
        contentRecyclerView.addItemDecoration(new RecyclerViewItemSpacingDivider(true, AppConfig.AppFlags.screenAdapter.scaler().scale(20)));
        // super starts the default smooth scroller; starting topLinearSmoothScroller right after
        // replaces it, so the target ends aligned to the top at the custom speed.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                topLinearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(topLinearSmoothScroller);
            }
        });

        showProgress();
        refreshLectures();

        addScrollListener();
    }

    public RecyclerView getRecyclerView(){
        return contentRecyclerView;
    }

    private void addScrollListener() {
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling clears the flag, and it is set again once the list stops.
                autoScroll = newState == RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * Runs the load again, going through the profile fetch only while firstLoad is still set.
     */
    public void reload() {
        refreshLectures();
    }

    /**
     * Callback of fetchMyProfile whatever its result. It ignores both arguments, clears firstLoad
     * so later refreshes skip the profile call, and requests today's lectures.
     */
    private void onLoadFailed(BaseResponse baseResponse, Exception e) {
        if (firstLoad) {
            firstLoad = false;
        }
        fetchLectures();
    }

    private void onLecturesLoaded(LecturesResponse lectureResponse, Exception e) {
        // Hidden first so that the error path and the empty path both end without the spinner.
        hideProgress();
        if (!ResponseChecker2.check(activity, lectureResponse, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            showNoData();
            return;
        }
        if (lectureResponse.lectures == null || lectureResponse.lectures.size() == 0) {
            showNoData();
            return;
        }
        // Refilled in place, which keeps the same list object the adapter was created with.
        lectures.clear();
        lectures.addAll(lectureResponse.lectures);

        showLectureContent();
        updateDivider(lectures);

        // The scroll index is chosen before notifyDataSetChanged, and the scroll is posted so it
        // runs after the list has laid out the new data.
        int startIndex = findScrollPosition(this.lectures);
        adapter.notifyDataSetChanged();
        if (autoScroll) {
            if (startIndex >= 0) {
                contentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentRecyclerView.smoothScrollToPosition(startIndex);
                    }
                });
            }
        }
    }

    private void updateScheduleVisibility() {
        // One lecture uses singleScheduleView instead of the list, more than one uses the list,
        // and with none both are hidden.
        contentRecyclerView.setVisibility(lectures.size() > 1 ? View.VISIBLE : View.GONE);
        singleScheduleView.setVisibility(lectures.size() == 1 ? View.VISIBLE : View.GONE);
        if (lectures.size() == 1) {
            singleScheduleView.setSLectureData(lectures.get(0));
        }
    }

    @Override
    public void bind(SubassemblyBean subassembly) {
        titleView.setText(subassembly.getItemTitle2());
        ResourceUtils2.setText(moreView, R.string.title_search_more);
        ResourceUtils2.setText(noDataMessageView, R.string.description_main_page_today_course_no_data);
        goButton.setText(ResourceUtils2.getString(R.string.description_qwkb));
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) callback.onSubassemblyClick(subassembly);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    AppConfig.statistics.track();
                    callback.onSubassemblyClick(subassembly);
                }
            }
        });
    }

    /**
     * Picks the first lecture that ButtonContainer.isOngoing reports. Failing that, it takes the
     * first lecture that passes the end-time check, and failing both, the last lecture. Null gives
     * 0 and an empty list gives -1. Example: with four lectures, none ongoing and index 2 the
     * first to pass the check, it returns 2; if none passes, 3.
     */
    public int findScrollPosition(List<SLecture> lectureList) {
        if (lectureList == null) {
            return 0;
        }
        int startIndex = -1;
        String nowTime = AppConfig.Session.clock.currentTimeMillisText();
        for (int i = 0, size = lectureList.size(); i < size; i++) {
            if (ButtonContainer.isOngoing(lectureList.get(i))) {
                startIndex = i;
                break;
            }
            startIndex = -1;
        }
        int finishedIndex = -1;
        for (int i = 0, size = lectureList.size(); i < size; i++) {
            SLecture sLecture = lectureList.get(i);
            // Every lecture must pass DateUtils.dateTimeFormat.isBefore(nowTime, endTime), and
            // online lectures must also have a status other than done. nowTime is read once from
            // the session clock for the whole scan.
            boolean isFinished = sLecture.isOnline() ? sLecture.lectureStatus != eLectureStatus.done && DateUtils.dateTimeFormat.isBefore(nowTime, sLecture.endTime) : DateUtils.dateTimeFormat.isBefore(nowTime, sLecture.endTime);
            if (isFinished) {
                finishedIndex = i;
                break;
            }
            finishedIndex = -1;
        }
        if (startIndex == -1 && finishedIndex == -1) {
            startIndex = lectureList.size() - 1;
        } else if (startIndex <= -1) {
            startIndex = finishedIndex;
        }
        return startIndex;
    }

    public void refreshLectures() {
        if (firstLoad) {
            AppConfig.session.fetchMyProfile((response, e) -> onLoadFailed(response, e));
        } else {
            fetchLectures();
        }
    }

    /**
     * The adapter is created once, on the first fetch, over the lectures list. The request asks
     * for all sources, the current user's teacher lectures and today's date, and its answer goes
     * to onLecturesLoaded.
     */
    public void fetchLectures() {
        if (adapter == null) {
            adapter = new MainPageCourseAdapter(activity, lectures);
            contentRecyclerView.setAdapter(adapter);
        }
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, AppConfig.AppSession.user.userId, eLiveLectureType.teacherLecture, null, DateUtils.dateFormat.getToday(true), "", (response, e) -> onLecturesLoaded(response, e));
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);

        // Null when showProgress found no animation drawable, in which case there is nothing to
        // stop.
        if (progressAnimation != null) {
            progressAnimation.stop();
        }
    }

    /**
     * Leaves the choice between list and single view to updateScheduleVisibility and switches the
     * background to the content style.
     */
    public void showLectureContent() {
        moreLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        updateScheduleVisibility();
        ResourceUtils2.setBackground(rootBgLayout, R.drawable.ls_main_page_today_course_new_bg);
    }


    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        progressView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Read from the image's drawable each time; with none, the spinner shows without
        // animating.
        progressAnimation = (AnimationDrawable) progressView.getDrawable();
        if (progressAnimation != null) {
            progressAnimation.start();
        }
    }

    /**
     * Hides the list, the single view and the more link, and switches the background to the
     * no-content style.
     */
    public void showNoData() {
        moreLayout.setVisibility(View.GONE);
        contentRecyclerView.setVisibility(View.GONE);
        singleScheduleView.setVisibility(View.GONE);
        ResourceUtils2.setBackground(rootBgLayout, R.drawable.ls_main_page_ke_biao_no_content_bg);
        noDataLayout.setVisibility(View.VISIBLE);
    }

}
