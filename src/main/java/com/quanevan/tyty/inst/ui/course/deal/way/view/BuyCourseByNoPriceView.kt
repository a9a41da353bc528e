/*
 * Shows the purchase form for a course with no list price, where the user picks a period type
 * (ordinary, day or month), a bought quantity, a gift amount and a start date, and the end date is
 * derived from them. The sum cell's period-type listener, registered in init, stores the type,
 * writes it into data.order and swaps which gift cell and date row are visible. bind loads the
 * gift values from the order, wires the cells' change callbacks and, for plain courses only, the
 * start-date picker. Most of these callbacks end in refreshEndDate, which branches on the current
 * periodType to write endDateCell. fillOrder lets the base class fill the order first, then
 * overwrites the period and gift fields.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumAndSwitchCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.DiscountCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GivenCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GivenMonthCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.StartDateCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import com.zhy.autolayout.AutoLinearLayout
import coursebuy.BuyCourseData
import numberinput.EditTextCallback
import numberinput.NumberInputHelper
import resources.ResourceUtils2

// 无原价的课
class BuyCourseByNoPriceView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, buyCourse: BuyCourseData<*>) : BuyCourseView(context, attrs, defStyleAttr, buyCourse) {
    /**
     * Starts as ordinary and is changed only by the sum cell's listener; refreshEndDate and
     * fillOrder both branch on it.
     */
    private var periodType: ePeriodType = ePeriodType.ordinary

    /**
     * Each of these lookups runs once, when the object is built, and the !! throws if no view with
     * that id is found.
     */
    private val discountCell2: DiscountCell = findViewById<DiscountCell>(R.id.course_discount_cell)!!
    private val givenCell: GivenCell = findViewById<GivenCell>(R.id.course_given_cell)!!
    private val sumCell: CourseBuySumAndSwitchCell = findViewById<CourseBuySumAndSwitchCell>(R.id.course_buy_sum_cell)!!
    private val givenMonthCell: GivenMonthCell = findViewById<GivenMonthCell>(R.id.course_given_month_cell)!!

    /**
     * Resolves the same id as sumCell, but only when first read, which happens in init.
     */
    private val sumCellLazy by lazy {
        findViewById<CourseBuySumAndSwitchCell>(R.id.course_buy_sum_cell)!!
    }


    /**
     * Always reports the no-price layout, whatever value is assigned.
     */
    override var layoutId: Int
        get() = R.layout.course_buy_no_price_item
        /**
         * The layout is fixed by the getter, so a value passed here has no effect.
         */
        set(layoutId) {

        }

    /**
     * Always returns null, so this view supplies no full-course argument.
     */
    override fun buildFullCourseArg(): String? {
        return null
    }

    init {
        packageNameCell.showEmptyPrice()

        // Each pick sets periodType and writes the same value into both periodType and
        // giftPeriodType of data.order, before any visibility change.
        sumCellLazy.apply {
            setPeriodTypeListener { type ->
                periodType = type
                data.order.periodType = periodType
                data.order.giftPeriodType = periodType

                // Ordinary mode hides the date row and the month gift cell and labels givenCell as
                // given class hours.
                if (type == ePeriodType.ordinary) {
                    this@BuyCourseByNoPriceView.findViewById<AutoLinearLayout>(R.id.ll_day)!!.setVisibility(View.GONE)
                    givenCell.setVisibility(View.VISIBLE)
                    givenMonthCell.setVisibility(View.GONE)

                    ResourceUtils2.setText(givenCell.giveTypeTv, R.string.description_p_o_give_class_hour)
                } else {
                    // periodType already holds the new type here, so this recomputation uses the
                    // branch for the type just picked.
                    this@BuyCourseByNoPriceView.findViewById<AutoLinearLayout>(R.id.ll_day)!!.setVisibility(View.VISIBLE)
                    refreshEndDate()
                    when (type) {
                        // Day mode reuses givenCell with numeric input and a given-days label.
                        ePeriodType.day -> {
                            givenCell.setVisibility(View.VISIBLE)
                            givenMonthCell.setVisibility(View.GONE)
                            with(givenCell.givenTv) {
                                inputType = InputType.TYPE_CLASS_NUMBER
                            }
                            ResourceUtils2.setText(givenCell.giveTypeTv, R.string.description_p_o_given_day)
                        }
                        // Month mode swaps in givenMonthCell, whose gift unit can be days or
                        // months.
                        ePeriodType.month -> {
                            givenMonthCell.setVisibility(View.VISIBLE)
                            givenCell.setVisibility(View.GONE)

                            givenMonthCell.editText.inputType
                        }
                        else -> {
                        }
                    }

                    // Both day and month modes limit the bought-count field to numbers.
                    with(sumCell.buyNumTv) {
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }

            }
        }
    }

    /**
     * Leaves endDateCell unchanged when the start date is null or empty.
     */
    private fun refreshEndDate() {
        val startDate = startDateCell!!.text
        if (startDate.isNullOrEmpty()) return

        if (periodType == ePeriodType.ordinary) {
            val endDate = when (periodType) {
                ePeriodType.month -> calcEndDate(startDate, courseBuySumCell.courseNum.toInt(), -1)
                ePeriodType.day -> DateUtils.dateFormat.addDays(startDate,  courseBuySumCell.courseNum.toInt() - 1)
                else -> ""
            }
            if (endDate.isNullOrEmpty()) return

            endDateCell!!.text = endDate
        } else if (periodType == ePeriodType.day) {
            // The end day is inclusive: 10 bought days plus 2 given gives 12, so the end is start
            // + 11 days, and a total of 0 puts the end on the start date.
            val day = courseBuySumCell.courseNum.toInt() + givenCell.givenNum.toInt()
            val result = if (day == 0) startDate else DateUtils.dateFormat.addDays(startDate, day - 1)
            result?.let {
                endDateCell!!.text = it
            }
        } else if (periodType == ePeriodType.month) {
            // Month mode: 3 bought months end one day before the same day-of-month three months
            // later; a positive gift then pushes that end by the gift amount in the month cell's
            // own unit.
            val endDate = calcEndDate(startDate, courseBuySumCell.courseNum.toInt(), -1)
            val result: String = if (givenMonthCell.givenNum > 0) {
                when (givenMonthCell.periodType) {
                    ePeriodType.day -> {
                        DateUtils.dateFormat.addDays(endDate, givenMonthCell.givenNum.toInt())
                    }
                    ePeriodType.month -> {
                        offsetDateByMonth(endDate, givenMonthCell.givenNum.toInt())
                    }
                    else -> endDate
                }
            } else {
                endDate
            }

            endDateCell!!.text = result
        }
    }

    /**
     * Adds the months first, then the day offset; callers pass -1 so the end date falls inside the
     * period.
     */
    private fun calcEndDate(startDate: String, month: Int, day: Int): String {
        val ed: String = DateUtils.dateFormat.addMonths(startDate, month)
        return DateUtils.dateFormat.addDays(ed, day)
    }

    private fun offsetDateByMonth(startDate: String, month: Int): String {
        return DateUtils.dateFormat.addMonths(startDate, month)
    }


    /**
     * Does not call the base implementation; in this view a refresh only recomputes the end date.
     */
    override fun refreshTotal() {
        refreshEndDate()
    }

    override fun bind(myOrderInfo: MyOrderInfo, totalMoneyCell: TotalMoneyCell) {
        super.bind(myOrderInfo, totalMoneyCell)

        // Both dates start blank and are filled again below only when the order already has a
        // start date.
        startDateCell!!.text = ""
        endDateCell!!.text = ""
        discountCell2.setUnEnable(true)


        // The minus control is usable only with a positive gift, and a gift of zero or less is
        // shown as "0".
        givenCell.setMinusClickable(myOrderInfo.order.giftPeriod > 0)
        givenCell.text = myOrderInfo.order.giftPeriod
        givenCell.givenTv.setText(if (myOrderInfo.order.giftPeriod > 0 ) { PriceFormatter.format(myOrderInfo.order.giftPeriod) } else {"0"})
        // Changes are stored for ordinary and day modes, but only day mode recomputes the end
        // date; in month mode this cell's changes are ignored.
        givenCell.changeCallback = object : GivenCell.ChangeCallback{
            override fun onValueChanged(giveNum: Double) {
                if (periodType == ePeriodType.ordinary) {
                    myOrderInfo.order.giftPeriod = giveNum
                } else if (periodType == ePeriodType.day) {
                    myOrderInfo.order.giftPeriod = giveNum
                    refreshEndDate()
                }
            }
        }

        givenMonthCell.setMinusClickable(myOrderInfo.order.giftPeriod > 0)
        givenMonthCell.text = myOrderInfo.order.giftPeriod
        givenMonthCell.editText.setText(if (myOrderInfo.order.giftPeriod > 0) { PriceFormatter.format(myOrderInfo.order.giftPeriod) } else {"0"})

        // Month-mode amount changes go through GivenMonthCallback, which updates the order and the
        // end date.
        givenMonthCell.changeCallback = GivenMonthCallback(myOrderInfo, this)
        // Changing the gift unit stores it, resets the gift amount and recomputes the end date.
        givenMonthCell.selectListener = {
            data.order.giftPeriodType = it
            givenMonthCell.resetGivenNum()
            refreshEndDate()
        }

        // Typing in the month gift field, or clearing it, also recomputes the end date.
        NumberInputHelper.watch(givenMonthCell.editText, object : EditTextCallback {
            override fun onTextChanged(text: String) {
                refreshEndDate()
            }

            override fun onEmpty() {
                refreshEndDate()
            }
        })

        // Course cards and plain courses pass opposite flags to hideBuyTypeLayout; only a plain
        // course restores the stored period type and gets the start-date callback.
        if (data.courseInfo.commoditySourceType == eGoodsSourceType.courseCard) {
            sumCellLazy.hideBuyTypeLayout(false)
        } else if (data.courseInfo.commoditySourceType == eGoodsSourceType.course) {
            sumCellLazy.applyPeriodType(data.order.periodType, data.order.period)
            sumCellLazy.hideBuyTypeLayout(true)

            myOrderInfo.order.apply {
                // Inside apply, this is the order, so a picked date is written straight into it.
                startDateCell.callback =  StartDateCallback(this, this@BuyCourseByNoPriceView)
                // An order that already carries a start date gets its dates refreshed at once
                // instead of waiting for a pick.
                if (!TextUtils.isEmpty(myOrderInfo.order.startDate)) {
                    refreshStartDate()
                    refreshEndDate()
                }

            }
        }
    }

    /**
     * The base result is returned unchanged; only the period and gift fields of data.order are
     * overwritten after it runs.
     */
    override fun fillOrder(isBuy: Boolean): String? {
        val result =  super.fillOrder(isBuy)

        data.order.periodType = periodType
        when(periodType) {
            // In month mode the gift type follows the unit chosen in the month cell; day and
            // ordinary modes use givenCell with a fixed type.
            ePeriodType.month -> {
                data.order.giftPeriodType = givenMonthCell.periodType
                data.order.giftPeriod = givenMonthCell.givenNum
            }
            ePeriodType.day -> {
                data.order.giftPeriod = givenCell.givenNum
                data.order.giftPeriodType = ePeriodType.day
            }
            ePeriodType.ordinary -> {
                data.order.giftPeriod = givenCell.givenNum
                data.order.giftPeriodType = ePeriodType.ordinary
            }
            else -> {
                data.order.giftPeriod = givenCell.givenNum
                data.order.giftPeriodType = (courseBuySumCell as CourseBuySumAndSwitchCell).getDiscountType()
            }

        }


        return result
    }

    /**
     * Stores the month cell's current unit and the new amount in the order, then recomputes the
     * end date.
     */
    private class GivenMonthCallback(val info: MyOrderInfo, val owner: BuyCourseByNoPriceView) : GivenMonthCell.MonthChangeCallback {
        override fun onValueChanged(giveNum: Double) {
            info.order.giftPeriodType = owner.givenMonthCell.periodType
            info.order.giftPeriod = giveNum
            owner.refreshEndDate()
        }
    }

    /**
     * Saves the picked date to the order, shows it in the start cell and recomputes the end date.
     */
    private class StartDateCallback(val order: SOrderInfo, val owner: BuyCourseByNoPriceView) : StartDateCell.SelectCallback {
        override fun onSelected(date: String) {

            order.startDate = date
            owner.startDateCell?.text = date
            owner.refreshEndDate()
        }
    }
}
