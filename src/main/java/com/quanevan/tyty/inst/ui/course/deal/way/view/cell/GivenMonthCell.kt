/*
 * A compound view for entering a whole-number gift count from 0 to 9999, with a unit switch
 * between day and month. The current unit lives in currentPeriodType and is changed only through
 * selectDay and selectMonth, which also relabel the view and call selectListener. setPeriodType
 * does this at construction, while selectListener is still null. A sheet menu does it when the
 * unit row is tapped. The plus and minus buttons, the text watcher and a tap on the field all
 * report the count through changeCallback.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.common.app.eLan
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.zhy.autolayout.AutoLinearLayout
import inputfilter.DecimalInputFilter
import numberinput.EditTextCallback
import numberinput.NumberInputHelper
import resources.ResourceUtils2

/**
 * 赠送月份
 */
class GivenMonthCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as day; init applies it so the labels match before first display.
     */
    private var currentPeriodType: ePeriodType = ePeriodType.day
    /** 当前选中的周期类型（Java 侧通过 getPeriodType() 访问） */
    val periodType: ePeriodType get() = currentPeriodType
    val editText: EditText
    var changeCallback: MonthChangeCallback? = null
    /**
     * The setter formats the value into the field; later edits do not write back to this backing
     * field.
     */
    var text: Double = 0.0
        set(value) {
            field = value
            editText.setText(PriceFormatter.format(value))
        }
    /** 日/月切换回调，接受 ePeriodType 参数 */
    var selectListener: ((ePeriodType) -> Unit)? = null

    /**
     * Tapping this row opens the day/month menu.
     */
    val llGivenType: AutoLinearLayout
    val tvGivenType: TextView


    init {
        LayoutInflater.from(context).inflate(R.layout.course_buy_given_month_element, this)

        editText = findViewById<EditText>(R.id.given_it)!!
        llGivenType = findViewById<AutoLinearLayout>(R.id.ll_given_type)!!
        tvGivenType = findViewById<TextView>(R.id.tv_given_type)!!

        llGivenType.setOnClickListener {
            showPeriodMenu()
        }
        // Must follow the view lookups above because selectDay writes to tvGivenType.
        setPeriodType(currentPeriodType)

        // Digits only, matching the whole-number range set by the filter below.
        editText.inputType = InputType.TYPE_CLASS_NUMBER

        DecimalInputFilter.of(editText).setMin(0f).setMax(9999.0).setStrict(true).attach()


        // There is no early return at the maximum. Tapping at 9999 gives 10000 > 9999, so the else
        // branch rewrites 9999, disables plus and still notifies.
        findViewById<AutoLinearLayout>(R.id.given_plus_btn)!!.setOnClickListener {
            val addNum: Double = if (editText.text.isEmpty()) {
                0.0
            } else {
                editText.text.toString().toDouble()
            }
            val value: Double
            if (addNum + 1 <= 9999.0) {
                setMinusClickable(true)
                setPlusClickable(true)
                editText.setText(PriceFormatter.format(addNum + 1))
                value = addNum + 1
            } else {
                setMinusClickable(true)
                setPlusClickable(false)
                editText.setText(PriceFormatter.format(9999.0))
                value = 9999.0
            }
            changeCallback?.onValueChanged(value)
        }

        findViewById<AutoLinearLayout>(R.id.given_minus_btn)!!.setOnClickListener {
            // Empty counts as 0.0. From 1 or from 0 the else branch writes 0 and disables minus,
            // so a tap at zero still reports 0.0.
            val minNum: Double = if (editText.text.isEmpty()) {
                0.0
            } else {
                editText.text.toString().toDouble()
            }
            val value: Double
            if (minNum - 1 > 0) {
                setMinusClickable(true)
                setPlusClickable(true)
                editText.setText(PriceFormatter.format(minNum - 1))
                value = minNum - 1
            } else {
                setMinusClickable(false)
                setPlusClickable(true)
                editText.setText(PriceFormatter.format(0.0))
                value = 0.0
            }
            changeCallback?.onValueChanged(value)
        }

        NumberInputHelper.watch(editText, object : EditTextCallback {
            override fun onTextChanged(num: String) {
                // Button states come from NumberInputHelper.readNumber, but the callback value is
                // parsed from the watcher's string.
                setMinusClickable(NumberInputHelper.readNumber(editText) > 0)
                setPlusClickable(NumberInputHelper.readNumber(editText) < 9999.0)
                changeCallback?.onValueChanged(num.toDouble())
            }

            override fun onEmpty() {
                setMinusClickable(false)
                setPlusClickable(true)
                changeCallback?.onValueChanged(0.0)
            }
        })
        // Tapping the field re-sends the current count without changing it; empty text sends 0.0.
        findViewById<EditText>(R.id.given_it)!!.setOnClickListener {
            val internalPrice: Double = if (editText.text.isEmpty()) {
                0.0
            } else {
                editText.text.toString().toDouble()
            }
            changeCallback?.onValueChanged(internalPrice)
        }
    }

    /**
     * State is set before the listener runs, so periodType already reads day inside
     * selectListener.
     */
    private fun selectDay() {
        currentPeriodType = ePeriodType.day
        tvGivenType.text = ResourceUtils2.getString(R.string.description_day)
        selectListener?.invoke(currentPeriodType)
        findViewById<TextView>(R.id.give_type_tv)!!.text = ResourceUtils2.getString(R.string.description_p_o_given_day)
    }

    /**
     * Same order as selectDay, with month as the stored type.
     */
    private fun selectMonth() {
        currentPeriodType = ePeriodType.month
        tvGivenType.text = ResourceUtils2.getString(R.string.description_month)
        selectListener?.invoke(currentPeriodType)
        findViewById<TextView>(R.id.give_type_tv)!!.text = "赠送月数："
    }

    /**
     * Menu items map in order to day and month. The content width is 280 when the app language is
     * English and 180 otherwise. The cast requires this view to live in an Activity context.
     */
    private fun showPeriodMenu() {
        val builder = SheetMenuBuilder()
        builder.addItem(ResourceUtils2.getString(R.string.description_day)) { selectDay() }
        builder.addItem(ResourceUtils2.getString(R.string.description_yue)) { selectMonth() }
        builder.setStyle(LSSheetMenu.Style.itemStyle)
        builder.setContentWidth(if (AppConfig.KidsSetting2.language === eLan.en) 280 else 180)
        builder.showAt((context as Activity), llGivenType)
        builder.show()
    }

    /** 根据传入类型选中 */
    fun setPeriodType(periodType: ePeriodType) {
        // Any type other than day selects month.
        if (periodType === ePeriodType.day) {
            selectDay()
        } else {
            selectMonth()
        }
    }

    /**
     * Changes only the minus flag image through ColorFiltImageView; the button's click listener
     * stays attached either way.
     */
    fun setMinusClickable(clickable: Boolean) {
        if (clickable) {
            findViewById<ColorFiltImageView>(R.id.given_minus_btn_flag)!!.setClickableWithOutAlpha(false)
        } else {
            findViewById<ColorFiltImageView>(R.id.given_minus_btn_flag)!!.setClickable(false)
        }
    }

    fun setPlusClickable(clickable: Boolean) {
        if (clickable) {
            findViewById<ColorFiltImageView>(R.id.give_plus_btn_flag)!!.setClickableWithOutAlpha(false)
        } else {
            findViewById<ColorFiltImageView>(R.id.give_plus_btn_flag)!!.setClickable(clickable)
        }
    }

    /** 赠送月份数值 */
    val givenNum: Double
        get() = NumberInputHelper.readNumber(editText)
    /**
     * Only clears the count; the selected period type is kept.
     */
    fun resetGivenNum() {
        editText.setText("0")
    }
    /**
     * Receives the count after button steps, typed changes, clearing (0.0) and taps on the field.
     */
    fun interface MonthChangeCallback {
        fun onValueChanged(value: Double)
    }
}
