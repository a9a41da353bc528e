package coursebuy

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.order.model.SOrderArgu
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.ViewUtils
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseSingleItem
import upload.ResultCallback2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The base of the course deal presenters: the screen, the user the order is for, and the order
 * being built (the subclass holds it). Items are kept by their commodity map id; the handling date
 * starts at today and follows the date picked. Paying creates the order.
 */
abstract class BuyCourseData<V>(private val context: BaseActivity, val user: SUser, val view: V) {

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
    }

    fun addOrder(orderInfo: MyOrderInfo) {
        getOrderData().getOrderInfoMap()[orderInfo.courseInfo.commodityMapId] = orderInfo
    }

    fun removeOrder(orderInfo: MyOrderInfo) {
        getOrderData().getOrderInfoMap().remove(orderInfo.courseInfo.commodityMapId)
    }

    fun pay() {
        createOrder()
    }
}
