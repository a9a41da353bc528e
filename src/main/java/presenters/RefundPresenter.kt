package presenters

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.order.model.eGeneralOperationType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.eOrderSource
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.social.model.course.SCourseOrderArgu
import com.quanevan.service.social.model.course.eAvailableOrder
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.ViewUtils
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseSingleItem
import contracts.RefundView
import coursebuy.BuyCourseData
import upload.ResultCallback2
import utils.MoneyCalculator
import java.io.Serializable

/**
 * A refund: the periods of the student's orders (or general hours) given back. Each row's amount is
 * what goes back to the student; what the row keeps of the computed balance is the fee. Rows
 * switched off are not refunded.
 */
class RefundPresenter(context: BaseActivity, val param: Param, view: RefundView) :
    BuyCourseData<RefundView>(context, param.user, view) {

    private val orderData = ViewUtils()

    override fun getOrderData(): ViewUtils = orderData

    override fun initOrderType() {
        getOrderData().getOrderArgu().generalOperationType = eGeneralOperationType.buyCourse
        getOrderData().getOrderArgu().orderSource = eOrderSource.generalClassPeriod
    }

    /** The screen of an order's periods: its course selector, then the student's periods. */
    fun start() {
        view.initOrderView()
        refresh()
    }

    /** The screen of general hours: the student's periods, then its general-hours row (its limit is the periods' available hours). */
    fun loadData() {
        addRowOnPeriods = true
        refresh()
    }

    private var addRowOnPeriods = false

    /** The student's orders of the courses that still have periods. */
    fun loadOrders(courseIds: ArrayList<String>, goodsType: eGoodsSourceType) {
        val argu = SCourseOrderArgu(user.userId, eAvailableOrder.availableOrder, courseIds, goodsType)
        getActivity().showProgressOnUi()
        ServiceApi.socialService.getAvailableOrders(argu) { response, e ->
            getActivity().dismissLoading()
            if (!ResponseChecker2.checkResponse(getActivity(), response, e)) return@getAvailableOrders
            showOrders(response.courses ?: emptyList())
        }
    }

    private fun showOrders(orders: List<SCourseOrder>) {
        if (orders.isEmpty()) {
            view.onEmpty()
            return
        }
        val map = LinkedHashMap<String, SCourseOrder>()
        for (order in orders) {
            map[order.commodityMapId] = order
        }
        view.showOrders(map)
        view.onOrdersUpdated(map)
    }

    override fun onCourseOrderLoaded(order: SCourseOrder) {
        showOrders(listOf(order))
    }

    /** With false, the rows are about to be rebuilt: no order is picked any more. */
    fun setSelected(selected: Boolean) {
        if (!selected) {
            getOrderData().getOrderInfoMap().clear()
            sourceOrders.clear()
            onOrderChanged(false)
        }
    }

    override fun onCoursePeriodLoaded(response: StuPeriodResponse?) {
        if (addRowOnPeriods) {
            addRowOnPeriods = false
            view.addAutoAccountView()
        }
        view.onPeriodLoaded(response)
        view.onCourseLoaded(response)
    }

    override fun onPackagePeriodLoaded(response: StuPeriodResponse?) {
        view.onCourseCardLoaded(response)
    }

    /** The general hours the student holds. */
    override fun remainingNum(): Double =
        getCoursePeriodResponse()?.studentPeriod?.available?.toDouble() ?: 0.0

    override fun onOrderChanged(asSrc: Boolean) {
        recalculate()
        var total = 0.0
        var fee = 0.0
        for (info in getOrderData().getOrderInfoMap().values) {
            if (info.order.switchOff) continue
            total = MoneyCalculator.add(total, info.order.payPrice)
            fee = MoneyCalculator.add(fee, info.order.profitPrice)
        }
        view.setTotalMoney("¥" + PriceFormatter.formatPrice(total), false)
        view.setFee("¥" + PriceFormatter.formatPrice(fee), fee > 0.0)
    }

    fun submitRefund() {
        recalculate()
        createOrder()
    }

    override fun createOrder() {
        AccountActivity.launch(getActivity(), user, orderArgu, getOrderData().getOrderInfoMap(), MyOrderInfo.refundOrderType)
    }

    override fun onPay(flag: Boolean) {
        submitRefund()
    }

    /** A refund buys nothing: no course is shown to buy. */
    override fun showCourses(courseArgus: LinkedHashMap<String, IClassHourCommodity>) {}

    override fun onOrderItemChanged(orderItem: BuyCourseItem) {
        onOrderChanged(false)
    }

    /** A refund row has no class to join. */
    override fun joinGroup(singleItem: BuyCourseSingleItem, itemData: MyOrderInfo) {}

    /** A refund row keeps the price of its order. */
    override fun selectCoursePrice(itemData: MyOrderInfo, callback: ResultCallback2<IClassHourCommodityPrice>) {}

    class Param(val user: SUser) : Serializable {

        class ParamBuilder(private val user: SUser) {
            fun build(): Param = Param(user)
        }
    }
}
