/*
 * Receives the entered lesson title and sends it to the server for the clicked setting.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.customView.InputDialog;

class LessonTitleEditCallback implements InputDialog.SearchCallback {
    final LessonTitleClickListener clickListener;

    @Override
    public void onInput(final String text) {
        LessonTitleSaveCallback callback = new LessonTitleSaveCallback(this, text);

        // The title is keyed by the setting's contentId and the work cell's id; the response goes
        // to LessonTitleSaveCallback.
        ServiceApi.workcellService.updateTaskTitle(clickListener.setting.contentId, CreateCardByHandActivity.workcell(clickListener.activity).workcellId, text, callback);
    }

    LessonTitleEditCallback(LessonTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
