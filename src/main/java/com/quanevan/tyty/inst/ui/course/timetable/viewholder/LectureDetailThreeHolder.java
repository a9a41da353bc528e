/*
 * Renders a multi-line brief field with a title and a character counter. bindContent replaces the
 * text watcher, applies a 200-character limit whose callback updates the counter, sets
 * focusability from the item and loads the value. The watcher then writes every text change back
 * into the bound item, whatever its type. Taps on a selectable item that is not editable go to the
 * listener's onSelect.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * 样式3
 */
public class LectureDetailThreeHolder extends LectureDetailBaseHolder {

    private TextView briefDescText, limitText;
    private EditText briefEdit;
    private BriefWatcher briefWatcher;

    public LectureDetailThreeHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView, activity, listener);
        briefDescText = itemView.findViewById(R.id.lecture_detail_brief_des);
        briefEdit = itemView.findViewById(R.id.lecture_detail_brief);
        limitText = itemView.findViewById(R.id.lecture_detail_des_limit);
    }

    private void onBriefClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(!item.isEditable() && item.isSelectable()){
            listener.onSelect(view, item.getType());
        }
    }

    @Override
    protected void bindContent(final LectureDetailItem item) {
        EditTextUtil.initEditText(briefEdit);
        //Desc
        briefDescText.setText(item.getTitle());
        //编辑框
        briefEdit.removeTextChangedListener(briefWatcher);
        briefWatcher = new BriefWatcher();
        briefEdit.addTextChangedListener(briefWatcher);
        //限制
        TextLimitBuilder.with(briefEdit).setLimitTip(ResourceUtils2.getString(R.string.descrip_zscgxz)).setMaxLength(200, (max, len) -> {
            limitText.setText(String.format("%s/%s", len, max));
        });
        briefEdit.setFocusable(item.isEditable());
        briefEdit.setFocusableInTouchMode(item.isEditable());
        // This runs after the watcher is attached, so loading the value also passes through
        // afterTextChanged into the item.
        briefEdit.setText(item.getValue());
        briefEdit.setOnClickListener(v -> onBriefClick(item, v));
    }

    public static View inflate(Context context, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(R.layout.lecture_detail_item_style3, viewGroup, attachToRoot);
    }

    public class BriefWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the holder's item field, which bind updates, so edits land on the row currently
            // shown.
            String text = briefEdit.getText().toString();
            item.setValue(text);
        }
    }
}
