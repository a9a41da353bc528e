/*
 * Base portrait split activity. It inflates the layout id given to its constructor, locates the
 * left panel, the client area, the status bar and the close controls, and provides helpers that
 * fill the header with a title, icons, inflated views and text buttons. The title helpers look up
 * the header container on first use and cache it in titleContainer. A ListItem kept in currentPage
 * receives pause, resume, stop and destroy calls from the activity lifecycle. onCreate must run
 * before any helper that touches clientLayout or leftLayout, because those fields stay null until
 * then.
 */
package com.quanevan.tyty.commonqp.ui.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import ScreenAdapter.DensityUtils;

import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import subview.ListItem;

import resutils.ResourceUtils2;

import y9.FontUtils;

import dimens.DimenHelper;

import tracking.ClickTracker;

public class SplitActivityBasePort<V extends BaseView, P extends BasePresenter<V>> extends
        BaseMVPActivity<V, P> {
    /**
     * Layout passed to setContentView in onCreate. The no-argument constructor uses
     * activity_split_base_port.
     */
    private int layoutResId;
    protected ViewGroup leftLayout;
    protected ViewGroup clientLayout;
    protected ViewGroup leftContainer;
    private TextView titleBar;
    protected AutoRelativeLayout closeGroup;
    protected ColorFiltImageView closeButton;
    protected TextView closeText;
    private ViewGroup titleContainer;
    protected ViewGroup listContainer;
    private View statusBar;
    /**
     * Page shown in the left panel. clearLeftContent and onDestroy destroy it and reset it to
     * null.
     */
    protected ListItem currentPage;

    public SplitActivityBasePort() {
        this(R.layout.activity_split_base_port);
    }

    @Override
    protected P createPresenter() {
        // Returns no presenter, so subclasses that need one must override this.
        return null;
    }

    public SplitActivityBasePort(int theLayoutId) {
        layoutResId = theLayoutId;
    }

    /**
     * Builds layout params for a 44 by 44 scaled header icon. The left margin is 10 on a pad and
     * 20 otherwise, the right margin is 32, and the bottom margin is 0, all scaled through the
     * margin helper. For example, addTitleIcon passes 0, which on a phone gives the margins
     * (scaleWidth(20), scaleHeight(0), scaleWidth(32), 0).
     */
    private LinearLayout.LayoutParams createButtonParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.scaleWidth(44),
                DensityUtils.scaleHeight(44)
        );

        // 左
        int leftSpace = DensityUtils.isPad() ? 10 : 20;
        DimenHelper spaceDimenHelper = AppContext.flags.dimens.margin();

        params.setMargins(spaceDimenHelper.scaleWidth(leftSpace),
                AppContext.flags.dimens.margin().scaleHeight(topMargin),
                AppContext.flags.dimens.margin().scaleWidth(32),
                0);
        params.gravity = Gravity.CENTER;

        return params;
    }

    /**
     * Layout params for a header text button: width wraps the text, height is a scaled 50, there
     * are no margins, and the button is centered. addTitleButton may set the right margin
     * afterwards.
     */
    private LinearLayout.LayoutParams createTitleParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.setMargins(0,
              0,
                0,
                0);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = DensityUtils.scaleHeight(50);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void closeActivity() {
        finish();
    }

    public void setClientBackground(@ColorRes int resId) {
        // The color resource is resolved to a color value first, because setBackgroundColor
        // expects a color rather than a resource id.
        int bg = ResourceUtils2.getColor(resId);
        clientLayout.setBackgroundColor(bg);
    }

    /**
     * Used only for the close text view. After tracking the click and playing feedback, it fires
     * the close button, so closing always goes through the close button's listener.
     */
    private void onCloseClicked(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.play();
        closeButton.callOnClick();
    }

    /**
     * Keeps the container's left, top and bottom padding and sets the right padding to 0. It runs
     * after a title button is added without a right margin.
     */
    private void adjustTitlePadding() {
        int left, top, right, bottom;

        if (titleContainer == null)
            titleContainer = findViewTyped(R.id.header_base_title_container);

        left = titleContainer.getPaddingLeft();
        top = titleContainer.getPaddingTop();
        right = 0;
        bottom = titleContainer.getPaddingBottom();
        titleContainer.setPadding(left, top, right, bottom);
    }

    public TextView showTitle(String theTitle) {
        titleBar = findViewTyped(R.id.header_base_title_bar);
        if (titleBar == null) return null;
        // The existing params are reused. The RIGHT_OF anchor is cleared by passing 0, and the
        // title is centered in the parent, which means the header must be an AutoRelativeLayout.
        AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.setLayoutParams(params);

        if (titleBar != null) {
            titleBar.setText(theTitle);
            FontUtils.applyTitleFont(titleBar);
            titleBar.setVisibility(View.VISIBLE);
        }
        return titleBar;
    }

    /**
     * The container is found once and cached. The icon view is created with the client area's
     * context, so clientLayout must already be set by onCreate.
     */
    public ImageView addTitleIcon(@DrawableRes int iconId) {
        if (titleContainer == null)
            titleContainer = findViewTyped(R.id.header_base_title_container);

        ImageView imageView = new ImageView(clientLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ResourceUtils2.setImage(imageView, iconId);

        imageView.setLayoutParams(createButtonParams(0));
        titleContainer.addView(imageView);

        return imageView;
    }

    public View addTitleView(int layoutId) {
        // A layout id of 0 means there is nothing to add, so the method returns null.
        if (layoutId == 0) return null;
        if (titleContainer == null)
            titleContainer = findViewTyped(R.id.header_base_title_container);

        // Inflating with attachToRoot set to false applies the container's layout params and
        // returns the inflated view itself, which is then added explicitly.
        View view = LayoutInflater.from(titleContainer.getContext()).inflate(layoutId, titleContainer, false);
        titleContainer.addView(view);
        return view;
    }

    public TextView addTitleButton(String title, int rightMargin, @ColorRes int color, @DimenRes int fontSize) {
        if (titleContainer == null)
            titleContainer = findViewTyped(R.id.header_base_title_container);

        TextView btn = new TextView(titleContainer.getContext());
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(ResourceUtils2.getColor(color));
        btn.setText(title);
        btn.setMaxLines(1);
        btn.setPadding(AppContext.flags.dimens.padding().scaleWidth(20), 0, AppContext.flags.dimens.padding().scaleWidth(20), 0);
        btn.setTypeface(FontUtils.defaultTypeface);
        // The text size is taken from the dimension resource as pixels, scaled by the text helper,
        // and applied in pixel units so that no further density conversion happens.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppContext.flags.dimens.text().scaleHeight(titleContainer.getResources().getDimensionPixelOffset(fontSize)));

        LinearLayout.LayoutParams params = createTitleParams();
        // A positive rightMargin is scaled and used as the button's right margin. For zero or
        // negative values the margin stays 0 and the container's right padding is removed instead.
        if (rightMargin > 0) {
            params.rightMargin = DensityUtils.scale(rightMargin);
        }

        btn.setLayoutParams(params);
        titleContainer.addView(btn);

        if (rightMargin <= 0) adjustTitlePadding();

        return btn;
    }

    public TextView addDefaultTitleButton(String title, int rightMargin) {
        // Convenience overload that uses the theme color and the t2 font size.
        return addTitleButton(title, rightMargin, R.color.ls_color_theme, R.dimen.font_size_t2);
    }

    public TextView setSimpleTitle(String theTitle) {
        // Same result as showTitle, but the title's layout rules are left unchanged.
        titleBar = findViewTyped(R.id.header_base_title_bar);
        if (titleBar != null) {
            titleBar.setText(theTitle);
            FontUtils.applyTitleFont(titleBar);
            titleBar.setVisibility(View.VISIBLE);
        }
        return titleBar;
    }

    protected void hideLeftLayout() {
        if (leftLayout != null)
            leftLayout.setVisibility(View.GONE);
    }

    protected void hideStatusBar() {
        if (statusBar != null)
            statusBar.setVisibility(View.GONE);
    }

    protected void inflateTitleContentStub() {
        // inflate title_content_stub
        ViewStub contentStub = findViewById(R.id.header_base_title_content_stub);
        if (contentStub != null)
            contentStub.inflate();
    }

    protected void initCloseButton() {
        closeGroup = findViewById(R.id.activity_close_group_layout);
        closeButton = findViewById(R.id.activity_close_btn);
        // The layout must contain activity_close_btn, because the close button is used without a
        // null check. The close text is optional.
        ResourceUtils2.setImage(closeButton, R.drawable.ls_new_back_icon);
        closeText = findViewById(R.id.activity_close_tv);
        if (closeText != null) {
            closeText.setOnClickListener(this::onCloseClicked);
        }
        // Taps on the close button are tracked and then call closeActivity, which subclasses can
        // override to change how the screen closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                closeActivity();
            }
        });

        listContainer = findViewTyped(R.id.list_container);
    }

    /**
     * Destroys the current left page before emptying the panel. leftLayout must have been found in
     * onCreate.
     */
    protected void clearLeftContent() {
        if (currentPage != null) {
            currentPage.destroy();
            currentPage = null;
        }

        leftLayout.removeAllViews();
    }

    protected void setLeftLayout(int layoutId) {
        clearLeftContent();
        // Inflates the layout directly into the left panel, attached to it, after the previous
        // page and its views have been cleared.
        getLayoutInflater().inflate(layoutId, leftLayout, true);

    }

    protected void showLeftButtonList() {
        setLeftLayout(R.layout.view_left_button_list_port);
    }

    public void setListVisible(boolean visible) {
        View list = findViewTyped(R.id.list_container);
        if (list != null)
            list.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the stub inflation and the findViewById lookups that
        // follow, since they all search this layout.
        setContentView(layoutResId);

        inflateTitleContentStub();
        initCloseButton();

        leftLayout = findViewById(R.id.split_base_left_layout);
        leftContainer = findViewById(R.id.split_base_left_container);
        clientLayout = findViewById(R.id.split_base_client_layout);
        statusBar = findViewById(R.id.status_bar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The left page is destroyed after super.onDestroy has run.
        if (currentPage != null) {
            currentPage.destroy();
            currentPage = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentPage != null) {
            currentPage.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPage != null) {
            currentPage.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentPage != null) {
            currentPage.stop();
        }
    }

}
