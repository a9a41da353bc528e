/*
 * Builds the transfer-in side of a course switch: a subtitle selector, a container for chosen
 * BuyCourseItem rows, and an inflated total row kept hidden until a total is shown. The selector's
 * parameter listener makes selection single-choice and passes the presenter's current order
 * commodityMapId as the id to exclude. addCourseItem hides the selector's parent view and
 * removeCourseItem shows it again, and setTotalMoney both fills and reveals the bottom row.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.switchto.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.CourseSubTitleView
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.view.BuyCourseItem

import switchcourse.SwitchPresenter


import resources.ResourceUtils2

class SwitchToView(context: Context, val presenter: SwitchPresenter) : LinearLayout(context) {
    val buyCourseSubTitleView: CourseSubTitleView
    val container: LinearLayout
    // 合计用这个View,以显示
    val bottomView: View
    /**
     * Holds the commodityMapId of the most recently added item; removeCourseItem does not clear
     * it.
     */
    var unSelectCommodityMapId: String? = null

    init {
        orientation = VERTICAL

        buyCourseSubTitleView = CourseSubTitleView(context)
        // When the presenter has no current order, an empty string is passed as the excluded id.
        buyCourseSubTitleView.paramPrepareListener = {
            it.isSingleSelect = true
            it.unSelectTips = ResourceUtils2.getString(R.string.description_p_o_purchase_diffrent_from_refund_remind)
            val order = presenter.currentOrder()
            val otherRefundId = order?.commodityMapId ?: ""
            it.unSelectCommodityMapId = otherRefundId
        }
        buyCourseSubTitleView.setCourseName(ResourceUtils2.getString(R.string.description_p_o_change_into_project))
        buyCourseSubTitleView.buyCourse = presenter
        buyCourseSubTitleView.setupClickListener()
        addView(buyCourseSubTitleView)

        container = LinearLayout(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = params
        addView(container)

        // Inflated with a null parent and then added to this layout below the container.
        bottomView = LayoutInflater.from(context).inflate(R.layout.course_money_item_result, null)
        // The fee views are INVISIBLE, so they keep their space inside the row, while the whole
        // row starts GONE.
        bottomView.findViewById<TextView>(R.id.fee_title)!!.visibility = View.INVISIBLE
        bottomView.findViewById<TextView>(R.id.fee_tv)!!.visibility = View.INVISIBLE
        bottomView.visibility = View.GONE

        bottomView.findViewById<TextView>(R.id.total_title)!!.text = ResourceUtils2.getString(R.string.description_course_zrhj_sub)
        addView(bottomView)
    }

    fun addCourseItem(courseArgu: IClassHourCommodity) {
        // Each chosen commodity gets a buy-type MyOrderInfo with a fresh empty SOrderInfo.
        val orderInfo = MyOrderInfo(MyOrderInfo.buyOrderType, courseArgu)
        orderInfo.setOrder(SOrderInfo())
        val view = BuyCourseItem(context)
        view.buyPresenter = presenter
        container.addView(view)
        view.setOrderInfo(orderInfo)

        // Only course-card commodities switch the item into single-item mode.
        if (courseArgu.commoditySourceType == eGoodsSourceType.courseCard) {
            view.setSingleItemEnable(true)
        }

        buyCourseSubTitleView.hideParentView()

        unSelectCommodityMapId = courseArgu.commodityMapId
    }

    fun removeCourseItem(view: BuyCourseItem) {
        // Removing an item shows the selector's parent again so another course can be picked.
        buyCourseSubTitleView.showParentView()
        container.removeView(view)
    }

    /**
     * Setting a total also makes the bottom row visible.
     */
    fun setTotalMoney(money: String) {
        bottomView.visibility = View.VISIBLE
        bottomView.findViewById<TextView>(R.id.total_tv)!!.text = money
    }

    val containerView: ViewGroup
        get() = container

    fun setBottomViewVisible(isVisible: Boolean) {
        bottomView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
