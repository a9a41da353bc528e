/*
 * Fetches pages of course series, and pages of courses within a series, from the course service,
 * then hands each result to a caller-supplied callback. Both methods turn a start index and a
 * count into an inclusive range. When ResponseChecker rejects a response, the caller still
 * receives an empty list.
 */
package com.quanevan.tyty.inst.ui.opw.presenter

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.offlineCourse.CourseResponse
import com.quanevan.service.social.model.offlineCourse.SeriesResponse
import com.quanevan.service.social.model.offlineCourse.eCourseSourceType
import com.quanevan.tyty.common.model.DataCallback
import mi.BoardPageManager

class SeriesPresenter : BasePresenter<BaseView>() {

    fun loadSeries(p: Int, count: Int, sourceType: eCourseSourceType, callbackData: (List<SeriesResponse.Series>) -> Unit) {
        // The range end is inclusive, so p = 0 and count = 20 request items 0 through 19.
        ServiceApi.courseService.getSeriesList(p, p + count - 1, sourceType) { response, ex ->
            var list: List<SeriesResponse.Series> = emptyList()
            if (ResponseChecker.check(view, response, ex)) {
                list = BoardPageManager.filter(response.seriesList)
            }
            callbackData.invoke(list)
        }
    }

    fun loadCourses(seriesId: String, p: Int, count: Int, receiver: DataCallback<CourseResponse.Course>) {
        ServiceApi.courseService.getSeriesCourses(seriesId, p, p + count - 1) { response, ex ->
            var list: List<CourseResponse.Course> = emptyList()
            if (ResponseChecker.check(view, response, ex)) {
                list = response.courseList
            }
            // The second argument to onLoaded is null here, even when the check failed.
            receiver.onLoaded(list, null)
        }
    }

}
