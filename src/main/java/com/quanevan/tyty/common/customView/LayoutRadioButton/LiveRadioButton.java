/*
 * A Checkable row with a selection icon, a live-type image, a text label and a bordered
 * background, using the pad layout when AppContext.isPad is true. setChecked only restyles the
 * views. A click on an unchecked button goes through toggle, which checks it and notifies the
 * listener. A click on a checked button returns early, so clicking never unchecks it.
 */
package com.quanevan.tyty.common.customView.LayoutRadioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoLinearLayout;


import resource.ResourceUtils2;

import tracking.ClickTracker;

/**
 * 直播选项用的单选按钮
 */
public class LiveRadioButton extends AutoLinearLayout implements Checkable {

    private ImageView icon;
    private ImageView liveImage;
    private TextView text;
    private AutoLinearLayout border;

    private boolean checked = false;

    public LiveRadioButton(Context context) {
        super(context);
        initView();
    }

    public LiveRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (AppContext.isPad()) {
            View.inflate(getContext(), R.layout.ls_live_radio_button_pad, this);
        } else {
            View.inflate(getContext(), R.layout.ls_live_radio_button, this);
        }
        icon = findViewById(R.id.custom_radio_icon);
        liveImage = findViewById(R.id.custom_radio_live_image);
        text = findViewById(R.id.custom_radio_text);
        border = findViewById(R.id.live_linear_border);
        // Handles clicks through onViewClicked. A later setOnClickListener call from outside would
        // replace this handler, and clicks would then stop checking the button.
        this.setOnClickListener(this::onViewClicked);
    }

    private OnCheckedChangeListener checkedChangeListener;

    private void onViewClicked(View view) {
        ClickTracker.onClick(view);
        if (checked)//已选中时点击不取消
            return;
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        // Sets the resources even when the state is unchanged, and does not notify the listener.
        // Until it is first called, the look comes from the inflated layout.
        this.checked = checked;
        ResourceUtils2.setImage(icon, checked ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n);
        if (checked) {
            ResourceUtils2.setTextColor(text, R.color.ls_color_theme);
        } else {
            ResourceUtils2.setTextColor(text, R.color.ls_new_color_sub_main);
        }
        border.setBackground(ResourceUtils2.getDrawable(checked ? R.drawable.live_radio_button_border_selected : R.drawable.live_radio_button_border));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // The new state is applied and the views restyled before the listener is told, so the
        // listener sees the updated state.
        setChecked(!checked);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * 设置直播类型图标
     */
    public void setLiveTypeImageSourceByResId(int resId) {
        // The id goes straight to the live-type image view.
        ResourceUtils2.setImage(liveImage, resId);
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        this.text.setText(text);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(LiveRadioButton button, boolean checked);
    }

}
