/*
 * Binds a two-option radio row and writes the chosen option into the schedule model according to
 * the item type. bindContent takes the labels from the first two entries of getOptions and picks
 * drawables and text colours from editability and the checked index. It then builds a new
 * RadioGroupManager that tags the options TAG_0 and TAG_1 and selects one of them from
 * getCheckedIndex. Only editable items get a change listener, which maps the chosen tag to a model
 * field for types 9, 8, 18 and 16. Read-only items disable both buttons and send a tap on the
 * group to the help handler.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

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
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

import kd.ScheduleCourseItem;

import com.quanevan.tyty.common.app.AppContext;

import tracking.ClickTracker;

import resutils.ResourceUtils2;

/**
 * 列表功能项： 二选一单选项
 */
public class ScheduleCourseV2TwoHolder extends ScheduleCourseV2BaseHolder {

    private TextView keyText;
    private RadioGroup radioGroup;
    private RadioButton firstRadio;
    /**
     * Compared with the value the change listener receives. The first option always carries TAG_0.
     */
    private String firstTag = "TAG_0";
    private RadioButton secondRadio;
    /**
     * The second option always carries TAG_1.
     */
    private String secondTag = "TAG_1";
    private ColorFiltImageView helpButton;

    public ScheduleCourseV2TwoHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);
        keyText = itemView.findViewById(R.id.tv_key);
        radioGroup = itemView.findViewById(R.id.rb_group);
        firstRadio =  itemView.findViewById(R.id.rb_item_one);
        secondRadio = itemView.findViewById(R.id.rb_item_two);
        helpButton = itemView.findViewById(R.id.iv_help);
    }

    private static void onHelpClick(ScheduleCourseItem adjustData, View view) {
        ClickTracker.onClick(view);
        adjustData.getListener().onItemInfo(adjustData.getType());
    }

    @Override
    protected void bindContent(ScheduleCourseItem data) {
        // The title view is hidden when the title is empty, so rows without a title take no space
        // for it.
        if (keyText != null) {
            keyText.setText(data.getTitle());
            keyText.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        }

        if (firstRadio != null) {
            if(data.getOptions() != null){
                // getOptions() must be non-null and hold at least two entries, since it is indexed
                // further down without this check.
                firstRadio.setText(data.getOptions()[0]);
            }
            // Editable rows use ls_check_rb as the left drawable, and read-only rows use
            // ls_bg_rb_enable.
            firstRadio.setCompoundDrawablesWithIntrinsicBounds(data.isEditable() ? R.drawable.ls_check_rb : R.drawable.ls_bg_rb_enable, 0, 0, 0);
            if (AppContext.isLargeScreen()) {
                firstRadio.setTextSize(20);
            }
            // On a read-only row, the option that is not checked is greyed. Example: read-only
            // with checkedIndex 1 gives the first label ls_color_gray and the second the
            // placeholder colour. Editable rows use the placeholder colour on both labels.
            firstRadio.setTextColor(ResourceUtils2.getColor((!data.isEditable() && data.getCheckedIndex() == 1) ? R.color.ls_color_gray : R.color.ls_color_login_input_placeholder_light));
        }

        if (secondRadio != null) {
            if (data.getOptions() != null) {
                secondRadio.setText(data.getOptions()[1]);
            }
            secondRadio.setCompoundDrawablesWithIntrinsicBounds(data.isEditable() ? R.drawable.ls_check_rb : R.drawable.ls_bg_rb_enable, 0, 0, 0);
            if (AppContext.isLargeScreen()) {
                secondRadio.setTextSize(20);
            }
            // Mirror of the first option: this label is greyed only when the row is read-only and
            // index 0 is checked.
            secondRadio.setTextColor(ResourceUtils2.getColor((!data.isEditable() && data.getCheckedIndex() == 0) ? R.color.ls_color_gray : R.color.ls_color_login_input_placeholder_light));
        }

        // INVISIBLE keeps the icon's space when the item has no help.
        helpButton.setVisibility(data.hasHelp() ? View.VISIBLE : View.INVISIBLE);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                data.getListener().onItemInfo(data.getType());
            }
        });
        // A new manager is created on each bind and not kept in a field. Both buttons are added
        // before setSelected picks a tag: index 0 selects TAG_0, and any other index selects
        // TAG_1.
        RadioGroupManager<String> radioGroupManager = new RadioGroupManager();
        radioGroupManager.addItem(firstRadio, data.getOptions()[0], firstTag);
        radioGroupManager.addItem(secondRadio, data.getOptions()[1], secondTag);

        radioGroupManager.setSelected(data.getCheckedIndex() == 0 ? firstTag : secondTag);

        // Only editable rows register a change listener. A type other than 9, 8, 18 or 16 changes
        // nothing in the model.
        if (data.isEditable()) {
            radioGroupManager.setOnValueChangeListener(new RadioGroupManager.ValueChangeListener<String>() {
                @Override
                public void onValueChanged(String newValue) {
                    ScheduleCourseParam param = data.getScheduleModel().getParam();
                    switch (data.getType()) {
                        // Type 9 sets the record flag when the first option is chosen. Type 8 sets
                        // hd when the second is chosen. Type 18 sets skipping of non-working days
                        // when the first is chosen.
                        case 9:
                            data.getScheduleModel().setNeedRecord(newValue.equals(firstTag));
                            break;
                        case 8:
                            data.getScheduleModel().setHd(newValue.equals(secondTag));
                            break;
                        case 18:
                            data.getScheduleModel().setSkipNonWorkDays(newValue.equals(firstTag));
                            break;
                        case 16:
                            // Type 16: the first option means free and is stored in hasGratis. The
                            // class period is "0" for public courses that are all-school or free, and "1"
                            // in every other case. The class period is always locked.
                            boolean isGratis =  param.hasGratis = newValue.equals(firstTag);
                            // Example: a public course that is not scheduled to the whole school,
                            // with the second option chosen, gives hasGratis false and a class
                            // period of "1".
                            if(param.mIsPublic){
                                if(param.mIsSchedule2AllSchool){
                                    data.getScheduleModel().setClassPeriod("0");
                                }else{
                                    if(isGratis){
                                        data.getScheduleModel().setClassPeriod("0");
                                    }else{
                                        data.getScheduleModel().setClassPeriod("1");
                                    }
                                }
                            }else{
                                data.getScheduleModel().setClassPeriod("1");
                            }
                            data.getScheduleModel().setClassPeriodLocked(true);
                            break;
                    }
                }
            });
            firstRadio.setClickable(true);
            firstRadio.setEnabled(true);
            secondRadio.setClickable(true);
            secondRadio.setEnabled(true);
            // Editable rows clear the group's click listener, removing the help handler that a
            // read-only bind of this recycled row may have set.
            radioGroup.setOnClickListener(null);
        } else {
            firstRadio.setClickable(false);
            firstRadio.setEnabled(false);
            secondRadio.setClickable(false);
            secondRadio.setEnabled(false);
            // Read-only rows send a tap on the group to onHelpClick, which asks the listener for
            // information about this type, the same as the help icon does.
            radioGroup.setOnClickListener((view) ->
                onHelpClick(data, view));
        }
    }

    /**
     * Inflates the style-2 layout whose view ids the constructor looks up.
     */
    public static View inflateView(Context context, ViewGroup root, boolean isRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style2, root, isRoot);
    }
}
