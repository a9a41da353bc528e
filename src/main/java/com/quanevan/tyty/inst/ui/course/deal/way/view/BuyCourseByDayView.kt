/*
 * Day-based course purchase row on top of BuyCourseView, using the day layout and number-only
 * inputs for bought and given days. bind clears both dates, loads gift days and the package title,
 * and wires the start-date and gift callbacks so either change recomputes the end date;
 * refreshTotal does the same. fillOrder writes gift days with the day period type after the base
 * class fills the order, and buildFullCourseArg requires a start date.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet

import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GivenCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.StartDateCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell

import coursebuy.BuyCourseData
import numberinput.NumberInputHelper

import resources.ResourceUtils2

/**
 * 按天购买课程
 */
class BuyCourseByDayView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                     buyCourse: BuyCourseData<*>)
    : BuyCourseView(context, attrs, defStyleAttr, buyCourse) {
    private val givenCell: GivenCell

    /**
     * The getter always returns the day layout; assignments are ignored.
     */
    override var layoutId: Int
        get() = R.layout.course_buy_day_item
        set(value) {}

    init {
        givenCell = findViewById<GivenCell>(R.id.course_given_cell)!!
        givenCell.givenTv.inputType = InputType.TYPE_CLASS_NUMBER
        ResourceUtils2.setText(givenCell.giveTypeTv, R.string.description_p_o_given_day)
        findViewById<CourseBuySumCell>(R.id.course_buy_sum_cell)!!.buyNumTv.inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<CourseBuySumCell>(R.id.course_buy_sum_cell)!!.setBuyTypeText(ResourceUtils2.getString(R.string.description_p_o_buy_day))
    }

    /**
     * For day purchases a total refresh only recomputes the end date.
     */
    override fun refreshTotal() {
        refreshEndDate()
    }


    override fun bind(myOrderInfo: MyOrderInfo, totalMoneyCell: TotalMoneyCell) {
        super.bind(myOrderInfo, totalMoneyCell)

        // Both dates are cleared first; a saved start date is restored further down.
        startDateCell!!.text = ""
        endDateCell!!.text = ""

        // 赠送周期/天数
        givenCell.setMinusClickable(myOrderInfo.order.giftPeriod > 0)
        givenCell.givenTv.setText(if (myOrderInfo.order.giftPeriod > 0) PriceFormatter.formatNum(myOrderInfo.order.giftPeriod) else "0")

        // The period count goes into the title only when it is not 1.0: 30.0 is shown through
        // formatNum, while 1.0 becomes an empty string.
        packageNameCell!!.title = (String.format(ResourceUtils2.getString(R.string.description_brackets_yuan_per_day), myOrderInfo.coursePrice.commodityPriceTitle,
                PriceFormatter.formatMoneyText(myOrderInfo.coursePrice.commodityTotalPrice.toString()), if (myOrderInfo.coursePrice.commodityPeriodNum != 1.0) PriceFormatter.formatNum(myOrderInfo.coursePrice.commodityPeriodNum) else ""))
        val order = myOrderInfo.order ?: return
        myOrderInfo.coursePrice

        // Picking a date stores it in the order and the cell, then recomputes the end date.
        startDateCell!!.callback = (object : StartDateCell.SelectCallback {
            override fun onSelected(date: String) {
                order.startDate = date
                startDateCell!!.text = date

                refreshEndDate()
            }
        })

        // Only an order that already has a start date refreshes both dates here.
        if (!TextUtils.isEmpty(myOrderInfo.order.startDate)) {
            refreshStartDate()
            refreshEndDate()
        }

        givenCell.changeCallback = object : GivenCell.ChangeCallback {
            override fun onValueChanged(value: Double) {
                order.giftPeriod = value
                refreshEndDate()
            }
        }
    }

    override fun fillOrder(isPost: Boolean): String? {
        // The base class fills the order first, and its returned message is passed back unchanged;
        // gift days are written either way.
        val ex = super.fillOrder(isPost)
        val order = this.data.order
        order.giftPeriod = givenCell.givenNum
        order.giftPeriodType = ePeriodType.day

        return ex
    }

    /**
     * Returns an error message when no start date is set; null means the check passed.
     */
    override fun buildFullCourseArg(): String? {
        if (NumberInputHelper.isEmpty(startDateCell!!.startDateTv)) {
            return ResourceUtils2.getString(R.string.description_course_czyxkcwxzkkrq)
        }
        return null
    }

    /**
     * Bought and given days are each truncated to Int and summed, and the end date is start plus
     * (sum − 1) days, so the start day counts. For example, 30 bought plus 5 given gives an end
     * date 34 days after the start. With no start date nothing changes, and a sum of 0 makes the
     * end date equal the start.
     */
    private fun refreshEndDate() {
        val startDate = startDateCell!!.text
        if (startDate == null || startDate.isEmpty()) return

        val num = courseBuySumCell!!.courseNum.toInt() + givenCell.givenNum.toInt()
        var endDate: String? = startDate
        if (num != 0) {
            endDate = DateUtils.dateFormat.addDays(startDate, num - 1)
        }

        // If addDays returns null, the end cell keeps its previous text.
        if (endDate != null)
            endDateCell!!.text = endDate
    }
}
