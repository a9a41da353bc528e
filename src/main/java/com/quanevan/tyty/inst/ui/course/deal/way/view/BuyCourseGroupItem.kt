package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo

/**
 * A class bought as a whole: the class title, then one purchase row per course of the class, each
 * row an order of its own placed in the class.
 */
class BuyCourseGroupItem(private val parentItem: BuyCourseItem) {

    private val rootView = LinearLayout(parentItem.context).apply { orientation = LinearLayout.VERTICAL }
    private val titleView = TextView(parentItem.context)
    private val items = ArrayList<BuyCourseSingleItem>()
    private var deleteVisible = true

    init {
        rootView.addView(titleView)
    }

    fun getContentView(): ViewGroup = rootView

    fun getItemView(): ViewGroup = rootView

    /**
     * Replaces the rows with one per course; the single row the class came from (sourceCourse) has
     * already left the order.
     */
    fun bind(groupInfo: SGroupInfo, courseArgus: List<IClassHourCommodity>, allItems: List<IClassHourCommodity>?, sourceCourse: BuyCourseView?) {
        removeOrders()
        for (item in items) {
            rootView.removeView(item.getItemView())
        }
        items.clear()
        titleView.text = groupInfo.title
        for (course in courseArgus) {
            val order = MyOrderInfo(MyOrderInfo.buyOrderType, course).withOrderInit()
            val item = BuyCourseSingleItem(parentItem)
            item.bindOrder(order)
            item.setGroupInfo(groupInfo)
            item.setDeleteVisible(deleteVisible)
            parentItem.buyPresenter.addOrder(order)
            rootView.addView(item.getItemView())
            items.add(item)
        }
    }

    /** Takes every row's order out of the presenter. */
    fun removeOrders() {
        for (item in items) {
            parentItem.buyPresenter.removeOrder(item.data)
        }
    }

    fun setDeleteVisible(visible: Boolean) {
        deleteVisible = visible
        for (item in items) {
            item.setDeleteVisible(visible)
        }
    }

    /** The first row's message that blocks paying, or null when every row is complete. */
    fun collectOrderText(): String? {
        for (item in items) {
            val text = item.collectOrderText(true)
            if (text != null) return text
        }
        return null
    }
}
