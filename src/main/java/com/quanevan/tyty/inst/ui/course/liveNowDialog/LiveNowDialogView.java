package com.quanevan.tyty.inst.ui.course.liveNowDialog;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

/**
 * What LiveNowDialogPresenter asks of the live-now dialog: the course name and period typed in,
 * the course type and target shown, the pickers it opens, and the lecture once scheduled.
 */
public interface LiveNowDialogView extends BaseView {

    void setCourseName(String courseName);

    String getCourseName();

    String getClassPeriod();

    void setCanBatchSelect(boolean canBatchSelect);

    /** Shows the type as picked; a preset group is shown as the target. */
    void updateCourseType(LiveNowDialogPresenter.eCourseType courseType, SGroupInfo group);

    /** The picked class or student; colorRes 0 keeps the text's own colours. */
    void showSelectedTarget(CharSequence title, int colorRes);

    /** Opens the class picker for a live course; the result carries "paramGetGroupList". */
    void selectGroups(SCourseArgu courseArgu, ActivityResultCallback callback);

    void showGroupSelector(eLectureType lectureType, boolean canBatchSelect, ActivityResultCallback callback);

    void selectUser(SelectUserParameterBase.eSelectorType selectorType, String courseTitle, String courseId,
                    eLectureType lectureType, int number, boolean onlySelectClass, ActivityResultCallback callback);

    void onLectureScheduled(SLecture lecture);
}
