/*
 * Runs the course-drop screen. It reads a parameter object, a list of course ids and a goods type
 * from the launch intent, then builds a RefundPresenter and asks it to load the orders for those
 * ids. The presenter reports back through the view methods: initOrderView adds the header,
 * showOrders fills the order list with one RefundCourseItem per class period, and setTotalMoney
 * and setFee show the amounts. The settle button runs submit, which checks those items before the
 * presenter is given the remark and sends the refund.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund

import presenters.RefundPresenter
import contracts.RefundView
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.eOrderSourceType
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseFooter
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseHeader
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.refund.view.RefundCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.refund.view.RefundCourseView
import com.zhy.autolayout.AutoLinearLayout
import titlebar.TitleBar
import titlebar.TitleBar2
import r7.TipDialog
import resources.ResourceUtils2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

class CourseRefundActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>(), RefundView {

    /**
     * Holds the results of findViewById, keyed by view id. getOrPut treats a stored null as
     * missing, so an id that was not found is looked up again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    private lateinit var helpBtn: ColorFiltButton
    private lateinit var doneBtn: ColorFiltButton
    private var refundView: RefundCourseView? = null
    /**
     * Comes from the "refund_course_id" extra and is null when the screen is opened without it.
     */
    private var refundCourseIds: ArrayList<String>? = null
    private lateinit var presenter: RefundPresenter
    private lateinit var param:RefundPresenter.Param

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Param written by start carries the SUser, which is passed below to the header and
        // footer.
        param = IntentUtils.getExtra(intent, RefundPresenter.Param::class.java)
        refundCourseIds = intent.getStringArrayListExtra("refund_course_id")
        val titleBar: TitleBar = TitleBar2(
            ResourceUtils2.getString(R.string.button_drop_course)
        )
        setTitleBar(titleBar)
        helpBtn = titleBar.addButton(R.string.title_help)
        helpBtn.setOnClickListener {
            showTipDialog()
        }
        doneBtn = titleBar.addButton(R.string.button_settle_accounts)
        doneBtn.setOnClickListener {
            submit()
        }
        // Must run before any findCachedView call, because a lookup made before the layout exists
        // finds nothing.
        setContentLayout(R.layout.course_buy_course_activity)
        val buyCourseLayout: ScrollView = findViewTyped(R.id.course_buy_course_layout)
        applyBackground(buyCourseLayout, R.drawable.top_rec_half_circle_white)
        buyCourseLayout.setVerticalFadingEdgeEnabled(false)
        presenter = RefundPresenter(
            this,
            param,
            this@CourseRefundActivity
        )
        presenter.start()
        findCachedView<BuyCourseHeader>(R.id.buy_course_orders_header).apply {
            user = param.user
            presenter = this@CourseRefundActivity.presenter
            hideCourseParent()
        }
        findCachedView<BuyCourseFooter>(R.id.buy_course_orders_footer).apply {
            buyCoursePresenter = presenter
            user = param.user
            // the belonger row is looked up inside the footer itself
            findViewById<AutoLinearLayout>(R.id.course_buy_belonger_layout)!!.visibility =
                View.GONE
        }
        findCachedView<TextView>(R.id.course_total_money_title).text =
            ResourceUtils2.getString(R.string.title_course_tk_sub)
        // Registers a callback under key 103 that closes this screen when it fires.
        putListener(
            103
        ) { _, _ -> finish() }


        // Falls back to the course type when the intent carries no goods type; start always writes
        // one.
        var type = IntentUtils.getExtra(intent, eGoodsSourceType::class.java)
        if (type ==null){
            type = eGoodsSourceType.course
        }



        // Loads only when there is at least one id. With a null or empty list the order list stays
        // empty, and submit then shows the nothing-selected toast.
        if (refundCourseIds?.isNotEmpty()==true)
            presenter.loadOrders(refundCourseIds!!, type)
    }



    override fun onTotalPriceLoaded(totalPriceResponse: TotalPriceResponse?) {
    }

    /**
     * setTotalMoney calls this with true, so the total row appears as soon as an amount arrives.
     */
    override fun setTotalLayoutVisible(show: Boolean) {
        findCachedView<AutoLinearLayout>(R.id.course_buy_total_money_layout).visibility =
            if (show) View.VISIBLE else View.GONE
    }


    /**
     * Reads the RefundCourseItem children of order_layout and stops checking after the first input
     * error; itemCount includes the item that failed. The refund is sent only if some checked
     * item's order is neither switched off nor of a filtered source type. Example: item A is
     * switched off and item B is on with an unfiltered source, so the flag becomes 1 at B and the
     * refund is submitted. If every checked item is off or filtered, the flag stays 0 and a toast
     * is shown.
     */
    private fun submit() {
        var itemCount = 0
        var error:String? = null
        var orderTypeNoLimit= 0
        for (i in 0 until findCachedView<AutoLinearLayout>(R.id.order_layout).childCount) {
            findCachedView<AutoLinearLayout>(R.id.order_layout).getChildAt(i)?.let {
                // items after the first one with an input error are not checked
                if (it is RefundCourseItem && error == null) {
                    error = it.getInputError()
                    itemCount += 1
                    // Once any item qualifies, the flag stays at 1 for the rest of the loop.
                    if (orderTypeNoLimit == 0) {
                        orderTypeNoLimit = if(it.getData().order.switchOff||eOrderSourceType.isFilter(it.getData().order.sourceType)){
                            0
                        }else{
                            1
                        }
                    }
                }
            }
        }
        // The checks run in this order: no items, then the first input error, then no eligible
        // order.
        if(itemCount==0){
            showLongToastSafely(ResourceUtils2.getString(R.string.description_course_wtjkc_qtjkc))
        }else if (error != null) {
            showLongToastSafely(error)
        }else if(orderTypeNoLimit == 0){
            showLongToastSafely(ResourceUtils2.getString(R.string.description_course_qxzhyyxdddtckc_qut))
        }else{
            // A missing text gives an empty remark.
            val note =
                findCachedView<EditText>(R.id.course_buy_desc).text?.toString()
                    ?: ""
            presenter.setRemark(note)
            presenter.submitRefund()

        }
    }

    /**
     * The same amount goes into both money views; payWithAnyCard is not used here.
     */
    override fun setTotalMoney(money: String, payWithAnyCard: Boolean) {
        setTotalLayoutVisible(true)
        findCachedView<TextView>(R.id.course_total_money).text = money
        findCachedView<TextView>(R.id.total_tv).text = money
    }

    /**
     * notFree chooses both the title string and the amount's color.
     */
    override fun setFee(money: String, notFree: Boolean) {
        findCachedView<TextView>(R.id.fee_title).apply {
            text = ResourceUtils2.getString(if (notFree) R.string.description_course_sxf_sub else R.string.description_course_ksf_sub)
        }
        ResourceUtils2.setTextColor(findCachedView<TextView>(R.id.fee_tv),
            if (notFree) R.color.ls_color_passed_txt else R.color.ls_notice_create_tip_text_color)
        findCachedView<TextView>(R.id.fee_tv).text = money
    }

    /**
     * Adds the refund header into the orders title container and keeps it, so addOrderItems can
     * pass each SCourseOrder to it.
     */
    override fun initOrderView() {
        RefundCourseView(this).apply {
            buyCourse = presenter
            bindRefundClick()
            findCachedView<AutoLinearLayout>(R.id.buy_course_orders_title).addView(this)
            refundView = this
        }
    }

    /**
     * Entries are handled in insertion order. Each call to addOrderItems clears order_layout, so
     * with several entries the items left on screen belong to the last one.
     */
    override fun showOrders(data: LinkedHashMap<String, SCourseOrder>) {
        data.forEach {
            addOrderItems(it.value)
        }
    }

    /**
     * A mode 3 tip dialog whose only button dismisses it.
     */
    private fun showTipDialog() {
        TipDialog(
            getActivity()
        ).apply {
            setMode(3)
            setTipText(ResourceUtils2.getString(
                R.string.message_tip_course_type_applet
            ))
            setConfirmButton(ResourceUtils2.getString(R.string.button_wzdl_le)) { dismiss() }
        }.show()
    }



    /**
     * Rebuilds order_layout from this order's class periods and resets the presenter's selection
     * to false before adding the new items.
     */
    private fun addOrderItems(orderType: SCourseOrder) {
        this.refundView?.setOrderType(orderType)
        findCachedView<AutoLinearLayout>(R.id.order_layout).removeAllViews()
        presenter.setSelected(false)
        for (orderPeriod in orderType.classOrderPeriods) {
            val order = MyOrderInfo.refundOrderType
            val myOrderInfo =
                MyOrderInfo(
                    order, orderPeriod, orderType.getCourseGoodsType()
                )
            myOrderInfo.setOrder(SOrderInfo())
            // For a course card, the commodity id is used both as the order info id and as the
            // course id. Other types use each period's own course id.
            if (orderType.getCourseGoodsType() == eGoodsSourceType.courseCard) {
                myOrderInfo.setOrderInfoId(orderType.getCommodityId())
                (myOrderInfo.courseInfo as SCourseArgu).id = orderType.getCommodityId()
            } else {
                (myOrderInfo.courseInfo as SCourseArgu).id = orderPeriod.getCourseId()
            }
            (myOrderInfo.courseInfo as SCourseArgu).title = orderType.title
            RefundCourseItem(this).apply {
                refundPresenter = presenter
                findCachedView<AutoLinearLayout>(R.id.order_layout)
                    .addView(this)
                setOrderInfo(myOrderInfo)
                // The switch is hidden only when the order has exactly one period and that
                // period's source type is not filtered. Two periods, or one filtered period, keep
                // it visible.
                if (orderType.classOrderPeriods.size == 1 && !eOrderSourceType.isFilter(orderType.classOrderPeriods[0].getSourceType())) {
                    hideSwitch()
                }
            }


        }

        findCachedView<View>(R.id.account_layout).visibility = View.VISIBLE


    }

    /**
     * These period callbacks are left empty on this screen.
     */
    override fun onPeriodLoaded(info: StuPeriodResponse?) {
    }

    override fun onPeriodRefreshed(period: StuPeriodResponse?) {
    }

    override fun onPeriodsCleared() {
    }



    companion object {

        /**
         * Closes any open instance of this screen first, then packs the goods type, the id list
         * and a Param built from user into the intent that addOrderItems and onCreate read.
         */
        fun start(context: Context, user: SUser, courseIdList: ArrayList<String>,
                  eGoodsSourceType: eGoodsSourceType,
                  ) {
            AppContext.flags.activityTracker.finishActivity(
                CourseRefundActivity::class.java
            )
            val intent = Intent(context, CourseRefundActivity::class.java)
                .apply {
                    IntentUtils.putExtra(this,
                        eGoodsSourceType
                    )
                    putStringArrayListExtra(
                        "refund_course_id",
                        courseIdList
                    )
                    val param = RefundPresenter.Param.ParamBuilder(user)
                        .build()
                    IntentUtils.putExtra(this, param)
                }
            context.startActivity(intent)
        }
    }


    /**
     * The cast to T is unchecked, so asking for the wrong view type fails where the result is used
     * rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(viewId: Int): T {
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) } as T
    }
}
