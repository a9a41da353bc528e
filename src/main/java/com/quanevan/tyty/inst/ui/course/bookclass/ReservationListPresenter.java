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
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.bookclass.ReservationBean;
import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.service.social.model.bookclass.ReservationListBean;
import com.quanevan.service.social.model.bookclass.response.ReservationListResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import paging.PageLoader;
import subview.ListItem;

/**
 * The teachers' booking settings, a page at a time, each with its bookable times and booked count,
 * narrowed to the teachers a search keyword names. A teacher's row opens that teacher's bookable
 * times.
 */
public class ReservationListPresenter extends ListItem implements BCListAdapter.ItemClickListener {

    /** Answers the signed-in teacher's booking id, or null when there is none. */
    public interface ReservationIdCallback {
        void onReservationId(String reservationId);
    }

    private final BaseActivity activity2;
    private final List<ReservationBeanBase> reservations = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private PageLoader<ReservationBeanBase> pageLoader;
    private View emptyView;
    private String keyword;

    public ReservationListPresenter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_bc_reservation_list, container, false);
        emptyView = root.findViewById(R.id.tv_bc_reservations_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_bc_reservations);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = createAdapter(reservations);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_bc_reservations);
        pageLoader = new PageLoader<>(refreshLayout, reservations, new PageLoader.PageLoaderCallback() {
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

    /** The rows of the list: the teachers' names, booked counts and bookable times. */
    protected RecyclerView.Adapter<?> createAdapter(List<ReservationBeanBase> reservations) {
        return new BCListAdapter(activity2, reservations, this);
    }

    public boolean isSearching() {
        return !TextUtils.isEmpty(keyword);
    }

    /** Lists only the teachers the keyword names. */
    public void search(String keyword) {
        this.keyword = keyword;
        reload();
    }

    public void clearSearch() {
        keyword = null;
        reload();
    }

    public void reload() {
        pageLoader.reset();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        int end = pageLoader.endIndex;
        ServiceApi.bookClassService.getReservationList(pageLoader.startIndex, end, keyword, null, (response, e) -> onLoaded(end, response, e));
    }

    private void onLoaded(int end, ReservationListResponse response, Exception e) {
        if (!isValid()) {
            return;
        }
        if (!ResponseChecker2.check(activity2, response, e)) {
            pageLoader.onLoaded(false, true, end);
            return;
        }
        List<ReservationListBean> page = response.getReservationCourseList();
        if (page != null) {
            reservations.addAll(page);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(reservations.isEmpty() ? View.VISIBLE : View.GONE);
        pageLoader.onLoaded(true, page == null || page.isEmpty(), end);
    }

    /** Asks for the signed-in teacher's own booking setting and answers its id. */
    public void requestReservationId(ReservationIdCallback callback) {
        ServiceApi.bookClassService.getReservationList(0, 0, null, GlobalConfig.session.account.userId, (response, e) -> {
            if (!isValid()) {
                return;
            }
            List<ReservationListBean> list = ResponseChecker2.check(activity2, response, e) ? response.getReservationCourseList() : null;
            callback.onReservationId(list == null || list.isEmpty() ? null : list.get(0).getReservationId());
        });
    }

    @Override
    public void onSelect(ReservationBeanBase entity) {
        if (entity instanceof ReservationBean && !TextUtils.isEmpty(((ReservationBean) entity).getReservationId())) {
            BCMyTimeActivity.start(activity2, ((ReservationBean) entity).getReservationId());
        }
    }
}
