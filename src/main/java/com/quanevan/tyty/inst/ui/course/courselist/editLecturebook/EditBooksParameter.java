/*
 * Carries one course's lecture-book state into the book editor and serves as the editor's
 * BookListSource, turning each list call into a course service request. The static edit methods
 * show progress and fetch which lectures already have books. On an accepted response they build a
 * parameter from the course id, lecture count, those lecture numbers and the optional template
 * creator id, then open EditLectureBooksActivity in eUpdate mode. The editor works with zero-based
 * lecture positions, while every service call here sends position plus one, so position 0 is
 * lecture 1.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.course.CourseLectureIndexHasBooksResponse;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.util.List;

public class EditBooksParameter implements iParameter, BookListSource{

    private String courseId;
    private int lectureCount;
    private List<Integer> hasBooksLectures;
    private String courseTemplateCreatorId;

    /**
     * Reads the parameter back from the activity's launch intent; any exception while reading is
     * swallowed and gives null, so callers must handle a missing parameter.
     */
    static EditBooksParameter getFromIntent(Activity activity) {
        try {
            return  IntentUtils.getObject(activity.getIntent(), EditBooksParameter.class);
        } catch (Exception e) {
        }
        return null;
    }

    void sendInIntent(Intent intent) {
        IntentUtils.putObject(intent, this);
    }

    /**
     * Overload without a template creator id, which leaves that field null in the parameter that
     * is built.
     */
    public static void edit(final BaseActivity activity, final String courseId, final int lectureCount) {
        edit(activity, courseId, lectureCount, null);
    }

    public static void edit(final BaseActivity activity, final String courseId, final int lectureCount, final String courseTemplateCreatorId) {
        activity.showProgressOnUi();
        ServiceApi.courseService.getLectureIndexHasBooks(courseId, (data, exception) -> onBooksLoaded(activity, courseId, lectureCount, courseTemplateCreatorId, data, exception));
    }

    private static void onBooksLoaded(BaseActivity activity, String courseId, int lectureCount, String courseTemplateCreatorId, CourseLectureIndexHasBooksResponse resp, Exception e) {
        // Only a response that ResponseChecker2 accepts dismisses the loading indicator and opens
        // the editor; otherwise nothing more happens here.
        if (ResponseChecker2.check(activity, resp, e)) {
            activity.dismissLoading();

            EditBooksParameter parameter = new EditBooksParameter();
            parameter.courseId = courseId;
            parameter.lectureCount = lectureCount;
            // The lecture numbers that already hold books, as the server returns them;
            // getHasContentIndexs hands this same list out.
            parameter.hasBooksLectures = resp.days;
            parameter.courseTemplateCreatorId = courseTemplateCreatorId;
            EditLectureBooksActivity.startEditor(activity, EditLectureBooksActivity.eShowType.eUpdate, null, null,  parameter);
        }

    }

    @Override
    public void getBooks(final int lectureIndex, final ResponseCallback<LectureBooksResponse> callback) {
        // Converts the zero-based position to the lecture number the service expects, e.g.
        // position 2 asks for lecture 3.
        ServiceApi.courseService.getLectureBooks(courseId, lectureIndex + 1, callback);
    }

    @Override
    public void delBook(final String id, final ResponseCallback<LectureBooksResponse> callback) {
        ServiceApi.courseService.deleteLectureBook(id, callback);
    }

    @Override
    public void replaceBook(final int lectureIndex, final String oldId, final String id, final eContentType type, final boolean hasVideo, final ResponseCallback<LectureBooksResponse> callback) {
        ServiceApi.courseService.replaceLectureBook(courseId, String.valueOf(lectureIndex + 1), oldId, id, type, hasVideo, callback);
    }

    @Override
    public void addBook(final int lectureIndex, final List<SLectureBook> books, final ResponseCallback<LectureBooksResponse> callback) {
        ServiceApi.courseService.addLectureBooks(courseId, String.valueOf(lectureIndex + 1), books, callback);
    }

    @Override
    public void editBookStuReadableState(int lectureIndex, String bookId, boolean isReadable, ResponseCallback<LectureBooksResponse> callback) {
        ServiceApi.courseService.setBookStudentReadable(courseId, String.valueOf(lectureIndex + 1), bookId, isReadable, callback);
    }

    @Override
    public int getItemCount() {
        return lectureCount;
    }

    /**
     * Counts the listed lecture numbers that do not exceed the lecture count, so entries past the
     * end are ignored; e.g. 3 lectures with [1, 3, 5] gives 2, and a null list gives 0.
     */
    @Override
    public int getValidHasContentLectureCount() {
        if (hasBooksLectures == null) {
            return 0;
        }else {
            int count = 0;
            for (int i = 0; i< hasBooksLectures.size(); i++){
                Integer integer = hasBooksLectures.get(i);
                if (integer <=getItemCount()){
                    count++;
                }
            }
            return count;
        }
    }

    @Override
    public int getDefPosition() {
        return 0;
    }

    @Override
    public List<String> getLectureIds() {
        return null;
    }

    @Override
    public List<Integer> getHasContentIndexs() {
        return hasBooksLectures;
    }

    @Override
    public String getCourseTemplateCreatorId() {
        return courseTemplateCreatorId;
    }
}
