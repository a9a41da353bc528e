package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

/**
 * The books of one lecture (eShowAll), opened from the lecture: editable unless the lecture's
 * editing is locked. Unless the top is hidden, its buttons open the lecture and the class.
 */
class ShowAllHandler extends LectureBooksScreen {
    protected ActionParam actionParam;
    private ServerLectureBooks books;

    ShowAllHandler(EditLectureBooksActivity activity) {
        super(activity);
    }

    @Override
    protected iParameter readParameter() {
        actionParam = IntentUtils.getObject(activity.getIntent(), ActionParam.class);
        return ShowBooksParameter.getFromIntent(activity);
    }

    @Override
    protected void setupList() {
        boolean readOnly = actionParam != null && actionParam.editLocked;
        books = new ServerLectureBooks(activity, (ShowBooksParameter) parameter, recyclerView, actionParam != null ? actionParam.openType : null, readOnly);
        boolean hideTop = activity.getIntent().getBooleanExtra(EditLectureBooksActivity.hideTopViewKey, false)
                || actionParam == null || actionParam.hideTop;
        if (!hideTop) {
            addTopButton(R.string.lecturebooks_open_lecture, v -> ShowBooksParameter.openCurrentLecture(activity, lectureId(), actionParam));
            addTopButton(R.string.lecturebooks_class, v -> ShowBooksParameter.joinClass(activity, actionParam));
        }
    }

    /** The id of the lecture shown. */
    protected String lectureId() {
        return actionParam.lectureId;
    }

    @Override
    protected void showLecture(int index) {
        books.showLecture(index);
    }
}
