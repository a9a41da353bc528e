/*
 * Runs the course-switch screen, where an existing order's value is moved into new course
 * purchases. The Launcher functions open it with a user and, optionally, an order; one variant
 * first fetches available orders and opens with the first. onCreate reads the intent extras, adds
 * the title-bar buttons, inflates the layout, and builds a SwitchPresenter shared by the header
 * and footer views before calling loadBuyData. The SwitchView overrides fill a from-side
 * SwitchFromView and a to-side SwitchToView inside buy_course_orders_layout, and they update the
 * price labels. The settle button checks both sides before it passes the description to the
 * presenter and submits.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.switchto

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.social.model.course.SCourseOrderArgu
import com.quanevan.service.social.model.course.eAvailableOrder
import com.quanevan.service.user.model.SUser
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseFooter
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseHeader
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.refund.view.RefundCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.switchto.view.SwitchFromView
import com.quanevan.tyty.inst.ui.course.deal.way.switchto.view.SwitchToView
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.view.CoursePricesWindow
import com.zhy.autolayout.AutoLinearLayout
import switchcourse.SwitchPresenter
import switchcourse.SwitchView
import titlebar.TitleBar2
import tracking.ClickTracker
import dialog.ConfirmDialog2
import resources.ResourceUtils2
import kotlin.math.abs

/**
 * Hosts the switch flow and implements SwitchView, passing its type parameters straight through to
 * ViewBaseActivity.
 */
class SwitchCourseActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>(), SwitchView {
    /**
     * Entry points that open this screen; each launch places the user in the intent, which
     * onCreate requires.
     */
    companion object Launcher{
        fun start(activity: BaseActivity, user: SUser){
            // Asks the activity tracker to finish any running SwitchCourseActivity before the new
            // one starts.
            AppContext.flags.activityTracker.finishActivity(SwitchCourseActivity::class.java)
            val intent = Intent(activity, SwitchCourseActivity::class.java)
            IntentUtils.putExtra(intent, user)
            activity.startActivity(intent)
        }
        /**
         * Also stores the order so that onCreate can read it into courseOrder; without this extra,
         * courseOrder stays null.
         */
        fun startWithOrder(activity: BaseActivity, user: SUser, data: SCourseOrder) {
            AppContext.flags.activityTracker.finishActivity(SwitchCourseActivity::class.java)
            val intent = Intent(activity, SwitchCourseActivity::class.java)
            IntentUtils.putExtra(intent, data)
            IntentUtils.putExtra(intent, user)
            activity.startActivity(intent)
        }
        /**
         * Requests the available orders for the given course ids and source type, then opens the
         * screen with the first returned course. If no courses come back, nothing opens.
         */
        fun startWithCourseIds(activity: BaseActivity, user: SUser, courseIds: List<String>, courseType: eGoodsSourceType) {
            val request = SCourseOrderArgu(user.userId, eAvailableOrder.availableOrder,
                    courseIds, courseType
            )
            // The progress indicator is shown before the async call, and every path through the
            // callback dismisses it.
            activity.showProgressOnUi()
            ServiceApi.socialService.getAvailableOrders(request) { response, ex ->
                if (ResponseChecker2.checkResponse(activity, response, ex)) {
                    if (response.courses.isEmpty()) {
                        activity.dismissLoading()
                        return@getAvailableOrders
                    }
                    // Only the first course is used, so a response with three courses opens the
                    // screen for courses[0] alone.
                    val course = response.courses[0]
                    startWithOrder(activity, user, course)
                }
                activity.dismissLoading()
            }
        }
    }
    private lateinit var user: SUser
    private var courseOrder: SCourseOrder? = null

    private lateinit var doneBtn: ColorFiltButton
    private lateinit var helpBtn: ColorFiltButton
    private lateinit var switchFromView: SwitchFromView
    private lateinit var switchToView: SwitchToView
    private lateinit var presenter: SwitchPresenter
    /**
     * Read from the "GeneralCourseNum" extra with a default of 0.0; none of the launchers above
     * set that extra, so their launches yield 0.0.
     */
    private var generalCourseNum: Double = 0.0
    /**
     * Replaced by a new window on every showPricesWindow call.
     */
    private var pricesWindow: CoursePricesWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener registered under key 104 finishes activity2 when it fires.
        putListener(104) { _, _ ->
            if (activity2 != null) {
                activity2.finish()
            }
        }
        user = IntentUtils.getExtra(intent, SUser::class.java)

        courseOrder = IntentUtils.getExtra(intent, SCourseOrder::class.java)
        generalCourseNum = intent.getDoubleExtra("GeneralCourseNum", 0.0)

        val titleBar = TitleBar2(ResourceUtils2.getString(R.string.title_course_zk))
        setTitleBar(titleBar)

        helpBtn = titleBar.addButton(R.string.title_help)
        helpBtn!!.setOnClickListener { v: View ->
            ClickTracker.onClick(v)
            showAppletTipDialog()
        }

        doneBtn = titleBar.addButton(R.string.button_settle_accounts)
        doneBtn!!.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            // Keeps only the first non-null message found. From-side input errors are scanned
            // before to-side summaries, so a from-side error takes precedence.
            var msg: String? = null
            for (i in 0 until switchFromView!!.getContainer().childCount) {
                val v3 = switchFromView!!.getContainer().getChildAt(i)
                if (v3 is RefundCourseItem) {
                    if (msg == null) {
                        msg = v3.getInputError()
                    }
                }
            }
            for (i in 0 until switchToView!!.container.childCount) {
                val v3 = switchToView!!.container.getChildAt(i)
                if (v3 is BuyCourseItem) {
                    if (msg == null) {
                        msg = v3.getSummary()
                    }
                }
            }
            // The checks run in order: no courses to buy, then an invalid description, then an
            // item message. The empty-purchase toast therefore wins even when items also report
            // problems.
            if (!presenter!!.hasCoursesToBuy()) {
                showLongToastSafely(ResourceUtils2.getString(R.string.has_no_out_course_to_buy))
                return@setOnClickListener
            }
            if (!presenter!!.isDescriptionValid) {
                showLongToastSafely(ResourceUtils2.getString(R.string.description_course_wtjzrxm_qtjxm))
                return@setOnClickListener
            }
            if (msg != null) {
                showLongToastSafely(msg)
                return@setOnClickListener
            }
            // The description field is copied into the presenter before submitOrder, and a null
            // text becomes an empty string.
            presenter!!.setCourseBuyDesc(findViewById<EditText>(R.id.course_buy_desc)!!.text?.toString() ?: "")
            presenter!!.submitOrder()
        }

        // The layout must be set before the findViewById lookups below, which would otherwise find
        // no views.
        setContentLayout(R.layout.course_buy_course_activity)

        val scView = findViewById<ScrollView>(R.id.course_buy_course_layout)!!
        applyBackground(scView, R.drawable.top_rec_half_circle_white)
        scView.isVerticalFadingEdgeEnabled = false

        // The presenter receives the user, the general-hour count and the optional order read
        // above.
        presenter = SwitchPresenter(this, user, generalCourseNum,
                courseOrder, this)

        val headerView = findViewById<BuyCourseHeader>(R.id.buy_course_orders_header)!!
        headerView.user = (user)
        headerView.presenter = (presenter)
        // Here the header shows the user and its presenter data, but its course-parent section is
        // hidden.
        headerView.hideCourseParent()

        val footerView = findViewById<BuyCourseFooter>(R.id.buy_course_orders_footer)!!
        footerView.buyCoursePresenter = presenter
        footerView.user = user

        // Called only after the header and footer have their presenter and user assigned.
        presenter!!.loadBuyData()

        // The total-money row is made visible for this screen; onTotalMoneyChanged fills its title
        // and amount.
        findViewById<AutoLinearLayout>(R.id.course_buy_total_money_layout)!!.visibility = View.VISIBLE
    }

    /**
     * Shows an informational dialog with a single confirm button that only dismisses it.
     */
    private fun showAppletTipDialog() {
        val dialog = ConfirmDialog2(activity2)
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi))
        dialog.setMessage(ResourceUtils2.getString(R.string.message_tip_course_type_applet))
        dialog.setSingleButton(true)
        dialog.setPositiveButton(com.quanevan.tyty.common.R.string.button_q_ding) { dialog.dismiss() }
        dialog.show()
    }

    // Marks each listed item of the given source type as a renewal if the student already owns it
    private fun markBuyType(data: StuPeriodResponse, courseType: eGoodsSourceType) {
        // Children that are not BuyCourseItem, or whose commoditySourceType differs, are left
        // untouched. A match compares commodityId with the ids in the student's course list. For
        // example, an item with id "A" and a list containing "A" gets renewal; otherwise it gets
        // firstBuy.
        val orderLayout = findViewById<AutoLinearLayout>(R.id.buy_course_orders_layout)!!
        for (i in 0 until orderLayout.childCount) {
            val childView = orderLayout.getChildAt(i)
            if (childView is BuyCourseItem) {
                if (childView.getOrderInfo().courseInfo.commoditySourceType == courseType) {
                    val courseId = childView.getOrderInfo().courseInfo.commodityId
                    val isBuy = data.studentPeriod.courseList.any {
                        it.id == courseId
                    }
                    if (isBuy) {
                        childView.setBuyType(eBuyType.renewal)
                    } else {
                        childView.setBuyType(eBuyType.firstBuy)
                    }
                }
            }
        }
    }

    /**
     * Skipped once activity2 is gone or no longer alive. The header is updated even when data is
     * null, but buy types are marked only when data is present.
     */
    override fun onCourseListLoaded(data: StuPeriodResponse?) {
        if (activity2 != null && activity2!!.isActivityAlive) {
            findViewById<BuyCourseHeader>(R.id.buy_course_orders_header)!!.updateOwnCourses(data)
            if (data != null) {
                markBuyType(data, eGoodsSourceType.course)
            }
        }
    }

    /**
     * Follows the same guard and null handling as onCourseListLoaded, but applies to course cards.
     */
    override fun onCourseCardListLoaded(data: StuPeriodResponse?) {
        if (activity2 != null && activity2!!.isActivityAlive) {
            findViewById<BuyCourseHeader>(R.id.buy_course_orders_header)!!.updateCourseCards(data)
            if (data != null) {
                markBuyType(data, eGoodsSourceType.courseCard)
            }
        }
    }

    override fun showTotalPrice(data: TotalPriceResponse?) {
        findViewById<BuyCourseHeader>(R.id.buy_course_orders_header)!!.updateConsumption(data)
    }

    /**
     * The refund flag selects the side: true writes the total to the from-side view, and false
     * writes it to the to-side view.
     */
    override fun setSwitchTotalMoney(money: String, refund:Boolean) {
        LSLogUtils.d("totalMoney: " + money)
        if (refund){
            switchFromView!!.setTotalMoney(money)
        }else{
            switchToView!!.setTotalMoney(money)
        }
    }

    /**
     * The sign only picks the title. Zero or a negative value uses title_course_sk_sub, and a
     * positive value uses title_course_tk_sub. The amount is always shown as an absolute value, so
     * -120.5 is displayed as "¥" plus formatPrice(120.5).
     */
    override fun onTotalMoneyChanged(totalMoney: Double) {
        if (totalMoney <= 0) {
            val text = findViewById<TextView>(R.id.course_total_money_title)!!
            text.text = ResourceUtils2.getString(R.string.title_course_sk_sub)
        } else {
            val text = findViewById<TextView>(R.id.course_total_money_title)!!
            text.text = ResourceUtils2.getString(R.string.title_course_tk_sub)
        }
        findViewById<TextView>(R.id.course_total_money)!!.text = "¥" + PriceFormatter.formatPrice(abs(totalMoney))
    }

    /**
     * Adds the from-side view above the to-side view, because their display order follows the
     * addView order. Unlike setupSwitchViews, it neither resets the from-side view nor adds the
     * general-hours view.
     */
    override fun addSwitchViews() {
        switchFromView = SwitchFromView(this, presenter)
        switchToView = SwitchToView(this, presenter)
        findViewById<AutoLinearLayout>(R.id.buy_course_orders_layout)!!.addView(switchFromView)
        findViewById<AutoLinearLayout>(R.id.buy_course_orders_layout)!!.addView(switchToView)
    }

    /**
     * Builds a new window for this commodity on each call and shows it at the content root with
     * gravity 0 and zero offsets. The selection listener is attached after the window is shown.
     */
    override fun showPricesWindow(unitPrice: String?, commoditys: List<IClassHourCommodityPrice>?, data: IClassHourCommodity, onSelectCallback: CoursePricesWindow.OnPriceSelectedListener) {
        pricesWindow = CoursePricesWindow(this, data)
        pricesWindow!!.setPrices(unitPrice, commoditys)
        pricesWindow!!.showAtLocation(findViewById<View>(android.R.id.content), 0, 0, 0)
        pricesWindow!!.setOnPriceSelectedListener(onSelectCallback)
    }

    /**
     * Acts only on the first child of the to-side container. If the container is empty or that
     * child is not a BuyCourseItem, nothing happens. The item syncs its state through
     * updatePresenter before the presenter confirms it.
     */
    override fun confirmFirstItem() {
        val count = switchToView.container.childCount
        if (count == 0) {
            return
        }
        val v = switchToView.container.getChildAt(0)
        if (v !is BuyCourseItem) return
        val item = v
        item.updatePresenter()
        presenter.confirmItem(item)
    }

    /**
     * Once an order is added, its item is removed from the to-side list.
     */
    override fun onBuyOrderAdded(item: BuyCourseItem) {
        switchToView.removeCourseItem(item)
    }

    override fun onFeelMoneyChanged(money: String, isRefund: Boolean) {
        switchFromView.setFeelMoney(money, isRefund)
    }

    private fun setSwitchToCommodity(parentCommodity: IClassHourCommodity) {
        switchToView.addCourseItem(parentCommodity)
    }

    /**
     * A commodity is added automatically only when the map holds exactly one entry; with zero or
     * several entries, the to-side is left as it is.
     */
    override fun onCommodityMapLoaded(data: LinkedHashMap<String, IClassHourCommodity>) {
        if (data.size == 1){
            setSwitchToCommodity(data.values.first())
        }
    }

    override fun onOrderLoaded(data: SCourseOrder) {
        switchFromView.showCourseOrder(data)
    }

    /**
     * Resets the new from-side view and adds a general-hours view with the presenter's
     * generalCourseHours before attaching both views in from-then-to order.
     */
    override fun setupSwitchViews() {
        switchFromView = SwitchFromView(this, presenter)
        switchFromView.resetCourseView()
        switchFromView.addGeneralHourView(presenter.generalCourseHours)
        switchToView = SwitchToView(this, presenter)
        findViewById<AutoLinearLayout>(R.id.buy_course_orders_layout)!!.addView(switchFromView)
        findViewById<AutoLinearLayout>(R.id.buy_course_orders_layout)!!.addView(switchToView)
    }

    /**
     * Ties the to-side bottom section's visibility to the checked state.
     */
    override fun setSwitchToChecked(isChecked: Boolean) {
        switchToView.setBottomViewVisible(isChecked)
    }

    override fun onSwitchStateChanged(isChecked: Boolean) {

    }
}
