/*
 * Binds a numeric input row with minus and plus buttons and a help icon. bindContent loads the
 * stored value, applies input limits chosen by item type, and then attaches a fresh
 * ValueTextWatcher. The buttons change only the EditText's text. The watcher then copies that text
 * into the schedule model and the item, so typed and tapped changes both go through
 * afterTextChanged.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.EditTextUtil;

import kd.ScheduleCourseItem;

import tracking.ClickTracker;

/**
 * 列表功能项： 数值输入项，带加减按钮
 */
public class ScheduleCourseV2SixHolder extends ScheduleCourseV2BaseHolder {
    private TextView keyText;
    private ImageView minusButton;
    private ImageView plusButton;
    private EditText valueEdit;
    private ValueTextWatcher valueWatcher;

    private ImageView helpButton;

    public ScheduleCourseV2SixHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);

        keyText = itemView.findViewById(R.id.tv_key);
        minusButton = itemView.findViewById(R.id.img_jian);
        valueEdit = itemView.findViewById(R.id.et_value);
        plusButton = itemView.findViewById(R.id.img_jia);
        helpButton = itemView.findViewById(R.id.iv_help);
    }

    /**
     * Non-editable items ignore the tap. The result is written with setText, so the watcher stores
     * it in the model just as it would typed text.
     */
    private void onMinusClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (!data.isEditable()) {
            return;
        }

        String text = valueEdit.getText().toString();
        // Empty text or a lone decimal point becomes "1" on both plus and minus. A value goes down
        // only when it is at least 1, so the button never takes it below 0: "0.5" stays "0.5".
        if (!TextUtils.isEmpty(text) && !".".equals(text)) {
            float f = Float.parseFloat(text);
            if(f >= 1){
                f--;
                // Only type 7 keeps a decimal: "3" becomes "2.0" there and "2" elsewhere.
                valueEdit.setText(data.getType() == 7 ? String.valueOf(f) : String.valueOf((int) f));
            }
        } else {
            valueEdit.setText("1");
        }
    }

    /**
     * Adds 1 and writes the result through setText, so the watcher stores it. Type 7 keeps the
     * fraction, so "2.5" becomes "3.5". Other types cut the value to an int, so "2" becomes "3".
     * Non-editable items ignore the tap.
     */
    private void onPlusClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (!data.isEditable()) {
            return;
        }

        String text = valueEdit.getText().toString();
        if (!TextUtils.isEmpty(text) && !".".equals(text)) {
            float f = Float.parseFloat(text);
            f++;
            valueEdit.setText(data.getType() == 7 ? String.valueOf(f) : String.valueOf((int) f));
        } else {
            valueEdit.setText("1");
        }
    }

    /**
     * Asks the item's listener for information about this item's type.
     */
    private static void onHelpClick(ScheduleCourseItem adjustData, View view) {
        ClickTracker.onClick(view);
        adjustData.getListener().onItemInfo(adjustData.getType());
    }

    @Override
    protected void bindContent(ScheduleCourseItem data) {
        keyText.setText(data.getTitle());
        // The previous watcher is removed and the text is set before a watcher is re-attached
        // below, so loading the stored value does not fire a write back into the model.
        valueEdit.removeTextChangedListener(valueWatcher);
        valueEdit.setText(data.getValue());
        minusButton.setOnClickListener((view) ->
            onMinusClick(data, view));
        plusButton.setOnClickListener((view) ->
            onPlusClick(data, view));
        // Type 7 gets limitInput arguments 10000 and true, the shared input filters and a decimal
        // number keyboard. Every other type gets 1000 and false with an integer-only keyboard.
        if (data.getType() == 7) {
            EditTextUtil.limitInput(activity, valueEdit, 10000, true);
            valueEdit.setFilters(EditTextUtil.getInputFilters(activity));
            valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            EditTextUtil.limitInput(activity, valueEdit, 1000, false);
            valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Focus follows editability on each bind. The plus and minus handlers check isEditable on
        // their own, so a read-only row rejects both typing and button taps.
        valueEdit.setFocusable(data.isEditable());
        valueEdit.setFocusableInTouchMode(data.isEditable());
        // The watcher from an earlier bind is looked up through the tag and removed before a new
        // one is added, so a recycled row keeps a single watcher from this holder.
        if (valueEdit.getTag() != null && valueEdit.getTag() instanceof TextWatcher) {
            valueWatcher = (ValueTextWatcher) valueEdit.getTag();
            valueEdit.removeTextChangedListener(valueWatcher);
        }
        valueWatcher = new ValueTextWatcher();
        valueEdit.addTextChangedListener(valueWatcher);
        valueEdit.setTag(valueWatcher);

        helpButton.setOnClickListener((view) ->
            onHelpClick(data, view));
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout when the item has no help.
        helpButton.setVisibility(data.hasHelp() ? View.VISIBLE : View.INVISIBLE);
    }

    public class ValueTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field directly; s holds the same edited text.
            String text = valueEdit.getText().toString();
            // Types 6 and 21 store the text as the lesson count. Type 7 stores it as the class period
            // and locks it. Typed text for other types reaches neither the model nor the item.
            switch (courseData.getType()) {
                case 6:
                case 21:
                    courseData.getScheduleModel().setLessonCount(text);
                    courseData.setValue(text);
                    break;
                case 7:
                    courseData.getScheduleModel().setClassPeriod(text);
                    courseData.getScheduleModel().setClassPeriodLocked(true);
                    courseData.setValue(text);
                    break;
            }
        }
    }

    /**
     * Inflates the style-6 layout whose view ids the constructor looks up.
     */
    public static View inflateView(Context context, ViewGroup root, boolean isRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style6, root, isRoot);
    }

}
