package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.qpinst.ui.task.dialog.SelectTaskTypeListDialog;

import java.util.ArrayList;
import java.util.List;

import appstate.AppState;
import upload.ResultCallback2;

/**
 * The task types a teacher may add to a homework, their display names, and the picker that
 * offers them. Chat practice is offered only while AIDL is enabled, as in the type dialogs.
 */
public class TaskTypeFormatter {

    /** Every type a task can be created as, in the order the editors list them. */
    private static final eTaskType[] ALL_TYPES = {eTaskType.listen, eTaskType.read, eTaskType.chatProduction,
            eTaskType.record, eTaskType.watchVideo, eTaskType.word, eTaskType.spell, eTaskType.practice,
            eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};

    /** The short list of the type list dialog. */
    private static final eTaskType[] MAIN_TYPES = {eTaskType.read, eTaskType.watchVideo, eTaskType.chatProduction,
            eTaskType.exam, eTaskType.examinationPaper, eTaskType.book};

    /** The quick types of the fast type dialog. */
    private static final eTaskType[] FAST_TYPES = {eTaskType.read, eTaskType.chatProduction, eTaskType.exam,
            eTaskType.examinationPaper};

    private boolean showAll = true;
    private boolean fastOnly;
    private boolean enabled = true;

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setFastOnly(boolean fastOnly) {
        this.fastOnly = fastOnly;
    }

    /**
     * A disabled formatter still names and lists its types, but its picker does not open.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A setting being edited keeps its type: the picker does not open.
     */
    public void setEditMode(boolean editMode) {
        this.enabled = !editMode;
    }

    public eTaskType[] getTaskTypes() {
        eTaskType[] source = fastOnly ? FAST_TYPES : (showAll ? ALL_TYPES : MAIN_TYPES);
        List<eTaskType> types = new ArrayList<>();
        for (eTaskType type : source) {
            if (type == eTaskType.chatProduction && !AppState.isAidlEnabled()) {
                continue;
            }
            types.add(type);
        }
        return types.toArray(new eTaskType[0]);
    }

    public String getName(eTaskType taskType) {
        return eTaskType.getTypeName(taskType);
    }

    public int getColorResId(eTaskType taskType) {
        return taskType.getColorResId();
    }

    public void show(Context context, ResultCallback2<eTaskType> callback) {
        show(context, false, callback);
    }

    /**
     * Opens the type list; the chosen type goes to the callback. autoAssign is the mode of the
     * setting the caller creates from the type; the types offered are the same in both modes.
     */
    public void show(Context context, boolean autoAssign, ResultCallback2<eTaskType> callback) {
        if (!enabled) {
            return;
        }
        SelectTaskTypeListDialog dialog = new SelectTaskTypeListDialog(context);
        dialog.setTaskTypes(getTaskTypes());
        dialog.setListener(callback::onResult);
        dialog.show();
    }
}
