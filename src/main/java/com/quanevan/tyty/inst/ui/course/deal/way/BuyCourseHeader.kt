package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.R
import com.zhy.autolayout.custom.RAutoLinearLayout
import coursebuy.BuyCourseData
import resources.ResourceUtils2
import y9.UserNameUtils

/**
 * Above the order rows: the student the order is for, the courses and course cards the student
 * already holds, and what the student has spent. A switch row (ll_switch) stays hidden unless a
 * subclass shows it.
 */
open class BuyCourseHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val userName = TextView(context)
    private val courseParent = LinearLayout(context)
    private val ownCourses = TextView(context)
    private val courseCards = TextView(context)
    private val consumption = TextView(context)

    var presenter: BuyCourseData<*>? = null

    var user: SUser? = null
        set(value) {
            field = value
            userName.text = if (value == null) "" else UserNameUtils.getDisplayName(value)
        }

    init {
        orientation = VERTICAL
        addView(userName)
        courseParent.orientation = VERTICAL
        courseParent.addView(ownCourses)
        courseParent.addView(courseCards)
        addView(courseParent)
        addView(consumption)
        val switchRow = RAutoLinearLayout(context)
        switchRow.id = R.id.ll_switch
        switchRow.visibility = View.GONE
        addView(switchRow)
    }

    fun hideCourseParent() {
        courseParent.visibility = View.GONE
    }

    /** The titles of the courses the student holds; nothing when the periods did not load. */
    fun updateOwnCourses(response: StuPeriodResponse?) {
        ownCourses.text = titlesOf(response)
    }

    fun updateCourseCards(response: StuPeriodResponse?) {
        courseCards.text = titlesOf(response)
    }

    fun updateConsumption(response: TotalPriceResponse?) {
        consumption.text = if (response == null) "" else "¥" + response.totalPrice
    }

    private fun titlesOf(response: StuPeriodResponse?): String {
        val courses = response?.studentPeriod?.courseList
        if (courses.isNullOrEmpty()) return ""
        return ResourceUtils2.formatString(R.string.description_buy_item_sub, courses.joinToString(", ") { it.title ?: "" })
    }
}
