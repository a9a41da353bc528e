/*
 * Shows the outcome of a course order (purchase, refund or course switch) by polling the order
 * service once a second until the order reaches a final status. onCreate reads the extras, sets
 * the title and button actions for the order type, then calls fetchOrder. fetchOrder either
 * renders a result or reschedules itself on the shared app handler through createCheckRunner,
 * which keeps the latest Runnable in checkRunner so onDestroy can cancel it. showDoneState and
 * showFailState both inflate the same ViewStub, swap the waiting layout for the result layout and
 * tailor the title and buttons per order type. For purchases, the done state also loads pending
 * period items. start closes any existing instance before launching a new one.
 */
package com.quanevan.tyty.inst.ui.course.deal.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.order.model.OrderResponse
import com.quanevan.service.order.model.SOrder
import com.quanevan.service.order.model.eOrderStatus
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealSwitchActivity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.switchto.SwitchCourseActivity
import com.quanevan.tyty.inst.ui.mine.OrderDetailActivityV2
import com.zhy.autolayout.AutoLinearLayout

import titlebar.TitleBar2
import upload.FinishCallback
import resources.ResourceUtils2

/**
 * 交易结果页面
 */
class DealResultActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>() {

    /**
     * Required. An empty value ends the page in onCreate before any request is made.
     */
    private lateinit var orderId: String
    /**
     * Compared against the MyOrderInfo constants to pick the title, the continue-button action and
     * the result texts.
     */
    private var orderType: Int = 0
    /**
     * Only read for purchase orders, where it decides which purchase flow the continue button
     * reopens.
     */
    private var isSwitch: Boolean = false
    /**
     * Taken from the intent rather than from the order status. It swaps the success title for the
     * waiting-for-review text.
     */
    private var isReview: Boolean = false

    /**
     * Reused to relaunch a flow, to open the order detail and to query pending periods.
     */
    private lateinit var user: SUser

    // 核心代码：进入页面后每间隔1秒查询一次订单状态，直到订单有最终状态才进入具体的状态页面
    private lateinit var checkRunner: Runnable

    //标题
    private lateinit var header: TitleBar2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match the ones written in start.
        isReview = intent.getBooleanExtra("isReview", false)
        isSwitch = intent.getBooleanExtra("isSwitch", false)
        orderId = intent.getStringExtra("orderId") ?: ""
        orderType = intent.getIntExtra("orderType", 0)

        // The non-null cast throws if no SUser extra is present, so callers are expected to launch
        // the page through start.
        user = IntentUtils.getExtra(intent, SUser::class.java) as SUser

        // Finishing here means no layout is set and no polling begins for a missing order id.
        if (TextUtils.isEmpty(orderId)) {
            finish()
            return
        }

        setContentLayout(R.layout.course_deal_result_activity)

        // 标题
        when (orderType) {
            // Each order type gets its own title string.
            MyOrderInfo.buyOrderType ->
                header = TitleBar2(ResourceUtils2.getString(R.string.title_course_result_gk))
            MyOrderInfo.refundOrderType ->
                header = TitleBar2(ResourceUtils2.getString(R.string.title_course_result_tk))
            MyOrderInfo.switchOrderType ->
                header = TitleBar2(ResourceUtils2.getString(R.string.title_course_result_zk))
        }
        setTitleBar(header)

        // 外包层背景图
        applyBackground(findViewTyped(R.id.course_deal_result_container), R.drawable.top_rec_half_circle_white)

        // 返回到主界面
        findViewById<ColorFiltButton>(R.id.result_finish_btn)!!.setOnClickListener {
            finish()
        }

        // 继续购买 -- 购买 -- 退款 -- 转课
        findViewById<ColorFiltButton>(R.id.result_go_on_buy_btn)!!.setOnClickListener { v ->
            when (orderType) {
                // For a purchase, isSwitch picks the switch-purchase flow or the regular purchase
                // flow for the same user.
                MyOrderInfo.buyOrderType -> {
                    // 购买
                    if (isSwitch) {
                        CourseDealSwitchActivity.Launcher.startSingle(activity, user)
                    } else {
                        CourseDealActivity.start(activity, user)
                    }
                }

                MyOrderInfo.refundOrderType -> {
                    // 退款
                }
                MyOrderInfo.switchOrderType -> {
                    // 转课
                    SwitchCourseActivity.start(activity, user)
                }
            }

            // Runs after every branch, so going back from the newly launched flow does not return
            // to this result page.
            finish()
        }

        // 查看订单详情
        findViewById<ColorFiltButton>(R.id.result_check_order_btn)!!.setOnClickListener {
            OrderDetailActivityV2.loadAndOpen(activity, user.userId, orderId, null)
        }

        // 订单状态
        fetchOrder(orderId)
    }

    /**
     * The page may be destroyed while a poll is pending, so that poll has to be removed from the
     * shared handler.
     */
    override fun onDestroy() {
        super.onDestroy()

        // checkRunner is only assigned once a reschedule has happened. If the first fetch already
        // returned a final status, the property is still uninitialized and reading it would throw.
        if (::checkRunner.isInitialized) {
            AppContext.AppFlags.handler.removeCallbacks(checkRunner)
        }
    }

    /**
     * Makes one request per call. A final status renders a result and stops. Anything else leads
     * to scheduleStatusCheck, which calls this method again one second later.
     */
    private fun fetchOrder(orderId: String) {

        ServiceApi.orderService.getOrder(orderId, object : ResponseCallback<OrderResponse> {
            override fun onResponse(r: OrderResponse?, e: Exception?) {
                if (ResponseChecker2.check(activity, r, e)) {
                    // A null order or null status falls to the else branch and keeps polling.
                    when (r?.order?.orderStatus) {
                        // A pending review counts as done here. The review wording comes from the
                        // isReview extra, not from this status.
                        eOrderStatus.waitReview, eOrderStatus.complete -> {
                            // 待审核、已完成时处理
                            showDoneState(r.order)
                        }

                        eOrderStatus.cancel, eOrderStatus.close, eOrderStatus.reviewRefuse -> {
                            // 已取消、已关闭、审核被拒
                            showFailState(r.order.failMessage)
                        }

                        else -> scheduleStatusCheck()
                    }
                } else if (activity != null) {
                    // A failed response check still retries while the activity is non-null, so
                    // errors keep the once-a-second polling going.
                    scheduleStatusCheck()
                }
            }
        })
    }

    /**
     * Each response schedules at most one new run, so at most one poll is pending at a time. That
     * is why the single checkRunner field is enough for onDestroy.
     */
    private fun scheduleStatusCheck() {
        if (isActivityAlive) {
            // With a 1000 ms delay, an order that turns complete about 3 s after the page opens
            // takes roughly four requests.
            AppContext.AppFlags.handler.postDelayed(createCheckRunner(orderId), 1000)
        }
    }

    // 完成时显示
    private fun showDoneState(order: SOrder) {
        // 加载完成布局
        val vs = findViewById<ViewStub>(R.id.course_deal_done_vs)!!
        // A ViewStub can be inflated only once. Polling stops after the first final status, so
        // only one of showDoneState and showFailState reaches this stub.
        vs.inflate()

        // 隐藏等待的布局 -- 显示订单信息布局
        findViewById<View>(R.id.course_waiting_include_layout)!!.visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.result_check_order_layout)!!.visibility = View.VISIBLE

        findViewById<ColorFiltButton>(R.id.result_finish_btn)!!.text = ResourceUtils2.getString(R.string.button_g_bi)

        // 判断是购买、退款、转课
        when (orderType) {
            // This branch has no return, so purchases continue on to the pending-period lookup
            // below.
            MyOrderInfo.buyOrderType -> {
                // 购买完成
                AppContext.appFlags.eventBus.post(101, order)

                if (isReview) {
                    // 待审核
                    findViewById<TextView>(R.id.result_title)!!.text =
                            ResourceUtils2.getString(R.string.description_ddsh)
                }
            }

            MyOrderInfo.refundOrderType -> {
                // 退款完成
                AppContext.appFlags.eventBus.post(103, order)

                // 只保留主页按钮
                findViewById<AutoLinearLayout>(R.id.result_go_on_buy_layout)!!.visibility = View.GONE

                // For a refund, the title is the review text when isReview is set, and the
                // refund-success text otherwise.
                val infoId: Int = if (isReview) com.quanevan.common.R.string.description_ddsh else com.quanevan.common.R.string.description_course_succ_tk
                // 标题显示
                findViewById<TextView>(R.id.result_title)!!.text = ResourceUtils2.getString(infoId)

                // Refund and switch return here, so only purchases query pending periods.
                return
            }

            MyOrderInfo.switchOrderType -> {
                // 转课完成
                AppContext.appFlags.eventBus.post(104, order)

                // 标题显示
                val infoId = if (isReview) com.quanevan.common.R.string.description_ddsh else com.quanevan.common.R.string.description_course_succ_zk
                findViewById<TextView>(R.id.result_title)!!.text = ResourceUtils2.getString(infoId)


                // 只保留主页按钮
                findViewById<AutoLinearLayout>(R.id.result_go_on_buy_layout)!!.visibility = View.GONE

                return
            }
        }

        // 查询待处理订单
        ServiceApi.socialService.getStudentPeriod(user.userId) { res, e ->
            if (!ResponseChecker2.check(activity, res, e)) {
                // If the check fails, the pending section is left as the layout defines it.
                return@getStudentPeriod
            }

            // A null list leaves the pending section untouched. An empty list hides its title
            // below.
            if (res.studentPeriod.userPeriodInfoList == null) {
                return@getStudentPeriod
            }

            // 待处理title
            findViewById<TextView>(R.id.result_to_handle_title)!!
                    .setVisibility(if (res.studentPeriod.userPeriodInfoList.size > 0) View.VISIBLE else View.GONE)

            // Appends one cell per period item to the container and gives it the user and the
            // course list.
            for (userPeriod in res.studentPeriod.userPeriodInfoList) {
                val cell = OwningCell(activity)
                findViewById<AutoLinearLayout>(R.id.result_to_handle_container)!!.addView(cell)
                cell.setPeriod(user, userPeriod, res.studentPeriod.courseList)

                // 回调
                cell.callback = FinishCallback { finished ->
                    if (finished) {
                        // A finished cell removes itself and republishes the order on the event
                        // bus with code 107.
                        findViewById<AutoLinearLayout>(R.id.result_to_handle_container)!!.removeView(cell)
                        // 提交
                        AppContext.appFlags.eventBus.post(107, order)
                    }

                    // 待处理
                    findViewById<TextView>(R.id.result_to_handle_title)!!
                            .setVisibility(if (findViewById<AutoLinearLayout>(R.id.result_to_handle_container)!!.childCount > 1) View.VISIBLE else View.GONE)
                }
            }
        }

    }

    // 取消、关闭、审核被拒
    private fun showFailState(str: String) {
        // 加载完成布局
        val vs = findViewById<ViewStub>(R.id.course_deal_done_vs)!!
        // This is the same stub showDoneState uses.
        vs.inflate()

        // 隐藏等待的布局 -- 显示订单信息布局
        findViewById<View>(R.id.course_waiting_include_layout)!!.visibility = View.GONE
        findViewById<AutoLinearLayout>(R.id.result_check_order_layout)!!.visibility = View.VISIBLE

        // The failure image replaces the image from the inflated layout.
        ResourceUtils2.setImage(findViewById<ImageView>(R.id.result_flag_imgv), R.drawable.img_financial_lesson_fail)
        findViewById<ColorFiltButton>(R.id.result_finish_btn)!!.text =
                ResourceUtils2.getString(R.string.button_g_bi)

        // 判断是购买、退款、转课
        when (orderType) {
            // Purchase does not return, so only a purchase failure shows failMessage in the
            // description below.
            MyOrderInfo.buyOrderType -> {
                // 购买
                // 标题
                findViewById<TextView>(R.id.result_title)!!.text = ResourceUtils2.getString(R.string.description_course_fail_gk)
            }

            MyOrderInfo.refundOrderType -> {
                // 退款

                // 只保留主页按钮
                findViewById<AutoLinearLayout>(R.id.result_go_on_buy_layout)!!.visibility = View.GONE
                // 标题
                findViewById<TextView>(R.id.result_title)!!.text =
                        ResourceUtils2.getString(R.string.description_course_fai_tk)

                // Refund and switch failures show only their title, with no description.
                return
            }

            MyOrderInfo.switchOrderType -> {
                // 转课
                findViewById<TextView>(R.id.result_title)!!.text =
                        ResourceUtils2.getString(R.string.description_course_fai_zk)
                // 只保留主页按钮
                findViewById<AutoLinearLayout>(R.id.result_go_on_buy_layout)!!.visibility = View.GONE
                return
            }
        }

        // 描述信息
        findViewById<TextView>(R.id.result_desc_tv)!!.visibility = View.VISIBLE
        // str is the order's failMessage passed from fetchOrder.
        findViewById<TextView>(R.id.result_desc_tv)!!.text = str
    }

    /**
     * Overwrites checkRunner on every reschedule, so the field always holds the most recently
     * posted Runnable.
     */
    private fun createCheckRunner(orderId: String): Runnable {
        checkRunner = Runnable { fetchOrder(orderId) }

        return checkRunner
    }

    companion object {

        // 跳转
        fun start(context: Context, user: SUser, orderId: String, orderType: Int,
                  isReview: Boolean = false, isSwitch: Boolean = false) {
            // Closes any DealResultActivity the tracker holds, so a new launch replaces it instead
            // of stacking on it.
            AppContext.flags.activityTracker.finishActivity(DealResultActivity::class.java)
            val intent = Intent(context, DealResultActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("orderType", orderType)
            intent.putExtra("isReview", isReview)
            intent.putExtra("isSwitch", isSwitch)

            // Stored under the class name. onCreate reads it back with IntentUtils.getExtra using
            // the same class.
            IntentUtils.putExtra(intent, user, SUser::class.java.name)
            context.startActivity(intent)
        }
    }
}
