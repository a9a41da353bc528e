/*
 * A bottom sheet offering a fixed set of task types, each shown as an icon and a label that both
 * report the same eTaskType. Clicking read, aidl, exam or examination paper passes eTaskType.read,
 * chatProduction, exam or examinationPaper to a listener of the type declared in
 * SelectTaskTypeListDialog, then dismisses; the close button only dismisses. The aidl row is
 * hidden when AppState.isAidlEnabled() is false.
 */
package com.quanevan.tyty.qpinst.ui.task.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;

import appstate.AppState;

import y9.FontUtils;

import tracker.ClickTracker;

public class SelectTaskTypeDialog extends BottomSheetDialog implements View.OnClickListener {

    private SelectTaskTypeListDialog.OnTaskTypeSelectedListener listener;

    public void setOnTaskTypeSelectedListener(SelectTaskTypeListDialog.OnTaskTypeSelectedListener listener) {
        this.listener = listener;
    }

    private void initView() {
        this.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        this.findViewById(R.id.iv_read).setOnClickListener(this);
        this.findViewById(R.id.tv_read).setOnClickListener(this);
        this.findViewById(R.id.iv_aidl).setOnClickListener(this);
        this.findViewById(R.id.tv_aidl).setOnClickListener(this);
        this.findViewById(R.id.iv_exam).setOnClickListener(this);
        this.findViewById(R.id.tv_exam).setOnClickListener(this);
        this.findViewById(R.id.iv_examination_paper).setOnClickListener(this);
        this.findViewById(R.id.tv_examination_paper).setOnClickListener(this);
        // The flag is read once, when the sheet is created, so a later change to it does not show
        // or hide the row until a new sheet is built.
        if (!AppState.isAidlEnabled()) {
            findViewById(R.id.aidl_ll).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.dialog_close_btn) {
            this.dismiss();
        } else if (viewId == R.id.iv_read || viewId == R.id.tv_read) {
            // A null listener turns every choice into a plain dismiss.
            if (listener != null) {
                listener.onTypeSelected(eTaskType.read);
            }
            this.dismiss();
        } else if (viewId == R.id.iv_aidl || viewId == R.id.tv_aidl) {
            if (listener != null) {
                listener.onTypeSelected(eTaskType.chatProduction);
            }
            this.dismiss();
        } else if (viewId == R.id.iv_exam || viewId == R.id.tv_exam) {
            if (listener != null) {
                listener.onTypeSelected(eTaskType.exam);
            }
            this.dismiss();
        } else if (viewId == R.id.iv_examination_paper || viewId == R.id.tv_examination_paper) {
            if (listener != null) {
                listener.onTypeSelected(eTaskType.examinationPaper);
            }
            this.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select_tasktype_dialog);
        FontUtils.applyFont(this);
        initView();
    }

    /**
     * Protected, so only this package or a subclass can create the sheet; the views are built
     * later, in onCreate.
     */
    protected SelectTaskTypeDialog(Context context) {
        super(context);
    }
}
