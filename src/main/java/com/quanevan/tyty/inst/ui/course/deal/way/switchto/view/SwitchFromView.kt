/*
 * Builds the transfer-out side of a course switch as a vertical LinearLayout around a single
 * RefundCourseView, which init relabels, hands the presenter and puts into total mode.
 * showCourseOrder rebuilds the order_layout list with one RefundCourseItem per class order period.
 * addGeneralHourView adds a capped hour counter whose callback formats a total, asks the presenter
 * to refresh and writes the text into total_tv. Every other method finds its views by id on each
 * call, so they all depend on ids inside the RefundCourseView layout attached in init.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.switchto.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.refund.general.RefundCourseGeneraView
import com.quanevan.tyty.inst.ui.course.deal.way.refund.view.RefundCourseItem
import com.quanevan.tyty.inst.ui.course.deal.way.refund.view.RefundCourseView
import com.zhy.autolayout.AutoLinearLayout

import coursebuy.BuyCourseData

import resources.ResourceUtils2

class SwitchFromView(context: Context, val presenter: BuyCourseData<*>) : LinearLayout(context) {
    /**
     * The only child of this layout; every id lookup in this class resolves inside it.
     */
    private val courseView: RefundCourseView

    init {
        orientation = VERTICAL
        courseView = RefundCourseView(context)
        // Relabels the reused refund view's heading for transfer-out use; the !! throws if the
        // layout has no such id.
        courseView.findViewById<TextView>(R.id.select_course_name)!!.text = ResourceUtils2.getString(R.string.description_p_o_transfer_out_project)
        courseView.buyCourse = presenter
        courseView.bindRefundClick()
        // Attaching courseView here is what lets later findViewById calls on this layout reach
        // order_layout, account_layout, fee_tv and total_tv.
        addView(courseView)
        courseView.findViewById<TextView>(R.id.total_title)!!.text = ResourceUtils2.getString(R.string.description_course_zchj_sub)
        courseView.setTotalCourseMode()
    }

    /**
     * Adds a general-hour counter limited to subCourseNum. On each total change the callback
     * builds "¥" plus PriceFormatter.formatMoney(total), calls presenter.refreshTotal(true), then
     * shows the string through setTotalMoney.
     */
    fun addGeneralHourView(subCourseNum: Double) {
        val countView = RefundCourseGeneraView(context, null, 0, presenter, true)
        val title = ResourceUtils2.getString(R.string.title_generalhour)
        countView.setTitle(title)
        countView.findViewById<TextView>(R.id.title_head_tv)!!.text = ResourceUtils2.getString(R.string.description_p_o_transfer_out_project)
        countView.setAutoAccountCallback(object : RefundCourseGeneraView.AutoAccountCallback {
            override fun onTotalChanged(total: Double?) {
                val totalStr = "¥" + PriceFormatter.formatMoney(total)
                presenter.refreshTotal(true)
                setTotalMoney(totalStr)
            }
        })

        // The limit is set before the counter is attached and before updateCourseTypeView runs.
        countView.setLimitCourseNum(subCourseNum)
        findViewById<AutoLinearLayout>(R.id.order_layout)!!.addView(countView)
        countView.updateCourseTypeView(MyOrderInfo.switchOrderType)
        // The account row is made visible so the total written by the callback can be seen.
        findViewById<View>(R.id.account_layout)!!.visibility = View.VISIBLE
        countView.findViewById<TextView>(R.id.total_title)!!.text = ResourceUtils2.getString(R.string.description_course_zchj_sub)
        // Both the counter's own total label and the account row's label get the same subtotal
        // text.
        findViewById<View>(R.id.account_layout)!!.findViewById<TextView>(R.id.total_title)!!.text = ResourceUtils2.getString(R.string.description_course_zchj_sub)
    }

    fun showCourseOrder(info: SCourseOrder) {
        // The order type is applied before the list is cleared and rebuilt, and
        // presenter.refreshStartDate(true) runs before any items exist.
        courseView.setOrderType(info)
        // Clearing first keeps repeated calls from stacking items from an earlier order.
        findViewById<AutoLinearLayout>(R.id.order_layout)!!.removeAllViews()

        presenter.refreshStartDate(true)

        // Each period becomes a source-side MyOrderInfo with the switch order type, a link back to
        // the whole order and a fresh empty SOrderInfo.
        for (period in info.classOrderPeriods) {
            val orderInfo = MyOrderInfo(MyOrderInfo.switchOrderType, period, info.courseGoodsType)
            orderInfo.courseOrder = info
            orderInfo.asSrc = true
            orderInfo.setOrder(SOrderInfo())
            // Course cards use the order's commodityId as both the order info id and the course
            // id; other goods use the period's own courseId.
            if (info.courseGoodsType == eGoodsSourceType.courseCard) {
                orderInfo.setOrderInfoId(info.commodityId)
                (orderInfo.courseInfo as SCourseArgu).id = info.commodityId
            } else {
                (orderInfo.courseInfo as SCourseArgu).id = period.courseId
            }
            (orderInfo.courseInfo as SCourseArgu).title = info.title

            val view = RefundCourseItem(context)
            view.refundPresenter = presenter
            // With exactly one period the per-order cell is hidden; with two or more, every item
            // keeps it.
            if (info.classOrderPeriods.size == 1) {
                view.hideOrderCell()
            }
            // The item is attached before setOrderInfo populates it.
            findViewById<AutoLinearLayout>(R.id.order_layout)!!.addView(view)
            view.setOrderInfo(orderInfo)
        }
        findViewById<View>(R.id.account_layout)!!.visibility = View.VISIBLE
    }

    /**
     * fromCourse picks both the label text and the amount colour.
     */
    fun setFeelMoney(moneyStr: String, fromCourse: Boolean) {
        findViewById<TextView>(R.id.fee_title)!!.text = ResourceUtils2.getString(
                if (fromCourse) R.string.description_course_sxf_sub else R.string.description_course_ksf_sub)
        ResourceUtils2.setTextColor(findViewById<TextView>(R.id.fee_tv),
                if (fromCourse) R.color.ls_color_passed_txt else R.color.ls_notice_create_tip_text_color)
        // Only the exact string "¥0" hides the fee row; a differently formatted zero such as
        // "¥0.00" is still shown.
        if (moneyStr == "¥0") {
            findViewById<TextView>(R.id.fee_tv)!!.visibility = View.GONE
            findViewById<TextView>(R.id.fee_title)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.fee_tv)!!.text = moneyStr
            findViewById<TextView>(R.id.fee_tv)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.fee_title)!!.visibility = View.VISIBLE
        }
    }

    fun setTotalMoney(totalMoney: String) {
        findViewById<TextView>(R.id.total_tv)!!.text = totalMoney
    }

    fun resetCourseView() {
        courseView.hideCourseContainer()
    }

    fun getContainer(): ViewGroup {
        return findViewById<ViewGroup>(R.id.order_layout)!!
    }

    internal fun setCourseSelectorDisable() {
        courseView.setSelectCourseEnable(false)
    }
}
