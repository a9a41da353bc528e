/*
 * Builds the top header bar of an activity screen: a back button, a title area and a right-hand
 * container that callers fill with icon buttons, text buttons, spinners and inflated views.
 * inflate looks up the fixed child views, wires the back button to the listener, and then hands
 * title creation to the subclass through inflateTitle. Most add methods create a view, size it
 * through AutoUtils or Global.var.scale, append it to the right or title container, and return it
 * so the caller can attach click handling. When force-center is on, many of them clear the title
 * container's right padding afterwards.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AntiShakeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.drawable.DrawableFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ResView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;

/**
 * header基类
 */

public abstract class ActivityHeaderBaseBar extends ResView {
    /**
     * Back button found in inflate; its clicks go through onBackButtonClicked to the listener. It
     * is null until inflate runs, which is why the visibility and image setters check it.
     */
    public ColorFiltImageView mBackBtn;
    /**
     * Right-hand container that receives most added buttons. It is assigned in inflate, and most
     * add methods use it without a null check, so they must run after inflate.
     */
    public LinearLayout mRightContainer;
    /**
     * Centered title text used by addCenterTitle. It is not assigned in this class, so
     * addCenterTitle leaves it alone while it stays null.
     */
    protected TextView mCenterTitleTv;
    /**
     * Plain title text shown by addTitleText and hidden by addCenterTitle, so after addCenterTitle
     * only the centered title remains visible.
     */
    protected TextView mTitleBar;
    /**
     * Title container, looked up lazily by each method that needs it; whichever of them runs first
     * caches the view here.
     */
    public ViewGroup mTitleContainer;
    /**
     * Title view read by getTitleView, getMarginRight and showCoverTitle; it is not assigned in
     * this class.
     */
    protected View mTitleView;
    /**
     * Outer header container, set by checkHeaderNull during inflate. getDimeson reads resources
     * through it and most add methods take their Context from it, so it must be set before they
     * are called.
     */
    private View mContainer;
    /**
     * Receives backPressed when the back button is tapped; while null, taps do nothing.
     */
    private iActivityHeaderViewListener mListener;
    /**
     * When true, resetTitlePadding zeroes the title container's right padding after views are
     * added or removed.
     */
    private boolean mForceCenter = false;
    /**
     * Cover view inflated from the ViewStub by addCoverTitleView; showCoverTitle swaps it with the
     * normal header parts.
     */
    public View rlTitleCover;
    /**
     * Selects portrait styling: when true, text buttons skip the landscape minimum width, and
     * addLongerBtn uses a fixed scaled padding.
     */
    private boolean isPortStyle;

    /**
     * Uses the standard header layout and takes the portrait style from the app-wide
     * Global.isPortraitApp setting.
     */
    public ActivityHeaderBaseBar() {
        super(AppResources.layout.activityview_header_base);
        isPortStyle = Global.isPortraitApp();
    }

    /**
     * Uses the standard layout but takes the portrait style from the argument instead of the
     * global setting.
     */
    public ActivityHeaderBaseBar(boolean isPortStyle) {
        super(AppResources.layout.activityview_header_base);
        Global.isPortraitApp();
        this.isPortStyle = isPortStyle;
    }

    /**
     * isShow picks the dialog variant of the header layout when true, otherwise the standard one;
     * the portrait style comes from the argument.
     */
    public ActivityHeaderBaseBar(boolean isPortStyle, boolean isShow) {
        super(isShow ? AppResources.layout.activityview_header_base_dialog : AppResources.layout.activityview_header_base);
        Global.isPortraitApp();
        this.isPortStyle = isPortStyle;
    }

    /**
     * Builds the subclass's title content. It is called from initTitle after mContainer is set and
     * after mRightContainer and mTitleBar are looked up, so implementations may use getDimeson and
     * the add methods.
     */
    public abstract void inflateTitle();

    @Override
    public void inflate(View view) {
        // super.inflate runs first so that findView can resolve the header's child views below.
        super.inflate(view);
        mRightContainer = findView(AppResources.id.header_base_right_container);
        mTitleBar = findView(AppResources.id.header_base_title_bar);
        // Back button wiring and title creation come after the lookups, because inflateTitle may
        // add views to mRightContainer or touch mTitleBar.
        initBackBtn();
        initTitle();
    }

    /**
     * Sets mContainer before calling the subclass hook; checkHeaderNull only performs the lookup
     * the first time, so repeated calls keep the same container.
     */
    public void initTitle() {
        checkHeaderNull();
        inflateTitle();
    }

    /**
     * Replaces any earlier listener; passing null makes the back button do nothing.
     */
    public void setViewListener(iActivityHeaderViewListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the whole header container; before inflate mContainer is null and the call is
     * ignored.
     */
    public void setVisibility(int visibility) {
        if (mContainer != null) {
            mContainer.setVisibility(visibility);
        }
    }

    /**
     * Arguments are design-size values converted with AutoUtils, left and right as widths and top
     * and bottom as heights. The title container is looked up here if no earlier call cached it.
     */
    public void setTitleContainerPadding(int left, int top, int right, int bottom) {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }
        mTitleContainer.setPadding(AutoUtils.getPosPercentWidthPx(left), AutoUtils.getPosPercentHeightPx(top)
                , AutoUtils.getPosPercentWidthPx(right), AutoUtils.getPosPercentHeightPx(bottom));
    }

    //适应大小布局,获取对应尺寸
    private int getDimeson(int dimenResId) {
        // Reads a dimension resource as a whole-pixel offset (the fractional part is truncated).
        // It goes through mContainer, so it is only valid after inflate.
        return this.mContainer.getResources().getDimensionPixelOffset(dimenResId);
    }

    /**
     * Shows the centered title and hides the plain title bar. It returns mCenterTitleTv, which may
     * be null; the title bar is hidden even in that case.
     */
    public TextView addCenterTitle(String title) {
        if (mCenterTitleTv != null) {
            mCenterTitleTv.setText(title);
            mCenterTitleTv.setVisibility(View.VISIBLE);
        }
        if(mTitleBar != null)
            mTitleBar.setVisibility(View.GONE);
        return mCenterTitleTv;
    }

    /**
     * Shows text in the plain title bar and returns it, or returns null with no effect if the bar
     * was not found. It does not hide the centered title.
     */
    public TextView addTitleText(String title) {
        if (mTitleBar != null) {
            mTitleBar.setText(title);
            mTitleBar.setVisibility(View.VISIBLE);
        }
        return mTitleBar;
    }

    /**
     * Keeps any styling spans in the title; otherwise the same as the String overload.
     */
    public TextView addTitleText(SpannableString title) {
        if (mTitleBar != null) {
            mTitleBar.setText(title);
            mTitleBar.setVisibility(View.VISIBLE);
        }
        return mTitleBar;
    }

    /**
     * Adds a large circular icon button to the right container with scaled left and top margins.
     * An imresId of zero or less leaves the image empty so the caller can set it later.
     */
    public ColorFiltImageView addButton(int imresId) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }
        // Size is found in two steps: the dimension resource in pixels, then AutoUtils percent
        // scaling applied to width and height separately.
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w)),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h)));


        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)),
                Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
        button.setLayoutParams(layoutParams);
        // Appended views follow earlier ones in the right container, so call order sets their
        // order on screen.
        mRightContainer.addView(button);
        // Reapplies the force-center padding rule after the right side changes.
        resetTitlePadding();
        return button;
    }

    /**
     * Variant with a top margin from the header bottom-margin dimension and a caller-given right
     * margin in design units scaled by the margin scaler; there is no left margin.
     */
    public ColorFiltImageView addButton(int imresId, int marginRight) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }
        // Sizes with Global.var.scale size scaling rather than the AutoUtils percentage used by
        // the single-argument overload.
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(getDimeson(AppResources.dimen.button_circular_big_w)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_circular_big_h)));

        layoutParams.setMargins(0, Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.header_view_margin_bottom)),
                Global.var.scale.margin().scaleX(marginRight), 0);
        button.setLayoutParams(layoutParams);
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * Shortcut that passes a bottom margin of 5.
     */
    public ColorFiltImageView addButton(int imresId, int width, int height) {
        return addButton(imresId, width, height, 5);
    }

    /**
     * width and height are design units scaled by Global.var.scale. The right margin is a fixed 30
     * design units scaled the same way, while marginBottom is used as raw pixels with no scaling.
     * The button is centered vertically.
     */
    public ColorFiltImageView addButton(int imresId, int width, int height, int marginBottom) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }

        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(Global.var.scale.size().scaleX(width)
                , Global.var.scale.size().scaleY(height));

        // For example, addButton(id, 60, 60) ends up with a scaled 30-unit right margin and,
        // through the shortcut overload, a 5-pixel bottom margin.
        layoutParams.setMargins(0, 0, Global.var.scale.margin().scaleX(30), marginBottom);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(layoutParams);

        mRightContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * The caller sets the width in design units; the height stays the standard large circular
     * button height, and the margins come from dimension resources through AutoUtils.
     */
    public ColorFiltImageView addButtonWithWidth(int imresId, int width) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(width),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h)));

        layoutParams.setMargins(0, AutoUtils.getPosPercentHeightPx(getDimeson(AppResources.dimen.header_view_margin_bottom)),
                AutoUtils.getPosPercentWidthPx(getDimeson(AppResources.dimen.button_circle_padding)), 0);
        button.setLayoutParams(layoutParams);
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * Inflates the icon layout without a parent, so layout params declared on its root are not
     * applied and the right container gives it default params. It returns the inner image view,
     * not the root, and does not run resetTitlePadding.
     */
    public ColorFiltImageView addResNoRedDot(int imresId) {
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View root = inflater.inflate(AppResources.layout.layout_longer_icon_with,null,false);
        ColorFiltImageView button = (ColorFiltImageView)root.findViewById(AppResources.id.longer_btn);
        SkinResourcesUtils.setImageResource(button, imresId);
        mRightContainer.addView(root);
        return button;
    }

    /**
     * 带有红点的图标按钮
     * **/
    public View addResRedDot(int imresId) {
        // Returns the inflated root rather than the button, so the caller can reach other child
        // views by id; the image is set on the child found by longer_btn.
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View root = inflater.inflate(AppResources.layout.layout_longer_icon_with_dots,null,false);
        ColorFiltImageView button = (ColorFiltImageView) root.findViewById(AppResources.id.longer_btn);
        SkinResourcesUtils.setImageResource(button, imresId);
        mRightContainer.addView(root);

        return root;
    }

    /**
     * Applies the same padding on all four sides.
     */
    public ColorFiltImageView addButtonRes(int imresId, int padding) {
        return addButtonRes(imresId, padding, padding, padding, padding);
    }

    /**
     * Padding values are raw pixels set on the button, separate from the scaled margins. The white
     * transparent background drawable is applied through SkinResourcesUtils.
     */
    public ColorFiltImageView addButtonRes(int imresId, int pl, int pt, int pr, int pb) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        SkinResourcesUtils.setImageResource(button, imresId);

        ViewGroup.MarginLayoutParams lp = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w)),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h)));
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
        SkinResourcesUtils.setBackground(button, AppResources.drawable.bg_button_common_white_transparent);
        button.setLayoutParams(lp);
        button.setPadding(pl, pt, pr, pb);

        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * Adds a list-size circular button, centered vertically, with a left margin from the px_36
     * dimension scaled on x.
     */
    public ColorFiltImageView addRes(int imresId) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());
        SkinResourcesUtils.setImageResource(button, imresId);
        AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.list_circle_button_w)),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.list_circle_button_h)));
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.px_36)), 0, 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(lp);
        mRightContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * marginLeft and marginTop are dimension resource ids, not pixel values; both are read through
     * getDimeson before scaling.
     */
    public ColorFiltImageView addRes(int imresId, int marginLeft, int marginTop) {
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());
        SkinResourcesUtils.setImageResource(button, imresId);
        ViewGroup.MarginLayoutParams lp = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.list_circle_button_w)),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.list_circle_button_h)));
        lp.setMargins(Global.var.scale.size().scaleY(getDimeson(marginLeft)),
                Global.var.scale.size().scaleY(getDimeson(marginTop)), 0, 0);
        button.setLayoutParams(lp);
        mRightContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * Adds a SearchButton sized like the large circular buttons. A positive closeSearchImg is
     * passed to setCancelSearch; zero or less leaves the button's own cancel image unchanged.
     */
    public SearchButton addSearchBtn(int closeSearchImg, int marginRight) {
        SearchButton button = new SearchButton(mContainer.getContext());
        if (closeSearchImg > 0) {
            button.setCancelSearch(closeSearchImg);
        }
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(getDimeson(AppResources.dimen.button_circular_big_w)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_circular_big_h)));

        layoutParams.setMargins(0, Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.header_view_margin_bottom)),
                Global.var.scale.margin().scaleX(marginRight), 0);

        button.setLayoutParams(layoutParams);
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * All seven numbers are design units: width and height go through the size scaler, and each
     * margin goes through the margin scaler along its axis. It skips adding when mRightContainer
     * is null but still returns the new button, and it does not call resetTitlePadding.
     */
    public ColorFiltButton addImageBtn(int imresId, int width, int height, int left, int top, int right, int bottom) {
        ColorFiltButton imageView = new ColorFiltButton(mContainer.getContext());
        // imresId is used as the background drawable, so the image is drawn to the button's full
        // bounds.
        imageView.setBackground(SkinResourcesUtils.getDrawable(imresId));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(width), Global.var.scale.size().scaleY(height));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(left), Global.var.scale.margin().scaleY(top)
                , Global.var.scale.margin().scaleX(right), Global.var.scale.margin().scaleY(bottom));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);

        if (mRightContainer != null) {
            mRightContainer.addView(imageView);
        }
        return imageView;
    }

    /**
     * Small circular button with a left margin of 10 scaled units when AutoUtils.isAdjust() is
     * true, otherwise 20.
     */
    public ColorFiltButton addImageBtnCenter(int imresId) {
        ColorFiltButton imageView = new ColorFiltButton(mContainer.getContext());
        imageView.setBackground(SkinResourcesUtils.getDrawable(imresId));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(getDimeson(AppResources.dimen.button_circular_small_w)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_circular_small_h)));
        layoutParams.setMargins(AutoUtils.isAdjust() ? Global.var.scale.margin().scaleX(10) : Global.var.scale.margin().scaleX(20), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        if (mRightContainer != null) {
            mRightContainer.addView(imageView);
        }
        return imageView;
    }

    /**
     * Layout params come from HeaderBaseBar.getImageLayoutParams, so sizing for dialog headers is
     * defined there.
     */
    public ColorFiltButton addImageBtnDialog(int imresId) {
        ColorFiltButton imageView = new ColorFiltButton(mContainer.getContext());
        imageView.setBackground(SkinResourcesUtils.getDrawable(imresId));
        LinearLayout.LayoutParams layoutParams = HeaderBaseBar.getImageLayoutParams();
        imageView.setLayoutParams(layoutParams);
        if (mRightContainer != null) {
            mRightContainer.addView(imageView);
        }
        return imageView;
    }

    /**
     * Plain ImageView rather than a colour-filtering one. It uses the large circular size, the
     * header bottom-margin dimension as its top margin and the circle-padding dimension as its
     * right margin.
     */
    public ImageView addTopButton(int imresId) {
        ImageView button = new ImageView(mContainer.getContext());

        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }

        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(getDimeson(AppResources.dimen.button_circular_big_w)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_circular_big_h)));


        layoutParams.setMargins(0, Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.header_view_margin_bottom)),
                Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0);
        button.setLayoutParams(layoutParams);
        mRightContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * Same as addTopButton(int), except that the right margin is the caller's design value scaled
     * by the margin scaler.
     */
    public ImageView addTopButton(int imresId, int marginRight) {
        ImageView button = new ImageView(mContainer.getContext());
        if (imresId > 0) {
            SkinResourcesUtils.setImageResource(button, imresId);
        }
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                Global.var.scale.size().scaleX(getDimeson(AppResources.dimen.button_circular_big_w)),
                Global.var.scale.size().scaleY(getDimeson(AppResources.dimen.button_circular_big_h)));


        layoutParams.setMargins(0, Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.header_view_margin_bottom)),
                Global.var.scale.margin().scaleX(marginRight), 0);
        button.setLayoutParams(layoutParams);
        mRightContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * Spinner for dialog headers: it wraps its content in width and fills the container height,
     * with no margins. hide is passed to setArrowHidden.
     */
    public SheetMenuControllerView addSpinnerRectViewDialog(boolean hide) {
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mContainer.getContext());

        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        menuButton.setLayoutParams(layoutParams);
        SkinResourcesUtils.setBackground(menuButton, AppResources.drawable.bg_button_common_white_transparent);
        menuButton.setArrowHidden(hide);

        mRightContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }

    /**
     * Spinner with the standard rect height, a scaled left margin and a fixed left padding of 8
     * scaled design units.
     */
    public SheetMenuControllerView addSpinnerRectView(boolean hide) {
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mContainer.getContext());
        menuButton.setPadding(Global.var.scale.padding().scaleX(8), 0, 0, 0);

        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        menuButton.setLayoutParams(layoutParams);
        SkinResourcesUtils.setBackground(menuButton, AppResources.drawable.bg_button_common_white_transparent);
        menuButton.setArrowHidden(hide);

        mRightContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }

    /**
     * Same as addSpinnerRectView(boolean) but without the left padding and with an optional width
     * taken from a dimension resource.
     */
    public SheetMenuControllerView addSpinnerRectView(boolean hide, int widthDimenResId) {
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mContainer.getContext());

        // the width falls back to wrap_content when no positive dimension is given
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                widthDimenResId != 0 && getDimeson(widthDimenResId) > 0
                        ? AutoUtils.getSizePercentWidthPx(getDimeson(widthDimenResId)) : LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        menuButton.setLayoutParams(layoutParams);
        SkinResourcesUtils.setBackground(menuButton, AppResources.drawable.bg_button_common_white_transparent);
        menuButton.setArrowHidden(hide);

        mRightContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }

    /**
     * Padding values are raw pixels; the standard white transparent background is used.
     */
    public SheetMenuControllerView addSpinnerRectView(boolean hide, int left, int top, int right, int bottom) {
        return addSpinnerRectView(hide, left, top, right, bottom, AppResources.drawable.bg_button_common_white_transparent);
    }

    /**
     * A resourceId of -1 leaves the spinner's background unset here; any other value is applied as
     * the background drawable.
     */
    public SheetMenuControllerView addSpinnerRectView(boolean hide, int left, int top, int right, int bottom, int resourceId) {
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mContainer.getContext());
        menuButton.setPadding(left, top, right, bottom);
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        menuButton.setLayoutParams(layoutParams);
        if (resourceId != -1) {
            SkinResourcesUtils.setBackground(menuButton, resourceId);
        }
        menuButton.setArrowHidden(hide);

        mRightContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }

    /**
     * left and top are raw pixel margins with no scaling; the gravity places the spinner at the
     * top right of its slot. A backgroundResId of -1 skips the background.
     */
    public SheetMenuControllerView addSpinnerRectView2(boolean hide, int left, int top, int backgroundResId) {
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mContainer.getContext());
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));
        layoutParams.setMargins(left, top, 0, 0);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        menuButton.setLayoutParams(layoutParams);
        if (backgroundResId != -1) {
            SkinResourcesUtils.setBackground(menuButton, backgroundResId);
        }
        menuButton.setArrowHidden(hide);

        mRightContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }


    /**
     * Adds the spinner beside the title instead of on the right, using the taller rect_h54 height
     * and the ls_qp_shape_solid_radius_10 background.
     */
    public SheetMenuControllerView addTitleSpinnerRectView(boolean hide) {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }
        // Its context comes from the title container, which is looked up first in case no earlier
        // call cached it.
        SheetMenuControllerView menuButton = new SheetMenuControllerView(mTitleContainer.getContext());

        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h54))
        );
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        menuButton.setLayoutParams(layoutParams);
        SkinResourcesUtils.setBackground(menuButton, AppResources.drawable.ls_qp_shape_solid_radius_10);
        menuButton.setArrowHidden(hide);

        mTitleContainer.addView(menuButton);
        resetTitlePadding();
        return menuButton;
    }

    /**
     * Only acts when force-center is on. It keeps the left, top and bottom padding and sets the
     * right padding to zero, so padding (16, 8, 24, 8) becomes (16, 8, 0, 8). When force-center is
     * off, any padding set earlier stays.
     */
    private void resetTitlePadding() {
        if (mForceCenter) {
            if (mTitleContainer == null) {
                mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
            }
            int left = mTitleContainer.getPaddingLeft();
            int top = mTitleContainer.getPaddingTop();
            int bottom = mTitleContainer.getPaddingBottom();

            mTitleContainer.setPadding(left, top, 0, bottom);
        }
    }


    /**
     * Text button on the right with white text on a themed background; setBackgroundTheme is given
     * 45 design units scaled on y. It has a fixed width of 180 scaled units and the rect height,
     * and does not call resetTitlePadding.
     */
    public ColorFilterTextView addTopTextView(String text) {
        ColorFilterTextView textView = new ColorFilterTextView(mRightContainer.getContext());
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_white));
        SkinResourcesUtils.setBackgroundTheme(textView, Global.var.scale.size().scaleY(45));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is AutoUtils applied to 0, the top margin comes from the top-margin
        // dimension, and the right margin from the circle-padding dimension.
        lp.setMargins(AutoUtils.getPosPercentWidthPx(0), Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0);
        lp.width = Global.var.scale.size().scaleX(180);
        lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h));
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(lp);
        mRightContainer.addView(textView);
        return textView;
    }

    /**
     * Text-only button in the theme colour with no background. getRectLayoutParams gives it
     * wrap-content width and the standard rect height, centered.
     */
    public ColorFilterTextView addTextView(String text) {
        ColorFilterTextView textView = new ColorFilterTextView(mRightContainer.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setLayoutParams(getRectLayoutParams());
        mRightContainer.addView(textView);
        resetTitlePadding();
        return textView;
    }

    /**
     * The font dimension depends on the language: eLan.ch picks text_top_button_font, and any
     * other language the mini font. The horizontal padding is 40 raw pixels.
     */
    public ColorFilterTextView addTextViewRectThemBg(String text) {
        ColorFilterTextView textView = new ColorFilterTextView(mRightContainer.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setPadding(40, 0, 40, 0);
        SkinResourcesUtils.setBackground(textView, AppResources.drawable.bg_button_common_white_transparent);
        textView.setLayoutParams(getRectLayoutParams());
        mRightContainer.addView(textView);
        resetTitlePadding();
        return textView;
    }

    /**
     * Theme-coloured rounded rectangle built in code with the same radius on all four corners, and
     * a minimum width of 125 units through AutoUtils. getLayoutParamsSmall(0) makes its width wrap
     * the text.
     */
    public ColorFilterTextView addTextViewRectThemBg(String text, int radius) {
        ColorFilterTextView textView = new ColorFilterTextView(mRightContainer.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_white));
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(AutoUtils.getSizePercentWidthPx(125));
        textView.setText(text);
        textView.setPadding(20, 0, 20, 0);
        textView.setBackground(DrawableFactory.createArcRectangleDrawable(AppResources.color.ls_color_theme, radius, radius, radius, radius));
        textView.setLayoutParams(getLayoutParamsSmall(0));
        mRightContainer.addView(textView);
        resetTitlePadding();
        return textView;
    }

    /**
     * Adds a view the caller built, with new LinearLayout params that replace any it had. It fills
     * the container height and sits at the top, with left and top margins from dimensions, and
     * resetTitlePadding is not called.
     */
    public View addView(View view) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP;
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
        view.setLayoutParams(lp);
        mRightContainer.addView(view);
        return view;
    }

    /**
     * Inflates layoutId with no parent, so the layout root's own size attributes are dropped and
     * replaced by the params built above; this overload has no top margin.
     */
    public View addView(int layoutId) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP;
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View view = inflater.inflate(layoutId, null);
        view.setLayoutParams(lp);
        mRightContainer.addView(view);
        return view;
    }

    /**
     * height is in design units, scaled by the size scaler on x, and the view is centered
     * vertically.
     */
    public View addView(int layoutId, int height) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Global.var.scale.size().scaleX(height));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View view = inflater.inflate(layoutId, null);
        view.setLayoutParams(lp);
        mRightContainer.addView(view);
        return view;
    }

    /**
     * Uses the white transparent background.
     */
    public TextView addTimeTextButton(String timeText) {
        return addTimeTextButton(timeText, AppResources.drawable.bg_button_common_white_transparent);
    }

    /**
     * Single-line text with the clock_in_time_down drawable on its right side. A bgResId of 0
     * falls back to the white transparent background. In landscape style (isPortStyle false) a
     * minimum width from button_top_time_minWith is applied.
     */
    public TextView addTimeTextButton(String timeText, int bgResId) {
        TextView textView = new TextView(mRightContainer.getContext());
        textView.setText(timeText);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);

        if (!isPortStyle) {
            textView.setMinWidth(UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.button_top_time_minWith));
        }
        // Left and right padding both use constructure_middle_h, scaled on x through UIUtils.
        textView.setPadding(UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.constructure_middle_h), 0, UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.constructure_middle_h), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        textView.setLayoutParams(getRectLayoutParams());

        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinResourcesUtils.getDrawable(AppResources.drawable.clock_in_time_down), null);
        SkinResourcesUtils.setBackground(textView, bgResId == 0 ? AppResources.drawable.bg_button_common_white_transparent : bgResId);

        mRightContainer.addView(textView);
        return textView;
    }

    /**
     * Each argument is a drawable resource id placed at start, top, end and bottom. Because the
     * placement is relative, start and end swap sides in right-to-left layouts.
     */
    public TextView addTextViewWithDrawable(int idLeft, int idTop, int idRight, int idBottom) {
        LinearLayout.LayoutParams lp;
        // The MATCH_PARENT values are replaced just below: the width wraps and the height is the
        // large circular button height.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
        lp.gravity = Gravity.TOP;
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);

        TextView view = new TextView(mRightContainer.getContext());
        view.setGravity(Gravity.CENTER);
        // Font size goes through UIUtils.fitFontSize rather than the font scaler used by the other
        // text buttons.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getDimeson(AppResources.dimen.text_top_button_font)));
        SkinResourcesUtils.setTextColor(view, AppResources.color.ls_color_black);
        view.setPadding(Global.var.scale.padding().scaleX(10), 0, Global.var.scale.padding().scaleX(14), 0);
        view.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.bg_button_common_white_transparent));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinResourcesUtils.getDrawable(idLeft), SkinResourcesUtils.getDrawable(idTop)
                , SkinResourcesUtils.getDrawable(idRight), SkinResourcesUtils.getDrawable(idBottom));
        view.setCompoundDrawablePadding(Global.var.scale.padding().scaleX(10));
        view.setLayoutParams(lp);
        mRightContainer.addView(view);
        return view;
    }

    /**
     * Only affects later calls that run resetTitlePadding; setting it does not change the padding
     * by itself.
     */
    public void setForceCenter(boolean forceCenter) {
        this.mForceCenter = forceCenter;
    }

    public LinearLayout getRightContainer() {
        return mRightContainer;
    }

    /**
     * mBackBtn is used directly, so the layout must contain header_base_btn.
     */
    private void initBackBtn() {
        mBackBtn = findView(AppResources.id.header_base_btn);
        mBackBtn.setOnClickListener(view -> onBackButtonClicked(view));
    }

    /**
     * Clicks that AntiShakeUtils.isInvalidClick reports are dropped; otherwise backPressed goes to
     * the listener if one is set.
     */
    private void onBackButtonClicked(View view) {
        if (!AntiShakeUtils.isInvalidClick(view)) {
            if (mListener != null) {
                mListener.backPressed();
            }
        }
    }

    /**
     * Returns the right margin of mTitleView in pixels as a float. mTitleView must be set, and its
     * params must be LinearLayout.LayoutParams because they are cast to that type.
     */
    public float getMarginRight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mTitleView.getLayoutParams();
        return layoutParams.rightMargin;
    }

    /**
     * Looks up the header container only once; later calls keep the cached view.
     */
    public void checkHeaderNull() {
        if (mContainer == null)
            mContainer = (View)findView(AppResources.id.header_base_container);
    }

    /**
     * GONE takes the back button out of layout and frees its space; the call does nothing before
     * inflate.
     */
    public void goneBackBtn(boolean gone) {
        if (mBackBtn == null) {
            return;
        }
        mBackBtn.setVisibility(gone? View.GONE :  View.VISIBLE);
    }

    /**
     * INVISIBLE hides the button but keeps its space, unlike goneBackBtn.
     */
    public void hideBackBtn(boolean isHide) {
        if (this.mBackBtn == null) {
            return;
        }

        this.mBackBtn.setVisibility(isHide ? View.INVISIBLE: View.VISIBLE);
    }


    /**
     * Shared params for right-side rect buttons: wrap-content width, the standard rect height,
     * centered, with a scaled left margin. A new object is made on each call, so no two buttons
     * share params.
     */
    private LinearLayout.LayoutParams getRectLayoutParams() {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h));
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * An edge of 0 means wrap-content width; any other value is used as a raw pixel width. The
     * height is the bottom rect dimension, and the right and bottom margins are raw 15 and 10
     * pixels.
     */
    private LinearLayout.LayoutParams getLayoutParamsSmall(int edge) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = edge == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : edge;
        lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_bottom_rect_h));
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = 15;
        lp.bottomMargin = 10;
        return lp;
    }

    /**
     * Public helper for callers that build their own view: left is a design value scaled on x, and
     * the top margin is the top-margin dimension.
     */
    public LinearLayout.LayoutParams getLeftMarginParams(int left) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Global.var.scale.margin().scaleX(left),
                Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h));
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return lp;
    }


    /**
     * Used for buttons and text in the title container: wrap-content width, a height of 50 units
     * through AutoUtils, and a scaled left margin.
     */
    private LinearLayout.LayoutParams getTitleLayoutParams() {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = AutoUtils.getSizePercentHeightPx(50);
        lp.gravity = Gravity.CENTER;
        return lp;
    }


    /**
     * widthId and heightId are used as design-unit values. A zero argument selects a default: the
     * left and top margins fall back to the left/right margin dimension, right and bottom to 0,
     * the width to wrap-content and the height to the rect height. For example, (0, 0, 0, 12, 0,
     * 0) gives a scaled 12-unit top margin with the default width, height and left margin.
     */
    private LinearLayout.LayoutParams getRectLayoutParams(int widthId, int heightId, int leftMid, int topMid, int rightMid, int bottomMid) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftMid != 0 ? Global.var.scale.margin().scaleX(leftMid) : Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)),
                topMid != 0 ? Global.var.scale.margin().scaleY(topMid) : Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)),
                rightMid != 0 ? Global.var.scale.margin().scaleX(rightMid) : 0,
                bottomMid != 0 ? Global.var.scale.margin().scaleY(bottomMid) : 0);

        lp.width = widthId != 0 ? Global.var.scale.size().scaleX(widthId) : LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = Global.var.scale.size().scaleY((heightId == 0) ? getDimeson(AppResources.dimen.button_top_rect_h) : heightId);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return lp;
    }

    /**
     * Reads the label from a string resource and passes a minimum width of 0.
     */
    public ColorFiltButton addLongerBtn(int strResId) {
        return addLongerBtn(SkinResourcesUtils.getString(strResId),0);
    }

    /**
     * Uses the default background and text colour.
     */
    public ColorFiltButton addLongerBtn(String text, int minWidth) {
        return addLongerBtn(text, minWidth, AppResources.drawable.bg_button_common_white_transparent, AppResources.color.ls_top_right_button_text_color);
    }

    /**
     * Text is right-aligned and vertically centered, with 24 scaled units of right padding.
     * minWidth is a dimension resource id read through UIUtils.getDimensonX and set as the exact
     * width. A drawableResId of 0 falls back to the default background.
     */
    public ColorFiltButton addLongerBtn2(String text, int minWidth, int drawableResId) {
        ColorFiltButton button = new ColorFiltButton(mRightContainer.getContext());
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
        button.setText(text);
        button.setMaxLines(1);

        button.setWidth(UIUtils.getDimensonX(mRightContainer.getContext(), minWidth));
        button.setPadding(0, 0, Global.var.scale.padding().scaleX(24), 0);
        SkinResourcesUtils.setBackground(button, drawableResId == 0 ? AppResources.drawable.bg_button_common_white_transparent : drawableResId);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        button.setLayoutParams(getRectLayoutParams());
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * A colorResId or drawableResId of 0 selects the default text colour or background. Portrait
     * style uses 20 scaled units of horizontal padding and no minimum width; landscape style takes
     * its padding and minimum width from dimension resources.
     */
    public ColorFiltButton addLongerBtn(String text, int minWidth, int drawableResId, int colorResId) {
        ColorFiltButton button = new ColorFiltButton(mRightContainer.getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(SkinResourcesUtils.getColor(colorResId == 0 ? AppResources.color.ls_top_right_button_text_color : colorResId));
        button.setText(text);
        button.setMaxLines(1);

        if (!isPortStyle) {
            button.setMinWidth(UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.button_top_rect_minWith));
        }
        button.setPadding(isPortStyle ? Global.var.scale.padding().scaleX(20) : UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, isPortStyle ? Global.var.scale.padding().scaleX(20) : UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
        SkinResourcesUtils.setBackground(button, drawableResId == 0 ? AppResources.drawable.bg_button_common_white_transparent : drawableResId);
        button.setTypeface(UIUtils.typeface);
        // Same language-dependent font choice as the other text buttons: the top-button font for
        // eLan.ch, the mini font otherwise.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        button.setLayoutParams(getRectLayoutParams());
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * Black text on the bg_button_black_frame background, with setClickAlpha20(true) enabled.
     * Landscape style adds the resource-based minimum width.
     */
    public ColorFiltButton addBlackFrameLongerBtn(String text) {
        ColorFiltButton button = new ColorFiltButton(mRightContainer.getContext());
        button.setGravity(Gravity.CENTER);
        button.setClickAlpha20(true);
        button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_black));
        button.setText(text);
        button.setMaxLines(1);

        if (!isPortStyle) {
            button.setMinWidth(UIUtils.getDimensonX(mRightContainer.getContext(), AppResources.dimen.button_top_rect_minWith));
        }
        button.setPadding(Global.var.scale.padding().scaleX(28), 0, Global.var.scale.padding().scaleX(28), 0);
        SkinResourcesUtils.setBackground(button, AppResources.drawable.bg_button_black_frame);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        button.setLayoutParams(getRectLayoutParams());
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * marginTop is passed to getRectLayoutParams as topMid, so a zero value falls back to the
     * left/right margin dimension for the top margin. The third argument is handed to
     * SkinResourcesUtils.setBackground, with 0 meaning the default background.
     */
    public ColorFiltButton addLongerImageBtn(String text, int marginTop, int minWidth) {
        ColorFiltButton button = new ColorFiltButton(mRightContainer.getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_white));
        button.setText(text);
        button.setMaxLines(1);
        button.setPadding(Global.var.scale.padding().scaleX(10), 0, Global.var.scale.padding().scaleX(10), 0);
        SkinResourcesUtils.setBackground(button, minWidth == 0 ? AppResources.drawable.bg_button_common_white_transparent : minWidth);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font))));
        button.setLayoutParams(getRectLayoutParams(0, 0, 0, marginTop, 0, 0));
        mRightContainer.addView(button);
        resetTitlePadding();
        return button;
    }

    /**
     * Uses a right margin of 32 design units.
     */
    public ColorFiltButton addTitleLongerBtn(String text) {
        return this.addTitleLongerBtn(text, 32, 0);
    }

    /**
     * Passes 0 for bg.
     */
    public ColorFiltButton addTitleLongerBtn(String text, int marginRight) {
        return addTitleLongerBtn(text, marginRight, 0);
    }

    /**
     * title右边的按钮
     */
    public ColorFiltButton addTitleLongerBtn(String text, int marginRight, int bg) {
        // Adds theme-coloured text with no background beside the title. A positive marginRight
        // becomes an AutoUtils-scaled right margin and resetTitlePadding is skipped; zero or less
        // keeps the default params and applies the force-center padding rule. For example, the
        // one-argument overload passes 32, so the padding is left unchanged.
        if (this.mTitleContainer == null) {
            this.mTitleContainer = (ViewGroup) this.findView(AppResources.id.header_base_title_container);
        }

        ColorFiltButton button = new ColorFiltButton(this.mTitleContainer.getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_theme));
        button.setText(text);
        button.setMaxLines(1);
        button.setPadding(Global.var.scale.padding().scaleX(40), 0, Global.var.scale.padding().scaleX(0), 0);
        button.setTypeface(UIUtils.typeface);
        button.setBackground(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(this.getDimeson(AppResources.dimen.font_size_t2)));
        LinearLayout.LayoutParams lp = getTitleLayoutParams();
        if (marginRight > 0) {
            lp.rightMargin = AutoUtils.getPosPercentWidthPx(marginRight);
        }

        button.setLayoutParams(lp);
        this.mTitleContainer.addView(button);
        if (marginRight <= 0) {
            this.resetTitlePadding();
        }

        return button;
    }

    /**
     * Filled button in the title container with white text and a minimum width of 150 AutoUtils
     * units; a bgResId of 0 picks ls_qp_bg_btn_solid_round. topMargin and leftMargin are raw
     * pixels that overwrite the margins from getTitleLayoutParams. It does not call
     * resetTitlePadding.
     */
    public ColorFiltButton addTitleLongerBtn(String text, int bgResId, int topMargin, int leftMargin) {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }

        ColorFiltButton button = new ColorFiltButton(mRightContainer.getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_white));
        button.setText(text);
        button.setMaxLines(1);
        button.setMinWidth(AutoUtils.getSizePercentWidthPx(150));
        button.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20), 0);
        SkinResourcesUtils.setBackground(button, bgResId == 0 ? AppResources.drawable.ls_qp_bg_btn_solid_round : bgResId);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.font_size_t2)));
        LinearLayout.LayoutParams lp = getTitleLayoutParams();
        lp.topMargin = topMargin;
        lp.leftMargin = leftMargin;
        button.setLayoutParams(lp);
        mTitleContainer.addView(button);
        return button;
    }

    /**
     * Small circular icon in the title container with a scaled left margin; an id of zero or less
     * leaves the image unset.
     */
    public ColorFiltImageView addTitleImageButton(int imgResId) {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imgResId > 0) {
            SkinResourcesUtils.setImageResource(button, imgResId);
        }
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_small_w)),
                AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_small_h)));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);

        button.setLayoutParams(layoutParams);
        mTitleContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * Uses a fixed 44-unit square through AutoUtils instead of the small circular dimensions, plus
     * a scaled right margin.
     */
    public ColorFiltImageView addTitleImageButton(int imgResId, int marginRight) {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }
        ColorFiltImageView button = new ColorFiltImageView(mContainer.getContext());

        if (imgResId > 0) {
            SkinResourcesUtils.setImageResource(button, imgResId);
        }
        ViewGroup.MarginLayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                AutoUtils.getSizePercentWidthPx(44),
                AutoUtils.getSizePercentHeightPx(44));
        layoutParams.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, Global.var.scale.margin().scaleX(marginRight), 0);

        button.setLayoutParams(layoutParams);
        mTitleContainer.addView(button);

        resetTitlePadding();
        return button;
    }

    /**
     * Text counterpart of addTitleLongerBtn with the same marginRight rule, but with
     * theme-coloured text and 20 scaled units of padding on both sides.
     */
    public TextView addTitleLongerText(String text, int marginRight) {

        if (this.mTitleContainer == null) {
            this.mTitleContainer = (ViewGroup) this.findView(AppResources.id.header_base_title_container);
        }

        ColorFilterTextView textView = new ColorFilterTextView(this.mTitleContainer.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20), 0);
        textView.setTypeface(UIUtils.typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(this.getDimeson(AppResources.dimen.font_size_t2)));

        LinearLayout.LayoutParams lp = getTitleLayoutParams();
        if (marginRight > 0) {
            lp.rightMargin = AutoUtils.getPosPercentWidthPx(marginRight);
        }

        textView.setLayoutParams(lp);
        this.mTitleContainer.addView(textView);
        if (marginRight <= 0) {
            this.resetTitlePadding();
        }

        return textView;
    }

    /**
     * Returns the cached title container, looking it up on first use.
     */
    public ViewGroup getTitleContainer() {
        if (mTitleContainer == null) {
            mTitleContainer = (ViewGroup) findView(AppResources.id.header_base_title_container);
        }
        return mTitleContainer;
    }

    /**
     * The inflated layout supplies the button and its surroundings; only the text, typeface and
     * language-dependent font size are set here. It returns the root so callers can reach the
     * other children.
     */
    public View addLongerBtnWithDots(String text) {
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View root = inflater.inflate(AppResources.layout.layout_longer_btn_with_dots,null,false);
        ColorFiltButton button = (ColorFiltButton) root.findViewById(AppResources.id.longer_btn);
        button.setText(text);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY((getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font)))));
        mRightContainer.addView(root);

        return root;
    }

    /**
     * Fixes the container height at 72 scaled units. An image id of 0 hides the icon with GONE so
     * that it takes no space; any other id shows it.
     */
    public View addLongerBtnImg(String text,int longeBtnImgId) {
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View root = inflater.inflate(AppResources.layout.layout_longer_btn_with_img,null,false);
        AutoRelativeLayout containerLayout = (AutoRelativeLayout)root.findViewById(AppResources.id.detail_container);
        containerLayout.getLayoutParams().height = Global.var.scale.size().scaleY(72);
        ImageView icon = (ImageView)root.findViewById(AppResources.id.iv_icon);
        if (longeBtnImgId != 0) {
            icon.setVisibility(View.VISIBLE);
            SkinResourcesUtils.setImageResource(icon,longeBtnImgId);
        } else {
            icon.setVisibility(View.GONE);
        }
        TextView button = (TextView) root.findViewById(AppResources.id.longer_btn);
        button.setText(text);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY((getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font)))));
        mRightContainer.addView(root);

        return root;
    }

    /**
     * Like addLongerBtnImg, but a non-zero minWidth in design units sets the container's exact
     * width, the container gets the background (0 means the default), and the text is limited to
     * one line.
     */
    public View addLongerBtnImgWithDots(String text,int minWidth,int drawableResId,int longeBtnImgId) {
        LayoutInflater inflater = LayoutInflater.from(mRightContainer.getContext());
        View root = inflater.inflate(AppResources.layout.layout_longer_btn_img_with_dots,null,false);
        AutoRelativeLayout containerLayout = (AutoRelativeLayout)root.findViewById(AppResources.id.detail_container);
        if (minWidth != 0) {
            containerLayout.getLayoutParams().width = Global.var.scale.size().scaleX(minWidth);
        }
        containerLayout.getLayoutParams().height = Global.var.scale.size().scaleY(72);
        SkinResourcesUtils.setBackground(containerLayout, drawableResId == 0 ? AppResources.drawable.bg_button_common_white_transparent : drawableResId);
        ImageView icon = (ImageView)root.findViewById(AppResources.id.iv_icon);
        if (longeBtnImgId != 0) {
            icon.setVisibility(View.VISIBLE);
            SkinResourcesUtils.setImageResource(icon,longeBtnImgId);
        } else {
            icon.setVisibility(View.GONE);
        }
        TextView button = (TextView) root.findViewById(AppResources.id.longer_btn);
        button.setText(text);
        button.setMaxLines(1);
        button.setTypeface(UIUtils.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY((getDimeson((Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font)))));
        mRightContainer.addView(root);

        return root;
    }

    /**
     * Looks up the container first, so unlike the two setters below it works even if mContainer
     * was not yet cached.
     */
    public void setContainBackgroundColor(int color) {
        checkHeaderNull();
        mContainer.setBackgroundColor(color);
    }

    /**
     * Ignored while mContainer is null.
     */
    public void setContainBackgroundRes(int resId) {
        if (mContainer != null) {
            mContainer.setBackgroundResource(resId);
        }
    }

    public void setContainBackground(Drawable drawable) {
        if (mContainer != null) {
            mContainer.setBackground(drawable);
        }
    }

    /**
     * Replaces the back icon through SkinResourcesUtils; the call is ignored before inflate.
     */
    public void setBackSrcImage(int resId) {
        if (mBackBtn != null) {
            SkinResourcesUtils.setImageResource(mBackBtn, resId);
        }
    }

    /**
     * A null view is ignored. The force-center padding rule runs after removal, just as it does
     * after adding.
     */
    public void removeBtn(View v) {
        if (v == null) {
            return;
        }
        mRightContainer.removeView(v);
        resetTitlePadding();
    }

    public View getTitleView() {
        return mTitleView;
    }

    /**
     * isCover true shows the cover and hides the right container, title container, back button and
     * title view; false reverses each of these. Null parts are skipped, and any exception is
     * printed instead of thrown.
     */
    public void showCoverTitle(boolean isCover) {
        try {
            if (rlTitleCover != null) {
                rlTitleCover.setVisibility(isCover ? View.VISIBLE : View.GONE);
            }

            if (mRightContainer != null) {
                mRightContainer.setVisibility(isCover ? View.GONE : View.VISIBLE);
            }

            if (mTitleContainer != null) {
                mTitleContainer.setVisibility(isCover ? View.GONE : View.VISIBLE);
            }
            if (mBackBtn != null){
                mBackBtn.setVisibility(isCover ? View.GONE : View.VISIBLE);
            }

            if (mTitleView != null) {
                mTitleView.setVisibility(!isCover ? View.VISIBLE : View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates resId into the header's ViewStub and keeps it hidden until showCoverTitle(true). A
     * ViewStub replaces itself in its parent when it is inflated, so this works once per header.
     */
    public View addCoverTitleView(Context context, int resId) {
        ViewStub stub = (ViewStub) findView(AppResources.id.header_base_tab_stub);
        stub.setLayoutResource(resId);
        rlTitleCover = stub.inflate();
        rlTitleCover.setVisibility(View.GONE);
        return rlTitleCover;
    }
}
