/*
 * Passes an activity result back to SelectBookPluginActivity. It holds the activity and a task
 * setting, and on each result hands both, together with the result code and Intent, to one of two
 * static handlers. Type 0 goes to onGoSelectLessonsResult, and any other value goes to
 * onUpdateTaskWithTypeResult.
 */
package com.quanevan.appplugin.lingshiappplugin.sourceselector.activity;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;

public final class SelectBookResultListener implements ActivityForResult.ResultListener {

    public final int type;
    public final SelectBookPluginActivity activity;
    public final STaskSetting setting;

    public SelectBookResultListener(SelectBookPluginActivity activity, STaskSetting sTaskSetting, int i) {
        this.type = i;
        this.activity = activity;
        this.setting = sTaskSetting;
    }

    /**
     * The result code and Intent are passed on unchanged; any check on them happens in the chosen
     * handler.
     */
    @Override
    public final void onActivityForResult(int i, Intent intent) {
        switch (this.type) {
            case 0:
                SelectBookPluginActivity.onGoSelectLessonsResult(this.activity, this.setting, i, intent);
                return;
            default:
                SelectBookPluginActivity.onUpdateTaskWithTypeResult(this.activity, this.setting, i, intent);
        }
    }
}
