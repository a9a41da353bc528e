package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

/**
 * The editor of a course being created (eCreate): the books of each lecture are kept in the
 * course's own store, and leaving the editor after a change hands the store back to the course
 * form.
 */
class ButtonContainer extends LectureBooksScreen implements LectureCountListener {
    private CreateLectureBook editor;

    ButtonContainer(EditLectureBooksActivity activity) {
        super(activity);
    }

    @Override
    protected iParameter readParameter() {
        return CreateLectureBook.Parameter.getFromIntent(activity);
    }

    @Override
    protected void setupList() {
        editor = new CreateLectureBook.CreateLectureBookBuilder(activity, parameter, this).setRecyclerView(recyclerView).build();
        showCount(parameter.getHasContentIndexs().size(), parameter.getItemCount());
    }

    @Override
    protected void showLecture(int index) {
        editor.setCurrentIndex(index);
    }

    @Override
    public void setHasContent(int lectureIndex, boolean hasContent) {
    }

    @Override
    public void updateCount(int contentCount, int lectureCount) {
        showCount(contentCount, lectureCount);
    }

    @Override
    public void handleBackPress() {
        if (editor != null && editor.isModified()) {
            editor.finishWithResult(activity);
        } else {
            activity.finish();
        }
    }
}
