package com.quanevan.tyty.inst.ui.course.deal.way

import android.widget.EditText
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eDiscountType
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import coursebuy.BuyCourseData
import utils.MoneyCalculator
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Prices one order row from what its inputs show: the original price is the price's total for its
 * period count, scaled to the count typed; a fixed reduction is taken off it, or a percentage
 * (85 means 85%) applied. The amount to pay goes to the order and the money cell, and the
 * presenter recalculates the whole order.
 */
class RecyclerAdapterCallback(
    private val buyCourse: BuyCourseData<*>,
    private val orderInfo: SOrderInfo,
    private val coursePrice: IClassHourCommodityPrice,
    private val buyNumTv: EditText,
    private val discountTv: EditText,
    private val totalMoneyCell: TotalMoneyCell,
) {

    /** The price before any discount. */
    fun originPrice(): Double {
        val count = parse(buyNumTv, 0.0)
        val total = (coursePrice.commodityTotalPrice ?: BigDecimal.ZERO).toDouble()
        val periodNum = coursePrice.commodityPeriodNum ?: 1.0
        if (periodNum <= 0.0) return MoneyCalculator.multiply(total, count)
        return MoneyCalculator.multiply(total, count / periodNum, 2, RoundingMode.HALF_UP)
    }

    /** The fixed reduction typed, or for a percentage what it takes off the original price. */
    fun discountAmount(): Double {
        val origin = originPrice()
        return if (discountTypeOf() == eDiscountType.discount) {
            MoneyCalculator.subtract(origin, payFor(origin, eDiscountType.discount))
        } else {
            parse(discountTv, 0.0)
        }
    }

    /**
     * Prices the row with the given discount type and returns the original price, the most a fixed
     * reduction may take off.
     */
    fun calculate(discountType: eDiscountType?): Double {
        val type = discountType ?: eDiscountType.minus
        val origin = originPrice()
        val pay = payFor(origin, type)
        orderInfo.totalPrice = origin
        orderInfo.setPayPrice(pay)
        totalMoneyCell.money = pay
        buyCourse.recalculate()
        return origin
    }

    private fun payFor(origin: Double, type: eDiscountType): Double {
        val pay = if (type == eDiscountType.discount) {
            MoneyCalculator.multiply(origin, parse(discountTv, 100.0) / 100.0, 2, RoundingMode.HALF_UP)
        } else {
            MoneyCalculator.subtract(origin, parse(discountTv, 0.0))
        }
        return if (pay < 0.0) 0.0 else pay
    }

    private fun discountTypeOf(): eDiscountType = orderInfo.discountType ?: eDiscountType.minus

    private fun parse(editText: EditText, empty: Double): Double {
        val text = editText.text?.toString()?.trim()
        if (text.isNullOrEmpty()) return empty
        return text.toDoubleOrNull() ?: empty
    }
}
