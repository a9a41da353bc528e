/*
 * Extends the base purchase-count cell with a switch between class hours, days and months. Tapping
 * the type row opens a sheet menu. Each menu item, like applyPeriodType, ends in one of the three
 * select methods, which store the period type, rewrite the count, set the keyboard and labels,
 * then notify the single listener. getDiscountType reads the stored type back. The layout is built
 * in the overridden initViews, which the base class calls from its init block.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.quanevan.common.app.eLan
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.inst.R
import com.zhy.autolayout.AutoLinearLayout

import resources.ResourceUtils2

/**
 * 课程购买cell
 */
class CourseBuySumAndSwitchCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CourseBuySumCell(context, attrs, defStyle) {

    lateinit var tvBuyTypeTitle: TextView
    private lateinit var llBuyType: AutoLinearLayout
    private lateinit var tvBuyType: TextView
    /**
     * Holds ePeriodType.ordinary, the class-hour mode, until a select method changes it; this
     * matches the hour title that initViews sets.
     */
    private var periodType: ePeriodType = ePeriodType.ordinary
    private var periodTypeListener: ((ePeriodType) -> Unit)? = null

    /**
     * Runs from the base constructor, before this class's own property initializers, so any value
     * assigned here to periodType or periodTypeListener would be overwritten. buyTypeTv is not
     * assigned in this layout, and tvBuyTypeTitle carries the label instead.
     */
    override fun initViews() {
        LayoutInflater.from(getContext())
            .inflate(
                R.layout.course_buy_sum_element_switch,
                this
            )
        buyNumTv = findViewById<EditText>(R.id.buy_sum)!!
        titleLayout = findViewById<View>(R.id.title_layout)!!
        titleTv = findViewById<TextView>(R.id.title_tv)!!
        subTitleTv = findViewById<TextView>(R.id.subtitle_tv)!!
        tvBuyTypeTitle = findViewById<TextView>(R.id.tv_buy_type_title)!!
        buyMinusBtn = findViewById<View>(R.id.buy_minus_btn)!!
        buyPlusBtn = findViewById<View>(R.id.buy_plus_btn)!!
        // Must come after buyMinusBtn and buyPlusBtn are assigned, because the range binding reads
        // them.
        bindNumberRange(0.0, 9999.99)

        // The layout must declare ll_buy_type as an AutoLinearLayout, or this cast throws.
        llBuyType = findViewById<View>(R.id.ll_buy_type) as AutoLinearLayout
        tvBuyType = findViewById<TextView>(R.id.tv_buy_type)!!
        llBuyType.setOnClickListener { onBuyTypeLayoutClick(it) }
        setCanEdit(true)

        tvBuyTypeTitle.text = ResourceUtils2.getString(R.string.description_p_o_buy_class_hour)
    }

    fun setPeriodTypeListener(listener: (ePeriodType) -> Unit) {
        periodTypeListener = listener
    }

    fun applyPeriodType(type: ePeriodType?, text: String?) {
        // A null value becomes 1. Unparseable text becomes 1: for days and months "2.5" fails toInt
        // and gives 1, while class hours keep a positive decimal such as "2.5" as given.
        // Anything ≤ 0 becomes 1. "3" stays 3.
        val value = try {
            text?.toInt() ?: 1
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }.let { if (it <= 0) 1 else it }

        // A null or unknown type falls to class hours. For example, (day, "3") selects days with
        // "3", and (null, "2.5") selects hours with "2.5".
        when (type) {
            ePeriodType.month -> selectMonthPeriod(value.toString())
            ePeriodType.day -> selectDayPeriod(value.toString())
            else -> selectHourPeriod(text?.toDoubleOrNull()?.takeIf { it > 0 }?.let { text } ?: value.toString())
        }
    }

    fun getDiscountType(): ePeriodType {
        return periodType
    }

    fun hideBuyTypeLayout(hide: Boolean = true) {
        llBuyType.visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun onBuyTypeLayoutClick(view: View) {
        showBuyTypeMenu()
    }

    private fun showBuyTypeMenu() {
        val builder = SheetMenuBuilder.Builder()
        // Every menu pick resets the count to 1, whatever was typed before.
        builder.addItem(ResourceUtils2.getString(R.string.description_k_shi).trim()) {
            selectHourPeriod("1")
        }
        builder.addItem(ResourceUtils2.getString(R.string.description_day)) {
            selectDayPeriod("1")
        }
        builder.addItem(ResourceUtils2.getString(R.string.description_yue)) {
            selectMonthPeriod("1")
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle)
        // The menu is 280 wide when the app language is English and 180 otherwise.
        builder.setWidth(if (AppContext.settings.language == eLan.en) 280 else 180)
        // The cell's context must be an Activity, or this cast throws.
        builder.setAnchor(this.context as Activity, llBuyType)
        builder.show()
    }

    private fun selectHourPeriod(text: String) {
        periodType = ePeriodType.ordinary
        buyNumTv.setText(text)
        // Hours accept decimals, while days and months take whole numbers only, which matches
        // applyPeriodType parsing them with toInt.
        buyNumTv.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        tvBuyTypeTitle.text = ResourceUtils2.getString(R.string.description_p_o_buy_class_hour)
        tvBuyType.text = ResourceUtils2.getString(R.string.description_k_shi).trim()
        // The listener runs after the count and labels are updated, so it sees the new type and
        // text through getDiscountType and courseNum. It fires even when the type has not changed.
        periodTypeListener?.invoke(periodType)
    }

    private fun selectDayPeriod(text: String) {
        periodType = ePeriodType.day
        buyNumTv.setText(text)
        buyNumTv.inputType = InputType.TYPE_CLASS_NUMBER

        tvBuyTypeTitle.text = ResourceUtils2.getString(R.string.description_p_o_buy_day)
        tvBuyType.text = ResourceUtils2.getString(R.string.description_day)
        periodTypeListener?.invoke(periodType)
    }

    private fun selectMonthPeriod(text: String) {
        periodType = ePeriodType.month
        buyNumTv.setText(text)
        buyNumTv.inputType = InputType.TYPE_CLASS_NUMBER

        tvBuyTypeTitle.text = ResourceUtils2.getString(R.string.description_purchase_month_count)
        tvBuyType.text = ResourceUtils2.getString(R.string.description_month)
        periodTypeListener?.invoke(periodType)
    }
}
