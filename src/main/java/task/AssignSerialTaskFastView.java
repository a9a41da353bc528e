package task;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import java.util.LinkedHashMap;
import java.util.List;

import view.TaskView;

/**
 * The fast serial task assignment screen (AssignSerialTaskFastMainActivity_V) as its presenter
 * sees it: the task screen's texts and pickers under the names this screen gives them.
 */
public interface AssignSerialTaskFastView extends TaskView {

    void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings);

    void onTaskSettingsReceived(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings);

    void onGroupSelectConfigured(iActivityListenerCreator<GroupSelectListener> creator, SelectClassConfig config);

    void openGroupSelect(SelectClassConfig config, boolean multiSelect);

    void showPreviewDialog();

    void onAssignSuccess();

    void setTaskName(String taskName);

    void setAddTargetText(String text);

    void setExplainText(String explainTxt);

    void setNoteText(String remarkTxt);
}
