package listener;

import android.content.Intent;

import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;

import upload.FinishCallback;

/**
 * Told of the lessons picked on the course lesson picker (a course's units); built by the picker
 * from the creator in its intent.
 */
public interface LessonSelectListener {

    /** Whether lessons are toggled and handed over together on confirm. */
    boolean supportsMultiSelect();

    boolean supportsSingleSelect();

    boolean allowsEmptySelection();

    /** A single pick; the callback hears whether it was taken. */
    void selectLesson(CourseBookListResponse.Units.CourseLesson lesson, int index, FinishCallback callback);

    /** Adds the lesson to the picks or takes it out again (multi-select). */
    void toggleLesson(CourseBookListResponse.Units.CourseLesson lesson, int index);

    /** Tells through the callback whether the lesson may be picked. */
    void confirmLesson(CourseBookListResponse.Units.CourseLesson lesson, int index, FinishCallback callback);

    /** Puts the picks into the picker's result intent. */
    void putResultIntent(Intent resultData);
}
