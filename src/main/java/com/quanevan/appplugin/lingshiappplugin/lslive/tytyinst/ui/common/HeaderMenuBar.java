/*
 * Sets up a header bar on top of HeaderBaseBar, with a tab menu, a left title, a left back button
 * and a custom frame for extra views. inflate runs the base inflation, then installs either the
 * layout id given to the constructor or R.layout.header_menu, and caches three views from it. The
 * cached fields stay null until inflate or inflateMe has run, so getters and addTvAfterMenu should
 * be used after inflation. Most add* overrides just forward to the base class. The int-id
 * addLongerBtn overloads first turn the id into text through the skin resources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SelectedCircleBtn;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * 带有标签menu的顶部栏
 */
public class HeaderMenuBar extends HeaderBaseBar {

    protected TabMenu mTabMenu;

    /**
     * Zero means no custom layout was given, and inflateMe then falls back to
     * R.layout.header_menu.
     */
    private int headerTitleLayoutId = 0;
    protected TextView mTitle;
    protected ColorFiltImageView mLeftButton;

    public ColorFiltImageView getmLeftButton() {
        return mLeftButton;
    }

    public HeaderMenuBar(){

    }

    public HeaderMenuBar(int headerTitleLayoutId){
        this.headerTitleLayoutId =headerTitleLayoutId;
    }

    /**
     * Builds wrap-content params for views placed in the custom frame. The top margin is the
     * scaled margin dimension. The height is the top-button rect height minus its right padding,
     * turned into pixels by AutoUtils as a percent height. The view is centred horizontally at the
     * top.
     */
    private AutoFrameLayout.LayoutParams getFrameLayoutParams(){
        AutoFrameLayout.LayoutParams layoutParams=new AutoFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,
                Global.var.scale.margin().scaleY(getDimeson( R.dimen.dialog_live_bottom_button_left_right_margin)),
                0,
                0);
        layoutParams.width=AutoFrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height= AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_top_rect_h)
                -getDimeson(R.dimen.button_top_rect_padding_right));

        layoutParams.gravity= Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        return layoutParams;
    }

    public ColorFiltButton addLongerBtn(int stringId){
        // Looks the string up through SkinResourcesUtils so the active skin's text is used, then
        // passes it to the base String overload.
        return super.addLongerBtn(SkinResourcesUtils.getString(stringId));
    }

    public ColorFiltButton addLongerBtn(int stringId,int remindType){
        return super.addLongerBtn(SkinResourcesUtils.getString(stringId),remindType);
    }

    @Override
    public ColorFiltButton addLongerBtn(String text,int remindType){
        return super.addLongerBtn(text,remindType);
    }

    @Override
    public SheetMenuControllerView addSpinnerButton() {
        return super.addSpinnerButton();
    }

    @Override
    public SheetMenuControllerView addSpinnerButton(int sheetRes) {
        return super.addSpinnerButton(sheetRes);
    }

    @Override
    public SheetMenuControllerView addSpinnerButton(int sheetRes, int initText) {
        return super.addSpinnerButton(sheetRes,initText);
    }

    /**
     * Makes the tab menu wrap its content width, leaving room for views added after it. It keeps
     * the existing params if they are set, otherwise it creates wrap-width, match-height ones.
     */
    private void updateTabLayoutParams() {
        TabMenu tab_menu = findView(R.id.tab_menu);
        RelativeLayout.LayoutParams layoutParams= (AutoRelativeLayout.LayoutParams) tab_menu.getLayoutParams();
        if(layoutParams==null) {
            layoutParams=new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        tab_menu.setLayoutParams(layoutParams);
    }

    /**
     * Each call adds a new TextView to the custom frame, so repeated calls stack up several views.
     * The view is returned so the caller can change its text later.
     */
    public TextView addTvAfterMenu(String content){
        updateTabLayoutParams();
        FrameLayout customView = findView(R.id.custom);
        final TextView tvResult =new TextView(getView().getContext());
        tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        // Portrait uses a padding of 20 scaled on X. Landscape uses dimension-based minimum width
        // and left/right padding, measured from the container's context.
        if(Global.isPortraitApp()) {
            tvResult.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20),0);
        } else {
            tvResult.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(),R.dimen.button_top_rect_minWith));
            tvResult.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(),R.dimen.button_top_rect_padding_left),0,
                    UIUtils.getDimensonX(mContainerLayout.getContext(),R.dimen.button_top_rect_padding_right),0);
        }
        tvResult.setText(content);
        SkinResourcesUtils.setTextColor(tvResult,R.color.ls_new_color_assist);
        tvResult.setGravity(Gravity.CENTER);
        // Uses the frame params built above, so the text lines up with the top buttons.
        tvResult.setLayoutParams(getFrameLayoutParams());
        customView.addView(tvResult);
        return  tvResult;
    }

    public TextView getLeftTitle() {
        return mTitle;
    }


    public TabMenu getTabMenu() {
        return mTabMenu;
    }

    @Override
    public ImageView addTopButton(int backButtonStyle) {
        return super.addTopButton(backButtonStyle);
    }

    @Override
    public SelectedCircleBtn addTopRightButton(int resourId) {
        return super.addTopRightButton(resourId);
    }

    @Override
    public void inflate(View containerLayout) {
        super.inflate(containerLayout);
        inflateMe();
    }

    /**
     * Each call sets the header layout again and finds the three views again, replacing the cached
     * references.
     */
    public void inflateMe(){
        if(headerTitleLayoutId!=0){
            setHeader(headerTitleLayoutId);
        } else {
            setHeader(R.layout.header_menu);
        }

        // These ids must exist in whichever header layout was chosen, custom or default.
        mTabMenu = findView(R.id.tab_menu);
        mTitle = findView(R.id.title_left_text);
        mLeftButton = findView(R.id.title_left_back_btn);

    }

    @Override
    public TextView addLongerButton(String text) {
        return super.addLongerButton(text);
    }

    @Override
    public TextView addLongerButton(String text, int longerButtonWidth) {
        return super.addLongerButton(text,longerButtonWidth);
    }

    @Override
    public ColorFiltImageView addButton(int drawableId) {
        return super.addButton(drawableId);
    }

}
