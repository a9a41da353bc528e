package tl;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import java.util.LinkedHashMap;
import java.util.List;

import view.TaskView;

/**
 * The plan task assignment screen (AssignTaskMainActivity) as its presenter sees it: the task
 * screen's texts and pickers under the names this screen gives them, plus the study count and
 * qualified score of a chat practice and the member picker of the current class.
 */
public interface AssignTaskView extends TaskView {

    void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings);

    void onTaskSettingsLoaded(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings);

    void setName(String name);

    void setCardExplain(String desc);

    void setNote(String remark);

    void setStudyCount(String count);

    void setContentScore(String score);

    void onSaveSuccess();

    void setAddTargetText(String text);

    void showWaitingDialog();

    void selectOrganization(OrganizationSchemaSelectConfig selectConfig);

    void selectMembers(iActivityListenerCreator<GroupSelectListener> activityCreator, SelectClassConfig selectClassConfig);

    void selectClasses(SelectClassConfig selectClassConfig, boolean needSelectedStudents);

    void selectUsers(SelectUserParameterQP userParameter, String groupId);

    void addTaskSetting(eTaskType taskType);
}
