package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.ui.homework.custom.PageEditor;

/**
 * The work a task page makes or shows, without its views: the screen it runs on, whether the
 * work is new, and the editor that keeps the work and uploads it.
 */
public class TaskHost {

    private final BaseActivity activity;
    private final boolean isNew;
    private final PageEditor editor;

    public TaskHost(boolean isNew, SAgcContent content, eContentType contentType, BaseActivity activity) {
        this.activity = activity;
        this.isNew = isNew;
        this.editor = new PageEditor(content, contentType);
    }

    public static TaskHost create(boolean isNew, SAgcContent content, eContentType contentType, BaseActivity activity) {
        return new TaskHost(isNew, content, contentType, activity);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public boolean isNew() {
        return isNew;
    }

    public PageEditor getEditor() {
        return editor;
    }

    public SAgcContent getContent() {
        return editor.getContent();
    }

    public eContentType getContentType() {
        return editor.getContentType();
    }
}
