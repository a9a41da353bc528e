package hj;

import android.content.Intent;

import com.quanevan.service.social.model.SCoursewares;

import upload.FinishCallback;

/**
 * What a courseware picker reports its picked coursewares to; built by the picker from the creator
 * in its intent.
 */
public interface CoursewareSelectListener {
    boolean isMultiChoose();

    void addCourseware(SCoursewares coursewares, FinishCallback finishCallback);

    void confirmCourseware(SCoursewares coursewares, FinishCallback finishCallback);

    void toggleCourseware(SCoursewares coursewares);

    /** Puts the selection into the picker's result intent. */
    void writeToIntent(Intent intent);
}
