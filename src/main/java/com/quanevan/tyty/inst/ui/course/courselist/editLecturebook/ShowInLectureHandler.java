package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

/**
 * The books of every lecture of a course (eShowInLecture), opened on the lecture the caller names;
 * the top's lecture button opens the lecture shown.
 */
class ShowInLectureHandler extends ShowAllHandler {

    ShowInLectureHandler(EditLectureBooksActivity activity) {
        super(activity);
    }

    @Override
    protected void setupList() {
        super.setupList();
        showCount(parameter.getValidHasContentLectureCount(), parameter.getItemCount());
    }

    @Override
    protected String lectureId() {
        return parameter.getLectureIds().get(lectureIndex);
    }
}
