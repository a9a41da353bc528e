package view;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The screen of a task being made and assigned (TaskPresenterNew): its texts, the chosen targets
 * and dates, the pickers of targets, and the result of the assignment.
 */
public interface TaskView extends BaseView {

    void setTitleText(String title);

    void setDescText(String desc);

    void setRemarkText(String remark);

    /** The chosen targets (classes, people or departments) in a line. */
    void setSummaryText(String summary);

    void showDateRange(String startDate, String endDate);

    void showTypeSettings(LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings);

    void openOrganizationSelect(OrganizationSchemaSelectConfig config);

    /** hasDefaults: the picker starts with the classes chosen before. */
    void openClassSelect(SelectClassConfig config, boolean hasDefaults);

    void openUserSelect(SelectUserParameterQP parameter, String groupId);

    void onAssignSucceeded();

    void onAssignFailed();
}
