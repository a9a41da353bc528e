package coursebuy

import android.view.View
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.social.model.course.SCourseOrderArgu
import com.quanevan.service.social.model.course.eAvailableOrder
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.order.model.SOrderArgu
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.ViewUtils
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseSingleItem
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.SelectUserDelegate
import upload.ResultCallback2
import y9.UserNameUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The base of the course deal presenters: the screen, the user the order is for, and the order
 * being built (the subclass holds it). Items are kept by their commodity map id; the handling date
 * starts at today and follows the date picked. Paying creates the order. Each refresh loads the
 * student's course and course-card periods, which tell first purchases from renewals.
 */
abstract class BuyCourseData<V>(private val context: BaseActivity, user: SUser, val view: V) {

    var user: SUser = user

    private var coursePeriodResponse: StuPeriodResponse? = null
    private var packagePeriodResponse: StuPeriodResponse? = null

    /** The order's handling date, yyyy-MM-dd. */
    var startDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        private set

    /** The handling date picked in the footer, yyyy-MM-dd. */
    var selectedDate: String? = null
        set(value) {
            field = value
            if (value != null) {
                startDate = value
                orderArgu.handlingDate = value
            }
        }

    val orderArgu: SOrderArgu
        get() = getOrderData().getOrderArgu()

    abstract fun getOrderData(): ViewUtils

    abstract fun initOrderType()

    abstract fun createOrder()

    abstract fun onPay(flag: Boolean)

    abstract fun showCourses(courseArgus: LinkedHashMap<String, IClassHourCommodity>)

    abstract fun onOrderItemChanged(orderItem: BuyCourseItem)

    abstract fun joinGroup(singleItem: BuyCourseSingleItem, itemData: MyOrderInfo)

    abstract fun selectCoursePrice(itemData: MyOrderInfo, callback: ResultCallback2<IClassHourCommodityPrice>)

    fun getActivity(): BaseActivity = context

    fun getHostActivity(): BaseActivity = context

    fun currentUser(): SUser = user

    /** Starts the order afresh for the user: its user, its handling date and its type. */
    fun refresh() {
        orderArgu.userId = user.userId
        orderArgu.handlingDate = startDate
        initOrderType()
        loadPeriods()
    }

    /** The student's periods of courses, null until loaded. */
    fun getCoursePeriodResponse(): StuPeriodResponse? = coursePeriodResponse

    /** The student's periods of course cards, null until loaded. */
    fun getPackagePeriodResponse(): StuPeriodResponse? = packagePeriodResponse

    private fun loadPeriods() {
        val userId = user.userId
        ServiceApi.socialService.getStudentPeriods(userId, eGoodsSourceType.course) { response, e ->
            // A reply for a user the presenter no longer serves is dropped.
            if (userId != user.userId) return@getStudentPeriods
            coursePeriodResponse = if (e == null) response else null
            onCoursePeriodLoaded(coursePeriodResponse)
        }
        ServiceApi.socialService.getStudentPeriods(userId, eGoodsSourceType.courseCard) { response, e ->
            if (userId != user.userId) return@getStudentPeriods
            packagePeriodResponse = if (e == null) response else null
            onPackagePeriodLoaded(packagePeriodResponse)
        }
    }

    protected open fun onCoursePeriodLoaded(response: StuPeriodResponse?) {}

    protected open fun onPackagePeriodLoaded(response: StuPeriodResponse?) {}

    /** Writes the items into the order argument again after an amount changed. */
    open fun recalculate() {
        getOrderData().prepare()
        orderArgu.sourceOrderInfos = sourceOrders.map { it.order }
    }

    /** A row was deleted: its orders are already gone, the screen drops the row. */
    fun removeBuyItem(item: BuyCourseItem) {
        onOrderItemChanged(item)
    }

    fun setRemark(remark: String) {
        orderArgu.desc = remark
    }

    /**
     * The belonger (the staff member the order counts for): with one set, the tap clears it; with
     * none, the tap picks one.
     */
    fun toggleBelonger(deleteView: View, selectView: TextView) {
        if (orderArgu.performanceUserId != null) {
            orderArgu.performanceUserId = null
            selectView.text = context.getString(R.string.title_select_belonger)
            deleteView.visibility = View.GONE
            return
        }
        SelectUserDelegate.pickUser(context.resultHelper) { picked ->
            if (picked != null) {
                orderArgu.performanceUserId = picked.userId
                selectView.text = UserNameUtils.getDisplayName(picked)
                deleteView.visibility = View.VISIBLE
            }
        }
    }

    /** The orders given up (refunded or switched from), in the order their rows were added. */
    val sourceOrders = ArrayList<MyOrderInfo>()

    /**
     * A refund or switch row's order: a source order (given up) or an order of the deal. Rows of
     * one course order are told apart by their period.
     */
    fun addOrder(orderInfo: MyOrderInfo, asSrc: Boolean) {
        if (asSrc) {
            if (sourceOrders.none { it === orderInfo }) sourceOrders.add(orderInfo)
        } else {
            getOrderData().getOrderInfoMap()[orderInfo.courseInfo.commodityMapId + "#" + orderInfo.order.coursePriceId] = orderInfo
        }
    }

    /** A row bound its order. */
    open fun initOrder(orderInfo: MyOrderInfo, asSrc: Boolean) {
        addOrder(orderInfo, asSrc)
    }

    /** A row's amounts changed. */
    open fun onOrderChanged(asSrc: Boolean) {
        recalculate()
    }

    fun refreshTotal(asSrc: Boolean) {
        onOrderChanged(asSrc)
    }

    /** The handling date goes back to the date shown. */
    fun refreshStartDate(asSrc: Boolean) {
        orderArgu.handlingDate = startDate
    }

    /** The general hours a row may give up; none unless the presenter holds some. */
    open fun remainingNum(): Double = 0.0

    /** A general-hour row was priced: its order already holds the amounts. */
    open fun updatePrice(originPrice: Double, payPrice: Double) {
        recalculate()
    }

    /** Another course picked to give up: the student's order of it that still has periods. */
    fun selectCourse(course: SCourseArgu, goodsType: eGoodsSourceType) {
        val argu = SCourseOrderArgu(user.userId, eAvailableOrder.availableOrder, listOf(course.commodityId), goodsType)
        context.showProgressOnUi()
        ServiceApi.socialService.getAvailableOrders(argu) { response, e ->
            context.dismissLoading()
            if (ResponseChecker2.checkResponse(context, response, e) && !response.courses.isNullOrEmpty()) {
                onCourseOrderLoaded(response.courses[0])
            }
        }
    }

    protected open fun onCourseOrderLoaded(order: SCourseOrder) {}

    fun notifyOrderChanged() {
        onOrderChanged(false)
    }

    fun addOrder(orderInfo: MyOrderInfo) {
        getOrderData().getOrderInfoMap()[orderInfo.courseInfo.commodityMapId] = orderInfo
    }

    fun removeOrder(orderInfo: MyOrderInfo) {
        getOrderData().getOrderInfoMap().remove(orderInfo.courseInfo.commodityMapId)
        getOrderData().getOrderInfoMap().remove(orderInfo.courseInfo.commodityMapId + "#" + orderInfo.order.coursePriceId)
    }

    fun pay() {
        createOrder()
    }
}
