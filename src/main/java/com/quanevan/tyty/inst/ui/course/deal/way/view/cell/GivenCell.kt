/*
 * A compound view that holds an editable amount between 0 and 9999.99, with a label and plus and
 * minus buttons that step it by 1. Input filters and NumberInputHelper.bindRange keep typed text
 * inside that range. The button listeners and the text watcher each clamp or read the value,
 * update the two button states and then report the new number through changeCallback. Reads always
 * parse the EditText, so the displayed text, not the text property, is the current value.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import inputfilter.DecimalInputFilter
import inputfilter.NumberInputBinder
import numberinput.EditTextCallback
import numberinput.NumberInputHelper

class GivenCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the new value after each plus or minus step, each typed change, and with 0.0
     * when the field is cleared.
     */
    fun interface ChangeCallback {
        fun onValueChanged(value: Double)
    }

    val givenTv: EditText
    val giveTypeTv: TextView
    val givePlusBtn: View
    val giveMinusBtn: View

    var changeCallback: ChangeCallback? = null

    var title: String = ""
        set(value) {
            field = value
            giveTypeTv.text = value
        }

    /**
     * The setter writes the formatted value into the field, but user edits and button taps never
     * update this backing field, so it can differ from givenNum.
     */
    var text: Double = 0.0
        set(value) {
            field = value
            givenTv.setText(PriceFormatter.format(value))
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_buy_given_element, this)
        giveTypeTv = findViewById<TextView>(R.id.give_type_tv)!!
        givenTv = findViewById<EditText>(R.id.given_it)!!
        givePlusBtn = findViewById<View>(R.id.given_plus_btn)!!
        giveMinusBtn = findViewById<View>(R.id.given_minus_btn)!!

        NumberInputBinder.of(givenTv).attach()
        // Strict decimal filter bounded to 0..9999.99; the button code below uses the same upper
        // bound.
        DecimalInputFilter.of(givenTv).setMin(0f).setMax(9999.99).setStrict(true).attach()


        NumberInputHelper.bindRange(
            givenTv, 0.0, 9999.99, giveMinusBtn, findViewById<ColorFiltImageView>(R.id.given_minus_btn_flag),
            givePlusBtn, findViewById<ColorFiltImageView>(R.id.give_plus_btn_flag)
        )

        givePlusBtn.setOnClickListener {
            val addNum: Double
            // An empty field counts as 0.0, so the first tap on an empty field gives 1.0.
            val ret = if (givenTv.text.isEmpty()) {
                0.0
            } else {
                givenTv.text.toString().toDouble()
            }
            // Already at the maximum: return without changing the text or notifying.
            if (ret >= 9999.99) {
                return@setOnClickListener
            }
            // Example: 9998.0 becomes 9999.0 and both buttons stay enabled; 9999.5 + 1 = 10000.5
            // exceeds the limit, so the value clamps to 9999.99 and plus is disabled.
            if (ret + 1 <= 9999.99) {
                addNum = ret + 1
                setMinusClickable(true)
                setPlusClickable(true)
                givenTv.setText(PriceFormatter.format(addNum))
            } else {
                addNum = 9999.99
                setMinusClickable(true)
                setPlusClickable(false)
                givenTv.setText(PriceFormatter.format(addNum))
            }
            changeCallback?.onValueChanged(addNum)
        }

        giveMinusBtn.setOnClickListener {
            val ret = if (givenTv.text.isEmpty()) {
                0.0
            } else {
                givenTv.text.toString().toDouble()
            }
            // Zero or empty: nothing to subtract, so no text change and no callback.
            if (ret <= 0) {
                return@setOnClickListener
            }
            val second: Double
            // Example: 3.0 becomes 2.0; 1.0 - 1 = 0 is not > 0, so 1.0 or 0.5 both go to 0.0 and
            // minus is disabled.
            if (ret - 1 > 0) {
                second = ret - 1
                setMinusClickable(true)
                setPlusClickable(true)
                givenTv.setText(PriceFormatter.format(second))
            } else {
                second = 0.0
                setMinusClickable(false)
                setPlusClickable(true)
                givenTv.setText(PriceFormatter.format(second))
            }
            changeCallback?.onValueChanged(second)
        }

        NumberInputHelper.watch(givenTv, object : EditTextCallback {
            override fun onTextChanged(num: String) {
                // Button states follow the parsed current number, then the watcher's string is
                // passed on as a Double.
                setMinusClickable(NumberInputHelper.readNumber(givenTv) > 0)
                setPlusClickable(NumberInputHelper.readNumber(givenTv) < 9999.99)
                changeCallback?.onValueChanged(num.toDouble())
            }

            override fun onEmpty() {
                setMinusClickable(false)
                setPlusClickable(true)
                changeCallback?.onValueChanged(0.0)
            }
        })
    }

    /**
     * Parses the field directly; null or empty text gives 0.0.
     */
    val givenNum: Double
        get() = if (givenTv.text != null && givenTv.text.isNotEmpty()) {
            givenTv.text.toString().toDouble()
        } else {
            0.0
        }

    fun setMinusClickable(clickable: Boolean) {}

    fun setPlusClickable(clickable: Boolean) {}
}
