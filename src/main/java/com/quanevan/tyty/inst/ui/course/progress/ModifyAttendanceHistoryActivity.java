/*
 * Lists attendance modification records for one lecture, read from the "kLecture" extra. onCreate
 * builds a titled three-column header, inflates a pull-to-refresh list and hands it to a
 * ListController. The controller pages through getUserOperatorRecords 20 records at a time via
 * loadData. OperatorRecordCell renders each record, and a no-record message shows when nothing
 * comes back.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import listview.ListViewTypes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ba.PagedCellProvider;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.UserOperatorRecord;
import com.quanevan.service.social.model.course.UserOperatorRecordResp;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import he.OperatorRecordCell;

import xp.ResourceUtils2;

import ba.ListController;

public class ModifyAttendanceHistoryActivity extends ViewBaseActivity implements PagedCellProvider<UserOperatorRecord> {
    private SLecture lecture;
    /**
     * Relative column weights for student, operation content and operator, in header order.
     */
    private static final float[] columnWidths = new float[]{35.0f, 70.0f, 24.0f};

    private void setupHeaderViews() {
        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_p_o_attendance_modification_record));
        setTitleBar(titleBar);

        addHeaderTitle(ResourceUtils2.getString(R.string.description_x_yuan), columnWidths[0]);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_p_o_operation_content), columnWidths[1]);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_operationuser), columnWidths[2]);
        // Header height and left and right margins come from dimension resources, with zero as the
        // last value.
        setupListHeader((int) getActivity2().getResources().getDimension(R.dimen.list_header_h),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_left),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_right), 0);
        setListHeaderBackground(R.drawable.shape_tab_menu_course_manager);
        applyHeaderItemPadding();
    }

    public static void start(BaseActivity context, SLecture lecture) {
        Intent intent = new Intent(context, ModifyAttendanceHistoryActivity.class);
        intent.putExtra("kLecture", lecture);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lecture = (SLecture) getIntent().getSerializableExtra("kLecture");
        setupHeaderViews();
        PullToRefreshListView listView = inflatePullToRefreshListView();
        // Zero divider height leaves no gap between record rows.
        listView.setDividerHeight(0);
        View rightContainer = findViewTyped(R.id.right_list_parent);
        rightContainer.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));


        ListController pager = new ba.ListController<>(getActivity2(), this, this, listView, 20);
        // The empty view shows the no-record-yet message with an empty second text.
        pager.setEmptyView(ListViewTypes.forType(101),ResourceUtils2.getString(R.string.nodata_message_header_no_record_yet),"");
        pager.refresh();
    }


    @Override
    public Class<?> getCellClass() {
        return OperatorRecordCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        OperatorRecordCell cell = new OperatorRecordCell();
        return cell.createView(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View v, boolean visible) {
    }

    @Override
    public void bindCell(int index, View view, UserOperatorRecord lectureUser) {
        if (view.getTag() instanceof OperatorRecordCell) {
            OperatorRecordCell OperatorRecordCell = (OperatorRecordCell) view.getTag();
            OperatorRecordCell.bind(index, lectureUser,false);
        }
    }

    @Override
    public boolean onItemClick(int cellIndex, UserOperatorRecord userLecture) {
        return false;
    }


    /**
     * The lecture id is sent as a string, with false, pageIndex and count forwarded unchanged. A
     * failed check shows a toast and reports a ResponseException, so the controller sees the
     * error.
     */
    @Override
    public void loadData(int pageIndex, int count, DataCallback<UserOperatorRecord> callback) {
        String lectureId = String.valueOf(lecture.id);
        ServiceApi.courseService.getUserOperatorRecords(lectureId, false, pageIndex, count, (UserOperatorRecordResp resp, Exception e) -> {
            dismissLoading();
            if (ResponseChecker2.checkResponseWithToast(getActivity2(), resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
                callback.onLoaded(resp.getUserOperatorRecords(), null);
            } else {
                callback.onLoaded(null, new ResponseException(resp, e));
            }
        });
    }

}
