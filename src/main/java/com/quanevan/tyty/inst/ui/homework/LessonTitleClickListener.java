/*
 * Opens a dialog for renaming a setting's lesson title when its change-title control is clicked,
 * and hands the input on to LessonTitleEditCallback.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.view.View;

import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.lessonlist.CreateCardViewHolder;

import tracking.ClickTracker;

import res.ResourceUtils2;

/**
 * Holds the activity, setting and row holder so the callbacks down the chain can reach them.
 */
class LessonTitleClickListener implements View.OnClickListener {
    final CreateCardByHandActivity activity;
    final STaskSetting setting;
    final CreateCardViewHolder holder;

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        LessonTitleEditCallback callback = new LessonTitleEditCallback(this);
        // The dialog is prefilled with the current title and limited to 100 characters.
        new InputDialog(activity, ResourceUtils2.getString(R.string.title_t_shi), setting.lessonTitle, "", callback).setMaxLength(100).show();
    }

    LessonTitleClickListener(CreateCardByHandActivity activity, STaskSetting setting, CreateCardViewHolder holder) {
        this.activity = activity;
        this.setting = setting;
        this.holder = holder;
    }
}
