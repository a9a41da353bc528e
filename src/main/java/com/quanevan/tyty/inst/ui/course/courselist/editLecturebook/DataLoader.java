package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.service.social.model.course.eCourseOpenType;

/** The editor of a saved course's lecture books (eUpdate): every lecture of the course, editable. */
class DataLoader extends LectureBooksScreen {
    private ServerLectureBooks books;

    DataLoader(EditLectureBooksActivity activity) {
        super(activity);
    }

    @Override
    protected iParameter readParameter() {
        return EditBooksParameter.getFromIntent(activity);
    }

    @Override
    protected void setupList() {
        books = new ServerLectureBooks(activity, (EditBooksParameter) parameter, recyclerView, eCourseOpenType.def, false);
        showCount(parameter.getValidHasContentLectureCount(), parameter.getItemCount());
    }

    @Override
    protected void showLecture(int index) {
        books.showLecture(index);
    }
}
