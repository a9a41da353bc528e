/*
 * Builds one entry of a work-type picker from an inflated layout that holds an icon, a title and a
 * "new" tag image. On tablets the icon is resized to a scaled 90×90 square and centered
 * horizontally. setEnable keeps an enabled flag and greys the icon and title to match. A click
 * listener set on the item is also attached to the icon.
 */
package com.quanevan.tyty.inst.ui.homework.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import com.bumptech.glide.Glide;

import resources.ResourceUtils2;

import viewutils.FontUtils;

import com.quanevan.tyty.common.app.AppContext;

public class WorkTypeItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private ImageView newTagView;

    /**
     * Only records the last setEnable value; it is not used to block clicks.
     */
    private boolean enabled;

    public WorkTypeItem(Context context) {
        this(context, null);
    }

    public WorkTypeItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkTypeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_dialog_work_type, this);
        iconView = (ImageView) findViewById(R.id.item_dialog_work_type_imgv);
        titleView = (TextView) findViewById(R.id.item_dialog_work_type_tv);
        newTagView = (ImageView) findViewById(R.id.item_dialog_work_type_new_tag);
        // The scaler maps the design size of 90 to the actual pixel size for the screen.
        if (AppContext.isTablet()) {
            AutoRelativeLayout.LayoutParams imageViewParams = new AutoRelativeLayout.LayoutParams(AppConfig.flags.layoutHelper.getScaler().scale(90), AppConfig.flags.layoutHelper.getScaler().scale(90));
            imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView.setLayoutParams(imageViewParams);
        }
    }

    public void setEnable(boolean enable) {
        enabled = enable;
        FontUtils.setEnabled(iconView, enable);
        // Black text when enabled and gray when disabled.
        titleView.setTextColor(ResourceUtils2.getColor(enable ? R.color.ls_color_black : R.color.ls_color_gray));
    }

    public boolean getEnable() {
        return enabled;
    }

    public void setNewTag(boolean showNewTag) {
        if (showNewTag) {
            newTagView.setVisibility(VISIBLE);
            // Glide loads the animated tag image into the view.
            Glide.with(getContext()).load(R.drawable.ls_tyty_mall_new_tag_icon_gif).into(newTagView);
        } else {
            newTagView.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        // Attaching the same listener to the icon means a tap on the icon reaches it just as a tap
        // elsewhere on the item does.
        iconView.setOnClickListener(l);
    }

    public void setTextView(@StringRes int res) {
        ResourceUtils2.setText(titleView, res);
    }

    public void setTextView(String text) {
        titleView.setText(text);
    }

    public void setImageResource(@DrawableRes int drawable) {
        ResourceUtils2.setImage(iconView, drawable);
    }
}
