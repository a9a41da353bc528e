package qf;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.user.model.GroupUserListMode;

/**
 * The task-assignment screen as its presenter (AssignTaskOverviewPresenter) sees it: the options
 * it selects, the texts it reads and fills, and the assignment it hands back to submit.
 */
public interface AssignTaskOverviewView extends BaseView {
    void selectTodayOption();

    void selectTomorrow();

    void selectWeek();

    void selectClassMode();

    void selectStudentMode();

    void selectFollowTask();

    void selectImmediate();

    void setSaveTemplateChecked(boolean checked);

    void setSwitches(boolean enableState, boolean autoCheck, boolean autoComment);

    boolean isEnableState();

    boolean isAutoCheck();

    boolean isAutoEvaluate();

    void submitAssignment(GroupUserListMode userGroupMode, SGroupWorkcellArguV2 arg);

    void submitGroupAssignment(SGroupInfo groupInfo, SGroupWorkcellArguV2 arg);

    void showPublishButton();

    void showCover(boolean showAddButton, String url);

    String getTitleText();

    void setTitleText(String title);

    String getExplainText();

    void setExplainText(String s);

    void setNoteText(String s);

    void setDaysNumText(String num);

    void setDurationBackground(int resId);

    void refreshLayout();

    void refreshTimeViews();

    void updateTargetViews(String text);

    void setEndTimeEnabled(boolean enabled);

    void updateContent(boolean hasContent);

    void openWorkcell(eTaskType taskType, SWorkcell workcell);

    void onCountChanged(int count);

    void onCountNoop(int count);

    void finishWithResult(boolean success);

    void closeAndBack();
}
