package com.quanevan.tyty.inst.ui.recordshow;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import cd.PracticePresenter;
import productionwall.ProductionDetailOpener;

/**
 * A page of the record show: a title, an optional right button and the list of works the
 * subclass fetches ("title - author"); a tap opens the work.
 */
public abstract class WorkListPage extends PracticePresenter {
    protected static final int PAGE_SIZE = 50;

    private final List<SShare> shares = new ArrayList<>();
    private String title;
    private View.OnClickListener rightClick;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public WorkListPage(BaseActivity activity) {
        super(activity);
    }

    /** Fetches the works from 0 to PAGE_SIZE. */
    protected abstract void fetch(ResponseCallback<SharesResponse> callback);

    public void setTitle(String title) {
        this.title = title;
        if (view != null) {
            bindTitle();
        }
    }

    public void setOnRightClick(View.OnClickListener listener) {
        this.rightClick = listener;
        if (view != null) {
            bindTitle();
        }
    }

    public List<SShare> getShares() {
        return shares;
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.layout_record_show_work_page);
        ListView listView = (ListView) findView(R.id.lv_works);
        emptyView = (TextView) findView(R.id.tv_works_empty);
        adapter = new ArrayAdapter<>(hostActivity, R.layout.item_record_show_work, R.id.tv_work_title);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> ProductionDetailOpener.open(hostActivity, shares.get(position)));
        bindTitle();
        load();
    }

    private void bindTitle() {
        TextView titleView = (TextView) findView(R.id.tv_work_page_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        View right = findView(R.id.btn_work_page_right);
        right.setVisibility(rightClick == null ? View.GONE : View.VISIBLE);
        right.setOnClickListener(rightClick);
    }

    @Override
    public void onRefresh() {
        load();
    }

    protected void load() {
        showLoading();
        fetch((response, e) -> {
            hideLoading();
            shares.clear();
            if (ResponseChecker2.check(hostActivity, response, e) && response.shares != null) {
                shares.addAll(response.shares);
            }
            if (adapter == null) {
                return;
            }
            adapter.clear();
            for (SShare share : shares) {
                String author = share.user == null ? "" : share.user.getShowName();
                adapter.add(hostActivity.getString(R.string.record_show_work_row, share.title == null ? "" : share.title, author));
            }
            emptyView.setVisibility(shares.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
