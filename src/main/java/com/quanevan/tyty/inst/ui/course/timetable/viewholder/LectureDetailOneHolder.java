/*
 * Renders a title and value row whose value is either typed in or picked through the listener,
 * with an optional picker icon and a tappable selection description. bindContent sets the
 * EditText's length limit and focusability, swaps in a fresh TextChangeWatcher, and then shows the
 * value either in the EditText or in a read-only TextView. The watcher copies typed text back into
 * the bound item for types 100 and 101 only. All three value click handlers share one rule: a tap
 * calls onSelect only when the item is selectable and not editable.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.EditTextUtil;

import tracking.ClickTracker;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

import r7.TextLimitBuilder;

import resources.ResourceUtils2;

/**
 * 样式1
 */
public class LectureDetailOneHolder extends LectureDetailBaseHolder {

    private TextView descText, valueText, selectDescText;
    private LinearLayout valueLayout;
    private EditText valueEdit;
    private ImageView editSelectIcon;
    private TextChangeWatcher watcher;

    public LectureDetailOneHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView,activity,listener);
        valueLayout = itemView.findViewById(R.id.ll_value);
        descText = itemView.findViewById(R.id.tv_value_des);
        valueEdit = itemView.findViewById(R.id.et_value);
        valueText = itemView.findViewById(R.id.tv_value);
        editSelectIcon = itemView.findViewById(R.id.iv_edit_select);
        selectDescText = itemView.findViewById(R.id.tv_select_des);
    }

    private void onValueClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(!item.isEditable() && item.isSelectable()){
            listener.onSelect(view, item.getType());
        }
    }

    private void onValueTextClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(!item.isEditable() && item.isSelectable()){
            listener.onSelect(view, item.getType());
        }
    }

    private void onEditClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(!item.isEditable() && item.isSelectable()){
            listener.onSelect(view, item.getType());
        }
    }

    /**
     * Dispatches the click to the picker icon's listener, so tapping the description acts like
     * tapping the icon, with the icon as the anchor view.
     */
    private void onSelectDescClick(View view) {
        ClickTracker.onClick(view);

        editSelectIcon.callOnClick();
    }

    @Override
    protected void bindContent(final LectureDetailItem item) {
        EditTextUtil.initEditText(valueEdit);
        // Type 100 gets a 30-character cap with a tip string; the length callback is not used.
        if(item.getType() == 100){
            //字数限制
            TextLimitBuilder.with(valueEdit).setLimitTip(ResourceUtils2.getString(R.string.descrip_zscgxz)).setMaxLength(30, new TextLimitBuilder.TextLimitCallback() {
                @Override
                public void onLengthChanged(int max, int len) {
                }
            });
        } else{
            // Removes any input filters left from an earlier bind of this view, such as a limit
            // set for a type 100 row.
            valueEdit.setFilters(new InputFilter[]{});
        }
        //Item背景
        valueLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg2));
        //Desc
        descText.setText(item.getTitle());
        //编辑框
        valueEdit.setHint(item.getHint());
        // Editable items let the field take focus and typing; otherwise the field serves as a tap
        // target for selection.
        valueEdit.setFocusable(item.isEditable());
        valueEdit.setFocusableInTouchMode(item.isEditable());
        // The previous bind's watcher is kept in the view tag and removed here, so a reused
        // EditText does not gather one watcher per bind.
        if(valueEdit.getTag() != null && valueEdit.getTag() instanceof TextWatcher){
            watcher = (TextChangeWatcher) valueEdit.getTag();
            valueEdit.removeTextChangedListener(watcher);
        }
        watcher = new TextChangeWatcher();
        valueEdit.addTextChangedListener(watcher);
        valueEdit.setTag(watcher);
        // The watcher is attached before setText, so this call fires afterTextChanged and writes
        // the same value back into the item for types 100 and 101.
        valueEdit.setText(item.getValue());
        valueEdit.setOnClickListener(v -> onValueClick(item, v));
        valueText.setText(item.getValue());
        valueText.setOnClickListener(v -> onValueTextClick(item, v));
        // Editable or empty values use the EditText, so typing or the hint can show. A read-only
        // item with a value, say "Room 3", shows that value in the plain TextView instead.
        if(item.isEditable() || TextUtils.isEmpty(item.getValue())){
            valueEdit.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.GONE);
        } else{
            valueEdit.setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);
        }
        editSelectIcon.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        editSelectIcon.setOnClickListener(v -> onEditClick(item, v));
        //选择描述
        selectDescText.setText(item.getSelectDesc());
        selectDescText.setVisibility(TextUtils.isEmpty(item.getSelectDesc()) ? View.GONE : View.VISIBLE);
        selectDescText.setOnClickListener(v -> onSelectDescClick(v));
    }

    public static View inflate(Context context, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(R.layout.lecture_detail_item_style1, viewGroup, attachToRoot);
    }

    public class TextChangeWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the holder's current item field rather than a captured item, so after a rebind
            // the text goes to the newly bound row.
            String text = valueEdit.getText().toString();
            LectureDetailItem item = LectureDetailOneHolder.this.item;
            if(item.getType() == 100 || item.getType() == 101) {
                item.setValue(text);
            }
        }
    }
}
