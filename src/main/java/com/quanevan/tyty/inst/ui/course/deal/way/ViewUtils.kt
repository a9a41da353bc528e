package com.quanevan.tyty.inst.ui.course.deal.way

import com.quanevan.service.order.model.SOrderArgu
import com.quanevan.service.social.model.course.IClassHourCommodity
import utils.MoneyCalculator
import java.io.Serializable

/**
 * The order a deal screen builds: the order argument sent to the server, the order items keyed by
 * commodityMapId in the order they were added, and the courses chosen beyond the items.
 */
class ViewUtils : Serializable {

    private val orderArgu = SOrderArgu()
    private val orderInfoMap = LinkedHashMap<String, MyOrderInfo>()
    private val extraCourses = ArrayList<IClassHourCommodity>()

    fun getOrderArgu(): SOrderArgu = orderArgu

    fun getOrderInfoMap(): LinkedHashMap<String, MyOrderInfo> = orderInfoMap

    fun getExtraCourses(): MutableList<IClassHourCommodity> = extraCourses

    /**
     * Writes the items into the order argument: their order lines, and the sum of their prices as the
     * price to pay and the real price.
     */
    fun prepare() {
        orderArgu.orderInfos = orderInfoMap.values.map { it.order }
        val total = calcTotalPrice(orderInfoMap)
        orderArgu.payPrice = total
        orderArgu.realPrice = total
    }

    companion object {

        /** The sum of the items' pay prices, in decimal arithmetic; 0.0 for no items. */
        fun calcTotalPrice(orders: Map<String, MyOrderInfo>): Double {
            var total = 0.0
            for (info in orders.values) {
                total = MoneyCalculator.add(total, info.order.payPrice)
            }
            return total
        }

        fun sumOrders(orders: Map<String, MyOrderInfo>): Double = calcTotalPrice(orders)
    }
}
