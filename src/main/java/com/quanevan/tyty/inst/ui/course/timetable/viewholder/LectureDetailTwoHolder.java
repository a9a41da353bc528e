/*
 * Renders a two-option radio row with an optional title and help icon. bindContent labels the
 * options from the item's options array and styles them by editability and tablet size. It then
 * builds a RadioGroupManager that maps the first and second buttons to TAG_0 and TAG_1 and selects
 * one from the item's selected index. Editable items report changes through onCheckChanged;
 * read-only items disable both buttons and only track taps on the group.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.inst.R;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

import tracking.ClickTracker;

import device.DeviceChecker;

import resources.ResourceUtils2;

/**
 * 样式2
 */
public class LectureDetailTwoHolder extends LectureDetailBaseHolder {
    private TextView titleView;
    private RadioGroup radioGroup;
    private RadioButton optionOne, optionTwo;
    private ColorFiltImageView helpIcon;

    /**
     * Fixed tags that identify the first and second option inside the manager; onValueChanged
     * compares the chosen value against them.
     */
    private String tagOne = "TAG_0", tagTwo = "TAG_1";

    public LectureDetailTwoHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView, activity, listener);

        titleView = itemView.findViewById(R.id.tv_key);
        radioGroup = itemView.findViewById(R.id.rb_group);
        optionOne = itemView.findViewById(R.id.rb_item_one);
        optionTwo = itemView.findViewById(R.id.rb_item_two);
        helpIcon = itemView.findViewById(R.id.iv_help);
    }

    /**
     * Only records the click; read-only rows do nothing else on tap.
     */
    private static void onGroupClick(View view) {
        ClickTracker.onClick(view);
    }

    @Override
    protected void bindContent(final LectureDetailItem item) {
        if(titleView != null){
            titleView.setText(item.getTitle());
            if(!TextUtils.isEmpty(item.getTitle())){
                titleView.setVisibility(View.VISIBLE);
            } else{
                titleView.setVisibility(View.GONE);
            }
        }
        if(optionOne != null){
            if(item.getOptions() != null){
                optionOne.setText(item.getOptions()[0]);
            }

            // Editable rows use the checkable drawable, and read-only rows use the disabled one.
            optionOne.setCompoundDrawablesWithIntrinsicBounds(item.isEditable()? R.drawable.ls_check_rb : R.drawable.ls_bg_rb_enable, 0, 0, 0);
            if (DeviceChecker.isTablet(optionOne.getContext())) {
                optionOne.setTextSize(20f);
            }

            // In read-only mode the unselected option turns gray. With index 1 selected, the first
            // option gets the gray color, while the second keeps the light color because its index
            // test passes.
            optionOne.setTextColor(ResourceUtils2.getColor(item.isEditable() || item.getSelectedIndex() != 1 ? R.color.ls_color_login_input_placeholder_light : R.color.ls_color_gray));
        }
        if(optionTwo != null){
            if(item.getOptions() != null){
                optionTwo.setText(item.getOptions()[1]);
            }

            optionTwo.setCompoundDrawablesWithIntrinsicBounds(item.isEditable()? R.drawable.ls_check_rb : R.drawable.ls_bg_rb_enable, 0, 0, 0);
            if (DeviceChecker.isTablet(optionTwo.getContext())) {
                optionTwo.setTextSize(20f);
            }

            optionTwo.setTextColor(ResourceUtils2.getColor(item.isEditable() || item.getSelectedIndex() != 0 ? R.color.ls_color_login_input_placeholder_light : R.color.ls_color_gray));
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        helpIcon.setVisibility(item.isShowHelp() ? View.VISIBLE : View.INVISIBLE);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                listener.onHelpClick(item.getType());
            }
        });

        RadioGroupManager<String> manager = new RadioGroupManager<>();
        manager.addItem(optionOne, item.getOptions()[0], tagOne);
        manager.addItem(optionTwo, item.getOptions()[1], tagTwo);
        // Index 0 selects the first option; any other value, including 1, selects the second.
        manager.setSelectedTag(item.getSelectedIndex() == 0 ? tagOne : tagTwo);
        if(item.isEditable()) {
            manager.setOnValueChangeListener(new RadioGroupManager.ValueChangeListener<String>() {
                @Override
                public void onValueChanged(String value) {
                    // The meaning of the boolean depends on the type: type 9 reports true when the
                    // first option is chosen, type 8 reports true when the second is, and other
                    // types report nothing.
                    switch (item.getType()){
                        case 9:
                            listener.onCheckChanged(item.getType(), value.equals(tagOne));
                            break;
                        case 8:
                            listener.onCheckChanged(item.getType(), value.equals(tagTwo));
                            break;
                    }
                }
            });
            optionOne.setClickable(true);
            optionOne.setEnabled(true);
            optionTwo.setClickable(true);
            optionTwo.setEnabled(true);
            // Clearing the group listener drops the tracking-only handler a reused view may still
            // hold from a read-only bind.
            radioGroup.setOnClickListener(null);
        } else{
            optionOne.setClickable(false);
            optionOne.setEnabled(false);
            optionTwo.setClickable(false);
            optionTwo.setEnabled(false);
            radioGroup.setOnClickListener(view -> onGroupClick(view));
        }
    }

    public static View inflate(Context context, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style2, viewGroup, attachToRoot);
    }
}
