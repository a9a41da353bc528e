/*
 * A legend row with a colored swatch and a label giving a task type and its count. initViews
 * inflates layout_image_textview_statistic and passes INVISIBLE for the swatch through
 * FontUtils.setViewVisibility. setStyle then picks a color for each eTaskType and writes the type
 * name and count into the text.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import resource.ResourceUtils2;

import font.FontUtils;

/**
 *
 * 图文组合
 */

public class ImageTextContainerStatistic extends AutoLinearLayout {


    private TextView textView;

    /**
     * Held as a plain View because only its background color is set.
     */
    private View imageView;

    public ImageTextContainerStatistic(Context context) {
        this(context,null);
    }


    public ImageTextContainerStatistic(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageTextContainerStatistic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        AutoLinearLayout root = (AutoLinearLayout) inflate(getContext(), R.layout.layout_image_textview_statistic, this);
        AutoLinearLayout autoLinearLayout = root.findViewById(R.id.image_textview_contaienr);
        imageView = findViewById(R.id.imgv_text_image);
        textView = findViewById(R.id.imgv_text_textview);
        // Passing INVISIBLE rather than GONE keeps the swatch's space in the row.
        FontUtils.setViewVisibility(imageView, View.INVISIBLE);
    }


    public void setStyle(eTaskType type, int count) {
        // This starts with the read color, but every named case and the default overwrite it.
        // colorResId is updated alongside, yet only color is applied.
        int colorResId = R.color.ls_color_taskType_read;
        int color = ResourceUtils2.getColor(colorResId);
        // A null type throws NullPointerException here, because a Java switch on an enum calls
        // ordinal().
        switch (type) {
            case read:
                colorResId = R.color.ls_color_taskType_read;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case listen://听力
                colorResId = R.color.ls_color_taskType_listen;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case book:
                colorResId = R.color.ls_color_taskType_book;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case custom:
                colorResId = R.color.ls_color_taskType_custom;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case exam:
                colorResId = R.color.ls_color_taskType_exam;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case examinationPaper:
                colorResId = R.color.ls_color_taskType_examination_paper;
                color = ResourceUtils2.getColor(colorResId);
                break;
            case chatProduction:
                colorResId = R.color.ls_color_taskType_chat_production;
                color = ResourceUtils2.getColor(colorResId);
                break;
            // Any task type without its own case gets the default color.
            default:
                color = ResourceUtils2.getColor(R.color.ls_color_taskType_default);
                break;
        }
        // The parts are joined with a full-width colon, so a count of 3 gives the type name
        // followed by "：3".
        textView.setText(eTaskType.getTypeName(type) + "：" + count);
        imageView.setBackgroundColor(color);
    }



    /**
     * Replaces the label that setStyle built.
     */
    public void setText(@StringRes int id) {
        textView.setText(ResourceUtils2.getString(id));
    }
    public void setText(String text) {
        textView.setText(text);
    }
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
