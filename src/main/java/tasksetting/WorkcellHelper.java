package tasksetting;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.R;

import java.util.LinkedHashMap;
import java.util.List;

import xp.ResourceUtils2;

/**
 * The title a workcell gets when the teacher gives none: the names of its task types that hold
 * settings, in the order given ("Read, Exam"), or the untitled text when it holds none.
 */
public class WorkcellHelper {

    public static String defaultTitle(eWorkcellType workcellType, List<eTaskType> taskTypes,
                                      LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings) {
        StringBuilder title = new StringBuilder();
        if (taskTypes != null) {
            for (eTaskType type : taskTypes) {
                List<STaskSetting> settings = typeSettings != null ? typeSettings.get(type) : null;
                if (settings == null || settings.isEmpty()) {
                    continue;
                }
                if (title.length() > 0) {
                    title.append(ResourceUtils2.getString(R.string.qpinst_title_separator));
                }
                title.append(eTaskType.getTypeName(type));
            }
        }
        return title.length() > 0 ? title.toString() : ResourceUtils2.getString(R.string.description_untitle_task);
    }
}
