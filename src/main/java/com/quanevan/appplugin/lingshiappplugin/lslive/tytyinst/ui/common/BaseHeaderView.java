/*
 * Builds a horizontal list header by appending one column per call, in call order: plain titles,
 * titles with a highlighted part, clickable items, items with an image, and pull-down buttons.
 * Columns built in code get width 0 and a weight, so each takes its weight over the row's total
 * weight: weights 1, 2 and 1 give a quarter, a half and a quarter of the width left after margins.
 * Text colours come from the skin resources and sizes from UIUtils.fitFontSize. Margins passed in
 * are scaled with Global.var.scale.margin().scaleX, except where a method says otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;

/**
 *
 * list header 样式，竖版和横版不一样
 */
public class BaseHeaderView extends AutoLinearLayout {

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Horizontal orientation is what lets the column weights divide the width.
        setOrientation(HORIZONTAL);
    }

    /**
     * 添加头部分割item的文字, 需要设置权重
     */
    public void addTitle(String title, float weight) {
        // Delegates with zero margins and drops the returned TextView.
        addTitle(title, weight, 0, 0);
    }

    /**
     * Title column of up to two lines, ended with an ellipsis when it is longer, using the
     * text_list_header_font size.
     */
    public TextView addTitle(String title, float weight, int leftMargin, int rightMargin) {
        AutoLinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        layoutParams.leftMargin = Global.var.scale.margin().scaleX(leftMargin);
        layoutParams.rightMargin = Global.var.scale.margin().scaleX(rightMargin);

        TextView textView = new TextView(getContext());//新建
        textView.setText(title);//设置名字；
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));
        textView.setLayoutParams(layoutParams);//设置权重；
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_list_header_font));
        textView.setTypeface(UIUtils.typeface);

        // Returned so callers can restyle the column or change its text later.
        addView(textView);
        return textView;
    }

    /**
     * Same as the four-argument version, except that it uses a single line and takes its text size
     * from the resId dimension.
     */
    public TextView addTitle(String title, float weight, int leftMargin, int rightMargin, int resId) {
        AutoLinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        layoutParams.leftMargin = Global.var.scale.margin().scaleX(leftMargin);
        layoutParams.rightMargin = Global.var.scale.margin().scaleX(rightMargin);

        TextView textView = new TextView(getContext());//新建
        textView.setText(title);//设置名字；
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));
        textView.setLayoutParams(layoutParams);//设置权重；
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), resId));
//        Typeface 设置样式 自定义实现类；
        textView.setTypeface(UIUtils.typeface);

        addView(textView);
        return textView;
    }

    /**
     * @param title 名字；
     * @param highPart 需要高亮显示的部分；
     * @param weight 权重；
     */
    public TextView addTitle(String title,String highPart, float weight, int leftMargin, int rightMargin) {

        AutoLinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);//设置自适应
        layoutParams.weight = weight;//设置权重
        layoutParams.leftMargin = Global.var.scale.margin().scaleX(leftMargin);
        layoutParams.rightMargin = Global.var.scale.margin().scaleX(rightMargin);

        TextView textView = new TextView(getContext());//空间创建；
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_list_header_font));
        // The text is a spannable from decorateColorSubString that colours highPart within title
        // with text_stress_color; the column is single-line like the resId variant.
        textView.setText(SpannableStringHelper.decorateColorSubString(title,highPart,SkinResourcesUtils.getColor(AppResources.color.text_stress_color)));
        textView.setLayoutParams(layoutParams);//权重重置；
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(UIUtils.typeface);

        addView(textView);//添加标题
        return textView;
    }


    /**
     * Inflates the clickable image item with the ls_new_color_sub_main text colour and puts the
     * click listener on the whole item, not only on the text.
     */
    public View addClickableImgTitle(String title, float weight, int leftMargin, int rightMargin, View.OnClickListener onClickListener) {

        // Inflating with this as parent but attachToRoot false gives the view layout params
        // generated by this layout, which the cast below relies on; addView attaches it
        // afterwards.
        View itemView = LayoutInflater.from(getContext()).inflate(AppResources.layout.list_header_clickable_img_item, this, false);
        AutoLinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.weight = weight;
        // 不使用传入的边距
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        itemView.setLayoutParams(layoutParams);

        TextView textView = (TextView) itemView.findViewById(AppResources.id.list_header_clickable_item_tv);
        textView.setText(title);
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_sub_main));
        itemView.setOnClickListener(onClickListener);

        addView(itemView);

        return itemView;
    }

    /**
     * Clickable text column from list_header_clickable_item; unlike addClickableImgTitle, the
     * margins passed in are scaled and applied.
     */
    public View addClickableTitle(String title, float weight, int leftMargin, int rightMargin, View.OnClickListener onClickListener) {

        View itemView = LayoutInflater.from(getContext()).inflate(AppResources.layout.list_header_clickable_item, this, false);
        AutoLinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.weight = weight;
        layoutParams.leftMargin = Global.var.scale.margin().scaleX(leftMargin);
        layoutParams.rightMargin = Global.var.scale.margin().scaleX(rightMargin);
        itemView.setLayoutParams(layoutParams);

        TextView textView = (TextView) itemView.findViewById(AppResources.id.list_header_clickable_item_tv);//获取list_header_clickable_item
        textView.setText(title);
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_sub_main));
        itemView.setOnClickListener(onClickListener);

        addView(itemView);//添加clickable item;

        return itemView;
    }

    /**
     * Clickable item with resId set on its image view; it keeps the margins defined in the layout
     * and returns nothing.
     */
    public void addHasPointTitle(String title, int resId, float weight, View.OnClickListener onClickListener) {

        View itemView = LayoutInflater.from(getContext()).inflate(AppResources.layout.list_header_clickable_item, this, false);
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.weight = weight;
        itemView.setLayoutParams(layoutParams);

        TextView textView = (TextView) itemView.findViewById(AppResources.id.list_header_clickable_item_tv);//获取list_header_clickable_item
        ImageView imageView = (ImageView) itemView.findViewById(AppResources.id.list_header_clickable_item_img);//获取list_header_clickable_item

        textView.setText(title);
        textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));

        // When Global.isPortraitApp() is true the title uses font_text_t7, otherwise
        // text_list_header_font.
        int textResId = Global.isPortraitApp() ? AppResources.dimen.font_text_t7 : AppResources.dimen.text_list_header_font;

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), textResId));
        imageView.setImageResource(resId);
        itemView.setOnClickListener(onClickListener);

        addView(itemView);
    }

    /**
     * Like addHasPointTitle, but keeps the text colour and size from the layout and returns the
     * image view so the caller can change the image later.
     */
    public ImageView addPointTitle(String title, int resId, float weight, View.OnClickListener onClickListener) {

        View itemView = LayoutInflater.from(getContext()).inflate(AppResources.layout.list_header_clickable_item, this, false);
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.weight = weight;
        itemView.setLayoutParams(layoutParams);

        TextView textView = (TextView) itemView.findViewById(AppResources.id.list_header_clickable_item_tv);//获取list_header_clickable_item
        textView.setText(title);
        ImageView imageView = (ImageView) itemView.findViewById(AppResources.id.list_header_clickable_item_img);//获取list_header_clickable_item
        imageView.setImageResource(resId);
        itemView.setOnClickListener(onClickListener);

        addView(itemView);

        return imageView;
    }

    /**
     * Pull-down button column sized by weight like addTitle, with the header text colour and the
     * fitted header font size.
     */
    public CustomPullDownButton addPullDownButton(String text, float weight, int leftMargin, int rightMargin) {
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        layoutParams.leftMargin = Global.var.scale.margin().scaleX(leftMargin);
        layoutParams.rightMargin = Global.var.scale.margin().scaleX(rightMargin);

        CustomPullDownButton customPullDownButton = new CustomPullDownButton(getContext());
        customPullDownButton.setButtonText(text);
        customPullDownButton.setButtonTextColor(SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));

        customPullDownButton.setLayoutParams(layoutParams);
        customPullDownButton.setGravity(Gravity.CENTER);
        customPullDownButton.setButtonTextSize(UIUtils.fitFontSize(getContext(), AppResources.dimen.text_list_header_font));
        addView(customPullDownButton);

        return customPullDownButton;
    }

    /**
     * Resolves rId through SkinResourcesUtils rather than the plain resources.
     */
    public void setHeaderBackground(int rId) {
        Drawable drawable = SkinResourcesUtils.getDrawable(rId);
        setBackground(drawable);
    }

    /**
     * 自定义headerview的 margin 和 height
     */
    public void setHeaderMarginAndHeight(int leftMargin, int rightMargin, int headerHeight) {
        // Replaces the header's own layout params; unlike the column margins, these margins and
        // the height are raw pixels and are not scaled.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        setLayoutParams(layoutParams);
    }

}
