package com.quanevan.tyty.inst.ui.opw.presenter

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ResponseChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.offlineCourse.CourseResponse
import com.quanevan.service.social.model.offlineCourse.SeriesResponse
import com.quanevan.service.social.model.offlineCourse.eCourseSourceType
import com.quanevan.tyty.common.model.DataCallback
import mi.BoardPageManager
import qo.Unit2
import xo.OneArgFunction

class SeriesPresenter : BasePresenter<Any>() {

    /**
     * The callback runs exactly once per request. On failure it gets an empty list, the same as an
     * empty page.
     */
    fun loadSeries(p: Int, count: Int, sourceType: eCourseSourceType, callbackData: OneArgFunction<in List<SeriesResponse.Series>, Unit2>) {
        ServiceApi.offlineCourse.getSeries(p, count, null, sourceType) { response, ex ->
            var list: List<SeriesResponse.Series> = emptyList()
            if (ResponseChecker.isSuccess(view, response, ex)) {
                // Series are passed through BoardPageManager.filter, but courses below are not.
                list = BoardPageManager.filter(response.seriesList)
            }
            callbackData.invoke(list)
        }
    }

    fun loadCourses(seriesId: String, p: Int, count: Int, receiver: DataCallback<CourseResponse.Course>) {
        ServiceApi.offlineCourse.getCourses(seriesId, p, count) { response, ex ->
            var list: List<CourseResponse.Course> = emptyList()
            if (ResponseChecker.isSuccess(view, response, ex)) {
                list = response.courseList
            }
            // The error argument is always null here. A failed request looks like an empty result.
            receiver.onResult(list, null)
        }
    }

}
