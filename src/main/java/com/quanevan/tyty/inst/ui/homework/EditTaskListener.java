package com.quanevan.tyty.inst.ui.homework;

import android.view.View;

import com.quanevan.service.social.model.STaskSetting;

/**
 * Hears the controls of a task row in the task editing lists: the repeat settings, the index
 * (order) edit, delete, modify and a tap on the row itself.
 */
public interface EditTaskListener {

    void onRepeatEdit(STaskSetting setting);

    void onIndexEdit(STaskSetting setting, View view, int position);

    void onDeleteTask(STaskSetting setting, View view, int position);

    void onModifyTask(STaskSetting setting, View view, int position);

    void onSelectTask(STaskSetting setting, View view, int position);
}
