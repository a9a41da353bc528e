/*
 * Header bar whose title area is filled in one of several ways chosen by the constructor. Two or
 * more titles make a tab row; one title becomes either an inflated left-aligned text view or the
 * base bar's own centre or plain title view; a spannable title becomes an inflated text view.
 * inflateTitle makes that choice, and the getters and refresh methods afterwards act on whatever
 * it created: mMenu for tabs, titleView for an inflated text view. A cover layout can replace the
 * title, back button and right-hand buttons through addCoverTitleView and showCoverTitle.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTop;

public class ActivityHeaderTabBar extends ActivityHeaderBaseBar {
    /**
     * Tab row; non-null only after inflateTitle ran with two or more titles.
     */
    private TabMenuTop mMenu;
    /**
     * Inflated single or spannable title view; stays null for tabs and when the base bar's own
     * title views are used.
     */
    HeaderTextview titleView;
    private String[] mTitle;
    private boolean fixRightBtn;
    private boolean isCenterTitle;
    private boolean mChangedTextColor;
    private int mTextColorId;
    /**
     * Defaults to the app's orientation; the constructors taking isPortStyle replace it and also
     * pass it to the base bar.
     */
    private boolean isPortStyle = Global.isPortraitApp();
    private SpannableString spannableTitle;
    private ViewStub titleStub;
    private AutoRelativeLayout baseContainer;

    public ActivityHeaderTabBar(String... title) {
        this.mTitle = title;
    }

    /**
     * One title only, which never makes tabs; isCenter picks the base bar's centre title view when
     * the inflated text view is not used.
     */
    public ActivityHeaderTabBar(boolean isCenter, String title) {
        this.isCenterTitle = isCenter;
        this.mTitle = new String[1];
        mTitle[0] = title;
    }

    /**
     * For a boolean with exactly one string Java prefers the (boolean, String) constructor above,
     * so this one only applies with zero or two or more titles; the flag goes to the tab row.
     */
    public ActivityHeaderTabBar(boolean setFixRightBtn, String... title){
        this.mTitle = title;
        this.fixRightBtn = setFixRightBtn;
    }

    /**
     * mChangedTextColor records that a color was given; inflateTitle tests the flag, not the id.
     */
    public ActivityHeaderTabBar(int colorId, String... title){
        this.mTitle = title;
        this.mTextColorId = colorId;
        this.mChangedTextColor = true;
    }

    public ActivityHeaderTabBar(boolean isCenter, boolean isPortStyle, String... title){
        super(isPortStyle);
        this.isPortStyle = isPortStyle;
        this.isCenterTitle = isCenter;
        this.mTitle = title;
    }

    /**
     * Spannable constructors leave mTitle null, so inflateTitle reaches the spannable branch, and
     * getTitle and getTitleSize cannot be used.
     */
    public ActivityHeaderTabBar(SpannableString spannableTitle) {
        this.spannableTitle = spannableTitle;
    }

    public ActivityHeaderTabBar(boolean isPortStyle, SpannableString spannableTitle) {
        super(isPortStyle);
        this.isPortStyle = isPortStyle;
        this.spannableTitle = spannableTitle;
    }

    @Override
    public void inflate(View parent) {
        super.inflate(parent);
    }

    @Override
    public void inflateTitle() {
        baseContainer = (AutoRelativeLayout) findView(AppResources.id.header_base_container);
        baseContainer.setBackgroundColor(Color.TRANSPARENT);

        if (mTitle != null && mTitle.length > 1) {
            titleStub = (ViewStub) findView(AppResources.id.header_base_title_stub);
            titleStub.setLayoutResource(AppResources.layout.tab_top_activity);
            titleStub.inflate();
            mTitleView = findView(AppResources.id.tab_header_top);
            mMenu = (TabMenuTop) mTitleView;
            mMenu.setFixRightBtn(fixRightBtn);
            mMenu.setIsPortStyle(isPortStyle);
            // addTitles receives the color id only when one was given.
            if (!mChangedTextColor) {
                mMenu.addTitles(mTitle);
            } else {
                mMenu.addTitles(mTextColorId, mTitle);
            }
        } else if (mTitle != null && mTitle.length == 1) {
            // The inflated left-aligned title is used only in a landscape app with landscape
            // style; otherwise the base bar's existing views show the text.
            if (!Global.isPortraitApp() && !isPortStyle) {
                titleStub = (ViewStub) findView(AppResources.id.header_base_title_stub);
                titleStub.setLayoutResource(AppResources.layout.header_base_textview);
                titleStub.inflate();
                mTitleView = findView(AppResources.id.header_base_title_tv);

                titleView = (HeaderTextview) mTitleView;
                titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // This branch only runs when the app is not portrait, so paddingX always comes
                // from the title_margin_left dimen.
                int paddingX = Global.isPortraitApp() ? Global.var.scale.padding().scaleX(20) : UIUtils.getDimensonX(mTitleView.getContext(), AppResources.dimen.title_margin_left);
                titleView.setPadding(paddingX, 0, Global.var.scale.padding().scaleX(30), 0);
                titleView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.tab_top_title_color_selected));
                // Applied after the default color, so a given color wins.
                if (mChangedTextColor) {
                    titleView.setTextColor(SkinResourcesUtils.getColor(mTextColorId));
                }
                titleView.setText(mTitle[0]);
                // Long titles are cut in the middle.
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

            } else {
                if (isCenterTitle) {
                    mCenterTitleTv.setText(mTitle[0]);
                    mCenterTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mTitleBar.setText(mTitle[0]);
                    mTitleBar.setVisibility(View.VISIBLE);
                }
            }

        } else if (!TextUtils.isEmpty(spannableTitle)) {
            titleStub = (ViewStub) findView(AppResources.id.header_base_title_stub);
            titleStub.setLayoutResource(AppResources.layout.header_base_textview);
            titleStub.inflate();
            mTitleView = findView(AppResources.id.header_base_title_tv);
            titleView = (HeaderTextview) mTitleView;
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Landscape adds a scaled bottom padding of 10 and portrait none; both sides get a
            // scaled 30.
            int paddingY = Global.isPortraitApp() ? 0 : Global.var.scale.padding().scaleX(10);
            titleView.setPadding(Global.var.scale.padding().scaleX(30), 0, Global.var.scale.padding().scaleX(30), paddingY);
            titleView.setText(spannableTitle);
            titleView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.tab_top_title_color_selected));
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }


    @Override
    public View addCoverTitleView(Context context, int resId) {
        // The given layout goes into the tab stub and stays hidden until showCoverTitle(true).
        ViewStub coverStub = (ViewStub) findView(AppResources.id.header_base_tab_stub);
        coverStub.setLayoutResource(resId);
        rlTitleCover = coverStub.inflate();
        rlTitleCover.setVisibility(View.GONE);
        return rlTitleCover;
    }

    @Override
    public void showCoverTitle(boolean show) {
        try {
            if (rlTitleCover != null) {
                rlTitleCover.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (mRightContainer != null) {
                mRightContainer.setVisibility(show ? View.GONE : View.VISIBLE);
            }

            if (mTitleContainer != null) {
                mTitleContainer.setVisibility(show ? View.GONE : View.VISIBLE);
            }

            if (mBackBtn != null) {
                mBackBtn.setVisibility(show ? View.GONE : View.VISIBLE);
            }
            if (titleStub != null) {
                titleStub.setVisibility(show ? View.GONE : View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With tabs it returns the tab at idx; without tabs it returns the inflated title view
     * whatever idx is, or null when the base bar's own title views were used.
     */
    public View getMenu(int idx) {
        if (mMenu == null) {
            if (titleView != null) {
                return titleView;
            } else {
                return null;
            }
        }
        View view = mMenu.getTabMenuAtIndex(idx);
        return view;
    }


    public TabMenuTop getTabMenu() {
        return mMenu;
    }

    /**
     * Only valid for the String constructors; idx must lie within the title array.
     */
    public String getTitle(int idx) {
        return mTitle[idx];
    }

    public int getTitleSize() {
        return mTitle.length;
    }

    /**
     * With tabs it updates the tab at idx; otherwise it updates the inflated title and ignores
     * idx; with neither, nothing changes.
     */
    public void refreshTitle(int idx, String title) {
        if (mMenu != null) {
            TextView view = (TextView) mMenu.getTabMenuAtIndex(idx);
            view.setText(title);
        } else if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Needs the tab row. textSize is in pixels, not sp, and the tab may wrap to two lines.
     */
    public void refreshTitleSize(int idx, int textSize) {
        TextView view = (TextView) mMenu.getTabMenuAtIndex(idx);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setMaxLines(2);
    }

    public void setMenuBackground(Drawable drawable) {
        if (mMenu == null) return;

        mMenu.setBackground(drawable);
    }

    /**
     * Margins are raw, unscaled pixels, and the title view's params must be
     * AutoLinearLayout.LayoutParams; before a title view exists the call does nothing.
     */
    public void setMargin(int left, int right) {
        if (mTitleView != null) {
            LinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) mTitleView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = left;
                layoutParams.rightMargin = right;
                mTitleView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Reaches only the inflated title view; with tabs or the base bar's title views it changes
     * nothing.
     */
    public void refreshSpannableTitle(CharSequence charSequence) {
        if (titleView != null) {
            titleView.setText(charSequence);
        }
    }

    /**
     * Null until inflateTitle has run.
     */
    public AutoRelativeLayout getBaseContainer() {
        return baseContainer;
    }
}
