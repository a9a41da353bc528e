/*
 * Chooses which SelectUserDelegate handles a selection, based on the selector type, and passes the
 * delegate the assignment or course settings stored on the base class; it also carries an optional
 * header title.
 */
package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import selector.ButtonContainer;

/**
 * 选择的页面parameter
 */
public class SelectUserParameter extends SelectUserParameterBase implements iActivityListenerCreator<SelectUserDelegate> {
    private String mHeaderTitle;

    public SelectUserParameter(eSelectorType type) {
        super(type);
    }

    public SelectUserParameter(eSelectorType type, String headerTitle) {
        super(type);
        mHeaderTitle = headerTitle;
    }


    @Override
    public SelectUserDelegate create(ActivityLauncher launcher) {
        BaseActivity activity = (BaseActivity) launcher.getActivity();
        switch (mType) {
            case eAssignTaskDelegate:
            case ePrizeDelegate:
                // Assignment and prize picks share the plain delegate and get no extra settings.
                return new SimpleUserDelegate(activity);
            case eClassTaskDelegate: {
                // The class and serial task cases differ only in the boolean passed here, false
                // for class and true for serial, and both get the assignment settings.
                TaskUserDelegate taskUserDelegate = new TaskUserDelegate(activity, false);
                taskUserDelegate.setAssignParam(mAssignParam);
                return taskUserDelegate;
            }
            case eSerialTaskDelegate: {
                TaskUserDelegate taskUserDelegate = new TaskUserDelegate(activity, true);
                taskUserDelegate.setAssignParam(mAssignParam);
                return taskUserDelegate;
            }
            case eSchduleCourseDelegate:
                CourseUserDelegate courseUserDelegate = new CourseUserDelegate(launcher);
                courseUserDelegate.setCourseParam(mCourseParam);
                return courseUserDelegate;

            case eReturnUeer:
                // This is the only type that yields a ButtonContainer, the delegate that
                // SelectUserInGroupActivity gives its group-specific handling.
                ButtonContainer buttonContainer = new ButtonContainer(launcher);
                buttonContainer.setCourseParam(mCourseParam);
                return buttonContainer;

            case eTeacherUploadForStuDelegate:
                UploadUserDelegate uploadUserDelegate = new UploadUserDelegate(launcher);
                uploadUserDelegate.setCourseParam(mCourseParam);
                return uploadUserDelegate;
            default:
                return null;
        }
    }

    public String getHeaderTitle() {
        return mHeaderTitle;
    }
}
