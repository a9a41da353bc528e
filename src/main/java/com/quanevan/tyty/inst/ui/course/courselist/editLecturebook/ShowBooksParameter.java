/*
 * Holds the lecture list that EditLectureBooksActivity receives, and builds it through static
 * entry points that open that screen. Course-level entry points first ask the course service which
 * lecture indexes have books, then fill a parameter with the lecture ids, those indexes, the
 * default position and the creator id. Single-lecture entry points build a one-id list straight
 * from an SLecture with no request. Every entry point also builds an ActionParam from the lecture,
 * with start and end times passed through checkTimeBeforeJump. The BookListSource methods turn a
 * list index into a lecture id and forward book reads and changes to the course service.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.GetGroupResponse;
import com.quanevan.service.social.model.course.CourseLectureIndexHasBooksResponse;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.quanevan.tyty.inst.ui.course.progress.LectureDetailActivity;
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import appstate.AppState;

public class ShowBooksParameter implements iParameter,BookListSource {
    /**
     * Position in this list is the index that getBooks, addBook, replaceBook and
     * editBookStuReadableState take, so index 0 is the first lecture id.
     */
    public List<String> lectureIds;
    /**
     * Filled from response.days on the course-level paths; the single-lecture paths leave it null.
     */
    public List<Integer> hasBooksLectures;
    /**
     * Set only on the course-level paths; the single-lecture paths leave it at 0.
     */
    public int defPosition;
    /**
     * Null when the five-argument edit overload is used; editWithBook and the five-boolean edit
     * also leave it unset.
     */
    public String courseCreatorId;//目标 课程的 创建人Id


    @Override
    public int getItemCount() {
        return this.lectureIds.size();
    }

    @Override
    public List<String> getLectureIds() {
        return lectureIds;
    }

    @Override
    public int getValidHasContentLectureCount() {
        // With no index list, as on every single-lecture path, there are no valid entries.
        if (hasBooksLectures == null) {
            return 0;
        }
        int validCount = 0;
        for (int i = 0; i < hasBooksLectures.size(); i++) {
            // A value equal to the count is still counted. Example: 3 lecture ids and days [1, 3,
            // 5] give 2, because only 5 exceeds 3.
            if (hasBooksLectures.get(i) <= getItemCount()) {
                validCount++;
            }
        }
        return validCount;
    }

    @Override
    public List<Integer> getHasContentIndexs() {
        return hasBooksLectures;
    }

    @Override
    public String getCourseTemplateCreatorId() {
        return courseCreatorId;
    }

    @Override
    public int getDefPosition() {
        return defPosition;
    }


    /**
     * Runs as the getLectureIndexHasBooks callback; when ResponseChecker2 rejects the response or
     * error it returns and no screen opens. The raw lectureIds list is cast unchecked to
     * List<String>.
     */
    private static void openLectureBooks(BaseActivity activity, final List lectureIds, final int defPosition, final String courseCreatorId, final SLecture lecture, CourseLectureIndexHasBooksResponse response, Exception ex) {
        if (!ResponseChecker2.checkResponse(activity, response, ex)) {
            return;
        }

        ShowBooksParameter parameter = new ShowBooksParameter();
        parameter.lectureIds = (List<String>) lectureIds;
        parameter.hasBooksLectures = response.days;
        parameter.defPosition = defPosition;
        parameter.courseCreatorId = courseCreatorId;

        // Both hideTop and editLocked are false here, whatever the caller's context.
        ActionParam actionParam = getActionParam(lecture, false,false);

        EditLectureBooksActivity.startEditor(activity, EditLectureBooksActivity.eShowType.eShowInLecture, lecture, actionParam, parameter);
    }


    // 时间格式无法解析时，与课程日期拼接后再使用
    public static String checkTimeBeforeJump(String lectureDate, String time) {
        // A time that parses with dateMinuteFormat is returned unchanged. Only a ParseException
        // sends it through combineDateTime with the lecture date.
        try {
            DateUtils.dateMinuteFormat.parseCalendar(time);
        } catch (ParseException e) {
            // Every unparseable time prints a stack trace before falling back to the combined
            // value.
            e.printStackTrace();
            // Every caller here passes the lecture's startDateTime as the date part.
            time = LectureApi.combineDateTime(lectureDate, time);
        }
        return time;
    }

    /**
     * Same request and parameter as the six-argument edit, but the screen opens through
     * startEditorWithHideTop with true.
     */
    public static void editNothing(BaseActivity activity, final SLecture lecture, final String courseId, final int defPosition, final List<String> lectureIds, final String courseCreatorId) {
        ServiceApi.courseService.getLectureIndexHasBooks(courseId, (response, ex) -> {
            openLectureBooksNoEdit(activity, lectureIds, defPosition, courseCreatorId, lecture, response, ex);
        });
    }

    /**
     * Identical to openLectureBooks except for the final launch call, so changes to how the
     * parameter is filled must be made in both.
     */
    private static void openLectureBooksNoEdit(BaseActivity activity, final List lectureIds, final int defPosition, final String courseCreatorId, final SLecture lecture, CourseLectureIndexHasBooksResponse response, Exception ex) {
        if (!ResponseChecker2.checkResponse(activity, response, ex)) {
            return;
        }

        ShowBooksParameter parameter = new ShowBooksParameter();
        parameter.lectureIds = (List<String>) lectureIds;
        parameter.hasBooksLectures = response.days;
        parameter.defPosition = defPosition;
        parameter.courseCreatorId = courseCreatorId;

        ActionParam actionParam = getActionParam(lecture, false,false);

        EditLectureBooksActivity.startEditorWithHideTop(activity, EditLectureBooksActivity.eShowType.eShowInLecture, lecture, actionParam, parameter, true);
    }

    public static void edit(BaseActivity activity, final SLecture lecture, final String courseId, final int defPosition, final List<String> lectureIds) {
        // Forwards with a null creator id.
        edit(activity, lecture, courseId, defPosition, lectureIds, null);
    }

    /**
     * Asynchronous: the screen opens only after the service answers, and not at all on a failed
     * response.
     */
    public static void edit(BaseActivity activity, final SLecture lecture, final String courseId, final int defPosition, final List<String> lectureIds, final String courseCreatorId) {
        ServiceApi.courseService.getLectureIndexHasBooks(courseId, (response, ex) -> {
            openLectureBooks(activity, lectureIds, defPosition, courseCreatorId, lecture, response, ex);
        });
    }



    /**
     * Opens one lecture in eShowAll mode with no server request, so getValidHasContentLectureCount
     * returns 0. The ActionParam fields match what getActionParam(lecture, hideTop, editLocked)
     * would build.
     */
    public static void edit(BaseActivity activity, final SLecture lecture, boolean editLocked, boolean hideTop) {
        ShowBooksParameter parameter = new ShowBooksParameter();
        List<String> lectureIds = new ArrayList<>();
        lectureIds.add(String.valueOf(lecture.id));
        parameter.lectureIds = lectureIds;
        // Needs a non-null lecture.teacher, here and again for isOwnCourse.
        parameter.courseCreatorId = lecture.teacher.userId;
        ActionParam actionParam = new ActionParam();
        actionParam.groupId = lecture.groupId;
        actionParam.lectureType = lecture.lectureType;
        actionParam.assignType = lecture.assignType;
        actionParam.startTime = checkTimeBeforeJump(lecture.startDateTime, lecture.startTime);
        actionParam.endTime = checkTimeBeforeJump(lecture.startDateTime, lecture.endTime);
        actionParam.hideTop = hideTop;
        actionParam.openType = lecture.openType;
        actionParam.editLocked = editLocked;
        actionParam.lectureId = String.valueOf(lecture.id);
        actionParam.lessonIndex = lecture.lessonIndex;
        actionParam.isOwnCourse = AppState.isCurrentUser(lecture.teacher.userId);
        EditLectureBooksActivity.startEditor(activity, EditLectureBooksActivity.eShowType.eShowAll, lecture, actionParam, parameter);
    }

    /**
     * Same fields as the four-argument edit; only the launch differs, using startEditorWithHideTop
     * with true.
     */
    public static void editNothing(BaseActivity activity, final SLecture lecture, boolean editLocked, boolean hideTop) {
        ShowBooksParameter parameter = new ShowBooksParameter();
        List<String> lectureIds = new ArrayList<>();
        lectureIds.add(String.valueOf(lecture.id));
        parameter.lectureIds = lectureIds;
        parameter.courseCreatorId = lecture.teacher.userId;
        ActionParam actionParam = new ActionParam();
        actionParam.groupId = lecture.groupId;
        actionParam.lectureType = lecture.lectureType;
        actionParam.assignType = lecture.assignType;
        actionParam.startTime = checkTimeBeforeJump(lecture.startDateTime, lecture.startTime);
        actionParam.endTime = checkTimeBeforeJump(lecture.startDateTime, lecture.endTime);
        actionParam.hideTop = hideTop;
        actionParam.openType = lecture.openType;
        actionParam.editLocked = editLocked;
        actionParam.lectureId = String.valueOf(lecture.id);
        actionParam.lessonIndex = lecture.lessonIndex;
        actionParam.isOwnCourse = AppState.isCurrentUser(lecture.teacher.userId);
        EditLectureBooksActivity.startEditorWithHideTop(activity, EditLectureBooksActivity.eShowType.eShowAll, lecture, actionParam, parameter, true);
    }

    /**
     * Unlike edit, it leaves courseCreatorId unset and launches through launchActivity, with
     * hideTopView and a final true.
     */
    public static void editWithBook(BaseActivity activity, final SLecture lecture, boolean editLocked, boolean hideTop, boolean hideTopView) {
        ShowBooksParameter parameter = new ShowBooksParameter();
        List<String> lectureIds = new ArrayList<>();
        lectureIds.add(String.valueOf(lecture.id));
        parameter.lectureIds = lectureIds;
        // getActionParam takes hideTop before editLocked, the reverse of this method's parameter
        // order.
        ActionParam actionParam = getActionParam(lecture, hideTop, editLocked);

        EditLectureBooksActivity.launchActivity(activity, EditLectureBooksActivity.eShowType.eShowAll, lecture, actionParam, parameter, hideTopView, true);
    }

    /**
     * hideTop goes into the ActionParam, while hideTopView is a separate argument to the launch.
     */
    public static void edit(BaseActivity activity, final SLecture lecture, boolean editLocked, boolean hideTop, boolean hideTopView) {
        ShowBooksParameter parameter = new ShowBooksParameter();
        List<String> lectureIds = new ArrayList<>();
        lectureIds.add(String.valueOf(lecture.id));
        parameter.lectureIds = lectureIds;
        ActionParam actionParam = getActionParam(lecture, hideTop, editLocked);

        EditLectureBooksActivity.startEditorWithHideTop(activity, EditLectureBooksActivity.eShowType.eShowAll, lecture, actionParam, parameter, hideTopView);
    }

    /**
     * Copies the lecture's group, type, assign type, open type, id and lesson index. isOwnCourse
     * is true when the lecture's teacher is the signed-in user according to AppState.
     */
    public static ActionParam getActionParam(SLecture lecture, boolean hideTop, boolean editLocked) {
        ActionParam actionParam = new ActionParam();
        actionParam.groupId = lecture.groupId;
        actionParam.lectureType = lecture.lectureType;
        actionParam.assignType = lecture.assignType;
        actionParam.startTime = checkTimeBeforeJump(lecture.startDateTime, lecture.startTime);
        actionParam.endTime = checkTimeBeforeJump(lecture.startDateTime, lecture.endTime);
        actionParam.hideTop = hideTop;
        actionParam.openType = lecture.openType;
        actionParam.editLocked = editLocked;
        actionParam.lectureId = String.valueOf(lecture.id);
        actionParam.lessonIndex = lecture.lessonIndex;
        actionParam.isOwnCourse = AppState.isCurrentUser(lecture.teacher.userId);
        return actionParam;
    }

    static void openCurrentLecture(BaseActivity activity, String lectureId, ActionParam param) {
        // Integer.valueOf throws NumberFormatException when lectureId is not a decimal integer.
        LectureDetailActivity.start(activity, param.groupId, Integer.valueOf(lectureId), param.lectureType, param.assignType, param.startTime, param.endTime);
    }

    /**
     * Fetches the group by the ActionParam's groupId and opens GroupMainActivity_V2 with it only
     * when ResponseChecker2 accepts the response.
     */
    static void joinClass(final BaseActivity activity, ActionParam param) {
        ServiceApi.groupService.getGroup(param.groupId, new ServiceCallback<GetGroupResponse>() {
            @Override
            public void onResponse(GetGroupResponse r, Exception e) {
                if (!ResponseChecker2.checkResponse(activity, r, e)) {
                    return;
                }
                GroupMainActivity_V2.launch(activity, r.group);
            }
        });
    }

    public static ShowBooksParameter getFromIntent(Activity activity) {
        try {
            // Any failure while reading the intent returns null, so callers must handle a null
            // result.
            return IntentUtils.readFromIntent(activity.getIntent(), ShowBooksParameter.class);
        } catch (Exception ex) {
            return null;
        }
    }


    @Override
    public void getBooks(int index, ResponseCallback<LectureBooksResponse> serviceCallback) {
        // The index picks the lecture id; an index outside lectureIds throws.
        ServiceApi.courseService.getLectureBooks(lectureIds.get(index), serviceCallback);

    }

    @Override
    public void addBook(int index, List<SLectureBook> books, ResponseCallback<LectureBooksResponse> serviceCallback) {
        ServiceApi.courseService.addBooks(lectureIds.get(index), books, serviceCallback);
    }

    @Override
    public void delBook(String id, ResponseCallback<LectureBooksResponse> serviceCallback) {
        // Deletes by book id, with no lecture index involved.
        ServiceApi.courseService.deleteLectureBook(id, serviceCallback);
    }

    @Override
    public void replaceBook(int index, String oldId, String newId, eContentType contentType, boolean isStuReadable, ResponseCallback<LectureBooksResponse> listener) {
        // The feature flag picks between the two replace endpoints; both get the same arguments.
        if (!AppContext.features.useReplaceV2()) {
            ServiceApi.courseService.replaceBook(lectureIds.get(index), oldId, newId, contentType, isStuReadable, listener);
        } else {
            ServiceApi.courseService.replaceBookV2(lectureIds.get(index), oldId, newId, contentType, isStuReadable, listener);
        }
    }

    @Override
    public void editBookStuReadableState(int index, String bookId, boolean isStuReadable, ResponseCallback<LectureBooksResponse> listener) {
        ServiceApi.courseService.setBookStuReadable(lectureIds.get(index), bookId, isStuReadable, listener);
    }
}
