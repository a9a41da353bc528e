package com.quanevan.tyty.inst.ui.course.deal.way

import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow

/**
 * The buy-course screen as its presenter sees it: the order rows, the price picker, the student's
 * periods and the totals.
 */
interface BuyCourseView {

    fun showCourses(data: LinkedHashMap<String, IClassHourCommodity>)

    fun onCourseRemoved(data: BuyCourseItem)

    fun initSubTitle()

    fun showPricesWindow(
        title: String?,
        prices: List<IClassHourCommodityPrice>?,
        data: IClassHourCommodity,
        onSelectCallback: CoursePricesWindow.OnPriceSelectedListener,
    )

    fun onCoursesSelected(groupInfo: SGroupInfo?, courses: List<IClassHourCommodity>, isNeedRepeat: Boolean)

    fun showPeriodInfo(response: StuPeriodResponse?)

    fun showCourseCardPeriod(response: StuPeriodResponse?)

    fun updateTotalMoney(total: String, disableSubTitle: Boolean)

    fun onTotalMoneyChanged(total: String, disableSubTitle: Boolean)

    fun onLoadingChanged(isLoading: Boolean)

    fun setTotalMoneyVisible(isVisible: Boolean)

    fun showTotalPrice(response: TotalPriceResponse?)

    fun setPayEnabled(enabled: Boolean)
}
