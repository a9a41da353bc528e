package tasks;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The serial task assignment screen (AssignSerialTaskMainActivity) as its presenter sees it: the
 * task screen's texts and pickers under the names this screen gives them, plus its days, the day
 * list and the task editor of a day.
 */
public interface TaskView extends view.TaskView {

    void showAssignTarget(String desc);

    void selectClasses(SelectClassConfig config, boolean isSelectClass);

    void selectMembersByClass(iActivityListenerCreator<GroupSelectListener> creator, SelectClassConfig config);

    void selectUsers(SelectUserParameterQP parameter, String groupId);

    void selectOrganization(OrganizationSchemaSelectConfig config);

    void refreshAssignButton();

    void showToast(int resId);

    void openWorkcellEditor(eWorkcellType workcellType, eTaskType taskType, SWorkcell workcell, boolean canSync, boolean needTaskSettings);

    void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> settings);

    void updateTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> settings);

    /** The number of days that hold tasks. */
    void showTaskCount(int days);

    void onAssignSuccess();

    void showDays(int days);

    void showExplain(String explain);

    void showNote(String note);

    void showTaskName(String taskName);

    void refreshDays();
}
