package com.quanevan.tyty.inst.ui.course.bookclass;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.service.social.model.bookclass.eReservationStatus;
import com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCRecordsAdapter;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import dialog.CancelBookDialog;
import paging.PageLoader;
import reserve.ReserveStatusUtil;
import subview.ListItem;

/**
 * The booking records, a page at a time, narrowed to a student or teacher by a search keyword. A
 * record opens its lecture; its cancel area cancels the booking and the list loads again.
 */
public class RecordsPresenter extends ListItem implements BCRecordsAdapter.RecordActionListener {

    private final BaseActivity activity2;
    private final List<ReservationRecordBean> records = new ArrayList<>();
    private BCRecordsAdapter adapter;
    private PageLoader<ReservationRecordBean> pageLoader;
    private View emptyView;
    private String keyword;
    /** The status the records are narrowed to; null for all. */
    protected eReservationStatus status;

    public RecordsPresenter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_bc_record_list, container, false);
        emptyView = root.findViewById(R.id.tv_bc_records_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_bc_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = new BCRecordsAdapter(activity2, records, this);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_bc_records);
        pageLoader = new PageLoader<>(refreshLayout, records, new PageLoader.PageLoaderCallback() {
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

    public boolean isSearching() {
        return !TextUtils.isEmpty(keyword);
    }

    /** Lists only the records of the students or teachers the keyword names. */
    public void search(String keyword) {
        this.keyword = keyword;
        reload();
    }

    public void clearSearch() {
        keyword = null;
        reload();
    }

    protected void reload() {
        pageLoader.reset();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        int end = pageLoader.endIndex;
        ServiceApi.bookClassService.getReservationRecords("", "", pageLoader.startIndex, end, keyword, null, "", "",
                status, "", (response, e) -> onLoaded(end, response, e));
    }

    private void onLoaded(int end, ReservationRecordResponse response, Exception e) {
        if (!isValid()) {
            return;
        }
        if (!ResponseChecker2.check(activity2, response, e)) {
            pageLoader.onLoaded(false, true, end);
            return;
        }
        List<ReservationRecordBean> page = response.getReservationRecords();
        if (page != null) {
            records.addAll(page);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        pageLoader.onLoaded(true, page == null || page.isEmpty(), end);
    }

    @Override
    public void onCancel(ReservationRecordBean entity) {
        CancelBookDialog dialog = new CancelBookDialog(activity2, !ReserveStatusUtil.hasStarted(entity.getStartDate()), entity.getReservationRecordId());
        dialog.setOnConfirm(this::reload);
        dialog.show();
    }

    @Override
    public void onDetail(ReservationRecordBean entity) {
        if (!TextUtils.isEmpty(entity.getLectureId())) {
            CourseDetailV3Activity.Companion.start(activity2, entity.getLectureId());
        }
    }
}
