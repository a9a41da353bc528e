/*
 * A FrameLayout that inflates a stepper row with a title, a subtitle, minus and plus buttons and a
 * numeric EditText, and reports each new count to `changeCallback`. The plus button adds 1 and
 * clamps to `maxNum`. The minus button subtracts 1 and floors the result at 0. Typed input goes
 * through the `NumberInputHelper` watcher, which also reports. `maxNum` starts at 0.0, so
 * `setRange` must run before the buttons or the watcher give useful bounds.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.common.app.eLan
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import tracking.ClickTracker
import inputfilter.DecimalInputFilter
import inputfilter.NumberInputBinder
import numberinput.EditTextCallback
import numberinput.NumberInputHelper
import y9.FontUtils
import utils.StringUtils

class RefundCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Memo for `findCachedView`, keyed by view id.
     */
    val viewCache = mutableMapOf<Int, View>()
    val titleTv: TextView
    val subTitleTv: TextView
    val minusBtn: View
    val plusBtn: View
    val countEt: EditText

    /**
     * Upper bound used by the plus clamp and the watcher's plus check. It is set only by
     * `setRange`.
     */
    var maxNum: Double = 0.0

    var title: String = ""
        set(value) {
            field = value
            titleTv.text = value
        }
    /**
     * The getter returns the last assigned value, not what the user typed since then. Use `getNum`
     * to read the live EditText content.
     */
    var text: Double = 0.0
        set(value) {
            field = value
            countEt.setText(PriceFormatter.formatNumber(value))
        }
    var changeCallback: ChangeCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.course_refund_edit_element, this)
        titleTv = findViewById<TextView>(R.id.title_tv)!!
        subTitleTv = findViewById<TextView>(R.id.subtitle_tv)!!
        plusBtn = findViewById<View>(R.id.plus_btn)!!
        minusBtn = findViewById<View>(R.id.minus_btn)!!
        countEt = findViewById<EditText>(R.id.count_et)!!
        NumberInputBinder.of(countEt).attach()

        // The font resource is picked by app language: English uses t14 for the title and t9 for
        // the subtitle, other languages use t5 and t14. The size is applied in pixels.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, if (AppContext.KidsSetting2.language == eLan.en) R.dimen.font_text_t14 else R.dimen.font_text_t5).toFloat())
        subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, if (AppContext.KidsSetting2.language == eLan.en) R.dimen.font_text_t9 else R.dimen.font_text_t14).toFloat())

        plusBtn.setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Empty text counts as 0.0. For example, with text "4.5" and `maxNum` 5, the sum 5.5
            // >= 5 clamps the value to 5 and disables plus.
            val currNum = if (0 == countEt.text.length) 0.0 else countEt.text.toString().toDouble()
            countEt.setText(PriceFormatter.formatNumber(if (currNum + 1 >= maxNum) {
                setMinusClickable(true)
                setPlusClickable(false)
                changeCallback?.onChange(maxNum)
                maxNum
            } else {
                setMinusClickable(true)
                setPlusClickable(true)
                changeCallback?.onChange(currNum + 1)
                currNum + 1
            }))
        }
        minusBtn.setOnClickListener { v ->
            ClickTracker.onClick(v)
            // With "3" the new value is 2, which enables both buttons. With "0.5" the result is
            // -0.5, which is not > 0, so the text becomes 0 and minus is disabled.
            val currNum = (if (0 == countEt.text.length) 0.0 else countEt.text.toString().toDouble()) - 1
            if (currNum > 0) {
                setMinusClickable(true)
                setPlusClickable(true)
                countEt.setText(PriceFormatter.formatNumber(currNum))
                changeCallback?.onChange(currNum)
            } else {
                setMinusClickable(false)
                setPlusClickable(true)
                countEt.setText(PriceFormatter.formatNumber(0.0))
                changeCallback?.onChange(0.0)
            }
        }
        // Keeps the button states in line with typed values: minus is enabled above 0 and plus
        // below `maxNum`. Empty or cleared input is reported as 0.0.
        NumberInputHelper.watch(countEt, object : EditTextCallback {
            override fun onTextChanged(num: String) {
                setMinusClickable(NumberInputHelper.readNumber(countEt) > 0)
                setPlusClickable(NumberInputHelper.readNumber(countEt) < maxNum)
                changeCallback?.onChange(if (StringUtils.isEmpty(num)) 0.0 else num.toDouble())
            }

            override fun onEmpty() {
                setMinusClickable(false)
                setPlusClickable(NumberInputHelper.readNumber(countEt) < maxNum)
                changeCallback?.onChange(0.0)
            }
        })
    }

    fun setMinusClickable(enable: Boolean) {
        // Left empty; the button state is not updated.
    }

    fun setPlusClickable(enable: Boolean) {
        // Left empty; the button state is not updated.
    }

    /**
     * The typed range always starts at 0. `min` only seeds the initial text and the button states.
     */
    fun setRange(min: Double, max: Double) {
        this.maxNum = max
        // Restricts typed input to the range 0 to `max`.
        DecimalInputFilter.of(countEt).setMin(0f).setMax(max).attach()
        // The flag images are looked up through the cache and cast to ColorFiltImageView, so the
        // layout must contain both ids.
        NumberInputHelper.bindRange(countEt, 0.0, max, minusBtn, findCachedView(R.id.minus_btn_flag) as ColorFiltImageView, plusBtn, findCachedView(R.id.plus_btn_flag) as ColorFiltImageView)
        setMinusClickable(min > 0)
        setPlusClickable(min < max)
        countEt.setText(PriceFormatter.formatDecimal(min))
    }

    /**
     * INVISIBLE keeps the stepper buttons' layout space while the rmb_mark label is shown in their
     * place.
     */
    fun showRmbMark() {
        plusBtn.visibility = View.INVISIBLE
        minusBtn.visibility = View.INVISIBLE
        (findCachedView(R.id.rmb_mark) as TextView).visibility = View.VISIBLE
    }

    /**
     * Reads the live EditText text, returning 0.0 when it is null or empty.
     */
    fun getNum(): Double {
        return if (null == countEt.text || 0 == countEt.text.length) 0.0 else countEt.text.toString().toDouble()
    }

    /**
     * A lookup that returns null is not stored, so a missing id is searched for again on every
     * call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Receives each count produced by the buttons or by typing.
     */
    interface ChangeCallback {
        fun onChange(num: Double)
    }
}
