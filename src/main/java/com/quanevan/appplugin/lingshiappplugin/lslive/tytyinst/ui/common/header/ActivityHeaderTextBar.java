/*
 * Builds the text title area of an activity header on top of ActivityHeaderBaseBar, with a
 * portrait layout and a landscape layout. inflateTitle must run first: it fills a ViewStub with
 * the text-view layout, stores the background container, and then either hands the title to the
 * inherited addTitleText/addCenterTitle helpers (portrait) or styles the inflated HeaderTextview
 * itself (landscape). The later setters read isPortStyle to choose which view to change: the
 * inherited mTitleBar or mCenterTitleTv in portrait, and titleView in landscape. The title can
 * come from a string resource, a plain string or a SpannableString.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class ActivityHeaderTextBar extends ActivityHeaderBaseBar {
    private String mTitleStr;
    private boolean centerTitle;
    private SpannableString spannableTitle;
    /**
     * Defaults to the app-wide portrait flag; only the constructors that take isPortStyle override
     * it, and they also pass the same value to the superclass.
     */
    private boolean isPortStyle = Global.isPortraitApp();
    private View baseContainer;
    /**
     * Set only in the landscape branch of inflateTitle, so it stays null in portrait style and
     * before inflation.
     */
    HeaderTextview titleView;

    public ActivityHeaderTextBar() {
        super();
    }

    public ActivityHeaderTextBar(int resString) {
        this(SkinResourcesUtils.getString(resString));
    }

    public ActivityHeaderTextBar(int resString, boolean centerTitle) {
        this(SkinResourcesUtils.getString(resString), centerTitle);
    }

    public ActivityHeaderTextBar(String title) {
        super();
        this.mTitleStr = title;
    }

    public ActivityHeaderTextBar(String title, boolean centerTitle) {
        super();
        this.mTitleStr = title;
        this.centerTitle = centerTitle;
    }

    public ActivityHeaderTextBar(String titleStr, boolean centerTitle, boolean isPortStyle) {
        super(isPortStyle);
        this.mTitleStr = titleStr;
        this.centerTitle = centerTitle;
        this.isPortStyle = isPortStyle;
    }

    public ActivityHeaderTextBar(String titleStr, boolean centerTitle, boolean isPortStyle,
            boolean needBackBtn) {
        super(isPortStyle, needBackBtn);
        this.mTitleStr = titleStr;
        this.centerTitle = centerTitle;
        this.isPortStyle = isPortStyle;
    }

    public ActivityHeaderTextBar(@NonNull SpannableString spannableTitle) {
        super();
        this.spannableTitle = spannableTitle;
    }

    /**
     * A SpannableString title takes precedence over mTitleStr in both branches, and centerTitle is
     * read only in portrait style when there is no spannable title.
     */
    @Override
    public void inflateTitle() {
        baseContainer = findView(AppResources.id.header_base_container);

        ViewStub viewStub = findView(AppResources.id.header_base_title_stub);
        viewStub.setLayoutResource(AppResources.layout.header_base_textview);
        viewStub.inflate();
        if (isPortStyle) {
            if (spannableTitle != null) {
                addTitleText(spannableTitle);
            } else {
                if (centerTitle) {
                    addCenterTitle(mTitleStr);
                } else {
                    addTitleText(mTitleStr);
                }
            }
        } else {
            // Landscape: the stub has just inflated header_base_title_tv, which is cast to
            // HeaderTextview, aligned left and vertically centred, and ellipsized in the middle.
            mTitleView = findView(AppResources.id.header_base_title_tv);
            titleView = (HeaderTextview) mTitleView;
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setPadding(UIUtils.getDimensonX(mTitleView.getContext(),AppResources.dimen.title_margin_left),
                    0, 30, 0);
            titleView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.tab_top_title_color_selected));
            titleView.setText(spannableTitle != null ? spannableTitle : mTitleStr);
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }

    }

    /**
     * Updates only the stored string. In portrait style with a spannable title, the plain text
     * replaces it in mTitleBar; addCenterTitle is used only when centerTitle is set and there is
     * no spannable title.
     */
    public void resetTitle(String title) {
        this.mTitleStr = title;
        if (isPortStyle) {
            if (centerTitle && spannableTitle == null) {
                addCenterTitle(mTitleStr);
            } else {
                mTitleBar.setText(mTitleStr);
            }
        } else {
            ((HeaderTextview) mTitleView).setText(mTitleStr);
        }
    }

    public void setBackBtnVisible(boolean visible) {
        mBackBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a color resource id and resolves it through the skin resources; baseContainer is
     * assigned only in inflateTitle, so this must be called after inflation.
     */
    public void setBackgroundColor(@ColorRes int color) {
        baseContainer.setBackgroundColor(SkinResourcesUtils.getColor(color));
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        if (mTitleView != null) {
            ((HeaderTextview) mTitleView).setEllipsize(at);
        }
    }

    public void setEllipsizeEnd() {
        if (mTitleView != null) {
            ((HeaderTextview) mTitleView).setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Sets the left, top and bottom padding to 0 and only the right padding to a scaled 100, so
     * the text is not truly centred.
     */
    public void setGravityCenter() {
        if (mTitleView != null) {
            mTitleView.setPadding(0, 0,
                    Global.var.scale.padding().scaleX(100), 0);
        }
    }

    /**
     * Returns the view that the setters below change: mTitleBar in portrait style, otherwise
     * titleView, which is null until inflateTitle has run.
     */
    @Override
    public TextView getTitleView() {
        return isPortStyle ? mTitleBar : titleView;
    }

    public TextView getCenterTitleView() {
        return mCenterTitleTv;
    }

    /**
     * In portrait style this does the same as setTitleScroll. In landscape it differs only in the
     * width it gives titleView: MATCH_PARENT here, WRAP_CONTENT there.
     */
    public void setTitleMatchScroll() {
        if (isPortStyle) {
            mTitleBar.setHorizontallyScrolling(true);
            mTitleBar.setMovementMethod(ScrollingMovementMethod.getInstance());
            mTitleBar.setFocusable(true);
        } else {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.MATCH_PARENT);
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setHorizontallyScrolling(true);
            titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            titleView.setFocusable(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    public void setTitleScroll() {
        if (isPortStyle) {
            mTitleBar.setHorizontallyScrolling(true);
            mTitleBar.setMovementMethod(ScrollingMovementMethod.getInstance());
            mTitleBar.setFocusable(true);
        } else {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLinearLayout.LayoutParams.MATCH_PARENT);
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setHorizontallyScrolling(true);
            titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            titleView.setFocusable(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * The size is first passed through UIUtils.fitFontSize and the result is applied in pixels, so
     * callers give a design size rather than a raw pixel value.
     */
    public void setTitleTextSize(int size) {
        if (isPortStyle) {
            if (mTitleBar != null) {
                mTitleBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mTitleBar.getContext(), size));
            }
        } else {
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(titleView.getContext(), size));
            }
        }
    }

    /**
     * Sets a raw 100 px left padding, unscaled, and clears the other three sides; it has an effect
     * only in landscape style, where titleView is set.
     */
    public void setTitleViewCenter() {
        if (titleView != null) {
            titleView.setPadding(100, 0, 0, 0);
        }
    }

    /**
     * Left and right are converted from design units as widths, top and bottom as heights; returns
     * without change in portrait style, where titleView is null.
     */
    public void setTitleViewPadding(int left, int top, int right, int bottom) {
        if (titleView == null) {
            return;
        }
        titleView.setPadding(AutoUtils.getPosPercentWidthPx(left), AutoUtils.getPosPercentHeightPx(top),
                AutoUtils.getPosPercentWidthPx(right), AutoUtils.getPosPercentHeightPx(bottom));
    }

    public void setTitleViewVisible(boolean visible) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a resolved color int, not a resource id. There is no null check, so it must follow
     * inflateTitle. In portrait style with centerTitle, the color goes to the centre title view.
     */
    public void setmTitleColor(@ColorInt int color) {
        if (isPortStyle) {
            if (centerTitle) {
                mCenterTitleTv.setTextColor(color);
            } else {
                mTitleBar.setTextColor(color);
            }
        } else {
            titleView.setTextColor(color);
        }
    }
}
