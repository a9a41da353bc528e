/*
 * Runs the course purchase screen for one user. It reads a BuyCoursePresenter.Param from the
 * intent, builds the presenter and shows the chosen commodities in a RecyclerView with a header
 * and a footer. The presenter calls back through the BuyCourseView methods to rebuild the order
 * list, mark items as first buy or renewal, and show totals and price choices. orderList mirrors
 * the rows on screen and is what submitOrder checks. In onCreate, param, the two flags and
 * presenter must be set before the lazy adapter is first touched. The Launcher companion finishes
 * any running instance before starting a new one.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.user.model.SUser
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow
import titlebar.TitleBar2
import upload.FinishCallback
import tracking.ClickTracker
import resources.ResourceUtils2

/**
 * Subclasses can change the presenter, header, adapter and pre-submit check through the open
 * members below.
 */
open class CourseDealActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>(),
    BuyCourseView {
    /**
     * Set in onCreate from the "param" extra, and read by createPresenter2, addBuyHeader and the
     * footer setup.
     */
    protected lateinit var param: BuyCoursePresenter.Param
    protected var hideGroup: Boolean = false //隐藏班级tab
    protected var canNotDelCourse: Boolean = false //不能删除，指定课程

    /**
     * Assigned only by createPresenter2, so any read before that call throws.
     */
    protected lateinit var presenter: BuyCoursePresenter
    private var subTitleView: BuyCourseSubTitleView? = null
    /**
     * Holds the last price popup so onBackPressed can close it.
     */
    private var pricesWindow: CoursePricesWindow? = null

    /**
     * Maps a view id to the view found for it; findViewCached fills it and stores only non-null
     * results.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    // 当前已经选的列表
    private val orderList = ArrayList<SOrderArguLocal>()

    /**
     * 当前购买课程列表
     */
    protected open val adapter: BuyCourseAdapter by lazy {
        // The lazy block captures presenter, canNotDelCourse and hideGroup on first access, so
        // reading the adapter before onCreate sets them would fail or keep the default flags.
        BuyCourseAdapter(presenter, canNotDelCourse, hideGroup)
    }

    protected val footer: BuyCourseFooter by lazy {
        BuyCourseFooter(this)
    }

    /**
     * Lookup by commodityMapId that exists only during showCourses, which clears it at the end.
     */
    private val orderMap = LinkedHashMap<String, SOrderArguLocal>() //当前已经选的列表
    /**
     * Keeps the rows already in the adapter whose commodityMapId is still in the new data, so
     * their order info survives a rebuild. Example: adapter rows A and B with new data B and C
     * gives orderMap {B}.
     */
    private fun putOrdersByCommodity(data: LinkedHashMap<String, IClassHourCommodity>) {
        orderMap.clear()
        adapter.data.forEach { order ->
            if (data[order.courseArgu.commodityMapId] != null) {
                orderMap[order.courseArgu.commodityMapId] = order
            }
        }
    }

    //增加课程列表
    private fun addCommodity(courseArgu: IClassHourCommodity) {
        // A kept row is reused with its existing orderInfo; otherwise a fresh buy order is built
        // for the commodity.
        val order = orderMap[courseArgu.commodityMapId]
        if (order != null) { //存在
            presenter.addOrder(order.orderInfo)
            orderList.add(order)
        } else { //没有存在
            val newOrder = SOrderArguLocal()
            newOrder.courseArgu = courseArgu
            newOrder.orderInfo = MyOrderInfo(MyOrderInfo.buyOrderType, courseArgu).withOrderInit() //重新生成订单
            presenter.addOrder(newOrder.orderInfo)
            orderList.add(newOrder)
        }
    }

    /**
     * Snapshots the reusable rows first, then empties the presenter's order map and orderList so
     * the addCommodity calls refill both from nothing. The new rows follow the LinkedHashMap's
     * insertion order.
     */
    override fun showCourses(data: LinkedHashMap<String, IClassHourCommodity>) {
        putOrdersByCommodity(data)
        presenter.getOrderData().getOrderInfoMap().clear()
        orderList.clear()
        data.forEach { value ->
            addCommodity(value.value)
        }
        orderMap.clear()
        adapter.setNewData(orderList)
    }

    /**
     * The return inside the inline forEachIndexed exits the whole method, so only the first row
     * whose orderInfo equals the item's is removed.
     */
    override fun onCourseRemoved(data: BuyCourseItem) {
        //当前删除的BuyCourseItem.orderInfo计算结果与当前删除元素相同
        val obj = data.getOrderInfo()
        orderList.forEachIndexed { idx, localOrder ->
            if (localOrder.orderInfo == obj) {
                adapter.remove(idx)
                return
            }
        }
    }

    // 按已购课程标记每个课程项是首购还是续费
    private fun updateBuyTypes(response: StuPeriodResponse, type: eGoodsSourceType) {
        // Walks only the RecyclerView's attached children, so rows that are not currently laid out
        // are not updated. Only items of the given source type are touched. An empty or null
        // course list marks them all as first buy. A commodityId equal to any course id gives
        // renewal; for example, ids [5, 9] turn item 9 into renewal and item 7 into first buy.
        val childCount = (findViewCached(R.id.course_buy_course_layout) as RecyclerView).childCount
        for (i in 0 until childCount) {
            val view = (findViewCached(R.id.course_buy_course_layout) as RecyclerView).getChildAt(i)
            if (view is BuyCourseItem && view.getOrderInfo().courseInfo.commoditySourceType == type) {
                if (response.studentPeriod.courseList.isNullOrEmpty()) {
                    view.setBuyType(eBuyType.firstBuy)
                } else if (response.studentPeriod.courseList.any { course: SCourseArgu ->
                        view.getOrderInfo().courseInfo.commodityId == course.id
                    }) {
                    view.setBuyType(eBuyType.renewal)
                } else {
                    view.setBuyType(eBuyType.firstBuy)
                }
            }
        }
    }

    /**
     * 选择班级和教材
     */
    override fun initSubTitle() {
        // Inserts the sub-title at index 0 so it sits above the other footer content, then stacks
        // the footer vertically and redraws the list.
        subTitleView = BuyCourseSubTitleView(this)
        subTitleView?.buyCourse = presenter
        subTitleView?.setupClickListener()
        footer.addView(subTitleView, 0)
        footer.orientation = LinearLayout.VERTICAL
        footer.gravity = Gravity.CENTER_HORIZONTAL
        adapter.notifyDataSetChanged()

        // Before each sub-title click is handled, every attached BuyCourseItem has
        // getSummary(false) called.
        subTitleView?.beforeClickListener = {
            val childCount = (findViewCached(R.id.course_buy_course_layout) as RecyclerView).childCount
            for (i in 0 until childCount) {
                val view = (findViewCached(R.id.course_buy_course_layout) as RecyclerView).getChildAt(i)
                if (view is BuyCourseItem) {
                    view.getSummary(false)
                }
            }
        }
    }

    override fun showPricesWindow(
        title: String?,
        prices: List<IClassHourCommodityPrice>?,
        data: IClassHourCommodity,
        onSelectCallback: CoursePricesWindow.OnPriceSelectedListener,
    ) {
        // A new popup is built on every call and replaces the stored reference; it is shown at 0,0
        // over the content root.
        pricesWindow = CoursePricesWindow(this, data)
        pricesWindow?.setPrices(title, prices)
        pricesWindow?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, 0, 0)
        pricesWindow?.setOnPriceSelectedListener(onSelectCallback)
    }

    /**
     * 教材、班级、教师等页面和列表
     */
    override fun onCoursesSelected(groupInfo: SGroupInfo?, courses: List<IClassHourCommodity>, isNeedRepeat: Boolean) {
        // The group path is taken only with a group and at least two courses. No group, or a
        // single course, falls back to the plain course list.
        if (groupInfo != null && courses.size > 1) {
            presenter.onGroupCoursesChanged(groupInfo, courses)
        } else {
            presenter.showCourseList(courses)
        }
    }

    override fun showPeriodInfo(response: StuPeriodResponse?) {
        // Returns without touching views when the host activity is missing or no longer alive.
        activity?.let { activity ->
            if (!activity.isActivityAlive) {
                return
            }
            (adapter.headerLayout.getChildAt(0) as? BuyCourseHeader)?.updateOwnCourses(response)
            response?.let {
                updateBuyTypes(it, eGoodsSourceType.course)
            }
        }
    }

    /**
     * Same flow as showPeriodInfo, for course-card items.
     */
    override fun showCourseCardPeriod(response: StuPeriodResponse?) {
        activity?.let { activity ->
            if (!activity.isActivityAlive) {
                return
            }
            (adapter.headerLayout.getChildAt(0) as? BuyCourseHeader)?.updateCourseCards(response)
            response?.let {
                updateBuyTypes(it, eGoodsSourceType.courseCard)
            }
        }
    }


    /**
     * disableSubTitle is not used here; the total layout is always made visible.
     */
    override fun updateTotalMoney(total: String, disableSubTitle: Boolean) {
        setTotalMoneyVisible(true)
        footer.course_total_money.text = total
    }

    override fun onBackPressed() {
        // Back first closes an open price popup and keeps the screen.
        pricesWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Event 101 ends the screen with RESULT_OK; events 103 and 104 reload through the
        // presenter. All three are registered before the param check.
        putListener(101) { id, data ->
            activity?.let { activity ->
                if (activity.isActivityAlive) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        putListener(103) { id, data ->
            activity?.let { activity ->
                if (activity.isActivityAlive) {
                    presenter.refresh()
                }
            }
        }
        putListener(104) { id, data ->
            activity?.let { activity ->
                if (activity.isActivityAlive) {
                    presenter.refresh()
                }
            }
        }

        // Read before the adapter is first accessed, so its lazy constructor sees the intent
        // values.
        canNotDelCourse = intent.getBooleanExtra("canNotDelCourse", false)
        hideGroup = intent.getBooleanExtra("hideGroup", false)

        val param = intent.getSerializableExtra("param") as? BuyCoursePresenter.Param
        // A missing or wrongly typed param finishes the screen. The return keeps the lateinit
        // param and presenter from being read.
        if (param == null) {
            LSLogUtils.d("BuyCourseActivity没有传参BuyCoursePresenter.Param类型")
            finish()
            return
        }
        this.param = param
        setTitleBar(TitleBar2(ResourceUtils2.getString(R.string.title_buy_course)))
        setContentLayout(R.layout.course_buy_course_activity_2)
        // Must run before the RecyclerView setup, because that first adapter access builds
        // BuyCourseAdapter with presenter.
        createPresenter2()

        (findViewCached(R.id.course_buy_course_layout) as RecyclerView).adapter = adapter
        (findViewCached(R.id.course_buy_course_layout) as RecyclerView).layoutManager = LinearLayoutManager(this)

        // The header and footer are attached before initCourses, so presenter callbacks find the
        // adapter fully set up.
        addBuyHeader()
        footer.buyCoursePresenter = presenter
        footer.user = param.user
        adapter.addFooterView(footer)

        presenter.initCourses()

        footer.tv_settlement.visibility = View.VISIBLE
        footer.tv_settlement.setOnClickListener {
            ClickTracker.onClick(it)
            submitOrder()
        }
    }

    /**
     * Hook that subclasses override to supply their own presenter.
     */
    protected open fun createPresenter2() {
        presenter = BuyCoursePresenter(this, param, this)
    }

    /**
     * Hook that adds the default header; the header callbacks look for it at header index 0.
     */
    protected open fun addBuyHeader() {
        val header = BuyCourseHeader(this)
        header.user = param.user
        header.presenter = presenter
        adapter.addHeaderView(header)
    }

    /**
     * Left as a no-op; totals reach the screen through updateTotalMoney.
     */
    override fun onTotalMoneyChanged(total: String, disableSubTitle: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun setTotalMoneyVisible(isVisible: Boolean) {
        footer.course_buy_total_money_layout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setPayEnabled(enabled: Boolean) {
        footer.tv_settlement.isEnabled = enabled
    }

    override fun showTotalPrice(response: TotalPriceResponse?) {
        (adapter.headerLayout.getChildAt(0) as? BuyCourseHeader)?.updateConsumption(response)
    }

    /**
     * Extra check for subclasses; returning false stops submitOrder after the built-in checks
     * pass.
     */
    protected open fun checkBeforeSubmit(): Boolean {
        return true
    }

    /**
     * Checks orders in list order and stops at the first failing one with a toast. A course order
     * billed by day or month needs a start date. An order whose gift period and period are both
     * zero is rejected, and a null period counts as zero.
     */
    protected open fun submitOrder() {
        if (orderList.isEmpty()) {
            showLongToastSafely(ResourceUtils2.getString(R.string.description_course_wtjkc_qtjkc))
            return
        }
        orderList.forEach { localOrder ->
            val order = localOrder.orderInfo.order
            if (order.courseGoodsType == eGoodsSourceType.course &&
                (order.periodType == ePeriodType.day || order.periodType == ePeriodType.month)
            ) {
                if (order.startDate.isNullOrEmpty()) {
                    showLongToastSafely(ResourceUtils2.getString(R.string.description_course_czyxkcwxzkkrq))
                    return
                }
            }
            // Example: giftPeriod 0.0 with period null gives 0.0 == 0.0, so the order is rejected;
            // a period of 3 passes.
            if (order.giftPeriod == 0.0 && (order.period?.toDouble() ?: 0.0) == 0.0) {
                showLongToastSafely(ResourceUtils2.getString(R.string.description_course_purchase_gift_zero))
                return
            }
        }
        if (orderList.isEmpty()) {
            showLongToastSafely(ResourceUtils2.getString(R.string.description_course_wtjkc_qtjkc))
            return
        }
        if (!checkBeforeSubmit()) {
            return
        }
        // A null remark text becomes an empty string before the presenter submits.
        presenter.setRemark(footer.course_buy_desc.text?.toString() ?: "")
        presenter.submitOrder()
    }

    /**
     * A lookup that finds nothing is not cached, so the next call searches again.
     */
    fun findViewCached(id: Int): View? {
        var rlt = viewCache[id]
        if (rlt == null) {
            rlt = findViewById(id)
            if (rlt != null) viewCache[id] = rlt
        }
        return rlt
    }

    companion object Launcher {
        /**
         * Starts with only the user in the param and an empty finish callback.
         */
        fun start(context: BaseActivity, user: SUser) {
            AppContext.flags.activityTracker.finishActivity(CourseDealActivity::class.java)
            val intent = Intent(context, CourseDealActivity::class.java)
            intent.putExtra("param", BuyCoursePresenter.Param.Builder(user).build())
            launchIntent(context, intent) {}
        }

        fun startWithCourses(context: BaseActivity, user: SUser, courseArgs: List<IClassHourCommodity>) {
            startWithCoursesCallback(context, user, courseArgs) {}
        }

        fun startWithCoursesCallback(context: BaseActivity, user: SUser, courseArgs: List<IClassHourCommodity>, callback: FinishCallback) {
            startWithOptions(context, user, false, courseArgs, callback)
        }

        /**
         * Both canNotDelCourse and hideGroup are set, so courses cannot be deleted and the group
         * tab is hidden.
         */
        fun startWithCallback(context: BaseActivity, user: SUser, courseArgs: List<IClassHourCommodity>, callback: FinishCallback) {
            startInternal(context, user, true, true, null, courseArgs, callback)
        }

        /**
         * Keeps the group tab visible; the caller decides whether courses can be deleted.
         */
        fun startWithOptions(context: BaseActivity, user: SUser, canNotDelCourse: Boolean, courseArgs: List<IClassHourCommodity>, callback: FinishCallback) {
            startInternal(context, user, canNotDelCourse, false, null, courseArgs, callback)
        }

        /**
         * Every caller shown here passes a null groupInfo.
         */
        fun startInternal(
            context: BaseActivity,
            user: SUser,
            canNotDelCourse: Boolean,
            hideGroup: Boolean,
            groupInfo: SGroupInfo?,
            courseArgs: List<IClassHourCommodity>,
            callback: FinishCallback,
        ) {
            // Closes any existing instance tracked by the app, so only one purchase screen is
            // open.
            AppContext.flags.activityTracker.finishActivity(CourseDealActivity::class.java)

            val intent = Intent(context, CourseDealActivity::class.java)
            intent.putExtra(
                "param",
                BuyCoursePresenter.Param.Builder(user).setGroupInfo(groupInfo).setCourseArgus(courseArgs).build()
            )
            intent.putExtra("canNotDelCourse", canNotDelCourse)
            intent.putExtra("hideGroup", hideGroup)
            launchIntent(context, intent, callback)
        }

        /**
         * Registers event 101 on the calling activity, the same id the new screen listens on to
         * finish. The callback gets true only when the event carries non-null data.
         */
        fun launchIntent(context: BaseActivity, intent: Intent, callback: FinishCallback) {
            context.putListener(101) { msg, data ->
                callback.onFinish(data != null)
            }
            context.startActivity(intent)
        }
    }
}
