package taskedit;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Creates the exam-paper tasks of a template: a new setting of the type whose paper is chosen on
 * the lesson pages of the setting editor.
 */
public class ExamTaskEditor {

    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;
    private final TaskSettingEditor settingEditor;

    public ExamTaskEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.settingEditor = new TaskSettingEditor(activity, callback);
    }

    public void selectExamPaper(eTaskType taskType, ResultCallback2<List<STaskSetting>> resultCallback) {
        settingEditor.editSetting(STaskSetting.initTaskSetting(taskType), resultCallback);
    }
    /**
     * Another paper is chosen on the lesson pages of the setting.
     */
    public void edit(STaskSetting setting, ResultCallback2<STaskSetting> resultCallback) {
        settingEditor.edit(setting, resultCallback);
    }
}
