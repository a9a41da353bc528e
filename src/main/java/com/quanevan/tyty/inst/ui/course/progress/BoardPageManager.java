package com.quanevan.tyty.inst.ui.course.progress;

import android.content.Context;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * Asks whether to delete the lectures selected in the course's lecture list (their count is
 * shown); confirming runs onConfirm.
 */
class BoardPageManager {

    private final Context context;
    private final int count;
    private final Runnable onConfirm;

    BoardPageManager(Context context, int count, Runnable onConfirm) {
        this.context = context;
        this.count = count;
        this.onConfirm = onConfirm;
    }

    void show() {
        ConfirmDialog2.showConfirm(context, ResourceUtils2.getString(R.string.button_s_chu),
                String.format(ResourceUtils2.getString(R.string.lecture_delete_selected), count),
                ResourceUtils2.getString(R.string.button_s_chu), v -> onConfirm.run());
    }
}
