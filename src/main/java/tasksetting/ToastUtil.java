package tasksetting;

import com.quanevan.service.social.model.SWorkcell;

/**
 * The title a homework takes from its template when the user gave it none: the template's own
 * title (null without a template).
 */
public class ToastUtil {

    public static String getDefaultTitle(SWorkcell workcell) {
        return workcell != null ? workcell.title : null;
    }
}
