package edittask;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;

/**
 * The task-settings screen of one workcell, as its presenter drives it.
 */
public interface EditTaskView extends BaseView {

    void onTaskSettingsChanged(boolean updateDefault);

    void onTaskListRefreshed(boolean updateDefault, int currentDefaultType);

    void openExamPreview(String url);

    void openExercise(String examUrl, String taskSettingId, eWorkcellType workcellType);

    void onWorkcellUpdated(SWorkcell workcell);

    void onWorkcellSaved(SWorkcell workcell);

    void chooseTaskType();

    void restoreNormalMode(boolean resetRepeat);

    void finishWithResult();
}
