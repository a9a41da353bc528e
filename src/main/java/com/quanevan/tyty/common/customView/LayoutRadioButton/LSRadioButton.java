/*
 * An icon-and-text row that acts as one choice in an LSRadioGroup. A click does not redraw the
 * icon. It sets the checked flag as a request and asks the direct parent group to re-layout.
 * During that layout the group calls setCheckState on every child button, which updates the icon
 * and fires the listener. After that, setCheckState clears the flag again, so checked holds a
 * pending request and not the shown state.
 */
package com.quanevan.tyty.common.customView.LayoutRadioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoLinearLayout;

import resource.ResourceUtils2;

import tracking.ClickTracker;

/**
 * 可放置在 LSRadioGroup 中任意位置的单选按钮。
 */
public class LSRadioButton extends AutoLinearLayout {

    /**
     * 选择控件
     */
    private ImageView radioIcon;
    /**
     * 文本控件
     */
    private TextView radioText;

    /**
     * 状态变化监听器，在按钮组更新选择状态时回调。
     */
    private CheckedChangeListener checkedChangeListener;
    /**
     * 是否将被选中，由按钮组在更新时读取
     */
    protected boolean checked;

    public LSRadioButton(Context context) {
        this(context, null);
    }

    public LSRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Installs the internal click handler. The argument is ignored, because the overridden
        // setOnClickListener always installs its own.
        setOnClickListener(null);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ls_radio_button, this);
        radioIcon = findViewById(R.id.radio_btn_selected);
        radioText = findViewById(R.id.radio_btn_tv);
    }

    /**
     * 设置单选按钮的状态，主动设置
     */
    public void setChecked(){
        // Goes through the same internal click handler as a tap, so the check is applied at the
        // group's next layout, not synchronously.
        callOnClick();
    }

    /**
     * 设置单选按钮文字，如果改变的时候导致大小改变，最终会进入requestLayout
     *
     * @param resid 字符串id
     */
    public void setText(@StringRes int resid) {
        radioText.setText(ResourceUtils2.getString(resid));
    }

    /**
     * 设置单选按钮文字，如果改变的时候导致大小改变，最终会进入requestLayout
     *
     * @param text 文字
     */
    public void setText(String text) {
        radioText.setText(text);
    }

    /**
     * 状态切换(设置)，并且触发监听事件
     *
     * @param checked 状态
     */
    protected void setCheckState(boolean checked) {
        // The icon and the listener get the value chosen by the group. The flag is then cleared,
        // so a later group update leaves this button unchecked unless it is clicked or marked
        // again.
        this.checked = checked;
        if (AppContext.isPortrait()) {
            ResourceUtils2.setImage(radioIcon, checked ? R.drawable.ls_alone_select_p_portrait : R.drawable.ls_alone_select_n_portrait);
        } else {
            ResourceUtils2.setImage(radioIcon, checked ? R.drawable.ls_alone_select_p : R.drawable.ls_alone_select_n);
        }
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckStateChanged(this.checked);
        this.checked = false;
    }

    /**
     * 仅仅切换状态，不触发监听事件
     *
     * @param checked 状态
     */
    protected void setWillSelected(boolean checked) {
        // Marks a pending selection without redrawing. It takes effect only when the parent group
        // next runs its update, which a click on any button in the group triggers.
        this.checked = checked;
    }

    public void setCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public interface CheckedChangeListener {
        void onCheckStateChanged(boolean isChecked);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Requests checked unless the View's selected state is set, which this class never
                // does itself.
                checked = !isSelected();
                // Only a direct LSRadioGroup parent is updated. In any other parent the request
                // flag just stays set and nothing is redrawn.
                if (getParent() != null && getParent() instanceof LSRadioGroup) {
                    ((LSRadioGroup) getParent()).requestCheckUpdate();
                }
            }
        });
    }
}
