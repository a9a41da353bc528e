package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.STaskSetting;

/**
 * The card practice form as its presenter sees it: the chosen task type, textbook lessons, count
 * and period, the valid day count, and a refresh of the confirm state after an input changes.
 */
public interface ButtonContainer extends BaseView {

    void refreshState();

    void showTaskType(String taskTypeName);

    void showValidDays(int validDays);

    void showStartLesson(STaskSetting setting);

    void showEndLesson(STaskSetting setting);

    void showTaskSetting(STaskSetting setting);

    void showTaskCount(String count);

    void showPeriod(String period);
}
