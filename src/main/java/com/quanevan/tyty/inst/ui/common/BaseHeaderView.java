/*
 * Builds a horizontal header row by appending items one at a time, each given a layout weight that
 * sets its share of the row's width. Items are either inflated from clickable item layouts (text,
 * or text plus image) or created in code (a pull-down button or a plain centered text). Each add
 * method appends to the end, so call order is the on-screen left-to-right order. The header's own
 * params can be replaced afterwards to fit its parent container or to set its height and margins.
 */
package com.quanevan.tyty.inst.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.CustomPullDownButton;
import com.zhy.autolayout.AutoLinearLayout;

import oa.LayoutSelector;

import xp.ResourceUtils2;

import y9.FontUtils;

/**
 * 头部
 */
public class BaseHeaderView extends AutoLinearLayout {

    /**
     * The kind of parent container the header sits in; it decides which LayoutParams class
     * setContainerLayoutStyle builds.
     */
    public enum kLayoutParamsStyle {
        kLinearLayout,
        kRelativeLayout,
        kFrameLayout
    }

    kLayoutParamsStyle layoutStyle = kLayoutParamsStyle.kLinearLayout;

    /**
     * Stores the parent type and replaces this view's params with MATCH_PARENT by MATCH_PARENT
     * params of that parent's class, because a parent expects params of its own type; any margins
     * set earlier are lost.
     */
    private void setContainerLayoutStyle(kLayoutParamsStyle style) {
        layoutStyle = style;
        ViewGroup.LayoutParams lp;
        if (layoutStyle == kLayoutParamsStyle.kRelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (layoutStyle == kLayoutParamsStyle.kFrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setLayoutParams(lp);
    }

    public BaseHeaderView(final Context context) {
        this(context, null);
    }

    public BaseHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Horizontal orientation is forced so added items line up side by side.
     */
    public BaseHeaderView(final Context context, final AttributeSet attrs, final int defaultTheme) {
        super(context, attrs, defaultTheme);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public View addTextItem(String title, float flex, int leftMargin, int rightMargin, OnClickListener listener) {
        // Inflating against this view with attachToRoot false gives the item params generated by
        // this header without adding it yet, which the AutoLinearLayout cast below relies on.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_header_clickable_img_item, this, false);
        LinearLayout.LayoutParams lp = (AutoLinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = flex;
        // Margins are set to zero, so the leftMargin and rightMargin arguments have no effect on
        // this item.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        view.setLayoutParams(lp);
        TextView button = view.findViewById(R.id.list_header_clickable_item_tv);
        button.setText(title);
        button.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_sub_main));
        view.setOnClickListener(listener);

        addView(view);
        return view;
    }

    public View addMarginTextItem(String title, float flex, int leftMargin, int rightMargin, OnClickListener listener) {
        // LayoutSelector.select chooses between the two item layouts; whichever is chosen must
        // contain the text view id looked up below.
        View view = LayoutInflater.from(getContext()).inflate(LayoutSelector.select(R.layout.list_header_clickable_item, R.layout.list_header_clickable_item_port), this, false);
        LinearLayout.LayoutParams lp = (AutoLinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = flex;
        // Margins pass through the screen adapter's scaler before being stored, so callers give
        // unscaled values.
        lp.leftMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(leftMargin);
        lp.rightMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(rightMargin);
        view.setLayoutParams(lp);
        TextView button = view.findViewById(R.id.list_header_clickable_item_tv);
        button.setText(title);
        button.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_sub_main));
        view.setOnClickListener(listener);

        addView(view);
        return view;
    }

    /**
     * The listener goes on the whole cell, but the value returned is the ImageView inside it, not
     * the cell.
     */
    public ImageView addImageItem(String title, @DrawableRes int resId, float flex, OnClickListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutSelector.select(R.layout.list_header_clickable_item, R.layout.list_header_clickable_item_port), this, false);
        LinearLayout.LayoutParams lp = (AutoLinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = flex;
        view.setLayoutParams(lp);
        TextView button = view.findViewById(R.id.list_header_clickable_item_tv);
        button.setText(title);
        ImageView imageView = view.findViewById(R.id.list_header_clickable_item_img);
        imageView.setImageResource(resId);
        view.setOnClickListener(listener);

        addView(view);
        return imageView;
    }

    public CustomPullDownButton addPullDownButton(String title, float flex, int leftMargin, int rightMargin) {
        // Width 0 plus a weight makes the row divide its space by weight; for example, two items
        // with flex 1 and 3 get one quarter and three quarters of the space left after margins.
        LayoutParams lp = new AutoLinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = flex;
        lp.leftMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(leftMargin);
        lp.rightMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(rightMargin);

        CustomPullDownButton button = new CustomPullDownButton(getContext());
        button.setButtonText(title);
        button.setButtonTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));
        button.setLayoutParams(lp);
        button.setGravity(Gravity.CENTER);
        // FontUtils gives the text size for one of two dimension resources chosen by
        // LayoutSelector.
        button.setButtonTextSize(FontUtils.getFontSize(getContext(), LayoutSelector.select(R.dimen.text_list_header_font, R.dimen.font_text_t7)));

        addView(button);
        return button;
    }

    /**
     * Creates a centered text cell in code rather than by inflation, using the same weight and
     * scaled-margin sizing as addPullDownButton.
     */
    public TextView addHeaderTextView(String title, float flex, int leftMargin, int rightMargin) {
        LayoutParams lp = new AutoLinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = flex;
        lp.leftMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(leftMargin);
        lp.rightMargin = AppContext.AppFlags.screenAdapter.getScaler().scale(rightMargin);

        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));
        textView.setLayoutParams(lp);
        // Long titles wrap to at most two lines, and cut-off text ends with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX makes the TextView read the FontUtils value as pixels, with no further
        // density scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), LayoutSelector.select(R.dimen.text_list_header_font, R.dimen.font_size_t4)));
        textView.setTypeface(FontUtils.defaultTypeface);

        addView(textView);
        return textView;
    }

    public void setHeaderBackground(@DrawableRes int resId) {
        setBackground(ResourceUtils2.getDrawable(resId));
    }

    /**
     * Replaces this view's params with new linear-layout params, so it suits a linear parent.
     * Left, right and height are used as given, without screen-adapter scaling, and earlier params
     * such as weight are discarded.
     */
    public void setHeaderMarginAndHeight(int left, int right, int height) {
        LayoutParams lp = new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.leftMargin = left;
        lp.rightMargin = right;
        setLayoutParams(lp);
    }
}
