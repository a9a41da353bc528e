/*
 * Loads and prepares data for the lecture detail page and reports back through CourseDetailV3View.
 * A lecture load rewrites its start and end times through LectureApi.combineDateTime before
 * showLectureDetail sees them. Group lookups fill the shared groups list, which the page and its
 * dialogs read. Delete, remove and arranged-course requests end in view callbacks, and successful
 * deletions also post event 40 one second later, which the detail page listens for.
 */
package com.quanevan.tyty.inst.ui.course.courseDetail

import android.view.View
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ResponseChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.GetGroupResponse
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.CourseDetailV3
import com.quanevan.service.social.model.course.SLecture
import com.quanevan.service.social.model.course.eArrangeTimeType
import com.quanevan.service.social.model.course.eClassColorType
import com.quanevan.service.social.model.course.eClassLayoutType
import com.quanevan.service.social.model.eResolution
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.LectureApi
import a5.DataLoader
import m7.VideoPlayerListener
import resources.ResourceUtils2
import y9.DateFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat

class CourseDetailV3Presenter
    : BasePresenter<CourseDetailV3View>() {


    /////////////////////////////////////
    /// data
    /////////////////////////////////////
    val groups = ArrayList<SGroupInfo>()



    // Hides the loading indicator before checking the result, so it clears on failure too; on
    // failure nothing is passed to the page.
    fun loadCourseDetail(id: String) {
        view.showLoading()
        ServiceApi.courseService.getCourseDetailV3(id) { v1, e1 ->
            view.hideLoading()
            if (ResponseChecker.isSuccess(view, v1, e1)) {
                // Runs before the view sees the data, because the page compares startTime and
                // endTime with the clock.
                val data = formatLectureTimes(v1)
                view.showLectureDetail(data)
            }
        }
    }

    // groups is cleared and refilled in the order the responses arrive, which need not match
    // groupIds. The page's click handler and dialogs read it while it fills.
    fun loadGroupNames(groupIds: List<String>) {
        view.showLoading()
        groups.clear()
        val loaderName = "groupInfo"
        val taskLabel = "groupId"
        val loader = DataLoader(loaderName)
        val sb = StringBuilder()
        for (index in 0 until groupIds.size) {
            val finishCallback = loader.addTask(taskLabel + ":" + groupIds[index])
            ServiceApi.groupService.getGroup(groupIds[index]) { response: GetGroupResponse, ex: Exception? ->
                if (ResponseChecker.isSuccess(view, response, ex)) {
                    groups.add(response.group)

                    sb.append(response.group.title)
                    sb.append(",")

                    // A failed lookup finishes its task with false, which makes the combined
                    // success false.
                    finishCallback.onFinish(true)
                } else {
                    finishCallback.onFinish(false)
                }
            }
        }
        // Titles are collected as "title," pieces, so A and B give "A,B," and the last character
        // is cut to give "A,B". If any lookup fails the view gets null and falls back to the
        // stored group name, while groups still keeps the lookups that succeeded.
        loader.onAllFinished { success: Boolean ->
            view.hideLoading()
            if (success) {
                val substring = sb.substring(0, sb.toString().length - 1)
                view.setGroupName(substring)
            } else {
                view.setGroupName(null)
            }
        }
    }



    // Changes the response in place: both times are combined with startDateTime by
    // LectureApi.combineDateTime.
    private fun formatLectureTimes(v1: CourseDetailV3): CourseDetailV3 {
        val lectureDetail = v1.lectureDetail

        lectureDetail.startTime = LectureApi.combineDateTime(lectureDetail.startDateTime, lectureDetail.startTime)
        lectureDetail.endTime = LectureApi.combineDateTime(lectureDetail.startDateTime, lectureDetail.endTime)

        return v1
    }

    fun getLayoutTypeText(type: eClassLayoutType): String {
        return ResourceUtils2.getString(LectureApi.getLayoutTypeResId(type))
    }

    fun getColorTypeText(color: eClassColorType): String {
        return ResourceUtils2.getString(LectureApi.getColorTypeResId(color))
    }

    // Lecture-level times and type are used only when both are set; otherwise both come from the
    // course.
    fun isCalendarArranged(mLectureV2: CourseDetailV3): Boolean {
        val arrangeTimes: Collection<*>?
        val arrangeTimeType: eArrangeTimeType?
        if (mLectureV2.lectureDetail.arrangeTimes != null && mLectureV2.lectureDetail.arrangeTimeType != null) {
            arrangeTimes = mLectureV2.lectureDetail.arrangeTimes
            arrangeTimeType = mLectureV2.lectureDetail.arrangeTimeType
        } else {
            arrangeTimes = mLectureV2.courseDetail.arrangeTimes
            arrangeTimeType = mLectureV2.courseDetail.arrangeTimeType
        }

        // && binds tighter than ||, so the result is true for a series course with no type, for a
        // calendar type, or when there are no arrange times at all.
        return mLectureV2.lectureDetail.isSeriesCourses && arrangeTimeType == null || arrangeTimeType === eArrangeTimeType.calendar || arrangeTimes == null || arrangeTimes.isEmpty()
    }

    fun getResolutionText(resolution: eResolution?): String {
        return if (resolution === eResolution.HD) getText(R.string.description_live_hd) else getText(R.string.description_live_sd)
    }

    fun formatDateWithWeekday(dateType: DateUtils.DateFormatHelper, date: String, dateFormat: String): String {
        return formatDate(dateType, date, dateFormat) + " (" + DateFormatUtils.getWeekdayName(date) + ")"
    }



    private fun getText(resId: Int): String {
        return ResourceUtils2.getString(resId)
    }

    // Parses with the given pattern and re-formats with the helper. On a ParseException the input
    // string is returned unchanged.
    fun formatDate(dateType: DateUtils.DateFormatHelper, date: String, dateFormat: String): String {
        var date = date
        try {
            date = dateType.formatDateOptionalZone(SimpleDateFormat(dateFormat).parse(date), false)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    fun showRecordMenu(mLecture: SLecture, aty: BaseActivity, view: View) {
        // A single recording plays at once. Otherwise a sheet lists the recordings labelled from
        // 1, and the tapped index i selects records[i].
        if (mLecture.records.size == 1) {
            val videoUrl = mLecture.records[0].videoUrl
            playVideo(aty, videoUrl)
        } else {
            val builder = SheetMenuBuilder()
            val texts = ArrayList<String>()
            for (i in 0 until mLecture.records.size) {
                texts.add(ResourceUtils2.getString(R.string.button_s_pin) + (i + 1))
            }
            builder.setItems(texts, false) { _, _, i, _ ->
                val videoUrl = mLecture.records[i].videoUrl
                playVideo(aty, videoUrl)
            }
            builder.create(aty, view).setWidth(180).setMargin(AppContext.instance.screen.horizontal().scale(10)).setStyle(LSSheetMenu.Style.itemStyle).show(0, AppContext.instance.screen.vertical().scale(265))
        }
    }

    private fun playVideo(aty: BaseActivity, videoUrl: String) {
        TxVideoPLayerActivity.startWithUrl(aty, videoUrl, "", object: VideoPlayerListener() {
        })
    }

    // A null value gives just the label.
    fun formatPrefixedText(textId: Int, value: String?): String {
        return ResourceUtils2.getString(textId) + (value ?: "")
    }

    // The bulk delete shows a loading indicator, unlike the single delete and remove below.
    fun deleteLectures(lectureIds: List<String>) {
        view.showLoading()
        ServiceApi.courseService.deleteLectures(lectureIds) { response, ex ->
            view.hideLoading()
            if (ResponseChecker.isOperationSuccess(view, response, ex, ResourceUtils2.getString(R.string.button_s_chu), true)) {
                view.onLecturesCancelled(lectureIds)
                // Posted after 1000 ms; the detail page reloads on event 40.
                AppContext.instance.eventBus.postDelayed(40, null, 1000)
            }
        }
    }

    // On success the view is told with a one-element list, and event 40 follows, as in
    // deleteLectures.
    fun deleteLecture(lectureId: String) {
        ServiceApi.courseService.deleteLecture(lectureId) { response, ex ->
            if (ResponseChecker.isOperationSuccessOrToast(view, response, ex, ResourceUtils2.getString(R.string.message_sckj), false, true)) {
                view.onLecturesCancelled(arrayListOf(lectureId))
                AppContext.instance.eventBus.postDelayed(40, null, 1000)
            }
        }
    }

    fun removeLecture(lectureId: String) {
        ServiceApi.courseService.removeLecture(lectureId) { response, ex ->
            if (ResponseChecker.isOperationSuccessOrToast(view, response, ex, ResourceUtils2.getString(R.string.message_sckj), false, true)) {
                view.onLecturesCancelled(arrayListOf(lectureId))
                AppContext.instance.eventBus.postDelayed(40, null, 1000)
            }
        }
    }

    // studentSelect picks which view callback receives the course.
    fun loadArrangedCourse(courseId: String?, studentSelect: Boolean) {
        view.showLoading()
        ServiceApi.courseService.getArrangedCourse(courseId, 0, 1) { response, ex ->
            view.hideLoading()
            if (ResponseChecker.isSuccessOrToast(view, response, ex, ResourceUtils2.getString(R.string.message_tst_get_arranged_lectured_info))) {
                if (studentSelect) {
                    view.onStudentCourseSelected(response.course)
                } else {
                    view.showCourseInfo(response.course)
                }
            }
        }
    }

}
