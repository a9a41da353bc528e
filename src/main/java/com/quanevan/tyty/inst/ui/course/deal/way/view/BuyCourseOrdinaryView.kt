/*
 * Renders the buy-course row for an ordinary period type and adds a gift-period cell on top of
 * what BuyCourseView provides. In bind, it fills the package title from the order's price and
 * seeds the gift cell from order.giftPeriod. Cell edits are then written straight into that same
 * order object. fillOrder copies the cell's final count back into the order and tags it as
 * ordinary before returning the base class's result.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.util.AttributeSet
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GivenCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import coursebuy.BuyCourseData
import resources.ResourceUtils2

class BuyCourseOrdinaryView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        buyCourse: BuyCourseData<*>
) : BuyCourseView(context, attrs, defStyleAttr, buyCourse) {

    private val givenCell: GivenCell

    init {
        givenCell = findViewById<GivenCell>(R.id.course_given_cell)!!
    }

    /**
     * The setter ignores assignments, so the layout is always course_buy_ordinary_item.
     */
    override var layoutId: Int
        get() = R.layout.course_buy_ordinary_item
        set(value) {}

    override fun buildFullCourseArg(): String? = null

    override fun bind(order: MyOrderInfo, totalMoneyCell: TotalMoneyCell) {
        super.bind(order, totalMoneyCell)

        val d = order.order
        // The third format argument is empty when the period number is exactly 1.0; for example,
        // 3.0 is passed through formatNumber instead.
        packageNameCell.title = ResourceUtils2.getString(R.string.description_brackets_yuan_per_ordinary).format(
                order.coursePrice.commodityPriceTitle,
                PriceFormatter.formatPrice(order.coursePrice.commodityTotalPrice.toString()), if (order.coursePrice.commodityPeriodNum == 1.0) "" else PriceFormatter.formatNumber(order.coursePrice.commodityPeriodNum)
        )
        // The minus button is only clickable while the gift period is above zero.
        givenCell.setMinusClickable(order.order.giftPeriod > 0)
        givenCell.text = order.order.giftPeriod

        order.apply {
            // Any gift period of zero or below is shown as "0".
            givenCell.givenTv.setText(if (order.order.giftPeriod > 0) PriceFormatter.formatNumber(order.order.giftPeriod) else "0")
        }

        // Each change is written immediately into the order captured as d, so the order tracks the
        // cell between binds.
        val changeCallback = object : GivenCell.ChangeCallback {
            override fun onValueChanged(count: Double) {
                d.giftPeriod = count
            }
        }
        givenCell.changeCallback = (changeCallback)

    }

    override fun fillOrder(checkedType: Boolean): String? {
        val s = super.fillOrder(checkedType)

        val d = data.order
        // This runs after super.fillOrder, so the gift values set here are not visible to the base
        // implementation.
        d.giftPeriod = givenCell.givenNum
        d.giftPeriodType = ePeriodType.ordinary

        return s
    }

    override fun refreshTotal() {

    }
}
