package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.service.social.model.Paper;

/**
 * What a cell of the lecture-book list asks of the editor behind it.
 */
public interface LectureBookActions {
    void showPreview(int position);

    void onPaperClick(Paper paper);

    void onAddClick();

    void onAddContent(int position);

    void toggleStuView(int index);

    void editContent(int position);

    void removeItem(int index);

    int getItemCount();

    String getCourseTemplateCreatorId();

    boolean isReadOnly();
}
