/*
 * Buy-by-month purchase form: the user enters a month count, picks a start date and may add gift
 * months or days, and the view derives the end date from these. Gift value changes, gift type
 * changes, gift text edits and start date picks all lead to updateEndDate. That method reads the
 * start date cell, the month count and the gift cell, then writes the end date cell. bind clears
 * both date cells and attaches a start date callback tied to the bound order info. fillOrder
 * copies the gift amount and type onto data.order after the base class has filled it.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GivenMonthCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.StartDateCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import kotlinx.android.synthetic.main.course_buy_month_item.view.*
import coursebuy.BuyCourseData
import numberinput.EditTextCallback
import numberinput.NumberInputHelper
import resources.ResourceUtils2

@SuppressLint("ViewConstructor")
class BuyCourseByMonthView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                       buyCourse: BuyCourseData<*>)
    : BuyCourseView(context, attrs, defStyleAttr, buyCourse) {

    private val givenMonthCell: GivenMonthCell


    init {
        // The month count field accepts digits only.
        course_buy_sum_cell.buyNumTv.setInputType(InputType.TYPE_CLASS_NUMBER)
        course_buy_sum_cell.setBuyTypeText(ResourceUtils2.getString(R.string.description_purchase_month_count))

        // The cell comes from the layout named by layoutId; the !! throws if that layout lacks it.
        givenMonthCell = findViewById<GivenMonthCell>(R.id.course_given_month_cell)!!


        givenMonthCell.changeCallback = (object : GivenMonthCell.MonthChangeCallback {
            override fun onValueChanged(value: Double) {
                data.order.giftPeriod = value.toDouble()
                updateEndDate()
            }
        })
        // The count is reset before updateEndDate runs, so the end date is computed from the reset
        // count rather than from the one entered under the previous unit.
        givenMonthCell.selectListener = ({
            data.order.giftPeriodType = it

            givenMonthCell.resetGivenNum()

            updateEndDate()
        })

        // Watching the raw text as well means the end date also refreshes when the field is
        // cleared, through onEmpty.
        NumberInputHelper.watch(givenMonthCell.editText, object : EditTextCallback {
            override fun onTextChanged(num: String) {
                updateEndDate()
            }

            override fun onEmpty() {
                updateEndDate()
            }
        })
    }


    /**
     * Example: a start on the 15th with 3 months gives the 14th three months later, since
     * offsetDate adds the months and then steps back one day; 10 gift days then move it to the
     * 24th. With no start date it returns early and leaves the end date cell as it was.
     */
    private fun updateEndDate() {
        val startDate = startDateCell!!.text
        if (startDate.isNullOrEmpty())
            return

        // The bought months end on the day before the same date
        var endDate: String = offsetDate(startDate, courseBuySumCell.courseNum.toInt(), -1)
        // Gifts apply only when positive, and only month or day types change the date; any other
        // type leaves it as is.
        if (givenMonthCell.givenNum > 0) {
            when (givenMonthCell.periodType) {
                ePeriodType.month -> endDate = offsetMonth(endDate, givenMonthCell.givenNum.toInt())

                ePeriodType.day -> endDate = DateUtils.dateFormat.addDays(endDate, givenMonthCell.givenNum.toInt())

                else -> {}
            }
        }
        endDateCell!!.text = endDate
    }


    /**
     * In this view a total refresh only recomputes the end date.
     */
    override fun refreshTotal() {
        updateEndDate()
    }

    /**
     * Returns an error message when no start date is chosen, and null when the form may proceed.
     */
    override fun buildFullCourseArg(): String? {
        if (NumberInputHelper.isEmpty(startDateCell!!.startDateTv)) {
            return ResourceUtils2.getString(R.string.description_course_czyxkcwxzkkrq)
        }
        return null
    }


    override fun bind(myOrderInfo: MyOrderInfo, totalMoneyCell: TotalMoneyCell) {
        super.bind(myOrderInfo, totalMoneyCell)

        // Both dates are cleared first, so a previous binding's dates do not remain; they are
        // refilled only if the order already has a start date.
        startDateCell!!.text = ""
        endDateCell!!.text = ""

        packageNameCell.title = (String.format(ResourceUtils2.getString(R.string.description_brackets_yuan_per_month),
                myOrderInfo.coursePrice.commodityPriceTitle,
                PriceFormatter.formatPrice(myOrderInfo.coursePrice.commodityTotalPrice.toString()),
                if (myOrderInfo.coursePrice.commodityPeriodNum != 1.0) PriceFormatter.formatNumber(myOrderInfo.coursePrice.commodityPeriodNum) else ""))


        val info = myOrderInfo.order

        // The minus control is enabled only for a positive gift, and a gift of zero or less is
        // displayed as "0".
        givenMonthCell.setMinusClickable(info.giftPeriod > 0)
        givenMonthCell.editText.setText(if (myOrderInfo.order.giftPeriod > 0) PriceFormatter.formatNumber(myOrderInfo.order.giftPeriod) else "0")
        startDateCell.callback = (StartDateCallback(info, this))

        if (!TextUtils.isEmpty(myOrderInfo.order.startDate)) {
            refreshStartDate()
            updateEndDate()
        }
    }

    /**
     * The gift fields are written even when the base class reports an error, and that error is
     * returned unchanged.
     */
    override fun fillOrder(isCreate: Boolean): String? {
        val err = super.fillOrder(isCreate)
        val order = data.order
        order.setGiftPeriod(givenMonthCell.givenNum)

        val periodType = givenMonthCell.periodType
        order.giftPeriodType = periodType
        return err
    }

    /**
     * Empty text gives 0; otherwise the text is parsed as an Int.
     */
    fun getGiveNum(): Int {
        return if (givenMonthCell.editText.text.isEmpty()) {
            0
        } else Integer.parseInt(givenMonthCell.editText.text.toString())
    }

    val giveType: ePeriodType
        get() = givenMonthCell.periodType

    override var layoutId: Int
        get() = R.layout.course_buy_month_item
        set(value) {}


    /**
     * Keeps the order info and the view, so a picked date is stored on the order, shown in the
     * cell, and then used to recompute the end date.
     */
    class StartDateCallback(private val info: SOrderInfo, private val view: BuyCourseByMonthView) : StartDateCell.SelectCallback {

        override fun onSelected(date: String) {
            info.startDate = date
            view.startDateCell!!.text = date

            view.updateEndDate()
        }
    }


    /**
     * A negative days value moves the date backward after the months are added.
     */
    private fun offsetDate(startDate: String, length: Int, days: Int): String {
        var endDate: String
        endDate = DateUtils.dateFormat.addMonths(startDate, length)
        endDate = DateUtils.dateFormat.addDays(endDate, days)
        return endDate
    }

    private fun offsetMonth(startDate: String, months: Int): String {
        var endDate: String
        endDate = DateUtils.dateFormat.addMonths(startDate, months)
        return endDate
    }

}
