package contracts

import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.SCourseOrder

/**
 * A refund screen as its presenter sees it: the rows of an order's periods (or of general hours),
 * the student's periods and the totals. A screen shows what it has rows for; the rest it ignores.
 */
interface RefundView {

    /** The course selector above the order rows. */
    fun initOrderView() {}

    /** The general-hours row. */
    fun addAutoAccountView() {}

    /** The orders whose periods can be refunded, by commodity. */
    fun showOrders(data: LinkedHashMap<String, SCourseOrder>) {}

    fun onOrdersUpdated(data: LinkedHashMap<String, SCourseOrder>) {}

    /** No order of the course has periods left. */
    fun onEmpty() {}

    fun onPeriodLoaded(info: StuPeriodResponse?) {}

    fun onPeriodRefreshed(period: StuPeriodResponse?) {}

    fun onPeriodsCleared() {}

    fun onCourseLoaded(courseResponse: StuPeriodResponse?) {}

    fun onCourseCardLoaded(response: StuPeriodResponse?) {}

    fun onTotalPriceLoaded(totalPriceResponse: TotalPriceResponse?) {}

    fun setTotalPrice(totalPrice: TotalPriceResponse?) {}

    fun setTotalLayoutVisible(show: Boolean) {}

    fun setTotalMoneyVisible(visible: Boolean) {}

    fun setTotalMoney(money: String, payWithAnyCard: Boolean) {}

    fun onTotalMoneyUpdated(totalMoney: String, outputKeybord: Boolean) {}

    /** The fee kept from the refund; notFree when there is one. */
    fun setFee(money: String, notFree: Boolean) {}
}
