/*
 * Deprecated header that shows a single title line from the header_textview_style layout. The
 * title is stored by one of two constructors (plain or spannable) and applied when inflate runs.
 * Font size is set by code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ResView;

@Deprecated
public class HeaderBaseBar extends ResView {
    public String mTitle;
    public SpannableString mSpanTitle;
    public HeaderTextview mTitleView;

    public HeaderBaseBar(String title) {
        super(AppResources.layout.header_textview_style);
        this.mTitle = title;
    }

    /**
     * Applies a plain title if present, otherwise a spannable one, marking the view as
     * custom-styled; the text size is then set to 28 design units scaled by the global font scale.
     */
    @Override
    public void inflate(View view) {
        super.inflate(view);
        mTitleView = findView(AppResources.id.header_tv);
        findView(AppResources.id.header_text_container);
        if (mTitle != null) {
            mTitleView.setText(mTitle);
        } else if (mSpanTitle != null) {
            mTitleView.setIsCustomStyle(true);
            mTitleView.setText(mSpanTitle);
        }

        if (mTitleView != null) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(28));
        }
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the whole
     * container, not just the text.
     */
    public void setVisible(int visible) {
        View view = findView(AppResources.id.header_text_container);
        view.setVisibility(visible);
    }

    public HeaderBaseBar(SpannableString title) {
        super(AppResources.layout.header_textview_style);
        this.mSpanTitle = title;
    }

}
