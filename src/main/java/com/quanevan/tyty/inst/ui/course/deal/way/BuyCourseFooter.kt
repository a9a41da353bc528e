/*
 * Bottom panel of the course purchase screen. It inflates bottom_buy_course, limits the remark
 * field to 100 characters with a live counter, and lets the user pick a start date that is written
 * back to buyCoursePresenter. Assigning user fills in the operator name and the start date and
 * wires the belonger toggle, so buyCoursePresenter must be assigned first. If it is not, the
 * setter only logs an error.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import tracking.ClickTracker
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.SUser
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.AutoFitView.AutofitTextView
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.StartDateCell
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import coursebuy.BuyCourseData
import picker.DatePickerHelper
import y9.FontUtils
import resources.ResourceUtils2
import r7.TextLimitBuilder

class BuyCourseFooter @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AutoLinearLayout(context, attrs, defStyle) {

    // Must be set before a date is picked, because the picker callback writes selectedDate into
    // it.
    lateinit var buyCoursePresenter: BuyCourseData<*>

    var callback: StartDateCell.SelectCallback? = null

    var user: SUser? = null
        set(value) {
            field = value
            // Without a presenter, the value is stored but none of the views are filled in.
            if (!::buyCoursePresenter.isInitialized) {
                LSLogUtils.e("BuyCourseFooter, presenter 没有初始化")
                return
            }

            // The operator label comes from the app session's current user.
            findViewById<TextView>(R.id.course_operator_show)!!.text = AppContext.appSession.currentUser.nickname
            val startDate = buyCoursePresenter.startDate
            // startDate is shown as given, with its weekday in parentheses; only setDate reformats
            // the date.
            var dateShowText = startDate + "(" + DateUtils.getWeekdayOfDate(startDate) + ")"
            val showTime =  findViewById<AutofitTextView>(R.id.course_operate_time_show)!!
            // A unit of 0 means pixels, so the text shrinks between the pixel sizes FontUtils
            // returns for 12 and 26.
            showTime.setSizeToFit()
            showTime.setMaxTextSize(0, FontUtils.getFontSize(26).toFloat())
            showTime.setMinTextSize(0, FontUtils.getFontSize(12).toFloat())
            showTime.text = dateShowText
            // The delete icon and the text view are handed to the presenter, which toggles the
            // belonger display.
            findViewById<TextView>(R.id.course_buy_belonger_show)!!.setOnClickListener {
                ClickTracker.onClick(it)
                val deleteTv = findViewById<ColorFiltImageView>(R.id.course_buy_delete_belonger_btn)!!
                val selectTv = findViewById<TextView>(R.id.course_buy_belonger_show)!!
                buyCoursePresenter.toggleBelonger(deleteTv,selectTv)
            }
            // The flag icon forwards to the belonger text's listener, so both share one handler.
            findViewById<ColorFiltImageView>(R.id.course_belonger_flag)!!.setOnClickListener {
                ClickTracker.onClick(it)
                findViewById<TextView>(R.id.course_buy_belonger_show)!!.callOnClick()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_buy_course, this, true)

        findViewById<TextView>(R.id.course_desc_limit_tv)!!.text = "0/100"
        TextLimitBuilder.of(findViewById<EditText>(R.id.course_buy_desc))
                .limit(100, object : TextLimitBuilder.TextLimitCallback {
                    // For example, typing 37 characters shows "37/100".
                    override fun onLengthChanged(limit: Int, count: Int) {
                        findViewById<TextView>(R.id.course_desc_limit_tv)!!.text = "$count/$limit"
                    }

                })
        findViewById<AutofitTextView>(R.id.course_operate_time_show)!!.setOnClickListener {
            ClickTracker.onClick(it)
            showDatePicker()
        }
        findViewById<ColorFiltImageView>(R.id.course_operate_time_flag)!!.setOnClickListener {
            ClickTracker.onClick(it)
            showDatePicker()
        }
    }

    // Input is expected as yyyy-MM-dd and shown as yyyy/MM/dd followed by the weekday in
    // parentheses. The weekday is computed from the unconverted string.
    fun setDate(date: String) {
        val dateShow = DateUtils.convertDateFormat(date, "yyyy-MM-dd", "yyyy/MM/dd")
        val weekDayName = DateUtils.getWeekdayOfDate(date)
        findViewById<AutofitTextView>(R.id.course_operate_time_show)!!.text = "$dateShow($weekDayName)"
    }

    private fun showDatePicker() {
        // The context must be a BaseActivity. The picked date is formatted as yyyy-MM-dd and
        // stored on the presenter before the label is updated.
        DatePickerHelper.show(context as BaseActivity, ResourceUtils2.getString(R.string.title_course_qxzjbrq) + DateUtils.getTimeZoneLabel()) { date, _ ->
            val dateStr = DateUtils.formatDate(date, "yyyy-MM-dd")
            buyCoursePresenter.selectedDate = dateStr
            setDate(dateStr)
        }
    }

    // These initializers run after the init block because they come later in the class, so the
    // layout is already inflated. Moving them above init would make findViewById return null and
    // the !! throw.
    val tv_settlement: RTextView = findViewById<RTextView>(R.id.tv_settlement)!!
    val course_buy_desc: EditText = findViewById<EditText>(R.id.course_buy_desc)!!
    val course_buy_total_money_layout: AutoLinearLayout = findViewById<AutoLinearLayout>(R.id.course_buy_total_money_layout)!!

    val course_total_money: TextView = findViewById<TextView>(R.id.course_total_money)!!
}
