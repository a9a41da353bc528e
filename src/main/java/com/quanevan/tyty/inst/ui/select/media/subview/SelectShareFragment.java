/*
 * Shows a pull-to-refresh grid of shares, paged 20 at a time by a ListController. The rows come
 * from a ListDataSource set from outside, and a tap passes the share to a ShareSelectListener.
 * Both must be set before the content is created, because loadData and onItemClick use them
 * without null checks. listMode picks list cells or grid cells, and a subclass can add a click
 * listener for list cells.
 */
package com.quanevan.tyty.inst.ui.select.media.subview;

import listitem.SelectableCell;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import ba.ListController;
import ba.PagedCellProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.ui.adapter.cell.ShareListCell;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import widget.EmptyView;

import cell.GridShareCell;

import selection.ShareSelectListener;

import upload.FinishCallback;

import screen.FontUtils;

public class SelectShareFragment extends RightBaseFragment implements PagedCellProvider<SShare> {

    public GridView gridView;
    protected ShareSelectListener selectListener;
    protected ListDataSource<SShare> dataLoader;
    /**
     * false gives GridShareCell. getCellClass and createCellView both read it, so they stay
     * consistent.
     */
    protected boolean listMode = false;
    /**
     * Sent into each list cell's bind. Grid cells do not use it.
     */
    protected Boolean selectable = false;
    protected ListController<SShare, GridView> adapter;
    /**
     * Read only when setShowHeader(true) builds a new EmptyView, so it must be set before that
     * call.
     */
    private String categoryKey;
    EmptyView emptyView;
    private boolean showHeader = true;

    /**
     * Does nothing until setShowHeader(true) has created an EmptyView.
     */
    public void setHeaderHidden(boolean isHiddenHeader){
        if(emptyView != null){
            emptyView.setVisibility(isHiddenHeader ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Removes the current EmptyView from its parent and builds a new one from categoryKey. The new
     * view is not attached anywhere here. false only stores the flag.
     */
    public void setShowHeader(boolean isShow){
        showHeader = isShow;
        if(isShow) {
            removeView(emptyView);
            emptyView = new EmptyView(categoryKey);
        }
    }

    /**
     * Grid cells only get the share. List cells also get the index and the selectable flag, and
     * their clickView carries the share as its tag. The click listener comes from
     * getItemClickListener, which is null here.
     */
    @Override
    public void bindCell(int index, View cellView, SShare share) {
        if (cellView.getTag() instanceof GridShareCell) {
            GridShareCell c = (GridShareCell) cellView.getTag();
            c.bind(share);
        } else if (cellView.getTag() instanceof ShareListCell) {
            ShareListCell cell = (ShareListCell) cellView.getTag();
            cell.bind(share, index, selectable);
            cell.clickView.setTag(share);
            cell.clickView.setOnClickListener(getItemClickListener());
        }
    }

    protected View.OnClickListener getItemClickListener() {
        return null;
    }

    /**
     * Returns the listener's answer. The finish result is ignored.
     */
    @Override
    public boolean onItemClick(int indexInPage, SShare share) {
        return selectListener.onShareChosen(share, new FinishCallback() {
            @Override
            public void onFinish(boolean finish) {
            }
        });
    }

    @Override
    public Class<?> getCellClass() {
        return listMode ? ShareListCell.class : GridShareCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Any exception while inflating is printed and the method returns null instead of a view.
        try {
            return listMode ? ShareListCell.createView(getActivity().getLayoutInflater(), parent) : GridShareCell.createView(getActivity().getLayoutInflater(), parent);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean selectable) {
        if (cellView.getTag() instanceof SelectableCell) {
            SelectableCell cell = (SelectableCell) cellView.getTag();
            cell.setSelectable(selectable);
        }
    }

    /**
     * onDataReady runs before the grid is built. Pulling works only from the top. The first
     * refresh asks dataLoader for page one, and the insets are adjusted last.
     */
    @Override
    public void onCreateContent(@Nullable Bundle onSavedInstanceState) {
        onDataReady();

        iRightBaseViewListener.eContentStyle viewId = iRightBaseViewListener.eContentStyle.ePullToRefreshGrid;
        PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) setupPullToRefresh(viewId);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        gridView = pullToRefreshGridView.getRefreshableView();

        adapter = new ListController<>(getBaseActivity(), this, pullToRefreshGridView, 20);
        adapter.refresh();

        FontUtils.adjustInsets(getActivity(), getView());
    }

    public void setDataLoader(ListDataSource<SShare> dataLoader) {
        this.dataLoader = dataLoader;
    }

    public void setCategoryKey(String key){
        categoryKey = key;
    }

    /** Takes the view out of the screen (nothing happens to a view never shown). */
    private static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setSelectListener(ShareSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Passes every page request straight to the data source set from outside.
     */
    @Override
    public void loadData(int pageOffset, int pageSize, DataCallback<SShare> callback) {
        dataLoader.loadData(pageOffset, pageSize, callback);
    }
}
