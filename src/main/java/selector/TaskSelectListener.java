package selector;

import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

/**
 * Told by the task selectors of the fast serial task screen what the teacher chose: settings of
 * new content, a changed setting, a set of settings to save, or a new title.
 */
public interface TaskSelectListener {

    void onTaskSettingsSelected(List<STaskSetting> settings);

    void onTaskSettingUpdated(STaskSetting setting);

    void applyTaskSettings(List<STaskSetting> settings);

    void onTitleChanged(String title, boolean initTitle);
}
