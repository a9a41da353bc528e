/*
 * Shows a course's attendance table, with student rows loaded page by page from the course service
 * and lesson columns shown in windows of 15 lessons. The lesson window (startIndex to endIndex)
 * and the row offset are shared state: refresh, load-more and range selection adjust them, then
 * call loadAttendances, whose callback appends rows to attendances and copies them into
 * displayedAttendances, the list the adapter holds. The title-bar sheet menu lists the windows,
 * and rangeMap maps each menu title back to its PageRange. Export downloads a file, renames it
 * with an .xlsx suffix and opens a share dialog. Callers open it through start(), which puts the
 * course extra that onCreate needs.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import files.FileUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.AttendanceResponse;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SAttendance;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.recycleview.HRecyclerViewV2;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.progress.adapter.AttendanceAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import download.DownloadResult;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import refreshlistener.RefreshListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import report.ReportDialogHelper;

import resource.ResourceUtils2;

public class AttendanceTableActivity extends ViewBaseActivity implements RefreshListener {

    /**
     * Intent key for the SArrangedCourse; without it onCreate finishes the activity at once.
     */
    public static String COURSE_EXTRA = "SArrangedCourse";
    private SArrangedCourse course;
    private HRecyclerViewV2 recyclerView;
    /**
     * startIndex and endIndex are zero-based, inclusive lesson indexes of the current window,
     * passed straight to the service request.
     */
    private int startIndex;
    private int endIndex;
    private int lessonCount;
    private SheetMenuControllerView sheetMenu;
    private TextView emptyView;
    private AttendanceAdapter attendanceAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * LESSONS_PER_PAGE is lesson columns per window; PAGE_SIZE is student rows per request.
     */
    private final int LESSONS_PER_PAGE = 15;
    private final int PAGE_SIZE = 20;
    /**
     * Row offset of the next request; it moves in steps of PAGE_SIZE.
     */
    private int offset = 0;
    /**
     * Menu position to highlight, kept equal to the chosen PageRange index.
     */
    private int selectedIndex = 0;

    // 页码范围数据
    private static class PageRange {
        private int index;
        private int startNo, endNo;

        public PageRange(int index, int startNo, int endNo) {
            this.index = index;
            this.startNo = startNo;
            this.endNo = endNo;
        }

        public int getEndNo() {
            return endNo;
        }

        public int getIndex() {
            return index;
        }

        public int getStartNo() {
            return startNo;
        }
    }

    /**
     * Keyed by menu item title text and rebuilt each time the menu opens.
     */
    private Map<String, PageRange> rangeMap = new HashMap<>();
    private List<SAttendance> attendances = new ArrayList<>();
    /**
     * The adapter keeps this list object, so every load refills it in place rather than replacing
     * it.
     */
    private List<SAttendance> displayedAttendances = new ArrayList<>();

    @Override
    public void onLoadMore(@NonNull final RefreshLayout e) {
        // If this page comes back empty or fails, onAttendanceLoaded steps offset back so the next
        // attempt asks for the same rows.
        offset += PAGE_SIZE;
        loadAttendances(false);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout e) {
        // Start again from the first row and drop the old rows, otherwise the reload would be
        // appended after them.
        offset = 0;
        if (!attendances.isEmpty())
            attendances.clear();
        loadAttendances(false);
    }

    private void onSheetDismiss() {
        sheetMenu.setArrowUp(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        course = (SArrangedCourse) getIntent().getSerializableExtra(COURSE_EXTRA);
        if (course == null) {
            finish();
            return;
        }

        initViews();
    }

    private void initViews() {
        setContentLayout(R.layout.table_activity_attendance);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_cqb));
        setTitleBar(titleBar);

        // course.number must parse as an int; a non-numeric value throws NumberFormatException
        // here.
        lessonCount = Integer.parseInt(course.number); // 课程节数
        // 选择页码控件
        sheetMenu = titleBar.addSheetMenu(false);
        StringBuilder title = new StringBuilder();
        // startIndex is reset to 0 inside this expression, so the first window always starts at
        // lesson 1.
        title.append(ResourceUtils2.getString(R.string.description_di)).append((startIndex = 0) + 1).append("-");
        // Under 15 lessons there is only one window, so the menu is hidden: 9 lessons give the
        // title 1-9 and endIndex 8; with 15 or more the first window is 1-15 and endIndex 14.
        if (lessonCount < LESSONS_PER_PAGE) {
            title.append(lessonCount);
            endIndex = lessonCount - 1;
            sheetMenu.setVisibility(View.GONE);
        } else {
            title.append(LESSONS_PER_PAGE);
            endIndex = LESSONS_PER_PAGE - 1;
        }
        title.append(ResourceUtils2.getString(R.string.description_jie));
        sheetMenu.setText(title.toString());
        sheetMenu.setOnClickListener(this::onRangeButtonClick);
        // 导出按钮
        if (!(AppContext.isExportDisabled() || AppContext.isExportRestricted()))
            titleBar.addButton(R.string.button_d_chu_dao).setOnClickListener(this::onExportClick);

        emptyView = (TextView) findViewTyped(R.id.tv_empty);

        recyclerView = (HRecyclerViewV2) findViewTyped(R.id.rv_data);

        refreshLayout = (SmartRefreshLayout) findViewTyped(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a response brings back a full page of rows.
        refreshLayout.setEnableLoadMore(false);

        // 顶部标题
        recyclerView.setLeftTitleList(new String[]{ResourceUtils2.getString(R.string.description_x_yuan), ResourceUtils2.getString(R.string.description_cqcs), ResourceUtils2.getString(R.string.description_k_hao)}, new int[]{300, 150, 150});
        // 节数,从第一节开始
        String[] lessonNo = new String[endIndex + 1];
        for (int i = 0; i < endIndex + 1; i++)
            lessonNo[i] = String.format(ResourceUtils2.getString(R.string.description_d_jie_enq_d), i + 1);
        recyclerView.setRightDataList(lessonNo);

        loadAttendances(true);
    }

    private void loadAttendances(boolean init) {
        showProgressOnUi();

        // Requests rows offset to offset + PAGE_SIZE for the lesson columns startIndex to
        // endIndex.
        ServiceApi.courseService.getAttendances(course.id, offset, offset + PAGE_SIZE, startIndex, endIndex, (response, ex) -> onAttendanceLoaded(init, response, ex));
    }

    private void onAttendanceLoaded(boolean init, AttendanceResponse response, Exception ex) {
        // Both indicators are stopped whichever gesture started the load.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

        dismissLoading();
        if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            // A null list shows the empty view and disables refresh; on paging loads (init false)
            // offset is stepped back one page.
            if (response.attendances == null) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
                if (!init && offset >= PAGE_SIZE)
                    offset -= PAGE_SIZE;
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);
                // A page shorter than 20 rows is taken as the end, so load-more turns off.
                refreshLayout.setEnableLoadMore(response.attendances.size() >= PAGE_SIZE);
                attendances.addAll(response.attendances);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            if (!init && offset >= PAGE_SIZE)
                offset -= PAGE_SIZE;
        }

        // Rebuilt after success and failure alike, so the table always shows exactly what
        // attendances holds.
        if (!displayedAttendances.isEmpty())
            displayedAttendances.clear();
        displayedAttendances.addAll(attendances);

        // Initial and range loads (init true), or the first load when no adapter exists, build a
        // new adapter; paging and refresh only notify the existing one.
        if (attendanceAdapter != null && !init)
            attendanceAdapter.notifyDataSetChanged();
        else {
            this.attendanceAdapter = new AttendanceAdapter(getActivity2(), displayedAttendances, R.layout.item_attendance_table);
            recyclerView.setAdapter(this.attendanceAdapter);
        }
    }

    private void onRangeClicked(StringBuilder title, View v) {
        ClickTracker.onClick(v);

        selectRange(title.toString());
    }

    private void onLastRangeClicked(StringBuilder title, View v) {
        ClickTracker.onClick(v);

        selectRange(title.toString());
    }

    private void onRangeButtonClick(View v) {
        ClickTracker.onClick(v);

        showRangeMenu();
    }

    private void onExportClick(View v) {
        ClickTracker.onClick(v);

        exportAttendance();
    }

    private void showRangeMenu() {
        rangeMap.clear();
        SheetMenuBuilder menu = new SheetMenuBuilder();
        // One item per full window, lessonCount / 15: for 40 lessons this gives 1-15 and 16-30 at
        // indexes 0 and 1.
        for (int i = 0, c = lessonCount / LESSONS_PER_PAGE; i < c; i++) {
            StringBuilder itemTitle = new StringBuilder();
            itemTitle.append(ResourceUtils2.getString(R.string.description_di)).append(1 + LESSONS_PER_PAGE * i).append("-").append(LESSONS_PER_PAGE * (i + 1)).append(ResourceUtils2.getString(R.string.description_jie));

            rangeMap.put(itemTitle.toString(), new PageRange(i, 1 + LESSONS_PER_PAGE * i, LESSONS_PER_PAGE * (i + 1)));
            menu.addItem(itemTitle.toString(), v -> onRangeClicked(itemTitle, v));
        }

        // 最后一页
        if (lessonCount % LESSONS_PER_PAGE > 0) {
            StringBuilder itemTitle = new StringBuilder();
            itemTitle.append(ResourceUtils2.getString(R.string.description_di)).append(1 + (int) (lessonCount / LESSONS_PER_PAGE) * LESSONS_PER_PAGE).append("-").append(lessonCount).append(ResourceUtils2.getString(R.string.description_jie));

            rangeMap.put(itemTitle.toString(), new PageRange((int) (lessonCount / LESSONS_PER_PAGE), 1 + (int) (lessonCount / LESSONS_PER_PAGE) * LESSONS_PER_PAGE, lessonCount));
            menu.addItem(itemTitle.toString(), v -> onLastRangeClicked(itemTitle, v));
        }

        menu.setOnDismissListener(this::onSheetDismiss);
        menu.setStyle(LSSheetMenu.Style.itemStyle);
        menu.setSelectable(true);
        menu.attachTo(this.getActivity2(), sheetMenu);
        menu.show(selectedIndex, 460);
        sheetMenu.setArrowUp(true);
    }

    /**
     * Uses the class-specific share title when the course has a group, otherwise the course-only
     * one.
     */
    private void shareFile(String filePrePath) {
        String title;
        if (course.group != null)
            title = String.format(ResourceUtils2.getString(R.string.description_share_class_attend_title), course.group.title, course.title, ResourceUtils2.getString(R.string.button_cqb));
        else
            title = String.format(ResourceUtils2.getString(R.string.description_share_attend_title), course.title, ResourceUtils2.getString(R.string.button_cqb));

        ReportDialogHelper.showShareDialog(this, String.valueOf(course.id), title, filePrePath);
    }

    private void onExportDone(boolean succ, DownloadResult result) {
        // UI work is posted with runOnUiThread so the loading and share dialogs change on the main
        // thread whichever thread the downloader calls back on.
        runOnUiThread(this::dismissLoading);
        if (succ) {
            // The downloaded path gets .xlsx appended, and sharing happens only if the rename
            // succeeds.
            String filePath = String.format(result.path + "%s", ".xlsx");
            if (FileUtils.renameFile(result.path, filePath))
                runOnUiThread(() -> shareFile(filePath));
        }
    }

    /**
     * Example: the key for 16-30 sets startIndex 15, endIndex 29 and headers 16 to 30; a key not
     * in rangeMap loads nothing but still becomes the button label.
     */
    private void selectRange(String key) {
        if (rangeMap.get(key) != null) {
            startIndex = rangeMap.get(key).getStartNo() - 1;
            endIndex = rangeMap.get(key).getEndNo() - 1;
            selectedIndex = rangeMap.get(key).getIndex();

            // Rows from the old window belong to other lesson columns, so the offset resets and
            // the rows are dropped before reloading.
            offset = 0;
            String[] lessonNo = new String[endIndex - startIndex + 1];
            // 节数
            for (int i = 0, c = endIndex - startIndex + 1; i < c; i++)
                lessonNo[i] = String.format(ResourceUtils2.getString(R.string.description_d_jie_enq_d), startIndex + 1 + i);
            recyclerView.setRightDataList(lessonNo);

            if (!attendances.isEmpty())
                attendances.clear();
            // init true makes onAttendanceLoaded build a fresh adapter for the new column set.
            loadAttendances(true);
        }

        sheetMenu.setText(key);
        sheetMenu.setArrowUp(false);
    }

    private void exportAttendance() {
        showProgress();

        // Export URL is the startup base URL plus the course id.
        String url = String.format("%ssocial/services/rest/course/Arrangement/Attendance/%s", GlobalConfig.urls.startUpBaseUrl, course.id);
        AppContext.downloader.download(url, eDownloadQuene.normal, null, this::onExportDone);
    }

    /**
     * Puts the course under COURSE_EXTRA, the key onCreate reads back.
     */
    public static void start(Context context, SArrangedCourse course) {
        Intent intent = new Intent(context, AttendanceTableActivity.class);
        intent.putExtra(COURSE_EXTRA, course);
        context.startActivity(intent);
    }
}
