package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.text.TextUtils
import android.util.Pair
import com.quanevan.tyty.common.tools.DateUtils
import java.util.Calendar

/**
 * Rewrites a date read with one DateFormatHelper in the pattern of the pair's first helper, e.g.
 * "2024-03-05" read with DateUtils.dateFormat shown as "2024/03/05". Empty data gives "-".
 */
class DateFormatter(private val patterns: Pair<DateUtils.DateFormatHelper, out DateUtils.DateFormatHelper?>) {

    fun format(from: DateUtils.DateFormatHelper, date: String?): String {
        if (TextUtils.isEmpty(date)) return "-"
        val calendar = Calendar.getInstance()
        calendar.time = from.parseDate(date)
        return patterns.first.formatCalendar(calendar)
    }
}
