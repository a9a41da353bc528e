package title;

import android.text.TextUtils;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The title a template gets from its tasks when nobody typed one: the names of its task types in
 * the editor's order, e.g. "Listen + Read". Empty when it has no tasks.
 */
public class TaskTitles {

    public static String buildTitle(eWorkcellType workcellType, List<eTaskType> taskTypes, Map<eTaskType, List<STaskSetting>> settingsByType) {
        List<String> names = new ArrayList<>();
        if (taskTypes != null) {
            for (eTaskType type : taskTypes) {
                List<STaskSetting> settings = settingsByType == null ? null : settingsByType.get(type);
                if (type != eTaskType.all && settings != null && !settings.isEmpty()) {
                    names.add(eTaskType.getTypeName(type));
                }
            }
        }
        return TextUtils.join(" + ", names);
    }
}
