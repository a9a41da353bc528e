/*
 * Loads the signed-in user's lectures for one day and passes them to the view. loadServerDate
 * requests the server date, but its callback ignores the response and any error, resets date to
 * today and then calls loadLectures, which queries from date to date. onLecturesLoaded keeps the
 * lectures the hide mode allows and runs them through filterAndCacheUnfinished, which stores the
 * not-yet-finished ones in a shared dot map. It then prepends a header row and calls showLectures
 * with the count.
 */
package com.quanevan.tyty.qpinst.activity.main.mvpdemo;

import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;

import java.util.ArrayList;
import java.util.List;

import views.TodayView;

import resources.ResourceUtils2;

public class ToDayPresenter extends BasePresenter<TodayView> {
    /**
     * Replaced by resetDateAndLoad before each load started through loadServerDate; it is used as
     * both the start and the end of the lecture query.
     */
    protected String date = DateUtils.dateFormat.getTodayString();
    /**
     * Set only when the list is non-empty, so an empty result passes on the value from the
     * previous load, which is 0 on the first load.
     */
    private int lectureCount;

    private void resetDateAndLoad(BaseResponse resp, Exception e) {
        // Runs whether or not the server-date call succeeded, because resp and e are never read.
        date = DateUtils.dateFormat.getToday(true);
        loadLectures();
    }

    public void loadServerDate() {
        ServiceApi.userService.getServerDate(this::resetDateAndLoad);
    }

    public void loadLectures() {
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, AppContext.appSession.user.userId, eLiveLectureType.all, null, date, date, this::onLecturesLoaded);
    }

    private void onLecturesLoaded(LecturesResponse resp, Exception e) {
        // Nothing is shown unless ResponseChecker.check returns true for this response and
        // exception.
        if (ResponseChecker.check(getView(), resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            List<SLecture> lectureList = new ArrayList<>();
            if (resp.lectures != null) {
                for (SLecture lecture : resp.lectures) {
                    if (AppContext.appSession.isHideMode() && lecture.hide()) {
                        // hidden lectures are skipped in hide mode
                    } else {
                        lectureList.add(lecture);
                    }
                }
            }

            // Receives its own input list back unchanged, so every kept lecture is displayed, not
            // just the unfinished ones.
            List<SLecture> unfinishedLectures = filterAndCacheUnfinished(lectureList);
            if (unfinishedLectures != null && unfinishedLectures.size() > 0) {
                // Counted before the header is inserted. For example, 3 lectures give lectureCount
                // 3 and a 4-item list.
                this.lectureCount = unfinishedLectures.size();
                // The blank SLecture fills position 0, which TodayActivity always binds as the
                // date-and-count header row.
                unfinishedLectures.add(0, new SLecture());
            }

            getView().showLectures(unfinishedLectures, lectureCount);

        }
    }

    private List<SLecture> filterAndCacheUnfinished(List<SLecture> lectures) {
        // A null or empty list skips the cache write and is returned as given.
        if (lectures != null && lectures.size() != 0) {
            ArrayList<SLecture> list = new ArrayList<>();
            for (int i = 0; i < lectures.size(); i++) {
                SLecture lecture = lectures.get(i);
                // Lectures with an empty startTime are never treated as unfinished.
                if (!TextUtils.isEmpty(lecture.startTime)) {
                    if (LectureApi.isUnfinished(lecture.startTime)) {
                        list.add(lecture);
                    }
                }
            }

            // Stores the filtered list itself, not its size, under this key.
            AppContext.flags.dots.lectureDot.put("kUnFinishCourseNumber", list);
        }

        return lectures;
    }


}
