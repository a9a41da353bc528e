/*
 * Subview base that fills the recyclerview_stub with a layout holding a RefreshRecyclerView and a
 * search button, and returns the recycler view from getRecyclerView. The search button starts
 * hidden and stays in mSearchBtn for subclasses to show and wire up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

/**
 * 带搜索按钮的,子视图 基类；
 *
 */
public class BaseSearchSubview extends RightBaseSubview {

    /**
     * Set only after getRecyclerView runs, and null before then.
     */
    protected SearchButton mSearchBtn;

    public BaseSearchSubview(BaseActivity activity) {
        super(activity);
    }

    public BaseSearchSubview(BaseActivity activity, int contentLayoutId) {
        super(activity, contentLayoutId);
    }

    @Override
    public RefreshRecyclerView getRecyclerView(iRightBaseViewListener.eContentStyle contentStyle, int... layoutId) {

        // A ViewStub replaces itself when inflated, so this lookup finds it only on the first
        // call; getRecyclerView is meant to run once per view.
        ViewStub viewStub = (ViewStub) getView().findViewById(AppResources.id.recyclerview_stub);
        viewStub.setLayoutResource(AppResources.layout.view_stub_refresh_rv_search);
        viewStub.inflate();

        RefreshRecyclerView refreshRecyclerView = (RefreshRecyclerView) getView().findViewById(AppResources.id.refresh_rv);

        mSearchBtn = (SearchButton) getView().findViewById(AppResources.id.base_search_grid_fragment_search_btn);
        mSearchBtn.setVisibility(View.GONE);

        if (contentStyle == iRightBaseViewListener.eContentStyle.ePullToRefreshGrid) {

            RecyclerView recyclerView = refreshRecyclerView.getRv();
            // Grid style always uses four columns; other styles leave the layout manager unchanged
            // here.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            refreshRecyclerView.setGridDividerHeight(0, UIUtils.getDimensonX(getActivity(), AppResources.dimen.grid_cell_divider_height));
        }

        return refreshRecyclerView;

    }

}
