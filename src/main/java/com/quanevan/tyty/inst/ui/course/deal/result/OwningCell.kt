/*
 * A list row that shows a course title and a description with the period number highlighted in
 * red, and a button that leads through a dialog to a server action. setPeriod must be called
 * first: it stores the user and period, fills the texts and attaches the button listener. A tap
 * asks the course service for deduction data. A null result opens a buy dialog that fetches course
 * detail and starts either the lesson-card picker or the course deal screen. A non-null result
 * opens a repay dialog that posts a user-period update and reports the outcome through callback.
 */
package com.quanevan.tyty.inst.ui.course.deal.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.PeriodInfo
import com.quanevan.service.social.model.UserPeriodArgu
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseDeductionArgu
import com.quanevan.service.social.model.course.eDeductionType
import com.quanevan.service.user.model.SUser
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import resources.ResourceUtils2
import dialog.ConfirmDialog2
import y9.SpanUtils
import tracking.ClickTracker
import upload.FinishCallback
import upload.ResultCallback2

class OwningCell : LinearLayout {

    /**
     * Set only by setPeriod, then read later by the request methods, so they act on whatever the
     * most recent setPeriod call stored.
     */
    private var periodInfo: PeriodInfo? = null
    private var user: SUser? = null
    /**
     * Receives true when the period update passes ResponseChecker2 and false otherwise; while
     * null, the outcome is dropped.
     */
    var callback: FinishCallback? = null

    /**
     * Holds views already found by id for the life of the cell, so repeated setPeriod calls skip
     * the view-tree search.
     */
    private var viewCache = mutableMapOf<Int, View>()

    fun findViewCached(id: Int): View? {
        // The return inside the lambda leaves findViewCached with null before getOrPut stores
        // anything, so a missing id is never cached and is searched again next time.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    constructor(context: Context) : super(context) {
        // Inflates the layout as children of this view; every id cast below must exist in it, or
        // the cast fails.
        LayoutInflater.from(context).inflate(R.layout.course_deal_result_need_buy_item, this)
    }

    fun setPeriod(user: SUser, periodInfo: PeriodInfo, courseList: List<SCourseArgu>) {
        this.user = user
        this.periodInfo = periodInfo

        //  course name
        (findViewCached(R.id.owning_course_title) as TextView).text = periodInfo.courseTitle

        // For ordinary the button is shown; for day it becomes INVISIBLE, so it still takes its
        // space but cannot be tapped. Other types change neither view, so both keep their earlier
        // state.
        when (periodInfo.periodType) {
            ePeriodType.ordinary -> {
                (findViewCached(R.id.owning_course_btn) as ColorFiltButton).visibility = View.VISIBLE
                (findViewCached(R.id.owning_course_desc) as TextView).text = SpanUtils.highlight(
                    ResourceUtils2.getString(R.string.description_beyound_course_enq_s),
                    SpanUtils.ColorArg(PriceFormatter.formatPeriod(periodInfo.periodNumber), R.color.ls_new_color_red)
                )

            }
            ePeriodType.day -> {
                (findViewCached(R.id.owning_course_btn) as ColorFiltButton).visibility = View.INVISIBLE
                (findViewCached(R.id.owning_course_desc) as TextView).text = SpanUtils.highlight(
                    ResourceUtils2.getString(R.string.description_course_beyond_day),
                    SpanUtils.ColorArg(PriceFormatter.formatPeriod(periodInfo.periodNumber), R.color.ls_new_color_red)
                )

            }
            else -> {

            }
        }


        (findViewCached(R.id.owning_course_btn) as ColorFiltButton).setOnClickListener { view ->
            ClickTracker.onClick(view)
            // The raw period number goes in and requestDeduction converts it. The lambda runs only
            // for response codes -2033 and 0; any other code shows a toast and opens no dialog.
            requestDeduction(periodInfo.courseId, user.userId, periodInfo.periodNumber) { deductionArgu ->
                if (deductionArgu == null) {
                    // Reached for code -2033, and also for a code-0 response whose course field is
                    // null.
                    showBuyCourseDialog(periodInfo)

                } else {
                    showRepayDialog(periodInfo.periodType, deductionArgu.exceedPeriod.toDouble(), deductionArgu.consumePeriodPrice.toDouble(), deductionArgu.availablePeriod.toDouble())
                }
            }
        }
    }

    private fun showBuyCourseDialog(periodInfo: PeriodInfo) {
        // Throws ClassCastException if the cell was built with a context that is not a
        // BaseActivity.
        val activity = context as BaseActivity
        ConfirmDialog2(activity).run {
            setCancelable(true)
            setTitle(R.string.title_bkcskc)
            setMessage(String.format(ResourceUtils2.getString(R.string.message_syksbzqwxybm), periodInfo.courseTitle))
            setNegativeButton(ResourceUtils2.getString(R.string.button_course_zbgm), null)
            setPositiveButton(ResourceUtils2.getString(R.string.button_course_ljgm)) {
                // Confirming does not buy right away; it first fetches the course detail to choose
                // the next screen.
                requestCourseArg(periodInfo.courseId)
            }
            show()
        }
    }

    private fun showRepayDialog(type: ePeriodType, exceed: Double, consumePrice: Double, available: Double) {
        val activity = context as BaseActivity
        ConfirmDialog2(activity).run {
            // Month uses the same day-format string as day. Any other type logs an error and
            // leaves the dialog message empty.
            val message: String = when (type) {
                ePeriodType.ordinary -> {
                    String.format(ResourceUtils2.getString(R.string.message_xyksczjbkcsdks), PriceFormatter.formatAmount(exceed), PriceFormatter.formatAmount(consumePrice), PriceFormatter.formatAmount(available))
                }
                ePeriodType.day -> {
                    String.format(ResourceUtils2.getString(R.string.message_xyksczjbkcsdks_day), PriceFormatter.formatAmount(exceed), PriceFormatter.formatAmount(consumePrice), PriceFormatter.formatAmount(available))
                }
                ePeriodType.month -> {
                    String.format(ResourceUtils2.getString(R.string.message_xyksczjbkcsdks_day), PriceFormatter.formatAmount(exceed), PriceFormatter.formatAmount(consumePrice), PriceFormatter.formatAmount(available))
                }
                else -> {
                    LSLogUtils.financeError("showRepayDialog, 没有找到该类型")
                    ""
                }
            }


            setTitle(ResourceUtils2.getString(R.string.title_bkcskc))
            setMessage(message)
            setCancelable(true)
            setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
            setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding)) {
                requestUserPeriod()
            }
            show()
        }

    }

    private fun requestUserPeriod() {
        // Only periodInfo is checked; user is not, so userId may be sent as null.
        if (periodInfo == null) return
        ServiceApi.periodService.updateUserPeriod(
            UserPeriodArgu().apply {
                courseId = periodInfo?.courseId
                lectureId = periodInfo?.courseId
                userId = user?.userId
                deductionType = eDeductionType.course
            }
        ) { response, exception ->
            if (ResponseChecker2.check(context, response, exception)) {
                // Both branches notify the owner, which can then react to success or failure.
                callback?.onFinish(true)
            } else {
                callback?.onFinish(false)
            }
        }
    }

    /**
     * Routes on resp.code alone. For example, code 0 hands resp.course to the listener and code
     * -2033 hands null, so the caller cannot tell -2033 apart from an empty course.
     */
    private fun requestDeduction(courseId: String, userId: String, d1: Double, listener: ResultCallback2<SCourseDeductionArgu?>) {
        ServiceApi.courseService.getDeductionArgu(courseId, userId, PriceFormatter.convertPeriod(d1)) { resp, e ->
            when {
                // -2033 is passed on to the listener as a null result
                -2033 == resp.code -> {
                    listener.onResult(null)
                }
                0 == resp.code -> {
                    listener.onResult(resp.course)
                }
                else -> {
                    ToastUtils.show(context, resp.message)
                }
            }
        }
    }

    private fun requestCourseArg(courseId: String) {
        // A failed check stops here, because ResponseChecker2 handles the error.
        ServiceApi.courseService.getCourseDetail(courseId) { resp, e ->
            if (ResponseChecker2.check(context, resp, e)) {
                resp.courseDetail?.let {
                    // When the course cannot be used, the lesson-card picker opens on tab index 1
                    // with the buy-course jump set for the user. Otherwise the deal screen starts
                    // with a one-item list holding this course.
                    if (!it.isCanUse) {
                        val param = SelectLessonCardParam().apply {
                            setJumpBuyCourse(user)
                            tabIndex = 1
                        }
                        SelectLessonCardActivity.start((context as BaseActivity).resultHelper, param, null)

                    } else {
                        // user!! does not fail here, because this path starts from the button
                        // listener, which only setPeriod attaches after storing the user.
                        CourseDealActivity.startWithCourses(
                            context as BaseActivity, user!!, arrayListOf(resp.courseDetail)
                        )
                    }
                } ?: run {
                    // A null course detail is only logged, so nothing changes on screen.
                    LSLogUtils.dAli("没有获取到courseArg的详细信息")
                }
            }
        }
    }
}
