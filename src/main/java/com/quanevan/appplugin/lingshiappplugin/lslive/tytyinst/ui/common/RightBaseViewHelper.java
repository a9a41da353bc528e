/*
 * Builds a shared right-hand page layout by inflating its ViewStubs on demand: top and second
 * headers, bottom bars, the main content area and a title bar above the list. Most setters follow
 * one pattern: find a stub by id under mRootView, set its layout resource, inflate it, then hand
 * the view to a ResView or return a child found by id. An inflated ViewStub leaves the hierarchy,
 * so each stub id can be used once per root view; a second lookup returns null and the call fails.
 * Shared state is the lazily built list header, the search and clear buttons captured while the
 * content is inflated, and the orientation flag that picks sizes and grid columns.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ResView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds only the activity, root view and a few captured child views; every layout change is made
 * on the views under mRootView.
 */
public class RightBaseViewHelper implements iRightBaseViewListener {

    /**
     * headerView的具体实现类
     */
    private BaseHeaderView mAbListHeader;
    private BaseActivity mActivity;
    private View mRootView;
    private SearchButton mSearchBtn;
    private SmartRefreshLayout mSmartRefresh;
    private ColorFiltButton mClearBtn;//清空历史
    /**
     * Set once at construction from Global.isPortraitApp() unless the three-argument constructor
     * overrides it. It picks the grid column count, grid spacing, and the list divider colour and
     * height.
     */
    private boolean isPortrait = Global.isPortraitApp();//当前竖屏
    public static final int LIST_PADDING = 20;
    /**
     * Design-unit sizes that setDialogRecyclerView scales through Global.var.scale before use: 26
     * for horizontal gaps and padding, 32 for vertical ones, and 5 grid columns.
     */
    public static final int SPACE_H = 26;
    public static final int SPACE_DIALOG_V = 32;
    public static final int GRID_DIALOG_COUNT = 5;

    public RightBaseViewHelper(BaseActivity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    public RightBaseViewHelper(BaseActivity activity, View rootView, boolean isPortrait) {
        mActivity = activity;
        mRootView = rootView;
        this.isPortrait = isPortrait;
    }

    @Override
    public void addHeaderResourceId(int layoutId) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.header_fbr);
        vs_header.setLayoutResource(layoutId);
        vs_header.inflate();
    }

    /**
     * Inflates the ResView's layout into header_fbr and passes the inflated root to
     * resView.inflate so the ResView can bind its children.
     */
    public void setHeaderResView(ResView resView) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.header_fbr);
        vs_header.setLayoutResource(resView.getResId());
        View view = vs_header.inflate();
        resView.inflate(view);
    }

    /**
     * The height goes on the stub first because ViewStub hands its layout params to the inflated
     * view. It is set again on the header afterwards so the header ends up headerHeight tall even
     * if the parent rebuilt those params.
     */
    public void setHeaderResView(ResView resView, int headerHeight) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.header_fbr);
        vs_header.setBackground(null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        vs_header.setLayoutParams(layoutParams);
        vs_header.setLayoutResource(resView.getResId());
        View header = vs_header.inflate();
        header.getLayoutParams().height = headerHeight;
        resView.inflate(header);
    }

    /**
     * Fills the second header slot, other_header_stub, which addOtherHeaderResourceId also uses.
     */
    public void setOtherHeaderResView(ResView resView) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.other_header_stub);
        vs_header.setLayoutResource(resView.getResId());
        View view = vs_header.inflate();
        resView.inflate(view);
    }

    @Override
    public ViewStub addBottomResourceId(int layoutId) {
        ViewStub vs_bottom = (ViewStub) mRootView.findViewById(AppResources.id.bottom_layout_fbr);
        vs_bottom.setLayoutResource(layoutId);
        vs_bottom.inflate();
        return vs_bottom;
    }

    public void setBottomResView(ResView resView) {
        ViewStub vs_bottom = (ViewStub) mRootView.findViewById(AppResources.id.bottom_layout_fbr);
        vs_bottom.setLayoutResource(resView.getResId());
        View view = vs_bottom.inflate();
        resView.inflate(view);
    }

    /**
     * Targets bottom_layout, a different slot from bottom_layout_fbr. setSuspendBottomResView and
     * setFloatBottomResView inflate the same stub, so at most one of the three can run per root
     * view.
     */
    public ViewStub addSuspendBottomResourceId(int layoutId) {
        ViewStub vs_bottom = (ViewStub) mRootView.findViewById(AppResources.id.bottom_layout);
        vs_bottom.setLayoutResource(layoutId);
        vs_bottom.inflate();
        return vs_bottom;
    }

    public void setSuspendBottomResView(ResView resView) {
        ViewStub vs_bottom = (ViewStub) mRootView.findViewById(AppResources.id.bottom_layout);
        vs_bottom.setLayoutResource(resView.getResId());
        View view = vs_bottom.inflate();
        resView.inflate(view);
    }

    public void setFloatBottomResView(ResView resView) {
        ViewStub vs_bottom = (ViewStub) mRootView.findViewById(AppResources.id.bottom_layout);
        vs_bottom.setLayoutResource(resView.getResId());
        View view = vs_bottom.inflate();
        resView.inflate(view);
    }

    /**
     * 添加内容区域
     */
    @Override
    public PullToRefreshAdapterViewBase getAbListView(eContentStyle contentStyle) {
        PullToRefreshAdapterViewBase refreshableView;
        if (contentStyle == eContentStyle.ePullToRefreshGrid || contentStyle == eContentStyle.eSimpleGrid) {
            ViewStub vs_gridview = (ViewStub) mRootView.findViewById(AppResources.id.gridview_stub);
            vs_gridview.inflate();
            refreshableView = mRootView.findViewById(AppResources.id.gridview_fbr);
            PullToRefreshGridView gridView = (PullToRefreshGridView) refreshableView;

            if (contentStyle == eContentStyle.eSimpleGrid) {
                gridView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // The list divider dimension drives grid spacing. Horizontal spacing is half of it by
            // integer division, for example 20px gives 10 and 15px gives 7, before scaling.
            // Portrait also fixes the grid at 3 columns and leaves vertical spacing unset;
            // landscape sets vertical spacing to the full value.
            int listPadding = mActivity.getResources().getDimensionPixelOffset(AppResources.dimen.list_cell_divider_height);
            if (isPortrait) {// 网格横向间距与 纵向间距不一样
                gridView.getRefreshableView().setNumColumns(3);
                gridView.getRefreshableView().setHorizontalSpacing(Global.var.scale.size().scaleY(listPadding / 2));
            } else {
                gridView.getRefreshableView().setVerticalSpacing(Global.var.scale.size().scaleY(listPadding));
                gridView.getRefreshableView().setHorizontalSpacing(Global.var.scale.size().scaleY(listPadding / 2));
            }
            gridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
            mSearchBtn = mRootView.findViewById(AppResources.id.gridview_search_btn);
            mSearchBtn.setVisibility(View.GONE);
            // The search button is hidden here but already skinned, so callers only need to make
            // it visible.
            SkinResourcesUtils.setBackground(mSearchBtn,AppResources.drawable.ls_new_style_search_btn);
        } else {
            ViewStub vs_listview = (ViewStub) mRootView.findViewById(AppResources.id.listview_stub);
            vs_listview.inflate();
            refreshableView = mRootView.findViewById(AppResources.id.listview_fbr);
            PullToRefreshListView listView = (PullToRefreshListView) refreshableView;
            // In portrait the divider uses the line colour with the portrait divider height; in
            // landscape it is transparent with the general height. The height is rescaled by
            // AutoUtils relative to screen height.
            ColorDrawable colorDrawable = new ColorDrawable(SkinResourcesUtils.getColor(isPortrait ? AppResources.color.ls_new_color_line : AppResources.color.ls_transparent));
            listView.getRefreshableView().setDivider(colorDrawable);
            int dividerHeight = mActivity.getResources().getDimensionPixelOffset(isPortrait ? AppResources.dimen.list_cell_divider_height_port : AppResources.dimen.list_cell_divider_height);
            listView.setDividerHeight(AutoUtils.getSizePercentHeightPx(dividerHeight));
            if (isPortrait) {
                listView.getRefreshableView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
                // ListView draws dividers between adjacent items, footers included by default, so
                // this empty footer gives the last real row a divider below it.
                listView.getRefreshableView().addFooterView(new View(mActivity));
            } else {
                listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            mClearBtn = mRootView.findViewById(AppResources.id.clear_all_btn);
        }
        return refreshableView;
    }

    /**
     * 获取内容布局
     */
    @Override
    public ViewGroup getContainer() {
        ViewStub vs_container = mRootView.findViewById(AppResources.id.container_stub);
        vs_container.inflate();
        return mRootView.findViewById(AppResources.id.frame_container);
    }

    public ViewStub setContainer(int layoutId) {
        ViewStub vs_container = mRootView.findViewById(AppResources.id.container_stub);
        vs_container.setLayoutResource(layoutId);
        vs_container.inflate();
        return vs_container;
    }

    @Override
    public TextView addAbListHeader(String text, float textSize) {
        return addAbListHeader(text, textSize, 0, 0);
    }

    @Override
    public TextView addAbListHeader(String text, float textSize, int startMargin, int endMargin) {
        // Builds the header on first use; the same lazy block repeats in every title method so any
        // of them can be called first.
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
        // Guards against a header layout that lacks header_ablist; the method then returns null
        // instead of adding a title.
        if (mAbListHeader != null) {
            return mAbListHeader.addTitle(text, textSize, startMargin, endMargin);
        }
        return null;
    }

    /**
     * Same lazy header set-up as addAbListHeader, but the title is clickable and passes clicks to
     * listener; returns null if the header cannot be found.
     */
    public View addClickabelAbListHeader(String text, float textSize, int startMargin, int endMargin, View.OnClickListener listener) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
        if (mAbListHeader != null) {
            return mAbListHeader.addClickableTitle(text, textSize, startMargin, endMargin, listener);
        }
        return null;
    }

    public View addClickabelImgHeader(String text, float textSize, int startMargin, int endMargin, View.OnClickListener listener) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
        if (mAbListHeader != null) {
            return mAbListHeader.addClickableImgTitle(text, textSize, startMargin, endMargin, listener);
        }
        return null;
    }

    /**
     * Inflates list_header_fbr with a custom layout at a fixed height but does not set
     * mAbListHeader. The title methods inflate the same stub, so a root view uses either this
     * method or those, never both.
     */
    public void addAbListHeader(ResView resView, int headerHeight) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.list_header_fbr);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        vs_header.setLayoutParams(layoutParams);
        vs_header.setLayoutResource(resView.getResId());
        View view = vs_header.inflate();
        resView.inflate(view);
    }

    @Override
    public TextView addAbListHeader(String text, String subTitle, float textSize) {
        return addAbListHeader(text, subTitle, textSize, 0, 0);
    }


    @Override
    public TextView addAbListHeader(String text, String subTitle, float textSize, int startMargin, int endMargin) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
        if (mAbListHeader != null) {
            return mAbListHeader.addTitle(text, subTitle, textSize, startMargin, endMargin);
        }
        return null;
    }

    /**
     * Forces the lazy header inflation without adding a title, so getAblistHeader returns a view
     * afterwards.
     */
    public void checkAbsListHeaderNull() {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = (ViewStub) mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
    }

    @Override
    public CustomPullDownButton addAbListPullDownHeader(String text, float textSize) {
        return addAbListPullDownHeader(text, textSize, 0, 0);
    }

    @Override
    public CustomPullDownButton addAbListPullDownHeader(String text, float textSize, int startMargin, int endMargin) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = (ViewStub) mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = mRootView.findViewById(AppResources.id.header_ablist);
        }
        if (mAbListHeader != null) {
            return mAbListHeader.addPullDownButton(text, textSize, startMargin, endMargin);
        }
        return null;
    }

    /**
     * 增加第二个header
     *
     * @param layoutResId
     */
    public void addOtherHeaderResourceId(int layoutResId) {
        //头部资源
        ViewStub vs_header = (ViewStub) mRootView.findViewById(AppResources.id.other_header_stub);
        vs_header.setLayoutResource(layoutResId);
        vs_header.inflate();
    }

    /**
     * Inflates the header on first use, then applies the background through the header view
     * itself.
     */
    public void setAbsListHeaderBackground(int resourceId) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = (ViewStub) mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = (BaseHeaderView) mRootView.findViewById(AppResources.id.header_ablist);
        }
        mAbListHeader.setHeaderBackground(resourceId);
    }

    /**
     * Margins and height are passed unchanged to BaseHeaderView, which decides how to apply them.
     */
    public void setAbsListHeaderMargin(int leftRightMargin, int topMargin, int headerHeight) {
        if (mAbListHeader == null) {
            ViewStub vs_emnu_header = (ViewStub) mRootView.findViewById(AppResources.id.list_header_fbr);
            vs_emnu_header.inflate();
            mAbListHeader = (BaseHeaderView) mRootView.findViewById(AppResources.id.header_ablist);
        }
        mAbListHeader.setHeaderMarginAndHeight(leftRightMargin, topMargin, headerHeight);
    }

    public BaseHeaderView getAblistHeader() {
        return mAbListHeader;
    }

    public ViewGroup getListContainer() {
        return mRootView.findViewById(AppResources.id.refresh_rv);
    }

    public SmartRefreshLayout getSmartRefreshView() {
        return mSmartRefresh;
    }

    @Override
    public <T> RefreshRecyclerView<T> getRecyclerView(eContentStyle contentStyle, int... span_count) {
        ViewStub vs_recyclerview = mRootView.findViewById(AppResources.id.recyclerview_stub);
        //区分rv是gridview还是listview
        if (vs_recyclerview == null) {
            vs_recyclerview = addRv(contentStyle);
        }
        vs_recyclerview.inflate();
        int listPadding = mActivity.getResources().getDimensionPixelOffset(AppResources.dimen.list_cell_divider_height);
        RefreshRecyclerView recyclerView = mRootView.findViewById(AppResources.id.refresh_rv);
        if (contentStyle == eContentStyle.ePullToRefreshGrid || contentStyle == eContentStyle.eSimpleGrid) {
            int spanCount = 4;
            // The column count is 4 unless a span is passed; only the first extra argument counts.
            // For example, (ePullToRefreshGrid) gives 4 and (ePullToRefreshGrid, 3, 6) gives 3.
            if (span_count.length > 0) {
                spanCount = span_count[0];
            }
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
            recyclerView.getRv().setLayoutManager(layoutManager);
            // Grid gaps follow the same rule as the adapter grid: half the divider dimension
            // horizontally and the full value vertically, so 20px becomes 10 and 20 before
            // scaling.
            recyclerView.setGridDividerHeight(Global.var.scale.size().scaleY(listPadding / 2), Global.var.scale.size().scaleY(listPadding));
        } else {
            recyclerView.setDividerHeight(Global.var.scale.size().scaleY(listPadding));
        }
        // A simple grid is static content, so both pull-to-refresh and load-more are turned off.
        if (contentStyle == eContentStyle.eSimpleGrid) {
            recyclerView.setEnableLoadMore(false);
            recyclerView.setEnableRefresh(false);
        }
        // Only the clear button is captured on this path; getSearchBtn stays null unless
        // getAbListView ran.
        mClearBtn = mRootView.findViewById(AppResources.id.clear_all_btn);
        return recyclerView;
    }

    /**
     * Reshapes an existing recycler for dialogs. A grid manager switches to 5 columns, while any
     * other manager keeps its layout but still gets the spacing and padding.
     */
    public static void setDialogRecyclerView(RefreshRecyclerView recyclerView) {
        if (recyclerView.getRv().getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getRv().getLayoutManager();
            layoutManager.setSpanCount(GRID_DIALOG_COUNT);
        }
        recyclerView.setGridDividerHeight(Global.var.scale.size().scaleY(SPACE_H), Global.var.scale.size().scaleY(SPACE_DIALOG_V));
        // With clipToPadding off, items scroll through the 26/32 padding instead of being clipped
        // at its edge; the scroll bar overlays that padding.
        recyclerView.setClipToPadding(false);
        recyclerView.getRv().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.setPadding(Global.var.scale.padding().scaleY(SPACE_H), Global.var.scale.padding().scaleY(SPACE_DIALOG_V),
                Global.var.scale.padding().scaleY(SPACE_H), Global.var.scale.padding().scaleY(SPACE_DIALOG_V));
    }

    /**
     * Drops the activity, root view and header references. After this, any method that looks up a
     * view fails because mRootView is null.
     */
    public void release() {
        mAbListHeader = null;
        mActivity = null;
        mRootView = null;
    }

    /**
     * Only changes the stub's layout to common_refresh_rv; getRecyclerView does the inflation.
     */
    private ViewStub addRv(eContentStyle contentStyle) {
        ViewStub vs_refresh_rv;

        if (contentStyle == eContentStyle.ePullToRefreshGrid || contentStyle == eContentStyle.eSimpleGrid) {
            vs_refresh_rv = mRootView.findViewById(AppResources.id.gridview_stub);
        } else {
            vs_refresh_rv = mRootView.findViewById(AppResources.id.listview_stub);
        }
        vs_refresh_rv.setLayoutResource(AppResources.layout.common_refresh_rv);
        return vs_refresh_rv;
    }

    /**
     * search button
     */
    public SearchButton getSearchBtn() {
        return mSearchBtn;
    }

    /**
     * 清空所有历史的按钮
     */
    public ColorFiltButton getClearAllBtn() {
        return mClearBtn;
    }

    /**
     * Does nothing when refresh_rv has not been inflated yet. All four design-unit values are
     * scaled with scaleY, including left and right.
     */
    public void setRightListParentPadding(int left, int top, int right, int bottom) {
        RefreshRecyclerView refreshableView = mRootView.findViewById(AppResources.id.refresh_rv);
        if (refreshableView == null) return;

        refreshableView.setPadding(Global.var.scale.padding().scaleY(left), Global.var.scale.padding().scaleY(top),
                Global.var.scale.padding().scaleY(right), Global.var.scale.padding().scaleY(bottom));
    }

}
