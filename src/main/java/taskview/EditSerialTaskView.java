package taskview;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SWorkcell;

/**
 * The screen of a serial task template editor: what its presenter asks it to show.
 */
public interface EditSerialTaskView extends BaseView {

    void showTitle(String title);

    void showDesc(String desc);

    void showRemark(String remark);

    /**
     * empty is true when no workcell is bound yet.
     */
    void showSnapshot(boolean empty, String snapshotUrl);

    void showGrade(String grade);

    void showApplyAge(String applyAge);

    void showDifficultyLevel(String difficultyLevel);

    void showAgeStep(String ageStep);

    void showCourseType(String courseType);

    void showTeachingMaterialName(String teachingMaterialName);

    void showDaysCount(int days);

    void showValidDays(int validDays);

    void showDuration(int duration);

    /**
     * The workcell's task list changed.
     */
    void showWorkcell(eTaskType taskType, SWorkcell workcell);

    /**
     * A workcell was bound: redraw what depends on it.
     */
    void refreshView();
}
