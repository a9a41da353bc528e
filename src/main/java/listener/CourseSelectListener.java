package listener;

import android.content.Intent;

import com.quanevan.service.social.model.offlineCourse.CourseResponse;

import upload.FinishCallback;

/**
 * Told of the course picked on the course picker; built by the picker from the creator in its
 * intent.
 */
public interface CourseSelectListener {

    /** The callback hears whether the pick is done (a lesson step may follow). */
    void selectCourse(CourseResponse.Course course, FinishCallback callback);

    /** Puts the pick into the picker's result intent. */
    void putResultIntent(Intent resultData);
}
