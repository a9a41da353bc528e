package tasksetting;

import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

/**
 * Told by a task-setting editor what became of the workcells' settings: some added (chosen,
 * created, loaded), one changed, one removed. A screen that does not care about one keeps its
 * empty default.
 */
public interface WorkcellPresenterCallback {

    default void addSettings(List<STaskSetting> settings) {
    }

    default void updateSetting(STaskSetting setting) {
    }

    default void onTaskSettingRemoved(STaskSetting setting) {
    }
}
