package taskedit;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonPagesActivity;

import java.util.ArrayList;
import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Edits the task settings of a template for a screen, reporting added and changed settings to
 * the screen's callback.
 */
public class TaskSettingEditor {

    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;

    public TaskSettingEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Fills in the default task count and period of the setting's type and hands it on.
     */
    public void prepareSetting(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        STaskSetting.defaultCount(setting);
        callback.onResult(setting);
    }

    /**
     * Opens the lesson pages of the setting; a confirmed choice comes back as the updated
     * setting, also told to the screen's callback. A cancelled choice calls nothing.
     */
    public void editSetting(STaskSetting setting, ResultCallback2<List<STaskSetting>> callback) {
        SelectLessonPagesActivity.startForUpdateWithCallback(activity, setting, true, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            STaskSetting updated = (STaskSetting) data.getSerializableExtra("updatePages");
            if (updated == null) {
                return;
            }
            List<STaskSetting> settings = new ArrayList<>();
            settings.add(updated);
            if (callback != null) {
                callback.onResult(settings);
            }
            if (this.callback != null) {
                this.callback.updateSetting(updated);
            }
        });
    }

    /**
     * A practice setting, auto-assigned or not, edited as any other setting.
     */
    public void editPractice(STaskSetting setting, boolean autoAssign, ResultCallback2<List<STaskSetting>> callback) {
        setting.isAuto = autoAssign;
        editSetting(setting, callback);
    }
}
