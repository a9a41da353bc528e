/*
 * Builds a right-side panel with a title bar and a pull-to-refresh grid. The grid is bound to this
 * class both as page requester and as cell adapter, yet every page request is answered with no
 * data, so the grid is left to show its empty-state icon and message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;

public class NoDataSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {
    public RefreshRecyclerView<Paper> mGridView;
    private String title;
    private String noDataString;

    /**
     * title and noDataString are only stored here; initView reads them later.
     */
    public NoDataSubview(BaseActivity activity, String title, String noDataString) {
        super(activity);
        this.title = title;
        this.noDataString = noDataString;
    }

    @Override
    public void initView() {
        super.initView();

        setHeaderResView(new HeaderTitleBar(title));

        this.mGridView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridView.bind(this, new DefaultItemCreateAdapter(this));
        mGridView.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, noDataString, "", new String[]{});
        // nextPage issues the first request, which reaches onRequesterData. Binding and the empty
        // message are set before it, so that answer lands in a configured grid.
        mGridView.nextPage();
    }

    @Override
    public void onRequesterData(int pageCount, int pageIndex, iArrayDataReceiver<Paper> iArrayDataReceiver) {
        // Both arguments are null for every page index and count, so no page ever holds items.
        iArrayDataReceiver.receiveArray(null, null);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Returning null here and leaving the cell methods below empty matches a grid that is
        // never given items.
        return null;
    }

    @Override
    public void updateCellView(int position, View cell, Paper data) {

    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    @Override
    public Class<?> getCellClass() {
        return null;
    }
}
