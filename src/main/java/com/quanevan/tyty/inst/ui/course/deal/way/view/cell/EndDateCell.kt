/*
 * Shows an end date in a text view. Assigning text runs the raw string through a lazily built
 * DateFormatter set up with a "yyyy/MM/dd" helper. A "-" result becomes empty text, and if
 * formatting throws, the raw string is shown unchanged, or an empty string for null.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R

class EndDateCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val endTimeTv: TextView

    init {
        inflate(context, R.layout.course_buy_end_time_element, this)
        endTimeTv = findViewById<TextView>(R.id.course_end_time)!!
    }

    var text = ""
        set(value) {
            field = value
            endTimeTv.text = formatDate(field)
        }
    private val timeUtils by lazy {
        DateFormatter(
            Pair<DateUtils.DateFormatHelper, DateUtils.DateFormatHelper>(
                DateUtils.DateFormatHelper("yyyy/MM/dd"),
                null
            )
        )
    }

    /**
     * 空数据会表示为 "-"
     * @param rawDate 要转换的时间
     * @return 处理后的时间
     */
    private fun formatDate(rawDate: String?): String {
        return try {
            val date = timeUtils.format(
                DateUtils.dateFormat,
                rawDate
            )
            // The formatter's "-" placeholder for empty data is turned into an empty string, so
            // the cell shows blank instead.
            if (date == "-")
                ""
            else
                date
        } catch (e: Exception) {
            e.printStackTrace()
            // A date that fails to format is shown as received, not hidden.
            rawDate ?: ""
        }
    }
}
