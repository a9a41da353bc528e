/*
 * Manages one purchasable course row: the inflated base layout, the join-group and delete buttons,
 * and a single price view hosted in courseRoom. bindOrder chooses which BuyCourseView subclass to
 * show from the price's period type: ordinary, month, day, or no price when the type is null. It
 * reuses the attached view when the type is unchanged and otherwise recycles it into a per-type
 * pool. Choosing a new price goes through parentItem.buyPresenter, whose callback rewrites the
 * order and calls bindOrder again. collectOrderText needs a current view, so bindOrder must run
 * first.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eDiscountType
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.SOrderArguLocal
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseNameCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import tracking.ClickTracker
import upload.ResultCallback2
import java.util.LinkedList

class BuyCourseSingleItem(private val parentItem: BuyCourseItem) {

    /**
     * The layout is inflated without a parent, and parentItem attaches and removes rootView.
     */
    private val rootView: ViewGroup = LayoutInflater.from(parentItem.context).inflate(R.layout.course_buy_base_item, null) as ViewGroup
    private val totalMoneyCell: TotalMoneyCell = rootView.findViewById<TotalMoneyCell>(R.id.course_total_money_cell)!!
    private val courseRoom: ViewGroup = rootView.findViewById<ViewGroup>(R.id.buy_course_room)!!
    private val joinButton: TextView = rootView.findViewById<TextView>(R.id.buy_join_clz)!!

    private var courseNameCell: CourseNameCell? = null

    init {
        joinButton.setOnClickListener { onJoinClick(it) }

        courseNameCell = courseRoom.findViewById(R.id.course_name_cell)
    }

    /**
     * Each pool holds detached views of one subclass, so switching period types does not build a
     * new view whenever an earlier one can be reused.
     */
    private val ordinaryPool = LinkedList<BuyCourseOrdinaryView>()
    private val monthPool = LinkedList<BuyCourseByMonthView>()
    private val dayPool = LinkedList<BuyCourseByDayView>()
    private val noPricePool = LinkedList<BuyCourseByNoPriceView>()

    private val groupParent: View by lazy {
        rootView.findViewById<View>(R.id.buy_course_in_group)!!
    }

    private var deleteButton: View? = null
    /**
     * This holds the period type of the view now shown and is compared on each bind to decide
     * whether to recycle.
     */
    private var periodType: ePeriodType? = null

    private var currentView: BuyCourseView? = null

    lateinit var data: MyOrderInfo
        private set

    /**
     * If the period type matches the last bind, the attached view is rebound as is. If it differs,
     * for example month then ordinary, the month view goes to monthPool and an ordinary view is
     * taken from ordinaryPool or created.
     */
    fun bindOrder(orderInfo: MyOrderInfo, orderArguLocal: SOrderArguLocal? = null) {
        data = orderInfo
        bindGroupTitle()

        val periodType = orderInfo.coursePrice.commodityPeriodType
        // A price with no period type is shown with the no-price view.
        if (periodType == null) {
            if (this.periodType != null) {
                recycleCurrentView()
            }
            if (currentView == null) {
                useNoPriceView()
            }
            currentView?.bind(orderInfo, totalMoneyCell)
            this.periodType = null
        } else {
            when (periodType) {
                ePeriodType.ordinary -> {
                    if (this.periodType != ePeriodType.ordinary) {
                        recycleCurrentView()
                    }
                    if (currentView == null) {
                        useOrdinaryView()
                    }
                    currentView?.bind(orderInfo, totalMoneyCell)
                    this.periodType = ePeriodType.ordinary
                }
                ePeriodType.month -> {
                    if (this.periodType != ePeriodType.month) {
                        recycleCurrentView()
                    }
                    if (currentView == null) {
                        useMonthView()
                    }
                    currentView?.bind(orderInfo, totalMoneyCell)
                    this.periodType = ePeriodType.month
                }

                ePeriodType.day -> {
                    if (this.periodType != ePeriodType.day) {
                        recycleCurrentView()
                    }
                    if (currentView == null) {
                        useDayView()
                    }
                    currentView?.bind(orderInfo, totalMoneyCell)
                    this.periodType = ePeriodType.day
                }
                else -> {
                }
            }

        }

        // The delete button is looked up and its listener reset on every bind, so setDeleteVisible
        // has no effect before the first bindOrder.
        deleteButton = rootView.findViewById<View>(R.id.delete_buy_course_item)!!.apply {
            setOnClickListener { onDeleteClick(it) }
        }
    }

    fun showAsGroup(groupInfo: SGroupInfo, courseArgs: List<SCourseArgu>, courseArgsOrgin: List<SCourseArgu>) {
        removeRootView()

        // The price view is detached here so parentItem can take it over through
        // setBuyCourseByGroup.
        courseRoom.removeView(currentView)

        parentItem.setBuyCourseByGroup(groupInfo, courseArgs, courseArgsOrgin, currentView)
    }

    private fun bindGroupTitle() {
        joinButton.text = data.order.groupTitle
    }

    /**
     * The group id and title are stored on the order, so a later bindGroupTitle shows the same
     * title.
     */
    fun setGroupInfo(groupInfo: SGroupInfo) {
        joinButton.text = groupInfo.title
        data.order.groupId = groupInfo.id
        data.order.groupTitle = groupInfo.title
    }

    fun setSelectFlagVisible(visible: Boolean) {
        val selectFlag = rootView.findViewById<ImageView>(R.id.buy_join_clz_select_flag)!!
        selectFlag.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // This replaces the join listener, so after this call a tap only records the click and no
        // longer joins a group.
        joinButton.setOnClickListener { onSelectFlagClick(it) }
    }

    private fun onSelectFlagClick(view: View?) {
        ClickTracker.onClick(view)
    }

    fun setGroupParentHidden(hidden: Boolean) {
        groupParent.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    fun setDeleteVisible(visible: Boolean) {
        deleteButton?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun onDeleteClick(view: View) {
        ClickTracker.onClick(view)
        parentItem.updatePresenter()
        parentItem.buyPresenter.removeBuyItem(parentItem)
    }

    private fun onJoinClick(view: View?) {
        ClickTracker.onClick(view)
        parentItem.buyPresenter.joinGroup(this, data)
    }

    fun getItemView(): ViewGroup = rootView

    fun removeRootView() {
        parentItem.removeView(rootView)
    }

    /**
     * Only the first child is checked for its type, but every child is removed; a child of another
     * type is dropped without pooling.
     */
    private fun recycleCurrentView() {
        val child = courseRoom.getChildAt(0)
        if (child != null) {
            courseRoom.removeAllViews()
            if (child is BuyCourseOrdinaryView) {
                ordinaryPool.add(child)
            } else if (child is BuyCourseByMonthView) {
                monthPool.add(child)
            } else if (child is BuyCourseByDayView) {
                dayPool.add(child)
            } else if (child is BuyCourseByNoPriceView) {
                noPricePool.add(child)
            }
        }
        // Clearing the view here makes the callers in bindOrder obtain a fresh view of the new
        // type.
        currentView = null
    }

    fun useOrdinaryView() {
        currentView = obtainOrdinaryView()
        attachCurrentView()
    }

    private fun obtainOrdinaryView(): BuyCourseOrdinaryView {
        // pollFirst returns null on an empty pool, and a new view bound to the presenter is then
        // created.
        var view = ordinaryPool.pollFirst()
        if (view == null) {
            view = BuyCourseOrdinaryView(rootView.context, buyCourse = parentItem.buyPresenter)
        }
        return view
    }

    fun useDayView() {
        currentView = obtainDayView()
        attachCurrentView()
    }

    private fun obtainDayView(): BuyCourseByDayView {
        var view = dayPool.pollFirst()
        if (view == null) {
            view = BuyCourseByDayView(rootView.context, buyCourse = parentItem.buyPresenter)
        }
        return view
    }

    fun useMonthView() {
        currentView = obtainMonthView()
        attachCurrentView()
    }

    private fun obtainMonthView(): BuyCourseByMonthView {
        var view = monthPool.pollFirst()
        if (view == null) {
            view = BuyCourseByMonthView(rootView.context, buyCourse = parentItem.buyPresenter)
        }
        return view
    }

    fun useNoPriceView() {
        val buyCourseByNoPriceView = obtainNoPriceView()
        // The no-price view gets no price-selection listener, unlike views attached through
        // attachCurrentView.
        buyCourseByNoPriceView.selectPriceClickListener = null
        courseRoom.addView(buyCourseByNoPriceView)
        currentView = buyCourseByNoPriceView
    }

    private fun obtainNoPriceView(): BuyCourseByNoPriceView {
        var view = noPricePool.pollFirst()
        if (view == null) {
            view = BuyCourseByNoPriceView(rootView.context, buyCourse = parentItem.buyPresenter)
        }
        return view
    }

    private fun attachCurrentView() {
        // currentView must already be set by one of the obtain methods before this runs.
        currentView!!.selectPriceClickListener = View.OnClickListener { onSelectPriceClick(it) }
        courseRoom.addView(currentView)
    }

    private fun onSelectPriceClick(view: View) {
        ClickTracker.onClick(view)
        // The selected price resets the order's period, price id and gift period to 0. A month
        // price sets the gift period type to day; any other type copies the price's own period
        // type.
        parentItem.buyPresenter.selectCoursePrice(data, ResultCallback2<IClassHourCommodityPrice> { commodityPrice ->
            val priceView = currentView!!
            // the chosen price is applied to the data shown by the current view
            val d = priceView.data
            val o = data.order
            o.periodType = commodityPrice.commodityPeriodType
            if (commodityPrice.commodityPeriodType === ePeriodType.month)
                o.giftPeriodType = ePeriodType.day
            else
                o.giftPeriodType = commodityPrice.commodityPeriodType
            o.coursePriceId = commodityPrice.commodityPriceId
            o.period = PriceFormatter.toPeriod(commodityPrice.commodityPeriodNum)
            o.giftPeriod = 0.0


            // Minus discounts reset discountNum to 0.0 and discount-type discounts to 1.0; other
            // discount types keep their value.
            if (o.discountType === eDiscountType.minus) {
                o.discountNum = 0.0
            }else if (o.discountType === eDiscountType.discount){
                o.discountNum = 1.0
            }

            d.coursePrice = commodityPrice
            // Rebinding may swap the price view when the new price's period type differs from the
            // one shown.
            bindOrder(d)
        })

    }

    fun collectOrderText(checkedType: Boolean): String? {
        // This throws if bindOrder has not attached a view yet, or if only unhandled period types
        // have been bound.
        return currentView!!.fillOrder(checkedType)
    }

    fun setBuyType(buyType: eBuyType) {
        // The lookup is retried because the cell may not have been found in courseRoom during
        // init.
        if (courseNameCell == null) {
            courseNameCell = courseRoom.findViewById(R.id.course_name_cell)
        }
        courseNameCell?.selectBuyType(buyType)
    }
}
