/*
 * A FrameLayout that shows a formatted start date and, once `callback` is assigned, opens a
 * calendar dialog when the date text is tapped. The dates picked in the dialog are kept in
 * `signRecords` and preselected when it opens again. The dates are joined into one string for
 * `SelectCallback`. The host context must be a BaseActivity.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import dialogs.CalendarCallbacks
import tracking.ClickTracker
import resources.ResourceUtils2

class StartDateCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var startDateTv: TextView
    private val timeUtils by lazy { DateFormatter(Pair<DateUtils.DateFormatHelper, DateUtils.DateFormatHelper?>(DateUtils.DateFormatHelper("yyyy/MM/dd"), null)) }
    /**
     * Holds the date strings from the last selection and feeds them back to the next dialog.
     */
    var signRecords = HashSet<String>()

    var text: String? = ""
        set(value) {
            field = value
            startDateTv.text = formatDate(value)
        }
    /**
     * The tap listener is installed only in this setter, so tapping does nothing until a callback
     * is assigned.
     */
    var callback: SelectCallback? = null
        set(value) {
            field = value
            startDateTv.setOnClickListener { v ->
                ClickTracker.onClick(v)
                showDatePicker()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_buy_start_time_element, this)
        startDateTv = findViewById<TextView>(R.id.buy_course_course_start_time)!!
    }

    private fun showDatePicker() {
        CalendarCallbacks(context as BaseActivity).let { callbacks ->
            callbacks.setSelectMode(true)
            callbacks.setTitleText(ResourceUtils2.getString(R.string.title_course_qxzkcksrq))
            callbacks.setListener(object : CalendarCallbacks.OnSelectedDatesListener {
                override fun close() {}

                override fun onSelected(calendarRecords: HashSet<String>) {
                    signRecords = calendarRecords
                    // Merges the selected set into the single string that the callback receives.
                    // The dialog is then dismissed.
                    val dates = CalendarCallbacks.joinDates(calendarRecords)
                    callback?.onSelected(dates)
                    callbacks.dismiss()
                }
            })
            callbacks.show()
            callbacks.setSelectedDates(signRecords)
        }
    }

    /**
     * A formatter result of "-" is shown as empty text. If formatting throws, the raw input is
     * shown instead, or "" when it is null.
     */
    private fun formatDate(fullDate: String?): String {
        return try {
            timeUtils.format(DateUtils.dateFormat, fullDate).let {
                if (it == "-") "" else it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fullDate ?: ""
        }
    }

    interface SelectCallback {
        fun onSelected(date: String)
    }
}
