package views;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

/**
 * A screen listing assigned homework: what its presenter asks it to show or open.
 */
public interface HomeworkView extends BaseView {

    void showPunchCardRule(PunchCardruleDialog.RuleInfo ruleInfo, PunchCardruleDialog.Type type);

    void openCheckHomework(DataItem dataItem);

    void openTaskDetail(SShareAssignment share);

    /** Text for the open edit dialog, such as a start date the presenter moved. */
    void onTaskInfoText(String text);

    void onAssignmentUpdated(SShareAssignment share);

    void onAssignmentRemoved(int position);

    void onAssignmentChanged(SShareAssignment share);

    void reload();
}
