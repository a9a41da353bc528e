/*
 * Offers two icon types in a bottom sheet, and each can be picked from its image or its text.
 * Either choice calls the listener with 0 or 1 and then dismisses the dialog. The close button
 * dismisses without calling it. The listener is optional, is set with setListener and is checked
 * for null at each tap.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.tyty.inst.R;

import font.FontUtils;

import tracking.ClickTracker;

public class SelectIconTypeDialog extends BottomSheetDialog implements View.OnClickListener {
    public SelectIconTypeDialog(@NonNull Context context) {
        super(context);
    }

    private IconTypeListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select_icon_type_dialog);

        FontUtils.applyFont(this);

        initView();
    }

    private void initView() {
        findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        findViewById(R.id.iv_task_assign).setOnClickListener(this);
        findViewById(R.id.tv_task_assign).setOnClickListener(this);
        findViewById(R.id.iv_task_assign_to_model).setOnClickListener(this);
        findViewById(R.id.tv_task_assign_to_model).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.dialog_close_btn) {
            dismiss();
        } else if (v.getId() == R.id.iv_task_assign || v.getId() == R.id.tv_task_assign) {
            if (listener != null){
                listener.onIconTypeSelected(0);
            }
            dismiss();
        } else if (v.getId() == R.id.iv_task_assign_to_model || v.getId() == R.id.tv_task_assign_to_model){
            if (listener != null){
                listener.onIconTypeSelected(1);
            }
            dismiss();
        }
    }

    public void setListener(IconTypeListener listener) {
        this.listener = listener;
    }

    public interface IconTypeListener {
        public void onIconTypeSelected(int itemIndex);
    }
}
