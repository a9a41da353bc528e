package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import java.util.List;

/**
 * What the lecture-book editor is opened with: how many lectures it pages through, which of them
 * already hold books, the page it opens on and the creator of the course template.
 */
public interface iParameter {
    int getItemCount();

    int getValidHasContentLectureCount();

    List<Integer> getHasContentIndexs();

    List<String> getLectureIds();

    int getDefPosition();

    String getCourseTemplateCreatorId();
}
