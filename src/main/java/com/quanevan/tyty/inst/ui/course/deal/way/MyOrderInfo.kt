/*
 * Holds one course order's commodity, chosen price and refund period, and fills an SOrderInfo from
 * them. setOrder branches on orderType. Refund and switch orders copy their fields from the period
 * bean passed to the secondary constructor. Every other type takes the commodity's first price, or
 * a zero price when there is none. resetPrice later swaps the price and rewrites the same order
 * fields. A refund or switch instance must come from the secondary constructor before setOrder, or
 * the lateinit refundCourseInfo read throws.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.course.CourseCardPriceBean
import com.quanevan.service.social.model.course.CoursePrice
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.utils.LSLogUtils
import java.io.Serializable
import java.math.BigDecimal

class MyOrderInfo(var orderType: Int/*订单类型 1-购买 2-转出 3-转入 4-退款 5-切换*/, val courseInfo: IClassHourCommodity/*课程简要信息*/) : Serializable {

    lateinit var coursePrice: IClassHourCommodityPrice/*课程的价格*/

    /**
     * Read through the order getter, except in setOrderInfoId, which touches it directly.
     */
    private lateinit var orderInfo: SOrderInfo/*订单信息*/

    /**
     * Set only by the secondary constructor; setOrder reads it only for refund and switch types.
     */
    private lateinit var refundCourseInfo: SCourseOrder.ClassOrderPeriodsBean

    var courseOrder: SCourseOrder? = null

    var asSrc : Boolean = false

    /**
     * If setOrder has not run yet, this logs and stores an empty SOrderInfo, so later reads share
     * that same object.
     */
    val order: SOrderInfo
        get() {
            if (!::orderInfo.isInitialized) {
                LSLogUtils.d("MyOrderInfo -> SOrderInfo 没有初始化")
                orderInfo = SOrderInfo()
            }
            return orderInfo
        }

    /**
     * Updates the passed-in object, which is also kept as the order, so callers holding it see the
     * new fields.
     */
    fun setOrder(orderInfo: SOrderInfo) {
        this.orderInfo = orderInfo
        if (orderType == REFUND_ORDER || orderType == SWITCH_ORDER) {
            orderInfo.periodType = refundCourseInfo.rollinPeriodType
            orderInfo.giftPeriodType = refundCourseInfo.giftPeriodType
            orderInfo.courseId = refundCourseInfo.courseId
            orderInfo.coursePriceId = refundCourseInfo.id
            orderInfo.sourceOrderNo = refundCourseInfo.orderNo
            // A null string becomes 0.0. Otherwise parseDouble applies, so "12.5" gives 12.5 and a
            // non-numeric string throws NumberFormatException.
            orderInfo.goodPrice = if (refundCourseInfo.periodPrice == null) 0.0 else java.lang.Double.parseDouble(refundCourseInfo.periodPrice)
            orderInfo.rollinAvailable = if (refundCourseInfo.rollinAvailable == null) 0.0 else java.lang.Double.parseDouble(refundCourseInfo.rollinAvailable)
            orderInfo.giftAvailable = if (refundCourseInfo.giftAvailable == null) 0.0 else java.lang.Double.parseDouble(refundCourseInfo.giftAvailable)
            orderInfo.periodBalance = if (refundCourseInfo.periodBalance == null) 0.0 else java.lang.Double.parseDouble(refundCourseInfo.periodBalance)
            orderInfo.sourceType = refundCourseInfo.sourceType
            orderInfo.courseGoodsType = courseInfo.commoditySourceType
        } else {
            val priceSize = courseInfo.commodityPrices
            // Only the first price is used. A null or empty list falls back to a zero price, so
            // coursePrice is always set after this branch.
            coursePrice = if (priceSize != null && priceSize.size > 0) {
                priceSize[0]
            } else {
                //没有价格时使用零价格
                createFreePrice()
            }
            /** 课程的购买期 */
            orderInfo.periodType = coursePrice.commodityPeriodType
            orderInfo.courseId = courseInfo.commodityId
            orderInfo.coursePriceId = coursePrice.commodityPriceId
            // A null total counts as 0; the BigDecimal is narrowed to double.
            orderInfo.totalPrice = (coursePrice.commodityTotalPrice ?: BigDecimal("0")).toDouble()
            orderInfo.courseGoodsType = courseInfo.commoditySourceType
        }
    }

    /**
     * Zero total with quantity 1 and empty id and name, so coursePriceId ends up empty for
     * unpriced commodities.
     */
    private fun createFreePrice(): IClassHourCommodityPrice {
        val priceInfo = CourseCardPriceBean(0.0)
        priceInfo.priceType = null
        priceInfo.totalPrice = 0.0
        priceInfo.quantity = 1.0
        priceInfo.id = ""
        priceInfo.priceName = ""
        return priceInfo
    }

    /**
     * Gives coursePrice a value without touching the order; returns this for chaining.
     */
    fun withGeneraPriceArg(): MyOrderInfo {
        coursePrice = CoursePrice(null, null, null, null, null)
        return this
    }

    /**
     * Builds a fresh SOrderInfo through setOrder, so the type rules and the refund-bean
     * precondition apply.
     */
    fun withOrderInit(): MyOrderInfo {
        setOrder(SOrderInfo())
        return this
    }


    /**
     * Goes through the order getter, so it works even before setOrder. Unlike setOrder, it leaves
     * courseGoodsType as it is.
     */
    fun resetPrice(coursePrice: IClassHourCommodityPrice) {
        this.coursePrice = coursePrice
        order.periodType = coursePrice.commodityPeriodType
        order.courseId = courseInfo.commodityId
        order.coursePriceId = coursePrice.commodityPriceId
        order.totalPrice = (coursePrice.commodityTotalPrice ?: BigDecimal("0")).toDouble()
    }

    /**
     * Uses the lateinit field directly, so setOrder or withOrderInit must have run first, or this
     * throws.
     */
    fun setOrderInfoId(courseId: String) {
        orderInfo.courseId = courseId
    }

    /**
     * The course info is a bare SCourseArgu that carries only the goods type. setOrder later reads
     * its commoditySourceType into courseGoodsType.
     */
    constructor(orderType: Int, refundCourseInfo: SCourseOrder.ClassOrderPeriodsBean, goodsType: eGoodsSourceType) : this(orderType, SCourseArgu().apply { courseGoodsType = goodsType }) {
        this.refundCourseInfo = refundCourseInfo
    }

    companion object {

        private val BUY_ORDER = 1// 购买
        private val TRANSFER_OUT_ORDER = 2// 转出
        private val TRANSFER_INT_ORDER = 3// 转入
        private val REFUND_ORDER = 4// 退款
        private val SWITCH_ORDER = 5// 切换

        /**
         * Only the buy, refund and switch codes are exposed to callers.
         */
        val buyOrderType: Int
            get() = BUY_ORDER

        val refundOrderType: Int
            get() = REFUND_ORDER

        val switchOrderType: Int
            get() = SWITCH_ORDER
    }
}
