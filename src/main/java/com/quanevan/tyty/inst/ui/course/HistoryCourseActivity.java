/*
 * Shows a paged list of past lectures for a date range, which defaults to the month before today,
 * and lets the user change the range and filters through a RemarkDialog. onCreate sets the dates,
 * builds the views and then wires the dialog and a PageLoader, which share the lectures list with
 * the adapter. The dialog writes its choices into the public filter fields through onRemarkSaved,
 * and its onReload resets paging and asks for a page. Each page request reads the current fields,
 * calls getRemarkList and appends the returned lectures to the shared list.
 */
package com.quanevan.tyty.inst.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.RemarkListResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.remark.RemarkDialog;
import com.quanevan.tyty.inst.ui.course.remark.RemarkListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import paging.PageLoader;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

public class HistoryCourseActivity extends ViewBaseActivity {

    private HistoryCourseAdapter courseAdapter;
    private RemarkDialog remarkDialog;
    /**
     * Holds every page loaded so far: each successful response is appended, never replaced. The
     * same instance is handed to PageLoader and to the adapter.
     */
    private final List<SLecture> lectures = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private PageLoader<SLecture> pageLoader;
    private Group noContentGroup;
    private TextView descContent;
    private ImageView moreIcon;

    /**
     * Filter state, overwritten by the dialog's onRemarkSaved. Of these, only lectureType,
     * teacherId, stageId, semesterId and the two dates are sent with page requests.
     */
    public String classId = "";
    public eLectureType lectureType = null;
    public String teacherId;
    public String subjectId;
    public String gradeId;
    public String stageId;
    public String semesterId;
    public String bookId;
    /**
     * Dates as "yyyy-MM-dd" text; updateDescText formats them, so they must be set before
     * initViews runs.
     */
    public String startDate;
    public String endDate;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, HistoryCourseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start is taken one month back from now through getPreviousDate, so the first request
        // covers the last month up to today.
        startDate = DateUtils.dateFormat.formatDateWithPattern(DateUtils.getPreviousDate(DateUtils.dateType.oneMonth, new Date()), "yyyy-MM-dd");
        endDate = DateUtils.dateFormat.formatDateWithPattern(new Date(), "yyyy-MM-dd");

        // The order matters: views are looked up only after the content layout is set, and
        // initListeners needs the adapter, refreshLayout, descContent and moreIcon made by the
        // earlier steps.
        initToolbar();
        setContentLayout(R.layout.activity_course_history);
        initViews();
        initNoContentView();
        initRecyclerView();
        initListeners();
    }

    private void initToolbar() {
        TitleBar title = new TitleBar2(ResourceUtils2.getString(R.string.title_wqkj));
        setTitleBar(title);

        View shaiBtn = title.addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w);
        shaiBtn.setOnClickListener(this::onFilterClick);
    }

    private void initViews() {
        descContent = (TextView) findViewTyped(R.id.desc_content);
        moreIcon = (ImageView) findViewTyped(R.id.iv_more);
        updateDescText();
    }

    private void initNoContentView() {
        noContentGroup = (Group) findViewTyped(R.id.group_no_content);
        ImageView imageNoContent = (ImageView) findViewTyped(R.id.img_no_content);
        imageNoContent.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_collection_icon));
        TextView textNoContent = (TextView) findViewTyped(R.id.tv_no_content);
        textNoContent.setText(ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewTyped(R.id.rv_course_history);
        refreshLayout = (SmartRefreshLayout) findViewTyped(R.id.srl_course_history);
        courseAdapter = new HistoryCourseAdapter(getActivity2());
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        courseAdapter.setOnItemClickListener(this::onItemClick);
        // The dialog is anchored to the window's decor view and reports its results through this
        // listener.
        remarkDialog = new RemarkDialog(this, getWindow().getDecorView(), new RemarkListener() {
            @Override
            public void onRemarkSaved(String classId, eLectureType lectureType, String teacherId, String subjectId,
                                      String gradeId, String stageId, String semesterId, String bookId,
                                      String category, String tag, String startDate, String endDate, eArrangeCourseSourseType sourseType) {
                // Only stores the chosen values. The category, tag and source type arguments are
                // not kept, and no request is made here; loading waits for onReload.
                HistoryCourseActivity.this.classId = classId;
                HistoryCourseActivity.this.lectureType = lectureType;
                HistoryCourseActivity.this.teacherId = teacherId;
                HistoryCourseActivity.this.subjectId = subjectId;
                HistoryCourseActivity.this.gradeId = gradeId;
                HistoryCourseActivity.this.stageId = stageId;
                HistoryCourseActivity.this.semesterId = semesterId;
                HistoryCourseActivity.this.bookId = bookId;
                HistoryCourseActivity.this.startDate = startDate;
                HistoryCourseActivity.this.endDate = endDate;
            }

            @Override
            public void onReload() {
                // Paging is reset first so the next request starts from the first page under the
                // new filters.
                pageLoader.reset();
                loadNextPage();
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    showProgressOnUi();
                } else {
                    dismissLoading();
                }
            }
        });
        // The initial params mirror the current fields, with an empty category and tag and the
        // source type set to all.
        remarkDialog.setParams(new RemarkDialog.RemarkParams(classId, lectureType, teacherId, subjectId, gradeId, stageId, semesterId, bookId, "", "", startDate, endDate, eArrangeCourseSourseType.all));
        // Both pull-to-refresh and load-more call loadNextPage; the loader's startIndex and
        // endIndex decide which page is asked for.
        pageLoader = new PageLoader<>(refreshLayout, lectures, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout e) {
                loadNextPage();
            }

            @Override
            public void onLoadMore(RefreshLayout e) {
                loadNextPage();
            }
        });

        descContent.setOnClickListener(this::onDescClick);
        moreIcon.setOnClickListener(this::onMoreClick);
    }

    private static void onCourseDetailResult(int resultCode, Intent data) {
    }

    private void onFilterClick(View view) {
        ClickTracker.onClick(view);
        showFilterMenu();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null, and the click is then ignored.
        SLecture course = courseAdapter.getItem(position);
        if (course != null) {
            CourseDetailV3Activity.Companion.startForResult(getActivity2().getResultHelper(), course.id,
                    HistoryCourseActivity::onCourseDetailResult);
        }
    }

    private void onDescClick(View view) {
        ClickTracker.onClick(view);
        showFilterMenu();
    }

    private void onMoreClick(View view) {
        ClickTracker.onClick(view);
        showFilterMenu();
    }

    private void showFilterMenu() {
        // The params are rebuilt from the fields on every open, so the dialog shows the last saved
        // selections.
        RemarkDialog.RemarkParams remarkParams = new RemarkDialog.RemarkParams(classId, lectureType, teacherId, subjectId, gradeId, stageId, semesterId, bookId, "", "", startDate, endDate, eArrangeCourseSourseType.all);
        remarkDialog.refreshParams(remarkParams);
        remarkDialog.showPopup();
    }

    private void loadNextPage() {
        // endIndex is passed as the count argument of requestLectures.
        requestLectures(pageLoader.startIndex, pageLoader.endIndex);
    }

    private void requestLectures(int cur, int count) {
        // A null lectureType is sent as an empty string.
        String typeStr = lectureType == null ? "" : lectureType.toString();
        showProgressOnUi();
        ServiceApi.socialService.getRemarkList(typeStr, teacherId, stageId, semesterId, startDate,
                endDate, cur, count, (RemarkListResponse result, Exception e) -> {
                    // count is carried through to onLecturesLoaded so pageLoader.onLoaded receives
                    // the same value that was requested.
                    onLecturesLoaded(count, result, e);
                });
    }

    private void onLecturesLoaded(int count, RemarkListResponse result, Exception e) {
        // The progress is dismissed before the response is checked, so it closes on failure too.
        dismissLoading();
        boolean success = ResponseChecker2.check(activity, result,
                e, "", false, true);
        if (success) {
            if (result.lectures != null) {
                // A null lectures field adds nothing, but the list is still rebound and the empty
                // state is still updated.
                lectures.addAll(result.lectures);
            }
            courseAdapter.setNewData(lectures);
            updateNoContentVisibility();
            // The second flag is true when the page came back null or empty. A failed request
            // always passes false, true.
            pageLoader.onLoaded(true,
                    result.lectures == null || result.lectures.size() == 0, count);
        } else {
            pageLoader.onLoaded(false, true, count);
        }
    }

    private void updateNoContentVisibility() {
        // The placeholder shows only when nothing has been loaded. The range text is refreshed
        // in both cases.
        if (lectures == null || lectures.size() == 0) {
            noContentGroup.setVisibility(View.VISIBLE);
            updateDescText();
        } else {
            noContentGroup.setVisibility(View.GONE);
            updateDescText();
        }
    }

    private void updateDescText() {
        DateFormatter formatter = new DateFormatter(false);
        // Builds "start-end" from the two date fields, then appends two tabs and a label string.
        String date = formatter.format(DateUtils.dateFormat, startDate)
                + "-" +
                formatter.format(DateUtils.dateFormat, endDate);
        String descText = date + "\t\t" + ResourceUtils2.getString(R.string.description_k_jie);
        descContent.setText(descText);
    }

}
