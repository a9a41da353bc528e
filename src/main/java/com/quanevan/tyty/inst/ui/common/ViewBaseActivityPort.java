/*
 * Sets up a portrait-only activity screen from a base layout with ViewStub slots, like
 * ViewBaseActivity but without a list header or landscape branches. onCreate sets the portrait
 * layout chosen by usePaddingLayout and looks up the status bar. Subclasses then call the fill
 * methods to inflate a title bar, a second header, content and a bottom bar. TitleBar, PageState
 * and BottomBinder objects are bound to the page root or to the inflated view. The activity
 * reports itself as portrait and opts out of skins.
 */
package com.quanevan.tyty.inst.ui.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import bottombar.BottomBinder;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

import titlebar.BackClickListener;
import titlebar.TitleBar;
import pagestate.PageState;

import resutil.ResourceUtils2;

public class ViewBaseActivityPort<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> implements BackClickListener {
    /**
     * Status bar view from the base layout; it is found in onCreate and used only by
     * hideStatusBar.
     */
    private View statusBar;
    private ViewStub headerStub;
    private ViewStub otherHeaderStub;
    public ViewStub containerStub;
    private ViewStub bottomStub;
    private View noDataView;
    private boolean headerEnabled = true;

    /**
     * Fills base_view_bottom_stub and returns the inflated view. A ViewStub leaves the tree once
     * inflated, so this slot can be filled only once.
     */
    protected View inflateBottomStub(int layoutRes) {
        this.bottomStub = (ViewStub) findViewTyped(R.id.base_view_bottom_stub);
        this.bottomStub.setLayoutResource(layoutRes);
        return this.bottomStub.inflate();
    }

    /**
     * Read by getContentLayoutId during onCreate; overriding it to return false picks the
     * no-padding layout.
     */
    protected boolean usePaddingLayout() {
        return true;
    }

    protected void hideStatusBar() {
        View view = this.statusBar;
        // Does nothing if onCreate found no status bar view.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the other-header slot with applyOtherHeader and setPageStateHeader, so a page can use
     * only one of them.
     */
    public void inflateOtherHeader(int layoutRes) {
        this.otherHeaderStub = (ViewStub) findViewById(R.id.base_view_other_header_stub);
        this.otherHeaderStub.setLayoutResource(layoutRes);
        this.otherHeaderStub.inflate();
    }

    /** Puts a second bar into the other-header slot under the title bar and binds it there. */
    public void applyOtherHeader(TitleBar header) {
        // Keeps the stub in a local variable rather than otherHeaderStub. The bar is bound to its
        // own inflated view and gets no back listener.
        ViewStub stub = (ViewStub) findViewById(R.id.base_view_other_header_stub);
        stub.setLayoutResource(header.getLayoutId());
        header.bind(stub.inflate());
    }

    public void setPageStateHeader(PageState pageState) {
        // Uses the other-header slot even though the stub is stored in headerStub; binding is
        // against the whole page.
        this.headerStub = (ViewStub) findViewById(R.id.base_view_other_header_stub);
        this.headerStub.setLayoutResource(pageState.getLayoutId());
        this.headerStub.inflate();
        pageState.bind(findViewById(R.id.base_view_parentview));
    }

    /**
     * Binds against the page root; setBottomView binds against the inflated bottom view instead.
     */
    public void setBottomBar(BottomBinder bottomBinder) {
        inflateBottomStub(bottomBinder.getLayoutId());
        bottomBinder.bind(findViewById(R.id.base_view_parentview));
    }

    public void setBottomView(BottomBinder bottomBinder) {
        bottomBinder.bind(inflateBottom(bottomBinder.getLayoutId()));
    }

    /** Puts a bottom bar (its layout, then its binding) into the bottom slot. */
    public void applyBottomLayout(BottomBinder bottomBinder) {
        setBottomView(bottomBinder);
    }

    public void inflateHeader(int layoutRes) {
        this.headerStub = (ViewStub) findViewById(R.id.base_view_header_stub);
        this.headerStub.setLayoutResource(layoutRes);
        this.headerStub.inflate();
    }

    /**
     * Inflates the header before binding so the bar can find its views under the page root. Back
     * clicks are routed to onBackClick, which finishes the activity.
     */
    public void setTitleBar(TitleBar titleBar) {
        inflateHeader(titleBar.getLayoutId());
        titleBar.setBackClickListener(this);
        titleBar.bind(findViewById(R.id.base_view_parentview));
    }

    public FrameLayout inflateWeightedFrameContainer() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // Height 0 with weight 1 lets the container take the height left over in a LinearLayout
        // parent; the margins are cleared.
        layoutParams.height = 0;
        layoutParams.weight = 1.0f;
        this.containerStub.setLayoutParams(layoutParams);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        // Inflated against the frame to get matching layout params, then attached by addView as
        // the last child and hidden.
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Same as inflateWeightedFrameContainer, but with the given margins in raw pixels.
     */
    public FrameLayout inflateFrameContainerWithMargins(int left, int top, int right, int bottom) {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(left, top, right, bottom);
        layoutParams.height = 0;
        layoutParams.weight = 1.0f;
        this.containerStub.setLayoutParams(layoutParams);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Keeps the stub's own layout params from the layout.
     */
    public FrameLayout inflateFrameContainer() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Fills the separate base_view_bottom slot that setBottomView uses.
     */
    protected View inflateBottom(int layoutRes) {
        this.bottomStub = (ViewStub) findViewTyped(R.id.base_view_bottom);
        this.bottomStub.setLayoutResource(layoutRes);
        return this.bottomStub.inflate();
    }

    /**
     * Left empty, so portrait pages get no content background unless a subclass overrides this.
     */
    public void setContentBackGround(View view) {
    }

    public PullToRefreshGridView inflatePullToRefreshGridView() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.brf_pulltorefresh_gridview);
        this.containerStub.inflate();
        PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) findViewTyped(R.id.gridview_fbr);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height);
        pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        pullToRefreshGridView.getRefreshableView().setVerticalSpacing(AppContext.AppFlags.scaler.gridMetrics().toPx(dimensionPixelOffset));
        pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(AppContext.AppFlags.scaler.gridMetrics().toPx(dimensionPixelOffset / 2));
        // Always 3 columns here, since the activity is portrait-only. Spacing is scaled as in
        // ViewBaseActivity: a 7 px divider dimension gives toPx(7) vertically and toPx(3)
        // horizontally.
        pullToRefreshGridView.getRefreshableView().setNumColumns(3);
        return pullToRefreshGridView;
    }

    protected void setParentBackgroundColor(@ColorRes int colorRes) {
        findViewById(R.id.base_view_parentview).setBackgroundColor(ResourceUtils2.getColor(colorRes));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getContentLayoutId());
        // Looked up after setContentView, because the status bar exists only once the layout is
        // set; hideStatusBar depends on this.
        this.statusBar = findViewTyped(R.id.status_bar);
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    public void setContentLayout(@LayoutRes int layoutRes) {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(layoutRes);
        this.containerStub.inflate();
    }

    @Override
    protected P createPresenter() {
        // No presenter unless a subclass overrides this.
        return null;
    }

    protected int getContentLayoutId() {
        // Unlike ViewBaseActivity, no landscape layout is considered here.
        return usePaddingLayout() ? R.layout.activity_base_view_port : R.layout.activity_base_view_no_padding_port;
    }
}
