/*
 * Base activity that sets a shared skeleton layout as its content and lets subclasses fill that
 * layout's ViewStubs on demand. The stubs are a header stub, a content stub that becomes a plain
 * frame, a pull-to-refresh list or grid, a RecyclerView stub, and a column-header stub.
 * super.onCreate must run first, because every stub method looks its stub up in that layout. A
 * ViewStub can be inflated only once, so at most one content method should run per activity. Sizes
 * pass through Global.var.scale and switch dimens on Global.isPortraitApp.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseMVPActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.iActivityHeaderViewListener;

/**
 * Implements iActivityHeaderViewListener so that a bar handed to
 * setHeaderView(ActivityHeaderBaseBar) gets this activity as its listener; V and P go to
 * BaseMVPActivity unchanged.
 */
public class ViewBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> implements iActivityHeaderViewListener {

    /**
     * Column header above the list, set only by checkAbsListHeaderNull together with
     * mAbsListHeaderStub.
     */
    private BaseHeaderView mAbsListHeader;
    private ViewStub mAbsListHeaderStub;
    public ViewStub mAbsListStub;
    private ViewStub mHeaderStub;
    /**
     * Empty-state view added as a child of the frame container by both init methods; it starts
     * hidden.
     */
    private View mNoDataContainer;

    /**
     * Evaluated once at class load: 0 in a portrait app, 11 otherwise, in unscaled units that
     * setListParentPadding scales.
     */
    public static final int LIST_PADDING = Global.isPortraitApp() ? 0 : 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

    }

    @Override
    public void backPressed() {
        finish();
    }

    @Override
    public P createPresenter() {
        return null;
    }

    /**
     * Lazily inflates the column-header stub on the first call; later calls find the stub field
     * set and do nothing, so the margin and background setters below work in either order and the
     * stub inflates at most once.
     */
    public void checkAbsListHeaderNull() {
        if (mAbsListHeaderStub == null) {
            mAbsListHeaderStub = (ViewStub) findView(AppResources.id.base_view_abslist_header_stub);
            mAbsListHeaderStub.inflate();
            mAbsListHeader = (BaseHeaderView) findView(AppResources.id.header_ablist);
        }
    }


    public int getLayoutId() {
        return AppResources.layout.activity_base_view;
    }

    public void setBackground(int id) {
        setThemeBackground(AppResources.id.base_view_parentview, id);
    }

    public void setBackgroundColor(int id) {
        // The id is a color resource resolved through the skin library, so the color follows the
        // current skin.
        View view = findViewById(AppResources.id.base_view_parentview);
        view.setBackgroundColor(SkinResourcesUtils.getColor(id));
    }

    public void setContentBackGround(View v, int id) {
        SkinResourcesUtils.setBackground(v, id);
    }

    public FrameLayout initContainer() {

        // The no-data view is inflated against root without being attached, so it gets FrameLayout
        // params from its own layout before being added and hidden.
        mAbsListStub = (ViewStub) findView(AppResources.id.base_view_conteiner_stub);
        mAbsListStub.setLayoutResource(AppResources.layout.layout_frame_contaner);
        mAbsListStub.inflate();
        AutoFrameLayout root = (AutoFrameLayout) findView(AppResources.id.frame_container);
        mNoDataContainer = getLayoutInflater().inflate(AppResources.layout.layout_nodata_tv, root, false);
        root.addView(mNoDataContainer);
        mNoDataContainer.setVisibility(View.GONE);
        return root;
    }


    public FrameLayout initContainerWithoutMargin() {
        // Same as initContainer except for the layout params: zero margins, height 0 and weight 1.
        // The inflated frame takes the stub's params, so it fills the height left over in its
        // LinearLayout parent.
        mAbsListStub = (ViewStub) findView(AppResources.id.base_view_conteiner_stub);
        mAbsListStub.setLayoutResource(AppResources.layout.layout_frame_contaner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.height = 0;
        params.weight = 1;
        mAbsListStub.setLayoutParams(params);
        mAbsListStub.inflate();
        AutoFrameLayout root = (AutoFrameLayout) findView(AppResources.id.frame_container);
        mNoDataContainer = getLayoutInflater().inflate(AppResources.layout.layout_nodata_tv, root, false);
        root.addView(mNoDataContainer);
        mNoDataContainer.setVisibility(View.GONE);
        return root;
    }


    public PullToRefreshListView getListView() {
        // The list is inflated into the content stub and gets a transparent skin-color divider, so
        // rows are separated by an empty gap of the scaled divider height; portrait and landscape
        // read different dimens.
        mAbsListStub = (ViewStub) findView(AppResources.id.base_view_conteiner_stub);
        mAbsListStub.setLayoutResource(AppResources.layout.brf_pulltorefresh_listview);
        mAbsListStub.inflate();
        PullToRefreshListView listView = (PullToRefreshListView) findView(AppResources.id.listview_fbr);
        ColorDrawable softLineDrawable = new ColorDrawable(SkinResourcesUtils.getColor(AppResources.color.ls_transparent));
        listView.getRefreshableView().setDivider(softLineDrawable);
        listView.setDividerHeight(AutoUtils.getSizePercentHeightPx(getActivity().getResources().getDimensionPixelOffset(Global.isPortraitApp() ? AppResources.dimen.list_cell_divider_height_port : AppResources.dimen.list_cell_divider_height)));
        if (Global.isPortraitApp()) {
            listView.getRefreshableView().addFooterView(new View(this));
        }
        // Color 0 is fully transparent, so pressed rows show no highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(0));

        if (Global.isPortraitApp()) {
            setListParentPadding(LIST_PADDING, 0, LIST_PADDING, 0);
        }
        return listView;
    }

    /**
     * Pads right_list_parent and scales every side with scaleY, horizontal sides included, so
     * equal values give equal pixels on all four sides.
     */
    public void setListParentPadding(int left, int top, int right, int bottom) {
        AutoRelativeLayout rightList = (AutoRelativeLayout) findViewById(AppResources.id.right_list_parent);
        rightList.setPadding(Global.var.scale.padding().scaleY(left),
                Global.var.scale.padding().scaleY(top),
                Global.var.scale.padding().scaleY(right),
                Global.var.scale.padding().scaleY(bottom));
    }

    public PullToRefreshGridView getGridView() {
        // Row spacing is the landscape divider dimen, scaled. Column spacing is half of it, halved
        // in integers before scaling: a 5 px dimen gives scaleY(5) between rows and scaleY(2)
        // between columns.
        mAbsListStub = (ViewStub) findView(AppResources.id.base_view_conteiner_stub);
        mAbsListStub.setLayoutResource(AppResources.layout.brf_pulltorefresh_gridview);
        mAbsListStub.inflate();
        PullToRefreshGridView gridView = (PullToRefreshGridView) findView(AppResources.id.gridview_fbr);

        int horizontalSpacing = getResources().getDimensionPixelOffset(AppResources.dimen.list_cell_divider_height);
        gridView.getRefreshableView().setSelector(new ColorDrawable(0));
        gridView.getRefreshableView().setVerticalSpacing(Global.var.scale.size().scaleY(horizontalSpacing));
        gridView.getRefreshableView().setHorizontalSpacing(Global.var.scale.size().scaleY(horizontalSpacing / 2));

        if (Global.isPortraitApp()) {
            // Portrait forces 3 columns; otherwise the column count from the layout stands.
            gridView.getRefreshableView().setNumColumns(3);
        }
        return gridView;
    }

    public AutoRelativeLayout getRightListContainer() {
        return (AutoRelativeLayout) findView(AppResources.id.right_list_container);
    }

    /**
     * The bar's layout goes into the header stub first, then this activity is registered as its
     * listener, and only then does the bar receive the skeleton's root view.
     */
    public void setHeaderView(ActivityHeaderBaseBar headerBar) {
        setHeaderView(headerBar.getResId());
        headerBar.setViewListener(this);
        headerBar.inflate(findViewById(AppResources.id.base_view_parentview));
    }

    /**
     * All header overloads use the same stub, and an inflated ViewStub leaves the hierarchy, so
     * only one header call can succeed per activity.
     */
    public void setHeaderView(int layoutId) {
        mHeaderStub = (ViewStub) findViewById(AppResources.id.base_view_header_stub);
        mHeaderStub.setLayoutResource(layoutId);
        mHeaderStub.inflate();
    }


    /**
     * Fixes the header height to the given pixel value at full width: the inflated header takes
     * the stub's LinearLayout params.
     */
    public void setHeaderView(int layoutId, int height) {
        mHeaderStub = (ViewStub) findViewById(AppResources.id.base_view_header_stub);
        mHeaderStub.setLayoutResource(layoutId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mHeaderStub.setLayoutParams(params);
        mHeaderStub.inflate();
    }

    public void setAbsListHeaderMargin(int left, int right, int height) {
        checkAbsListHeaderNull();
        mAbsListHeader.setHeaderMarginAndHeight(left, right, height);

    }

    public void setAbsListHeaderBackground(int res) {
        checkAbsListHeaderNull();
        mAbsListHeader.setHeaderBackground(res);
    }

    public RefreshRecyclerView getRefreshRecyclerView() {
        // Defaults to the pull-to-refresh list style.
        return getRefreshRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshList);
    }

    /**
     * Inflates the RecyclerView stub, so like the other stubs it works once. List styles
     * (ePullToRefreshList, eSimpleList) only get a divider height; the two grid styles get a
     * 4-column GridLayoutManager and receive both the half and the full divider through
     * setGridDividerHeight.
     */
    public <DATA> RefreshRecyclerView<DATA> getRefreshRecyclerView(iRightBaseViewListener.eContentStyle style) {
        recyclerViewStub = (ViewStub) findView(AppResources.id.recyclerview_stub);
        recyclerViewStub.inflate();
        RefreshRecyclerView<DATA> recyclerView = (RefreshRecyclerView<DATA>) findView(AppResources.id.refresh_rv);
        int dividerHeight = Global.var.scale.size().scaleY(getResources().getDimensionPixelOffset(Global.isPortraitApp() ? AppResources.dimen.list_cell_divider_height_port : AppResources.dimen.list_cell_divider_height));
        // The dimen is halved in integers before scaling: a 3 px dimen gives scaleY(1).
        int dividerHorizontalHeight = Global.var.scale.size().scaleY(getResources().getDimensionPixelOffset(Global.isPortraitApp() ? AppResources.dimen.list_cell_divider_height_port : AppResources.dimen.list_cell_divider_height) / 2);
        if (style == iRightBaseViewListener.eContentStyle.ePullToRefreshList || style == iRightBaseViewListener.eContentStyle.eSimpleList) {
            recyclerView.setDividerHeight(dividerHeight);
        } else {
            recyclerView.getRv().setLayoutManager(new GridLayoutManager(getActivity(),4));
            recyclerView.setGridDividerHeight(dividerHorizontalHeight, dividerHeight);
        }
        return recyclerView;
    }

    /**
     * Recycler stub, set by getRefreshRecyclerView.
     */
    private ViewStub recyclerViewStub;

}
