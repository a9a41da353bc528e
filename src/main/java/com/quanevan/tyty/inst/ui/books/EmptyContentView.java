package com.quanevan.tyty.inst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;
import titlebar.TitleBar;

/**
 * The tab a picker shows where a category has nothing to offer: its title in the header and a grid
 * whose source never returns a row, so the grid stays in its empty state with the given message.
 */
public class EmptyContentView extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper> {

    private final String title;
    private final String message;

    public EmptyContentView(BaseActivity activity, String title, String message) {
        super(activity);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(new TitleBar(title));
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        ListController<Paper, ?> pager = new ListController<>(getActivity2(), this, gridView, 20);
        pager.setEmptyView(R.drawable.ls_default_teaching_material_icon, message, "");
        pager.refresh();
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        callback.onLoaded(null, null);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    @Override
    public Class<?> getCellClass() {
        return null;
    }
}
