/*
 * Shows a course's attendance as a grid, with one row per student and lecture columns paged in
 * groups of pageSize. The lecture count comes from the course's number field, and initPaging turns
 * it into a page count. The title bar's page switcher rewrites pageIndex, rangeStart and rangeEnd
 * and then refreshes the ListController. The controller calls loadData for rows limited to that
 * lecture range, and bindCell fills each row's status marks and relabels the column headers. Users
 * who are neither parent nor teacher also get an export button, which downloads the sheet, renames
 * it with a .xlsx suffix and opens a share dialog.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import a5.FileUtils;

import ao.DensityUtils;

import ba.ListController;
import ba.PagedCellProvider;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.AttendanceResponse;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SAttendance;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import download.DownloadResult;

import ed.AttendanceTitleBar;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import he.AttendanceCell;

import callback.UploadCallback;
import n1.ClickTracker;

import oa.LayoutSelector;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.UserNameUtils;

public class LectureAttendActivity extends ViewBaseActivity implements PagedCellProvider<SAttendance> {

    /**
     * Intent extra key under which onCreate reads the serialized SArrangedCourse; without it the
     * activity finishes at once.
     */
    static String COURSE_EXTRA_KEY = "SArrangedCourse";

    /**
     * Lecture columns shown per page; it must not exceed the nine header views held in
     * lectureTitleViews.
     */
    private final int pageSize = AppContext.isPad() ? 6 : 9;

    // 分页
    private int pageIndex = 0;
    private int pageCount;
    private int totalCount;
    /**
     * rangeStart and rangeEnd are inclusive zero-based lecture indexes sent with every
     * getAttendances request.
     */
    private int rangeStart;
    private int rangeEnd;

    private SArrangedCourse arrangedCourse;
    private ListController<SAttendance, ListView> pager;

    private LinearLayout attendContainer;
    private TextView noDataView2;


    private TextView attendListTitleView;
    private TextView[] lectureTitleViews = new TextView[9];

    /**
     * Parses totalCount from arrangedCourse.number, which throws if the text is not an integer.
     * With 20 lectures and pageSize 9, pageCount is 20 / 9 = 2, plus 1 for the remainder, so 3.
     * Since pageIndex is still 0, rangeEnd is 8; a 5-lecture course clamps it to 4, and 0 lectures
     * leave pageCount 0 and rangeEnd -1.
     */
    private void initPaging() {
        totalCount = Integer.parseInt(arrangedCourse.number);
        pageCount = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
        rangeStart = 0;
        rangeEnd = pageIndex * pageSize + pageSize - 1;
        if (rangeEnd >= totalCount) {
            rangeEnd = totalCount - 1;
        }
    }

    /**
     * Page-switching title bar, built from pageCount, so initPaging must run first; onDestroy
     * releases it.
     */
    private AttendanceTitleBar adapter;

    private void setupListView() {
        adapter = new AttendanceTitleBar(pageCount,ResourceUtils2.getString(R.string.description_d_ye_enq_s));

        TitleBar titleBar = null;

        // On a pad the page bar becomes a secondary header in tab mode and a TitleBar2 holds the
        // title; on a phone the page bar itself is the title bar.
        if (AppContext.isPad()) {
            applyOtherHeader(adapter);
            adapter.setTabMode(true);
            titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_cqb));
            setTitleBar(titleBar);
        } else {
            setTitleBar(adapter);
        }

        // The export button goes on the TitleBar2 on a pad and on the page bar, with a fixed
        // width, elsewhere.
        if (!AppContext.isParent() && !AppContext.isTeacher()) {
            View view;
            if(AppContext.isPad() && titleBar != null){
                view = titleBar.addButton(ResourceUtils2.getString(R.string.button_d_chu_dao));
            }else{
                view = adapter.addButtonWithWidth(ResourceUtils2.getString(R.string.button_d_chu_dao),R.dimen.spinner_2_length_w);
            }
            view.setOnClickListener(view1 -> {
                ClickTracker.onClick(view1);
                shareAttendanceExcel();
            });
        }
        // Example: page 2 with pageSize 9 and 20 lectures gives rangeStart 18 and rangeEnd 26,
        // clamped to 19; the refresh then reloads rows for lectures 18 to 19.
        adapter.setOnPageChangedListener((viewHolder, currentPosition, data) -> {
            pageIndex = currentPosition;
            rangeStart = pageIndex * pageSize;
            rangeEnd = (pageIndex + 1) * pageSize - 1;
            if (rangeEnd >= totalCount) {
                rangeEnd = totalCount - 1;
            }
            pager.refresh();
        });

        // The layout must be set before bindTitleViews, because refreshTitles in bindCell uses the
        // views it finds.
        setContentLayout(LayoutSelector.select(R.layout.activity_attend_contain, R.layout.activity_attend_contain_port));
        bindTitleViews();

        attendContainer = findViewTyped(R.id.attend_contain);
        // Stays hidden until loadData receives a non-null attendance list.
        attendContainer.setVisibility(View.GONE);
        noDataView2 = findViewTyped(R.id.base_view_nodata_tv);

        PullToRefreshListView listView = findViewTyped(R.id.listview_fbr);
        // On phones the divider and selector become transparent and the divider height is scaled
        // from a dimension.
        if (!AppContext.isPad()) {
            listView.getRefreshableView().setDivider(new ColorDrawable(ResourceUtils2.getColor(R.color.ls_transparent)));
            listView.getRefreshableView().setSelector(new ColorDrawable(0));
            listView.setDividerHeight(DensityUtils.scale(getActivity2().getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height)));

        }

        if (AppContext.isPad()) {
            listView.getRefreshableView().setPadding(0, 10, 0, 0);
        }
        // Requests 20 student rows per load; the activity serves as data source and cell provider.
        pager = new ListController<SAttendance, ListView>(this, this, this, listView, 20);
        pager.refresh();
    }

    /**
     * Downloads the sheet from the startup base URL plus the course id and appends .xlsx to the
     * downloaded path. The share title includes the group title when the course has a group. A
     * failed download or rename ends silently.
     */
    private void shareAttendanceExcel() {
        String shareUrl = String.format("%ssocial/services/rest/course/Arrangement/Attendance/%s", GlobalConfig.urls.startUpBaseUrl, arrangedCourse.id);
        AppContext.downloader.download(shareUrl,eDownloadQuene.normal,null,new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean success, DownloadResult result) {
                if (success) {
                    String newPathFileId = String.format(result.path + "%s", ".xlsx");
                    if (FileUtils.rename(result.path, newPathFileId)) {
                        String title = null;
                        if (arrangedCourse.group != null) {
                            title = String.format(ResourceUtils2.getString(R.string.description_share_class_attend_title),arrangedCourse.group.title, arrangedCourse.title,ResourceUtils2.getString(R.string.button_cqb));
                        } else {
                            title = String.format(ResourceUtils2.getString(R.string.description_share_attend_title),arrangedCourse.title,ResourceUtils2.getString(R.string.button_cqb));
                        }
                        ReportDialogHelper.share(LectureAttendActivity.this,String.valueOf(arrangedCourse.id), title, newPathFileId);
                    }
                }
            }
        });
    }


    /**
     * For each column i, the header shows the 1-based lecture number pageIndex * pageSize + 1 + i.
     * It is blanked only on the last page when that number exceeds totalCount. Example with 20
     * lectures, pageSize 9 and page 2: column 1 shows 20 and column 2 (lecture 21) is blank. Only
     * pageSize columns are touched, so on a pad views 6 to 8 keep their text.
     */
    private void refreshTitles() {
        attendListTitleView.setVisibility(View.VISIBLE);

        for (int i = 0; i < pageSize; i++) {
            if ((pageIndex + 1) * pageSize >= totalCount && pageIndex * pageSize + i + 1 > totalCount) {
                lectureTitleViews[i].setText("");
            } else {
                lectureTitleViews[i].setText(String.format(ResourceUtils2.getString(R.string.description_d_jie_enq_d),pageIndex * pageSize + 1 + i));
            }
        }
    }

    /**
     * All nine header views are bound whatever pageSize is.
     */
    private void bindTitleViews() {
        attendListTitleView = findViewTyped(R.id.attend_list_title_name);
        ResourceUtils2.setText(attendListTitleView,R.string.description_x_yuan);
        lectureTitleViews[0] = findViewTyped(R.id.lecture_title_0);
        lectureTitleViews[1] = findViewTyped(R.id.lecture_title_1);
        lectureTitleViews[2] = findViewTyped(R.id.lecture_title_2);
        lectureTitleViews[3] = findViewTyped(R.id.lecture_title_3);
        lectureTitleViews[4] = findViewTyped(R.id.lecture_title_4);
        lectureTitleViews[5] = findViewTyped(R.id.lecture_title_5);
        lectureTitleViews[6] = findViewTyped(R.id.lecture_title_6);
        lectureTitleViews[7] = findViewTyped(R.id.lecture_title_7);
        lectureTitleViews[8] = findViewTyped(R.id.lecture_title_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrangedCourse = (SArrangedCourse) getIntent().getSerializableExtra(COURSE_EXTRA_KEY);
        if (arrangedCourse == null) {
            finish();
        } else {
            initPaging();
            setupListView();
        }
    }

    /**
     * The null checks cover the case where onCreate finished before creating them.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (pager != null) {
            pager.release();
            pager = null;
        }
        super.onDestroy();
    }

    /**
     * The pageIndex parameter here is the controller's row offset and shadows the field. It and
     * pageIndex + count bound the rows, while rangeStart and rangeEnd bound the lectures.
     */
    @Override
    public void loadData(int pageIndex, int count, DataCallback<SAttendance> callback) {
        showProgressOnUi();
        ServiceApi.courseService.getAttendances(arrangedCourse.id, pageIndex, pageIndex + count, rangeStart, rangeEnd, new ResponseCallback<AttendanceResponse>() {
            @Override
            public void onResponse(AttendanceResponse resp, Exception e) {
                dismissLoading();
                if (ResponseChecker2.checkResponse(resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
                    // A null list is reported as an error on every page; only the first page also
                    // hides the grid and shows the no-data text.
                    if (resp.attendances == null) {
                        if (pageIndex == 0) {
                            attendContainer.setVisibility(View.GONE);
                            noDataView2.setText(ResourceUtils2.getString(R.string.message_tst_has_no_data));
                            callback.onLoaded(null, new ResponseException(resp, e));
                        } else {
                            callback.onLoaded(null, new ResponseException(resp, e));
                        }
                    } else {
                        attendContainer.setVisibility(View.VISIBLE);
                        callback.onLoaded(resp.attendances, null);
                    }
                } else {
                    callback.onLoaded(null, new ResponseException(resp, e));
                }
            }
        });
    }

    @Override
    public boolean onItemClick(int cellIndex, SAttendance attendance) {
        return false;
    }

    @Override
    public Class<?> getCellClass() {
        return AttendanceCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        AttendanceCell cell = new AttendanceCell();
        return cell.createView(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View v, boolean visible) {
    }

    /**
     * Headers are refreshed on every bind so they follow the page current when rows arrive.
     */
    @Override
    public void bindCell(int index, View view, SAttendance attendance) {
        refreshTitles();
        if (view.getTag() instanceof AttendanceCell) {
            AttendanceCell attendanceCell = (AttendanceCell) view.getTag();
            // Resetting first clears values a reused view may still show from another student.
            attendanceCell.reset();
            attendanceCell.nameView.setText(UserNameUtils.getDisplayName(attendance.user));

            if (attendance.attendanceStatus != null && !attendance.attendanceStatus.isEmpty()) {

                int ix = 0;
                // The n-th status fills the n-th status view, in list order.
                for (eLectureStatus status : attendance.attendanceStatus) {
                    // A done lecture shows a check mark (√) in the theme color at the larger t1
                    // size. A not_start lecture is blank and gray, leave and absent states and
                    // their extra_done variants use the stress color, and any other status shows
                    // its text in gray.
                    if (status == eLectureStatus.done) {
                        attendanceCell.statusViews[ix].setText("\u221a");
                        attendanceCell.statusViews[ix].setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.font_text_t1));
                        attendanceCell.statusViews[ix].setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                    } else if (status == eLectureStatus.not_start) {
                        attendanceCell.statusViews[ix].setText("");
                        attendanceCell.statusViews[ix].setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.text_content_normal_font));
                        attendanceCell.statusViews[ix].setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
                    } else if (status == eLectureStatus.leave_extra_done || status == eLectureStatus.absent_extra_done || status == eLectureStatus.absent|| status == eLectureStatus.leave) {
                        attendanceCell.statusViews[ix].setText(status.getStatusText());
                        attendanceCell.statusViews[ix].setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.text_content_normal_font));
                        attendanceCell.statusViews[ix].setTextColor(ResourceUtils2.getColor(R.color.text_stress_color));
                    } else {
                        attendanceCell.statusViews[ix].setText(status.getStatusText());
                        attendanceCell.statusViews[ix].setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.text_content_normal_font));
                        attendanceCell.statusViews[ix].setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
                    }
                    ix++;
                }
            } else {
                // With no statuses, only the first status view is cleared after reset.
                attendanceCell.statusViews[0].setText("");
            }
        }
    }
}
