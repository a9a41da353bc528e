/*
 * Binds a schedule list row that shows one value either as an editable text field or as read-only
 * text, with an optional pick icon, a selection description and an optional sub-button.
 * bindContent reads everything from the ScheduleCourseItem on each bind, so a recycled row fully
 * takes on the new item's state. Taps are forwarded to the item's listener, either with the item's
 * own type or with codes 26 and 27 for the sub-button. A ValueTextWatcher kept in the EditText's
 * tag is swapped on each bind, and it copies typed text into courseData for types 100 and 101
 * only.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import kd.ScheduleCourseItem;

import resutils.ResourceUtils2;

import tracking.ClickTracker;

/**
 * 列表功能项： 输入项，可编辑，有子按钮；
 */
public class ScheduleCourseV2SevenHolder extends ScheduleCourseV2BaseHolder {

    private TextView valueDesc; // 输入项描述
    private EditText valueEdit; // 输入项内容 编辑状态；（若为空显示描述文字）
    private TextView valueText; // 输入项内容 只读状态；（若为空不显示）
    private ValueTextWatcher valueWatcher;
    private ImageView editSelectIcon; // 只读状态可以选择修改
    private TextView selectDesc; // 选择修改具体描述；可无
    private AutoLinearLayout subContainer; // 子按钮窗口
    private TextView subButton; // 子按钮
    private ColorFiltImageView subButtonSelect; // 子按钮选择

    private LinearLayout valueContainer;

    public ScheduleCourseV2SevenHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView, activity);
        valueContainer = itemView.findViewById(R.id.ll_value);
        valueDesc = itemView.findViewById(R.id.tv_value_des);
        valueEdit = itemView.findViewById(R.id.et_value);
        valueText = itemView.findViewById(R.id.tv_value);
        editSelectIcon = itemView.findViewById(R.id.iv_edit_select);
        selectDesc = itemView.findViewById(R.id.tv_select_des);
        subContainer = itemView.findViewById(R.id.item_sub_container);
        subButton = itemView.findViewById(R.id.btn_item_sub_button);
        subButtonSelect = itemView.findViewById(R.id.item_sub_button_select);
    }

    /**
     * Editable items ignore the tap so the field can take focus and typing. Read-only items that
     * are selectable forward the tap with the item's own type as the click code. Items that are
     * neither editable nor selectable do nothing.
     */
    private static void onEditClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (data.isEditable()) {
            return;
        }

        if (data.isSelectable()) {
            data.getListener().onItemClick(view, data.getType());
        }
    }

    /**
     * Same rule as onEditClick, for the read-only text view, which is visible only when the item
     * is not editable and has a non-empty value.
     */
    private static void onValueTextClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (data.isEditable()) {
            return;
        }

        if (data.isSelectable()) {
            data.getListener().onItemClick(view, data.getType());
        }
    }

    /**
     * Same rule for the pick icon, which bindContent shows only for selectable items.
     */
    private static void onEditSelectClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (data.isEditable()) {
            return;
        }

        if (data.isSelectable()) {
            data.getListener().onItemClick(view, data.getType());
        }
    }

    /**
     * Maps the item type to a sub-button click code. Type 1 sends 26 with the tapped view, type 3
     * sends 27 with subButton as the view, and any other type sends nothing.
     */
    private void onSubButtonClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (data.getType() == 1) {
            data.getListener().onItemClick(view,26);
        }else if(data.getType() == 3){
            data.getListener().onItemClick(subButton,27);
        }
    }

    /**
     * Mirrors onSubButtonClick, so the selection mark raises the same code as the button. For type
     * 3 the listener receives subButton rather than the tapped mark.
     */
    private void onSubButtonSelectClick(ScheduleCourseItem data, View view) {
        ClickTracker.onClick(view);
        if (data.getType() == 1) {
            data.getListener().onItemClick(view,26);
        }else if(data.getType() == 3){
            data.getListener().onItemClick(subButton,27);
        }
    }

    @Override
    protected void bindContent(ScheduleCourseItem data) {
        valueContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg2));
        // 描述文字
        valueDesc.setText(data.getTitle());
        //有描述有输入框
        // 输入框
        valueEdit.setHint(data.getHint());
        // Focusability is set from editability on every bind, because a recycled view may still
        // hold the state of a previous item.
        valueEdit.setFocusable(data.isEditable());
        valueEdit.setFocusableInTouchMode(data.isEditable());
        // A watcher from an earlier bind is found through the tag and removed before a new one is
        // attached. Without this, recycled rows would stack watchers that each write into the
        // model.
        if (valueEdit.getTag() != null && valueEdit.getTag() instanceof TextWatcher) {
            valueWatcher = (ValueTextWatcher) valueEdit.getTag();
            valueEdit.removeTextChangedListener(valueWatcher);
        }
        valueWatcher = new ValueTextWatcher();
        valueEdit.addTextChangedListener(valueWatcher);
        valueEdit.setTag(valueWatcher);
        // The text is set after the new watcher is attached, so loading the value runs
        // afterTextChanged once. For types 100 and 101 that writes the same value back into
        // courseData.
        valueEdit.setText(data.getValue());
        valueEdit.setOnClickListener((view) ->
            onEditClick(data, view));

        valueText.setText(data.getValue());
        valueText.setOnClickListener((view) -> onValueTextClick(data, view));
        // Example: an editable item, or any item with an empty value, shows the EditText, where an
        // empty value displays the hint. A read-only item with value "abc" shows "abc" as plain
        // text instead.
        if (data.isEditable() || TextUtils.isEmpty(data.getValue())) {
            valueEdit.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.GONE);
        } else {
            valueEdit.setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);
        }
        editSelectIcon.setVisibility(data.isSelectable() ? View.VISIBLE : View.GONE);
        editSelectIcon.setOnClickListener((view) -> onEditSelectClick(data, view));
        // 描述
        selectDesc.setText(data.getSelectDesc());
        selectDesc.setVisibility(TextUtils.isEmpty(data.getSelectDesc()) ? View.GONE : View.VISIBLE);
        // 子按钮
        if (!TextUtils.isEmpty(data.getSubButtonText())) {
            subContainer.setVisibility(View.VISIBLE);
            subButton.setText(data.getSubButtonText());
                subButton.setOnClickListener((view)->
                onSubButtonClick(data,view));
            // The mark's visibility follows isSubButtonSelected, and tapping the mark raises the
            // same code as tapping the button.
            subButtonSelect.setVisibility(data.isSubButtonSelected() ? View.VISIBLE : View.GONE);
            subButtonSelect.setOnClickListener((view)->
                    onSubButtonSelectClick(data,view));
        } else {
            subContainer.setVisibility(View.GONE);
        }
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
            // Only types 100 and 101 store typed text in the item. For any other type the edit
            // stays in the view only.
            switch (courseData.getType()) {
                case 100:
                case 101:
                    courseData.setValue(text);
                    break;
            }
        }
    }

    /**
     * Inflates the style-7 layout whose view ids the constructor looks up. root and isRoot are
     * passed straight to LayoutInflater.inflate.
     */
    public static View inflateView(Context context, ViewGroup root, boolean isRoot) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style7, root, isRoot);
    }
}
