/*
 * Runs the refund ("drop course") screen on top of the shared buy-course layout, driving a
 * RefundPresenter built from an intent parameter. onCreate reads the Param, adds a title-bar
 * button that sends the remark and submits the refund, sets the content, creates the presenter and
 * starts loading, then gives the presenter and user to the header and footer views. Results come
 * back through the RefundView callbacks: course and course-card loads refresh the header and tag
 * listed items as renewals or first purchases, while the general-hours view reports totals into
 * the total-money row. Views are looked up by id once and then reused from viewCache.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund.general

import presenters.RefundPresenter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import contracts.RefundView
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.order.model.TotalPriceResponse
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseFooter
import com.quanevan.tyty.inst.ui.course.deal.way.BuyCourseHeader
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem
import com.zhy.autolayout.AutoLinearLayout
import titlebar.TitleBar2
import tracking.ClickTracker
import resources.ResourceUtils2

class GeneralRefundActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>(), RefundView {

    /**
     * Holds found views by id for the life of the activity; entries are never removed.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun findViewCached(id: Int): View? {
        // The return inside getOrPut leaves findViewCached with null without storing anything, so
        // a missing view is looked up again on the next call, while a found view is cached and
        // returned from then on.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    private lateinit var presenter: RefundPresenter
    private lateinit var param: RefundPresenter.Param
    private lateinit var doneButton: ColorFiltButton

    companion object

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Read first, since the presenter, header and footer below all use param or its user.
        param = IntentUtils.getExtra(intent, RefundPresenter.Param::class.java)

        val titleBar = TitleBar2(ResourceUtils2.getString(R.string.button_drop_course))
        setTitleBar(titleBar)
        // addButton returns the created button, which is kept so the submit listener can be
        // attached to it.
        doneButton = titleBar.addButton(R.string.button_settle_accounts)

        doneButton.setOnClickListener {
            ClickTracker.onClick(it)
            // The remark is taken from the description field at click time, with null text
            // becoming an empty string, and is passed to the presenter before submitRefund is
            // called.
            val buyDesc = (findViewCached(R.id.course_buy_desc) as EditText).text?.toString() ?: ""
            presenter.setRemark(buyDesc)
            presenter.submitRefund()
        }

        // The content lookups below depend on this layout being set first.
        setContentLayout(R.layout.course_buy_course_activity)

        val buyCourseContent = findViewTyped<ScrollView>(R.id.course_buy_course_layout)
        applyBackground(buyCourseContent, R.drawable.top_rec_half_circle_white)
        buyCourseContent.isVerticalFadingEdgeEnabled = false

        // The presenter must be set before loadData(), whose general-hours row reads it, and before the header and footer get it. loadData() starts
        // right away, so its results may come back while the views below are still being wired.
        presenter = RefundPresenter(this, param, this)
        presenter.loadData()

        (findViewCached(R.id.buy_course_orders_header) as BuyCourseHeader).apply {
            user = param.user
            // The qualified this is needed because inside apply a plain presenter would name the
            // header's own property, not the activity's field.
            presenter = this@GeneralRefundActivity.presenter
        }
        (findViewCached(R.id.buy_course_orders_footer) as BuyCourseFooter).apply {
            // Here a plain presenter resolves to the activity's field, since the footer's property
            // has a different name.
            buyCoursePresenter = presenter
            user = param.user
            findViewById<AutoLinearLayout>(R.id.course_buy_belonger_layout)!!.visibility = View.GONE
        }

        (findViewCached(R.id.course_total_money_title) as TextView).text =ResourceUtils2.getString(R.string.title_course_tk_sub)

        // Close this page once request 103 reports back
        putListener(103) { _, _ -> finish() }
    }

    override fun addAutoAccountView() {

        // Builds the general-hours view bound to the presenter; each total it reports is shown
        // with a ¥ prefix through setTotalMoney, which also makes the total row visible.
        val view = RefundCourseGeneraView(this, buyCourse = presenter, fromNonRefundOrder = false)
        view.setTitle(ResourceUtils2.getString(R.string.title_generalhour))
        view.setAutoAccoutCallback(object : RefundCourseGeneraView.AutoAccountCallback {
            override fun onTotalChanged(total: Double?) {
                val money = "¥${PriceFormatter.format(total)}"
                setTotalMoney(money, false)
            }
        })
        (findViewCached(R.id.buy_course_orders_title) as AutoLinearLayout).addView(view)
    }

    override fun onOrdersUpdated(data: LinkedHashMap<String, SCourseOrder>) {

    }

    override fun onEmpty() {
    }

    /**
     * Passes the total straight to the header, null included.
     */
    override fun setTotalPrice(totalPrice: TotalPriceResponse?) {
        (findViewCached(R.id.buy_course_orders_header) as BuyCourseHeader).updateConsumption(totalPrice)
    }

    override fun onCourseLoaded(courseResponse: StuPeriodResponse?) {
        // Results from loadData can arrive after the activity is gone, so updates stop here when
        // it is no longer alive.
        if (activity2 == null || !activity2.isActivityAlive()) return
        (findViewCached(R.id.buy_course_orders_header) as BuyCourseHeader).updateOwnCourses(courseResponse)
        // A null response still reaches the header but skips the buy-type marking.
        courseResponse?.let { markBuyTypes(it, eGoodsSourceType.course) }
    }

    override fun onCourseCardLoaded(response: StuPeriodResponse?) {
        if (activity2 == null || !activity2.isActivityAlive()) return
        (findViewCached(R.id.buy_course_orders_header) as BuyCourseHeader).updateCourseCards(response)
        response?.let { markBuyTypes(it, eGoodsSourceType.courseCard) }
    }

    // Items of the given source type that the student already owns are renewals, the rest first purchases
    private fun markBuyTypes(response: StuPeriodResponse, goodsType: eGoodsSourceType) {
        val orderLayout = findViewCached(R.id.buy_course_orders_layout) as AutoLinearLayout
        for (i in 0 until orderLayout.childCount) {
            val child = orderLayout.getChildAt(i)
            // Only BuyCourseItem children whose source type matches are touched; other rows keep
            // their buy type.
            if (child is BuyCourseItem && child.getOrderInfo().courseInfo.commoditySourceType == goodsType) {
                val owned = response.studentPeriod.courseList.any {
                    child.getOrderInfo().courseInfo.commodityId == it.id
                }
                // For example, a course item with commodityId 7 becomes a renewal when the
                // student's courseList holds an entry with id 7, otherwise a first purchase.
                child.setBuyType(if (owned) eBuyType.renewal else eBuyType.firstBuy)
            }
        }
    }

    override fun setTotalMoney(totalPrice: String, outputKeyBoard: Boolean) {
        // The keyboard flag is not used here; every call shows the row and sets the text.
        setTotalMoneyVisible(true)
        (findViewCached(R.id.course_total_money) as TextView).text = totalPrice
    }

    override fun setTotalMoneyVisible(visible: Boolean) {
        (findViewCached(R.id.course_buy_total_money_layout) as AutoLinearLayout).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onTotalMoneyUpdated(totalMoney: String, outputKeybord: Boolean) {
        //do nothing here
    }
}
