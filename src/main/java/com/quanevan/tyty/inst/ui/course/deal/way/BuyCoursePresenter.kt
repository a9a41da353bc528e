/*
 * Drives a course-purchase screen: it reads totals and order arguments from one ViewUtils order
 * data object, then pushes course lists, period info and formatted "¥" totals into BuyCourseView.
 * The init block calls refresh() during construction, so the order data field has to be set up
 * before it. Price choice goes to the view's price window, and a small adapter passes the chosen
 * price back to the caller's callback. submitOrder prepares the order arguments, logs them and
 * calls pay(). createOrder sends the same arguments to the order service, and a successful
 * response opens the account screen. Joining a group collects the selected SCourseArgu courses,
 * launches a group picker and feeds its result back into the tapped row.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import com.google.gson.Gson
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.order.model.OrderResponse
import com.quanevan.service.order.model.eGeneralOperationType
import com.quanevan.service.order.model.eOrderSource
import com.quanevan.service.order.model.eOrderType
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.user.model.SUser
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseSingleItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow
import java.io.Serializable
import coursebuy.BuyCourseData
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import upload.ResultCallback2

/**
 * Open so that subclasses can override launchAccount. param gives the base class its user and
 * gives initCourses the starting group and course selection.
 */
open class BuyCoursePresenter(context: BaseActivity, val param: Param, view: BuyCourseView) :
        BuyCourseData<BuyCourseView>(context, param.user, view) {

    /**
     * The only order data instance; every total, order argument and order map below is read
     * through getOrderData() from this object.
     */
    private val orderData = ViewUtils()

    /**
     * Kotlin runs initializers in declaration order, so orderData is already set when refresh()
     * runs here. Declared below this block, it would still be null if refresh() reached
     * getOrderData().
     */
    init {
        refresh()
    }

    override fun getOrderData(): ViewUtils {
        return orderData
    }

    override fun onCoursePeriodLoaded(response: StuPeriodResponse?) {
        view.showPeriodInfo(response)
    }

    override fun onPackagePeriodLoaded(response: StuPeriodResponse?) {
        view.showCourseCardPeriod(response)
    }

    override fun recalculate() {
        super.recalculate()
        // The total is computed after super.recalculate(), so it reflects whatever the base
        // recalculation changed in the order info map.
        view.updateTotalMoney("¥" + PriceFormatter.formatPrice(ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap())), false)
    }

    override fun onOrderItemChanged(orderItem: BuyCourseItem) {
        view.onCourseRemoved(orderItem)

        // Once the last order info is removed, the total row is hidden instead of being updated.
        if (getOrderData().getOrderArgu().orderInfos.size > 0) {
            val price = PriceFormatter.formatPrice(ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap()))
            view.updateTotalMoney("¥$price", false)
        } else {
            view.setTotalMoneyVisible(false)
        }
    }

    override fun onPay(flag: Boolean) {
        getOrderData().prepare()
        // The amount shown is the absolute payPrice after prepare(), so a payPrice of -120 is
        // shown as "¥" plus formatAmount(120). The other totals use formatPrice.
        view.updateTotalMoney("¥" + PriceFormatter.formatAmount(Math.abs(getOrderData().getOrderArgu().payPrice)), false)
    }

    fun onGroupCoursesChanged(groupInfo: SGroupInfo, courseArgus: List<IClassHourCommodity>) {
        // Intentionally empty.
    }

    override fun showCourses(courseArgus: LinkedHashMap<String, IClassHourCommodity>) {
        view.showCourses(courseArgus)
        val totalPrice = PriceFormatter.formatPrice(ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap()))
        view.updateTotalMoney("¥$totalPrice", false)
    }

    override fun selectCoursePrice(itemData: MyOrderInfo, callback: ResultCallback2<IClassHourCommodityPrice>) {
        val courseInfo = itemData.courseInfo
        val prices = courseInfo.commodityPrices
        // This is the current selection passed to the window, or null when the item has no price
        // yet.
        val selectPrice = itemData.coursePrice?.commodityPriceId
        view.showPricesWindow(selectPrice, prices, courseInfo, PriceSelectCallback(callback))
    }

    override fun initOrderType() {
        getOrderData().getOrderArgu().generalOperationType = eGeneralOperationType.buyCourse
        getOrderData().getOrderArgu().orderSource = eOrderSource.generalClassPeriod
    }

    private fun did_createOrder(orderInfo: OrderResponse?, e: Exception?) {
        // Branch order: success opens the account screen. A failed response that has a message
        // shows that message as a toast. Any other failure goes to the generic error display with
        // the response and exception.
        if (ResponseChecker2.isSuccess(getActivity(), orderInfo, e)) {
            launchAccount()
        } else if (orderInfo?.message != null) {
            ToastUtils.show(getActivity(), orderInfo.message)
        } else {
            ResponseChecker2.showError(getActivity(), orderInfo, e)
        }
    }

    /** Opens the account screen that takes the payment of the created order. */
    protected open fun launchAccount() {
        AccountActivity.launch(getActivity(), user, getOrderData().getOrderArgu(), getOrderData().getOrderInfoMap(), MyOrderInfo.buyOrderType)
    }

    override fun createOrder() {
        // The callback hands both the response and any exception to did_createOrder, which picks
        // among account launch, toast and error display.
        ServiceApi.orderService.createOrder(eOrderType.buyCourse, getOrderData().getOrderArgu()) { orderInfo, e -> did_createOrder(orderInfo, e) }
    }

    override fun joinGroup(singleItem: BuyCourseSingleItem, itemData: MyOrderInfo) {
        val selectedCourses = mutableListOf<SCourseArgu>()
        // Only entries whose courseInfo is an SCourseArgu are gathered, from both the order map
        // and the extra courses; other commodity types are left out of the picker's list.
        for (info in getOrderData().getOrderInfoMap().values) {
            if (info.courseInfo is SCourseArgu) {
                selectedCourses.add(info.courseInfo as SCourseArgu)
            }
        }
        selectedCourses.addAll(getOrderData().getExtraCourses().filterIsInstance<SCourseArgu>())

        // The tapped item's courseInfo must be an SCourseArgu, or this cast throws
        // ClassCastException.
        val courseArgu = itemData.courseInfo as SCourseArgu
        val launcher: ActivityLauncher = getActivity().resultHelper

        SelectGroupToJoin.launch(
            user,
            courseArgu,
            selectedCourses,
            launcher,
        ) { result ->
            onGroupSelectResult(singleItem, result)
        }
    }

    private fun onGroupSelectResult(singleItem: BuyCourseSingleItem, result: SelectGroupToJoin.Result) {
        // Null courses means only a group was chosen, so the row keeps its single course and just
        // gets the group.
        if (result.courses == null) {
            // 没有选中课程，则直接单个课程
            singleItem.setGroupInfo(result.groupInfo)
        } else {
            // The loop walks a copy so that it can remove from result.courses while iterating, and
            // the copy keeps the full selection for showAsGroup. Example: picker returns A, B, C
            // and A's commodityMapId is already in the order map, so result.courses becomes B, C
            // and showAsGroup gets B, C plus the original A, B, C. If every course was already
            // ordered, the list ends up empty and only the group is set.
            val originalSelectedCourses = ArrayList<SCourseArgu>(result.courses!!)
            //  已经选择过的课程
            val iterator = originalSelectedCourses.iterator()
            while (iterator.hasNext()) {
                val course = iterator.next() as SCourseArgu
                if (getOrderData().getOrderInfoMap().containsKey(course.commodityMapId)) {
                    result.courses!!.remove(course)
                }
            }

            if (!result.courses!!.isEmpty()) {
                //  setup course and group
                singleItem.showAsGroup(result.groupInfo, result.courses, originalSelectedCourses)
            } else {
                singleItem.setGroupInfo(result.groupInfo)
            }
        }
    }

    /**
     * Adapts the price window's listener to the caller's ResultCallback2 by forwarding the chosen
     * price unchanged.
     */
    private class PriceSelectCallback(private val callback: ResultCallback2<IClassHourCommodityPrice>) : CoursePricesWindow.OnPriceSelectedListener {
        override fun onPriceSelected(price: IClassHourCommodityPrice) {
            callback.onResult(price)
        }
    }

    fun submitOrder() {
        getOrderData().prepare()

        // Logged after prepare(), so the JSON shows the arguments exactly as pay() will use them.
        LSLogUtils.d(Gson().toJson(getOrderData().getOrderArgu()))

        pay()
    }

    fun initCourses() {
        // With neither group nor courses, the list starts empty. With courses, the list is first
        // cleared and then filled through onCoursesSelected. A group with null courses matches
        // neither branch, so nothing is shown.
        if (param.isJustBuyCourse) {
            view.showCourses(LinkedHashMap())
        } else if (param.courseArgus != null) {
            view.showCourses(LinkedHashMap())
            view.onCoursesSelected(param.groupInfo, param.courseArgus!!, true)
        }
    }

    fun showCourseList(courseArgs: List<IClassHourCommodity>) {
        val courses = LinkedHashMap<String, IClassHourCommodity>()
        // Entries are keyed by commodityMapId, so a duplicate id keeps the last course but stays
        // at the first one's position in the LinkedHashMap.
        for (course in courseArgs) {
            courses[course.commodityMapId] = course
        }
        view.showCourses(courses)
        view.setPayEnabled(true)
        view.updateTotalMoney("¥" + PriceFormatter.formatPrice(ViewUtils.calcTotalPrice(getOrderData().getOrderInfoMap())), false)
    }


    /**
     * isClazBind is true only when both groupInfo and courseArgus are set, and isJustBuyCourse
     * only when both are null. A mix of one null and one set value is neither.
     */
    class Param(val user: SUser, val groupInfo: SGroupInfo?, val courseArgus: List<IClassHourCommodity>?) : Serializable {

        val isClazBind: Boolean
            get() = groupInfo != null && courseArgus != null

        val isJustBuyCourse: Boolean
            get() = groupInfo == null && courseArgus == null


        /**
         * Each setter returns the same builder so calls can be chained before build() copies the
         * three values into a Param.
         */
        class Builder(val user: SUser) : Serializable {
            var groupInfo: SGroupInfo? = null
            var courseArgus: List<IClassHourCommodity>? = null

            fun setCourseArgus(courseArgus: List<IClassHourCommodity>?): Builder {
                this.courseArgus = courseArgus
                return this
            }

            fun setGroupInfo(groupInfo: SGroupInfo?): Builder {
                this.groupInfo = groupInfo
                return this
            }

            fun build(): Param {
                return Param(user, groupInfo, courseArgus)
            }
        }

    }
}
