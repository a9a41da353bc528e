/*
 * Builds an activity screen by filling the placeholder slots of a shared base layout. onCreate
 * sets that layout, and subclasses then call the fill methods to inflate a title bar, a second
 * header, a list header, a content area and a bottom bar into fixed ViewStub slots. Binders such
 * as TitleBar, HeaderBinder, PageState and BottomBinder supply a layout id, get it inflated, and
 * are then bound either to the page root or to the inflated view. The list header is created
 * lazily and kept in headerView, which all header-item methods share. Portrait mode switches
 * layouts, backgrounds, divider sizes and padding.
 */
package com.quanevan.tyty.inst.ui.common;

import layout.LayoutSelector;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import ScreenAdapter.DensityUtils;

import bottombar.BottomBinder;

import clicktrack.ClickTracker;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.CustomPullDownButton;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fontutil.FontUtils;

import titlebar.BackClickListener;
import headerbar.HeaderBinder;
import titlebar.TitleBar;
import pagestate.PageState;

import resutil.ResourceUtils2;

public class ViewBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> implements BackClickListener {
    /**
     * Horizontal padding that the list setup hands to setRightListPadding. It is fixed once when
     * the class loads (0 in portrait mode, otherwise 11), so a later change of mode does not
     * update it.
     */
    public static final int LIST_PADDING;
    private ViewStub headerStub;
    private ViewStub otherHeaderStub;
    /**
     * Doubles as the flag for ensureListHeader: it stays null until the list header stub has been
     * inflated once.
     */
    private ViewStub listHeaderStub;
    /**
     * Row of header items above the list. It is null until ensureListHeader runs, so
     * applyHeaderItemPadding and getListHeaderView depend on an earlier call to a method that
     * creates it.
     */
    private BaseHeaderView headerView;
    /**
     * Stub of the content slot most recently looked up by a content or container method; it is
     * public so subclasses can reach it.
     */
    public ViewStub containerStub;
    private ViewStub bottomStub;
    /**
     * Empty-state view that the frame container methods add to the frame; it starts hidden.
     */
    private View noDataView;
    public ViewStub rootStub;
    private boolean headerEnabled = true;

    /**
     * Each header-item method first makes sure the list header exists, so these methods can be
     * called in any order and the first one creates the header.
     */
    public ImageView addHeaderImage(String text, @DrawableRes int iconRes, float weight, View.OnClickListener onClickListener) {
        ensureListHeader();
        return this.headerView.addImageItem(text, iconRes, weight, onClickListener);
    }

    public CustomPullDownButton addHeaderPullDownButton(String text, float weight) {
        ensureListHeader();
        return this.headerView.addPullDownButton(text, weight, 0, 0);
    }

    protected void applyHeaderItemPadding() {
        // Reads headerView directly without creating it, so a method that calls ensureListHeader
        // must have run first.
        View headerView = this.headerView;
        BaseActivity activity = getActivity2();
        int itemMargin = R.dimen.list_cell_item_margin;
        // Each side gets half the size resolved for list_cell_item_margin: a resolved 20 gives 10
        // on the left and 10 on the right, with no vertical padding.
        headerView.setPadding(FontUtils.getFontSize(activity, itemMargin) / 2, 0, FontUtils.getFontSize(getActivity2(), itemMargin) / 2, 0);
    }

    public void addHeaderTitle(String text, float weight) {
        ensureListHeader();
        this.headerView.addHeaderTextView(text, weight, 0, 0);
    }

    /**
     * Fills the base_view_bottom_stub slot and returns the inflated root. Once inflated, a
     * ViewStub leaves the view tree, so this slot can be filled only once per activity.
     */
    protected View inflateBottomStub(int layoutRes) {
        this.bottomStub = (ViewStub) findViewTyped(R.id.base_view_bottom_stub);
        this.bottomStub.setLayoutResource(layoutRes);
        return this.bottomStub.inflate();
    }

    /**
     * Same as inflateBottomStub, but for the separate base_view_bottom slot, which setBottomView
     * uses.
     */
    protected View inflateBottom(int layoutRes) {
        this.bottomStub = (ViewStub) findViewTyped(R.id.base_view_bottom);
        this.bottomStub.setLayoutResource(layoutRes);
        return this.bottomStub.inflate();
    }

    /**
     * The header layout is inflated before binding so the binder can find its views under the page
     * root. This activity is passed as the back listener, and its onBackClick finishes the
     * activity.
     */
    public void setHeaderBinder(HeaderBinder headerBinder) {
        inflateHeader(headerBinder.getLayoutId());
        headerBinder.attachBackClickListener(this);
        headerBinder.bind(findViewById(R.id.base_view_parentview));
    }

    public void setTitleBar(TitleBar titleBar) {
        inflateHeader(titleBar.getLayoutId());
        titleBar.setBackClickListener(this);
        titleBar.bind(findViewById(R.id.base_view_parentview));
    }

    public void setTitleBarWithHeight(TitleBar titleBar, int height) {
        inflateHeaderWithHeight(titleBar.getLayoutId(), height);
        titleBar.setBackClickListener(this);
        titleBar.bind(findViewById(R.id.base_view_parentview));
    }

    /**
     * Binds against the whole page root, whereas setBottomView binds against the inflated bottom
     * view itself.
     */
    public void setBottomBar(BottomBinder bottomBinder) {
        inflateBottomStub(bottomBinder.getLayoutId());
        bottomBinder.bind(findViewById(R.id.base_view_parentview));
    }

    public void setBottomView(BottomBinder bottomBinder) {
        bottomBinder.bind(inflateBottom(bottomBinder.getLayoutId()));
    }

    /**
     * Shared by setParentBackground and setContentBackGround.
     */
    public void applyBackground(View view, @DrawableRes int drawableRes) {
        ResourceUtils2.setBackground(view, drawableRes);
    }

    public BaseHeaderView getListHeaderView() {
        return this.headerView;
    }

    /**
     * Fills the main header slot. After inflation the stub is gone from the tree, so a second
     * header call on the same page gets no stub back.
     */
    public void inflateHeader(int layoutRes) {
        this.headerStub = (ViewStub) findViewById(R.id.base_view_header_stub);
        this.headerStub.setLayoutResource(layoutRes);
        this.headerStub.inflate();
    }

    public void inflateHeaderWithHeight(int layoutRes, int height) {
        this.headerStub = (ViewStub) findViewById(R.id.base_view_header_stub);
        this.headerStub.setLayoutResource(layoutRes);
        // A ViewStub hands its own layout params to the view it inflates, so setting them before
        // inflate gives the header full width and exactly this height in pixels.
        this.headerStub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        this.headerStub.inflate();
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

    /** Puts a second header bar under the title bar, bound to its own views. */
    public void applyOtherHeader(TitleBar titleBar) {
        this.otherHeaderStub = (ViewStub) findViewById(R.id.base_view_other_header_stub);
        this.otherHeaderStub.setLayoutResource(titleBar.getLayoutId());
        // Binds against the inflated bar only, and unlike setTitleBar it registers no back
        // listener.
        titleBar.bind(this.otherHeaderStub.inflate());
    }

    public void setPageStateHeader(PageState pageState) {
        // Uses the other-header slot even though the stub is stored in headerStub; the page state
        // is then bound against the whole page.
        this.headerStub = (ViewStub) findViewById(R.id.base_view_other_header_stub);
        this.headerStub.setLayoutResource(pageState.getLayoutId());
        this.headerStub.inflate();
        pageState.bind(findViewById(R.id.base_view_parentview));
    }

    /**
     * Sizes the list header and lines the content slot up under it. Left and right go through the
     * header metrics' width conversion, while height and bottom go through its plain conversion.
     * The same left and right values become the content stub's margins. The params are set on the
     * stub, so this must run before the container is inflated, and a later container method that
     * sets its own params replaces them.
     */
    public void setupListHeader(int height, int left, int right, int bottom) {
        setListHeaderMarginAndHeight(AppContext.AppFlags.scaler.headerMetrics().toWidthPx(left), AppContext.AppFlags.scaler.headerMetrics().toWidthPx(right), AppContext.AppFlags.scaler.headerMetrics().toPx(height));
        setListHeaderBackground(AppConfig.isPortraitMode() ? R.drawable.bg_rec_ablist_header_port : R.drawable.top_list_header_bg_alpha_white);
        ViewStub viewStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = AppContext.AppFlags.scaler.headerMetrics().toWidthPx(left);
        layoutParams.rightMargin = AppContext.AppFlags.scaler.headerMetrics().toWidthPx(right);
        layoutParams.bottomMargin = AppContext.AppFlags.scaler.headerMetrics().toPx(bottom);
        layoutParams.weight = 1.0f;
        viewStub.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the content stub's params with zero margins, undoing setupListHeader's margins. It
     * returns without change when no stub is found.
     */
    protected void resetContainerMargins() {
        ViewStub viewStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        if (viewStub == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        viewStub.setLayoutParams(layoutParams);
    }

    /**
     * Height 0 with weight 1 is the LinearLayout pattern for taking the height left over by
     * siblings; the margins are cleared.
     */
    public FrameLayout inflateWeightedFrameContainer() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = 0;
        layoutParams.weight = 1.0f;
        this.containerStub.setLayoutParams(layoutParams);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        // Inflated against the frame so its layout params suit a FrameLayout, but not attached
        // there. addView then adds it after the frame's existing children, hidden until something
        // shows it.
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, (ViewGroup) autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Like inflateWeightedFrameContainer, but uses the given margins as raw pixels without
     * scaling.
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
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, (ViewGroup) autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Sets no params, so the stub keeps those from the layout or from an earlier setupListHeader
     * call.
     */
    public FrameLayout inflateFrameContainer() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, (ViewGroup) autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    /**
     * Uses the no-margin content slot; the frame inside is still looked up by the frame_container
     * id.
     */
    public FrameLayout inflateFrameContainerNoMargin() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub_no_margin);
        this.containerStub.setLayoutResource(R.layout.layout_frame_contaner);
        this.containerStub.inflate();
        AutoFrameLayout autoFrameLayout = (AutoFrameLayout) findViewTyped(R.id.frame_container);
        this.noDataView = getLayoutInflater().inflate(R.layout.layout_nodata_tv, (ViewGroup) autoFrameLayout, false);
        autoFrameLayout.addView(this.noDataView);
        this.noDataView.setVisibility(View.GONE);
        return autoFrameLayout;
    }

    public void setListHeaderBackground(@DrawableRes int drawableRes) {
        ensureListHeader();
        this.headerView.setHeaderBackground(drawableRes);
    }

    protected void setParentBackground(@DrawableRes int drawableRes) {
        applyBackground(findViewById(R.id.base_view_parentview), drawableRes);
    }

    /**
     * Creates the list header if needed, then passes the values through unchanged; setupListHeader
     * supplies them already converted to pixels.
     */
    public void setListHeaderMarginAndHeight(int leftMargin, int rightMargin, int height) {
        ensureListHeader();
        this.headerView.setHeaderMarginAndHeight(leftMargin, rightMargin, height);
    }

    /**
     * Fills the content slot with any layout and keeps the stub's existing params.
     */
    public void setContentLayout(@LayoutRes int layoutRes) {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(layoutRes);
        this.containerStub.inflate();
    }

    /**
     * Called from onCreate. It passes the landscape layout, plus a portrait layout chosen by
     * usePaddingLayout, to LayoutSelector.select.
     */
    protected int getContentLayoutId() {
        return LayoutSelector.LayoutSelector.select(R.layout.activity_base_view, usePaddingLayout() ? R.layout.activity_base_view_port : R.layout.activity_base_view_no_padding_port);
    }

    /**
     * Fills the root slot of the base layout, which is separate from the content slots.
     */
    public void inflateRootLayout(@LayoutRes int layoutRes) {
        this.rootStub = (ViewStub) findViewTyped(R.id.base_view_root_stub);
        this.rootStub.setLayoutResource(layoutRes);
        this.rootStub.inflate();
    }

    /**
     * Picks the no-margin or the normal content slot; either way the chosen stub becomes
     * containerStub.
     */
    public void inflateContentLayout(@LayoutRes int layoutRes, boolean noMargin) {
        if (noMargin) {
            this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub_no_margin);
        } else {
            this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        }
        this.containerStub.setLayoutResource(layoutRes);
        this.containerStub.inflate();
    }

    /**
     * Unlike inflateFrameContainerWithMargins, this sets no zero height or weight, so the content
     * is sized by MATCH_PARENT; the margins are raw pixels.
     */
    public void setContentLayoutWithMargins(@LayoutRes int layoutRes, int left, int top, int right, int bottom) {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(layoutRes);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(left, top, right, bottom);
        this.containerStub.setLayoutParams(layoutParams);
        this.containerStub.inflate();
    }

    /**
     * Each side goes through the padding metrics' conversion. Expects right_list_parent to exist
     * in the current layout as an AutoRelativeLayout.
     */
    public void setRightListPadding(int left, int top, int right, int bottom) {
        ((AutoRelativeLayout) findViewById(R.id.right_list_parent)).setPadding(AppContext.AppFlags.scaler.paddingMetrics().toPx(left), AppContext.AppFlags.scaler.paddingMetrics().toPx(top), AppContext.AppFlags.scaler.paddingMetrics().toPx(right), AppContext.AppFlags.scaler.paddingMetrics().toPx(bottom));
    }

    public AutoRelativeLayout getRightListContainer() {
        return (AutoRelativeLayout) findViewTyped(R.id.right_list_container);
    }

    // Inflates the list header only once and keeps its view.
    public void ensureListHeader() {
        if (this.listHeaderStub == null) {
            this.listHeaderStub = (ViewStub) findViewTyped(R.id.base_view_abslist_header_stub);
            this.listHeaderStub.inflate();
            // Once the stub has been replaced, the header view is found by its own id.
            this.headerView = (BaseHeaderView) findViewTyped(R.id.header_ablist);
        }
    }

    /**
     * Fills the content slot with the pull-to-refresh list and styles it for the current mode
     * before returning it.
     */
    public PullToRefreshListView inflatePullToRefreshListView() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.brf_pulltorefresh_listview);
        this.containerStub.inflate();
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewTyped(R.id.listview_fbr);
        // The divider colour is chosen by LayoutSelector.select between a transparent colour and a
        // line colour.
        ColorDrawable colorDrawable = new ColorDrawable(ResourceUtils2.getColor(LayoutSelector.LayoutSelector.select(R.color.ls_transparent, R.color.ls_new_color_line)));
        pullToRefreshListView.getRefreshableView().setDivider(colorDrawable);
        // The divider height uses the portrait or landscape dimension, read as pixels and then
        // scaled by DensityUtils.
        pullToRefreshListView.setDividerHeight(DensityUtils.scale(getActivity2().getResources().getDimensionPixelOffset(AppConfig.isPortraitMode() ? R.dimen.list_cell_divider_height_port : R.dimen.list_cell_divider_height)));
        if (AppConfig.isPortraitMode()) {
            pullToRefreshListView.getRefreshableView().addFooterView(new View(this));
        }
        // A fully transparent colour (ARGB 0) hides the pressed-row highlight.
        pullToRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
        // Runs only in portrait, where LIST_PADDING is 0, so the right list gets zero horizontal
        // padding and no vertical padding.
        if (AppConfig.isPortraitMode()) {
            int padding = LIST_PADDING;
            setRightListPadding(padding, 0, padding, 0);
        }
        return pullToRefreshListView;
    }

    public PullToRefreshGridView inflatePullToRefreshGridView() {
        this.containerStub = (ViewStub) findViewTyped(R.id.base_view_conteiner_stub);
        this.containerStub.setLayoutResource(R.layout.brf_pulltorefresh_gridview);
        this.containerStub.inflate();
        PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) findViewTyped(R.id.gridview_fbr);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height);
        pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        pullToRefreshGridView.getRefreshableView().setVerticalSpacing(AppContext.AppFlags.scaler.gridMetrics().toPx(dimensionPixelOffset));
        // Horizontal spacing is half the divider dimension by integer division before scaling: a 7
        // px dimension gives toPx(7) vertically and toPx(3) horizontally.
        pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(AppContext.AppFlags.scaler.gridMetrics().toPx(dimensionPixelOffset / 2));
        if (AppConfig.isPortraitMode()) {
            // Only portrait forces 3 columns; otherwise the column count is left as inflated.
            pullToRefreshGridView.getRefreshableView().setNumColumns(3);
        }
        return pullToRefreshGridView;
    }

    protected void setHeaderEnabled(boolean enabled) {
        this.headerEnabled = enabled;
    }

    /**
     * Does nothing when the layout has no skin background image. Otherwise it calls
     * setSkinLocked(true) first, then sets the colour behind the image and the image with the
     * given scale type.
     */
    protected void setSkinBackground(@ColorRes int colorRes, @DrawableRes int drawableRes, ImageView.ScaleType scaleType) {
        ImageView imageView = (ImageView) findViewById(R.id.base_skin_background_image);
        if (imageView != null) {
            setSkinLocked(true);
            imageView.setBackgroundColor(ResourceUtils2.getColor(colorRes));
            ResourceUtils2.setImage(imageView, drawableRes);
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The base layout is set after super.onCreate, so every stub lookup in this class needs
        // onCreate to have run first.
        super.onCreate(bundle);
        setContentView(getContentLayoutId());
    }

    public void setContentBackGround(View view) {
        // Portrait pages keep their own background; only landscape gets the half-circle drawable.
        if (AppConfig.isPortraitMode()) {
            return;
        }
        applyBackground(view, R.drawable.bg_rec_half_circle_white);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    public void bindBackButton(int viewId) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The click is tracked before leaving. ViewBaseActivity.super calls the parent
                // class's onBackPressed, skipping any override in subclasses of this class.
                ViewBaseActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Read by getContentLayoutId during onCreate; a subclass returns false to get the portrait
     * layout without padding.
     */
    protected boolean usePaddingLayout() {
        return true;
    }

    static {
        // Evaluated once at class load, so AppConfig must already report the final mode by then.
        int padding;
        if (AppConfig.isPortraitMode()) {
            padding = 0;
        } else {
            padding = 11;
        }
        LIST_PADDING = padding;
    }

    @Override
    protected P createPresenter() {
        // No presenter by default; subclasses that need one override this.
        return null;
    }

    public void setParentBackgroundColor(@ColorRes int colorRes) {
        findViewById(R.id.base_view_parentview).setBackgroundColor(ResourceUtils2.getColor(colorRes));
    }
}
