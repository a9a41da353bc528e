/*
 * Builds a header bar that shows a title text and, in some layouts, a left back button, on top of
 * HeaderBaseBar. The constructors only store the title, a custom layout id or a full-screen flag.
 * inflate uses those values to choose the header layout, then finds the title view and the back
 * button. Methods that use titleTv or findView therefore need inflate to have run first. setTitle
 * called before inflate only stores the text for inflate to apply; called after inflate, it writes
 * straight to the view. Most add... overrides hand the call to the base class unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SelectedCircleBtn;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerCustomStyle;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;

public class HeaderTitleBar extends HeaderBaseBar {

    /**
     * Text applied by inflate; setTitle changes this field only while titleTv is still null.
     */
    private String title;
    private TextView titleTv;
    private View mBackView;
    /**
     * Zero, the default, or any negative value selects header_title_only; a positive id replaces
     * it unless isFullScreenStyle is set.
     */
    private int headerTitleLayoutId;
    /**
     * When true, inflate uses header_title_left_back and ignores headerTitleLayoutId.
     */
    private boolean isFullScreenStyle;

    public HeaderTitleBar() {
    }

    public HeaderTitleBar(int title) {
        // Turns the string resource id into text through the skin resources before storing it.
        this(SkinResourcesUtils.getString(title));
    }

    public HeaderTitleBar(String title) {
        this.title = title;
    }

    public HeaderTitleBar(String title, boolean isFullScreenStyle) {
        this.title = title;
        this.isFullScreenStyle = isFullScreenStyle;
    }

    public HeaderTitleBar(String title, int layoutId) {
        this.title = title;
        this.headerTitleLayoutId = layoutId;
    }

    @Override
    public void inflate(View parent) {
        super.inflate(parent);
        if (isFullScreenStyle) {
            setHeader(R.layout.header_title_left_back);
        } else {
            // For example, the String-only constructors leave the id at 0, so they get
            // header_title_only.
            setHeader(headerTitleLayoutId<=0 ? R.layout.header_title_only : headerTitleLayoutId);
        }

        titleTv = findView(R.id.header_title_tv);
        // A null or empty title hides the view with GONE; a later setTitle makes it visible again.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        else
        {
            titleTv.setVisibility(View.GONE);
        }

        // if need back button
        try
        {
            // If findView throws here, the exception is only logged and mBackView stays null, so
            // inflate still completes.
            mBackView = findView(R.id.title_left_back_btn);
        }
        catch (Exception e)
        {
            LSLogUtils.d(e);
        }
    }

    public ColorFiltImageView addHeaderButtonForTitle_only()
    {
        // Looks the button up again instead of returning mBackView, so it needs inflate to have
        // run.
        ColorFiltImageView btn = findView(R.id.title_left_back_btn);
        return btn;
    }
    public ColorFiltImageView addHeaderButtonForTitle_only(View.OnClickListener onClickListener)
    {
        ColorFiltImageView btn = findView(R.id.title_left_back_btn);
        btn.setOnClickListener(onClickListener);
        return btn;
    }

    public View getBackButton()
    {
        // Null before inflate, or when the lookup in inflate threw.
        return mBackView;
    }

    @Override
    public ImageView addTopButton(int imgId) {
        return super.addTopButton(imgId);
    }

    @Override
    public TextView addTextView() {
        return super.addTextView();
    }

    @Override
    public ColorFiltImageView addButton(int imgId) {
        return super.addButton(imgId);
    }

    @Override
    public ColorFiltImageView addButton(int imgId, int index) {
        return super.addButton(imgId, index);
    }

    @Override
    public TextView addLongerButton(String text) {
        // The overriding name addLongerButton maps onto the base method addLongerBtn.
        return super.addLongerBtn(text);
    }

    @Override
    public TextView addLongerButton(String text, int imgId) {
        return super.addLongerBtn(text, imgId);
    }

    @Override
    public SheetMenuControllerView addSpinnerButton() {
        return super.addSpinnerButton();
    }



    public SheetMenuControllerView addSpinnerRectViewInPort(boolean hideDrawIcon,Integer viewId) {

        // Builds a sheet menu view with the top button height, placed at the left and centred
        // vertically, with scaled left and top margins.
        SheetMenuControllerCustomStyle sheetView = new SheetMenuControllerCustomStyle(mContainerLayout.getContext());
        // A null viewId leaves the view's id unset.
        if(viewId != null)
        sheetView.setId(viewId);
        AutoLinearLayout.LayoutParams textViewLp;
        textViewLp = new AutoLinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_top_rect_h)));


        // Left margin is button_screen_left_right_margin scaled on X, top margin is
        // button_top_margin_top scaled on Y, and the right and bottom margins are zero.
        textViewLp.setMargins(Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)),Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)),0,0);
        textViewLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        sheetView.setLayoutParams(textViewLp);
        sheetView.setArrowHidden(hideDrawIcon);

        // With a container present, the view is attached now and taken out of mBtns; otherwise it
        // is kept in mBtns.
        if (mContainerLayout != null) {
            mContainerLayout.addView(sheetView);
            mBtns.remove(sheetView);
        } else {
            mBtns.add(sheetView);
        }

        return sheetView;
    }

    @Override
    public SheetMenuControllerView addSpinnerButton(int imgId) {
        return super.addSpinnerButton(imgId);
    }

    @Override
    public SelectedCircleBtn addTopRightButton(int imgId) {
        return super.addTopRightButton(imgId);
    }

    @Override
    public View addView(View v) {
        return super.addView(v);
    }

    public void setTitle(String title) {
        // After inflate, only the view is updated and the title field keeps its old value.
        if (titleTv != null) {
            titleTv.setText(title);
            // Undoes the GONE that inflate sets when the initial title was empty.
            if (titleTv.getVisibility() != View.VISIBLE)
                titleTv.setVisibility(View.VISIBLE);
        } else {
            this.title = title;
        }
    }

    public void setTextViewScroll() {
        // Makes the title a single scrolling marquee line; it dereferences titleTv, so it must run
        // after inflate.
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        titleTv.setHorizontallyScrolling(true);
        titleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleTv.setFocusable(true);
        titleTv.setMaxLines(1);
        titleTv.setScrollbarFadingEnabled(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setTitleCenter()
    {
        titleTv.setGravity(Gravity.CENTER);
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}
