package switchcourse

import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow

/**
 * The course switch screen as its presenter sees it: the side switched from (an order's periods,
 * or general hours), the side switched to (a course to buy), and the totals of both.
 */
interface SwitchView {

    fun onCourseListLoaded(data: StuPeriodResponse?)

    fun onCourseCardListLoaded(data: StuPeriodResponse?)

    fun showTotalPrice(data: TotalPriceResponse?)

    fun setSwitchTotalMoney(money: String, refund: Boolean)

    fun onTotalMoneyChanged(totalMoney: Double)

    fun addSwitchViews()

    fun showPricesWindow(unitPrice: String?, commoditys: List<IClassHourCommodityPrice>?, data: IClassHourCommodity, onSelectCallback: CoursePricesWindow.OnPriceSelectedListener)

    fun confirmFirstItem()

    fun onBuyOrderAdded(item: BuyCourseItem)

    fun onFeelMoneyChanged(money: String, isRefund: Boolean)

    fun onCommodityMapLoaded(data: LinkedHashMap<String, IClassHourCommodity>)

    fun onOrderLoaded(data: SCourseOrder)

    fun setupSwitchViews()

    fun setSwitchToChecked(isChecked: Boolean)

    fun onSwitchStateChanged(isChecked: Boolean)
}
