/*
 * A price-entry cell. At init its EditText gets a number binder and a decimal filter with a range
 * of 0 to 999999.99. Assigning num writes the formatted value into the EditText. Reading buyNum
 * parses the trimmed text, giving 0.0 when it is empty. The two are not linked: num keeps the last
 * assigned value, while buyNum reflects whatever the user has typed.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import inputfilter.DecimalInputFilter
import inputfilter.NumberInputBinder
import kotlin.properties.Delegates.observable

class GeneralPriceCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.course_generay_price_cell, this)
        NumberInputBinder.of(getCachedView(R.id.buy_price_num) as EditText).attach()
        DecimalInputFilter.of(getCachedView(R.id.buy_price_num) as EditText)
            .setMin(0)
            .setMax(999999.99)
            .attach()
    }

    /**
     * The observer runs on every assignment, even of an equal value. The initial 0.0 is never
     * written to the EditText until num is first assigned.
     */
    var num: Double by observable(0.0) { _, _, newValue ->
        (getCachedView(R.id.buy_price_num) as EditText).setText(PriceFormatter.format(newValue))
    }

    val buyNum: Double
        get() {
            return (getCachedView(R.id.buy_price_num) as EditText).text?.let {
                if (it.toString().trim().isNotEmpty()) {
                    it.toString().trim().toDouble()
                } else {
                    0.0
                }
            } ?: 0.0
        }

    // Looks a view up by id once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        var cachViewId = viewCache[id]
        // A null result is not cached, so an id missing from the layout is searched again on every
        // call.
        if (cachViewId == null) {
            cachViewId = findViewById(id)
            if (cachViewId != null) {
                viewCache[id] = cachViewId
            }
        }
        return cachViewId
    }
}
