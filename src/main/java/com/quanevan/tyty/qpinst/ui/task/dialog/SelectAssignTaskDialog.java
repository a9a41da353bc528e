/*
 * A bottom sheet that asks the user to pick one of two assignment choices and reports the pick as
 * an int. onCreate sets the layout, applies the font and then wires five clickable views to
 * onClick. Each choice has an icon and a label that report the same value: 0 for the first pair
 * and 1 for the second. Every choice click and the close button dismiss the sheet.
 */
package com.quanevan.tyty.qpinst.ui.task.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.tyty.inst.R;

import y9.FontUtils;

import tracker.ClickTracker;

public class SelectAssignTaskDialog extends BottomSheetDialog implements View.OnClickListener {

    private OnAssignTypeSelectedListener listener;

    public SelectAssignTaskDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs only after setContentView in onCreate; before that the views are not in the dialog and
     * findViewById returns null.
     */
    private void initView() {
        this.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        this.findViewById(R.id.iv_task_assign).setOnClickListener(this);
        this.findViewById(R.id.tv_task_assign).setOnClickListener(this);
        this.findViewById(R.id.iv_task_assign_to_model).setOnClickListener(this);
        this.findViewById(R.id.tv_task_assign_to_model).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.dialog_close_btn) {
            this.dismiss();
        } else if (viewId == R.id.iv_task_assign || viewId == R.id.tv_task_assign) {
            // The listener is optional; with none set, a choice only closes the sheet, so
            // setListener has to be called before the user taps.
            if (listener != null) {
                listener.onTypeSelected(0);
            }
            this.dismiss();
        } else if (viewId == R.id.iv_task_assign_to_model || viewId == R.id.tv_task_assign_to_model) {
            if (listener != null) {
                listener.onTypeSelected(1);
            }
            this.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select_task_dialog);
        FontUtils.applyFont(this);
        initView();
    }

    public void setListener(OnAssignTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAssignTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
