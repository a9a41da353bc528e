/*
 * Hosts a two-pane screen: a left pane holding either an inflated layout or one ListItem page, and
 * a client area, under a header with a close control. onCreate sets the chosen layout, inflates
 * the title stub, wires the close button and list container, then looks up the pane views, so the
 * other helpers should run only after it. The left page is owned here: it is destroyed whenever
 * the left content is replaced, and it receives the activity's pause, resume, stop and destroy
 * calls. The left container's width can be animated open or shut, and a flag blocks overlapping
 * runs.
 */
package com.quanevan.tyty.common.ui.base;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import tracking.ClickTracker;
import layout.LayoutSelector;
import subview.ListItem;
import resource.ResourceUtils2;
import font.FontUtils;

public class SplitActivityBase<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    /**
     * Read only by setContentView in onCreate.
     */
    private int layoutRes;

    private TextView titleView;
    protected ColorFiltImageView closeButton;
    protected AutoRelativeLayout closeGroupLayout;

    protected ViewGroup clientLayout;
    protected ViewGroup leftLayout;
    protected ViewGroup leftContainer;
    protected ViewGroup listContainer;
    protected ViewGroup backgroundLayout;
    protected TextView closeText;

    /**
     * ListItem attached to leftLayout, or null; destroyed when replaced or when the activity is
     * destroyed.
     */
    protected ListItem page;

    public SplitActivityBase() {
        this(LayoutSelector.select(R.layout.activity_split_base, R.layout.activity_split_base_port));
    }

    public SplitActivityBase(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * True while a width animation is between its end points; animateLeftContainer ignores
     * requests while it is set.
     */
    private boolean animating;

    /**
     * Animates a float between 0 and width in the direction given by shrink, feeding each frame to
     * updateLeftWidth with width as the end point.
     */
    private void animateLeftWidth(final int width, long duration, boolean shrink) {
        ValueAnimator animator;
        if (shrink) {
            animator = ValueAnimator.ofFloat(width, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, width);
        }
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateLeftWidth(width, animation));
        animator.start();
    }

    private void updateLeftWidth(int targetWidth, ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // Truncates to whole pixels, and requestLayout makes the new width take effect on this
        // frame.
        leftContainer.getLayoutParams().width = (int) value.floatValue();
        leftContainer.requestLayout();

        // Still animating until the width reaches either end of the range
        int valueInt = (int) value.floatValue();
        if (valueInt != targetWidth && valueInt != 0) {
            animating = true;
        } else {
            animating = false;
        }
    }

    @Override
    protected P createPresenter() {
        return null;
    }

    /**
     * Returns null, doing nothing else, when the layout has no title view.
     */
    public TextView setHeaderTitle(String headerTitle) {
        this.titleView = (TextView) findViewTyped(R.id.header_base_title_bar);
        if (this.titleView != null) {
            this.titleView.setText(headerTitle);
            FontUtils.applyTitleFont(this.titleView);

            this.titleView.setVisibility(View.VISIBLE);
        }
        return this.titleView;
    }

    /**
     * The last call dereferences listContainer, so initCloseButton must have run first.
     */
    protected void resetHeaderStyle(){
        if(this.closeText != null){
            this.closeText.setVisibility(View.GONE);
        }
        if(this.closeGroupLayout != null){
            this.closeGroupLayout.setBackground(null);
        }
        setListBackgroundColor(R.color.ls_transparent);
    }

    protected void inflateTitleContentStub() {
        // An inflated ViewStub leaves the hierarchy, so a second call finds nothing and does
        // nothing.
        ViewStub viewStub = (ViewStub) this.findViewById(R.id.header_base_title_content_stub);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * The close button is used without a null check and must exist; the close group and close text
     * are optional.
     */
    protected void initCloseButton() {
        this.closeGroupLayout = (AutoRelativeLayout) findViewById(R.id.activity_close_group_layout);
        this.closeButton = (ColorFiltImageView) this.findViewById(R.id.activity_close_btn);
        ResourceUtils2.setImage(this.closeButton, LayoutSelector.select(R.drawable.ls_new_style_back_btn, R.drawable.ls_new_back_icon));
        this.closeText = (TextView) this.findViewById(R.id.activity_close_tv);
        if (this.closeText != null) {
            this.closeText.setOnClickListener(this::onCloseTextClick);
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                SplitActivityBase.this.onCloseClick();
            }
        });

        this.listContainer = (ViewGroup) findViewTyped(R.id.list_container);
    }

    private void onCloseTextClick(View view) {
        ClickTracker.onClick(view);

        AppContext.clickFeedback.play();

        // callOnClick runs the button's listener, so ClickTracker fires once for the text and
        // again for the button before the close action.
        this.closeButton.callOnClick();
    }

    /**
     * Default close action finishes the activity; subclasses may override it.
     */
    public void onCloseClick() {
        finish();
    }

    public void setListBackgroundColor(@ColorRes int colorRes) {
        listContainer.setBackgroundColor(ResourceUtils2.getColor(colorRes));
    }

    public void setClientBackgroundColor(@ColorRes int colorRes) {
        clientLayout.setBackgroundColor(ResourceUtils2.getColor(colorRes));
    }

    /**
     * Also removes views left by inflateLeftLayout when no page is set.
     */
    protected void clearLeftContent() {
        if (page != null) {
            page.destroy();
            page = null;
        }
        leftLayout.removeAllViews();
    }

    public void setLeftContainerVisible(boolean visible) {
        if (leftContainer != null) {
            leftContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public void animateLeftContainer(boolean shrink) {
        if (animating) return;
        if (leftContainer != null) {
            // The 228 width goes through the screen scaler; each run lasts 200 ms.
            animateLeftWidth(AppContext.global.screen.getScaler().scale(228), 200, shrink);
        }
    }

    /**
     * source must be non-null; the previous page is destroyed before this one is attached.
     */
    protected void setLeftPage(ListItem source) {
        clearLeftContent();
        page = source;
        page.attachTo(leftLayout);
    }

    protected void inflateLeftLayout(@LayoutRes int layout) {
        clearLeftContent();
        getLayoutInflater().inflate(layout, leftLayout, true);
    }

    protected void inflateLeftButtonList() {
        inflateLeftLayout(R.layout.view_left_button_list);
    }

    protected void inflateLeftTabListPort() {
        inflateLeftLayout(R.layout.view_left_tab_list_port);
    }

    @Deprecated
    protected void inflateLeftButtonListAdaptive() {
        inflateLeftLayout(LayoutSelector.select(R.layout.view_left_button_list, R.layout.view_left_button_list_port));
    }

    public void setListContainerVisible(boolean visible) {
        View bottom = findViewTyped(R.id.list_container);
        if (bottom != null) {
            bottom.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every lookup below searches this content view.
        setContentView(layoutRes);

        // Inflating the stub before initCloseButton means any views from the stub's layout already
        // exist when it looks them up.
        inflateTitleContentStub();
        initCloseButton();

        leftLayout = (ViewGroup) findViewById(R.id.split_base_left_layout);
        leftContainer = (ViewGroup) findViewById(R.id.split_base_left_container);
        clientLayout = (ViewGroup) findViewById(R.id.split_base_client_layout);

        backgroundLayout = (ViewGroup) findViewById(R.id.split_base_layout_background);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.page != null) {
            this.page.destroy();
            this.page = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.page != null) {
            this.page.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.page != null) {
            this.page.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.page != null) {
            this.page.stop();
        }
    }

    /**
     * Has an effect only if called before onCreate, since layoutRes is read nowhere else.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
