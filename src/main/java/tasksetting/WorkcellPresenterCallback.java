package tasksetting;

import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

/**
 * Told by a task-setting editor what became of the workcells' settings: some added (chosen,
 * created, loaded), one changed, one removed. Screens name these differently; each other name
 * leads to the first three unless the screen gives it its own handling, and a screen that does not
 * care about one keeps its empty default.
 */
public interface WorkcellPresenterCallback {

    default void addSettings(List<STaskSetting> settings) {
    }

    default void updateSetting(STaskSetting setting) {
    }

    default void onTaskSettingRemoved(STaskSetting setting) {
    }

    default void applySettingList(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void saveTaskSettings(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void setTaskSettings(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onDataLoaded(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onTaskSettingsCreated(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onTaskSettingsLoaded(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onTaskSettingsUpdated(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onTaskSettingsSelected(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onTaskSettingsChosen(List<STaskSetting> settings) {
        addSettings(settings);
    }

    default void onSettingChanged(STaskSetting setting) {
        updateSetting(setting);
    }

    default void onTaskSettingChanged(STaskSetting setting) {
        updateSetting(setting);
    }

    default void onTaskSettingSelected(STaskSetting setting) {
        updateSetting(setting);
    }

    default void onTaskSettingUpdated(STaskSetting setting) {
        updateSetting(setting);
    }

    default void onSettingRemoved(STaskSetting setting) {
        onTaskSettingRemoved(setting);
    }
}
