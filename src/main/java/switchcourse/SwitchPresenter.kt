package switchcourse

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.order.model.eGeneralOperationType
import com.quanevan.service.order.model.eOrderSource
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.SelectGroupToJoin
import com.quanevan.tyty.inst.ui.course.deal.way.ViewUtils
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseSingleItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow
import coursebuy.BuyCourseData
import upload.ResultCallback2
import utils.MoneyCalculator

/**
 * A course switch: the periods given up (an order of a course, or general hours) pay for the
 * course switched to. What is given up beyond the new course's price goes back to the student;
 * what falls short the student pays.
 */
class SwitchPresenter(
    context: BaseActivity,
    user: SUser,
    private val generalCourseNum: Double,
    private var courseOrder: SCourseOrder?,
    view: SwitchView,
) : BuyCourseData<SwitchView>(context, user, view) {

    private val orderData = ViewUtils()

    /** The general hours the student may switch from. */
    val generalCourseHours: Double
        get() = generalCourseNum

    /** A switch needs a course to switch to. */
    val isDescriptionValid: Boolean
        get() = getOrderData().getOrderInfoMap().isNotEmpty()

    init {
        refresh()
    }

    override fun getOrderData(): ViewUtils = orderData

    override fun initOrderType() {
        getOrderData().getOrderArgu().generalOperationType = eGeneralOperationType.buyCourse
        getOrderData().getOrderArgu().orderSource = eOrderSource.generalClassPeriod
    }

    /** Builds both sides: general hours when the student has some to switch, else an order's periods. */
    fun loadBuyData() {
        if (generalCourseNum > 0.0) {
            view.setupSwitchViews()
        } else {
            view.addSwitchViews()
        }
        courseOrder?.let { view.onOrderLoaded(it) }
    }

    fun currentOrder(): SCourseOrder? = courseOrder

    /** There is something to give up. */
    fun hasCoursesToBuy(): Boolean = sourceOrders.isNotEmpty()

    fun setCourseBuyDesc(desc: String) {
        setRemark(desc)
    }

    fun submitOrder() {
        recalculate()
        createOrder()
    }

    override fun createOrder() {
        AccountActivity.launchRefund(getActivity(), user, orderArgu, getOrderData().getOrderInfoMap(), balance() > 0.0)
    }

    override fun onPay(flag: Boolean) {
        submitOrder()
    }

    override fun onCourseOrderLoaded(order: SCourseOrder) {
        courseOrder = order
        sourceOrders.clear()
        view.onOrderLoaded(order)
        onOrderChanged(true)
    }

    override fun onCoursePeriodLoaded(response: StuPeriodResponse?) {
        view.onCourseListLoaded(response)
    }

    override fun onPackagePeriodLoaded(response: StuPeriodResponse?) {
        view.onCourseCardListLoaded(response)
    }

    /** The course picked to switch to. */
    override fun showCourses(courseArgus: LinkedHashMap<String, IClassHourCommodity>) {
        view.onCommodityMapLoaded(courseArgus)
    }

    /** The switch-to row takes its place in the order and leaves the list of rows to fill. */
    fun confirmItem(item: BuyCourseItem) {
        addOrder(item.getOrderInfo())
        view.onBuyOrderAdded(item)
        onOrderChanged(false)
    }

    override fun onOrderItemChanged(orderItem: BuyCourseItem) {
        view.onBuyOrderAdded(orderItem)
        onOrderChanged(false)
    }

    /** Both sides' totals, the balance, and the fee kept from what is given up. */
    override fun onOrderChanged(asSrc: Boolean) {
        recalculate()
        val given = sourceTotal()
        val bought = ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap())
        view.setSwitchTotalMoney("¥" + PriceFormatter.formatMoney(given), true)
        view.setSwitchTotalMoney("¥" + PriceFormatter.formatMoney(bought), false)
        var fee = 0.0
        for (info in sourceOrders) {
            fee = MoneyCalculator.add(fee, info.order.profitPrice)
        }
        view.onFeelMoneyChanged("¥" + PriceFormatter.formatMoney(fee), true)
        view.onTotalMoneyChanged(balance())
    }

    override fun remainingNum(): Double = generalCourseNum

    override fun selectCoursePrice(itemData: MyOrderInfo, callback: ResultCallback2<IClassHourCommodityPrice>) {
        val courseInfo = itemData.courseInfo
        view.showPricesWindow(itemData.coursePrice.commodityPriceId, courseInfo.commodityPrices, courseInfo,
            object : CoursePricesWindow.OnPriceSelectedListener {
                override fun onPriceSelected(price: IClassHourCommodityPrice) {
                    callback.onResult(price)
                }
            })
    }

    override fun joinGroup(singleItem: BuyCourseSingleItem, itemData: MyOrderInfo) {
        val course = itemData.courseInfo as? SCourseArgu ?: return
        SelectGroupToJoin.launch(user, course, mutableListOf(), getActivity().resultHelper) { result ->
            singleItem.setGroupInfo(result.groupInfo)
        }
    }

    private fun sourceTotal(): Double {
        var total = 0.0
        for (info in sourceOrders) {
            total = MoneyCalculator.add(total, info.order.payPrice)
        }
        return total
    }

    /** What is given up less what is bought: above 0 goes back to the student. */
    private fun balance(): Double = MoneyCalculator.subtract(sourceTotal(), ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap()))
}
