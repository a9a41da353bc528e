/*
 * Holds either a single-course order row or a group row inside a FrameLayout and forwards delete,
 * enable, summary and presenter calls to whichever one exists. Setting an order adds the single
 * row's data to buyPresenter, and switching to a group removes the source course's order from it.
 * A two-slot cache lets a single row be taken back and reused when it is rebuilt. buyPresenter is
 * lateinit and must be assigned before any call that reaches it.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.SOrderArguLocal
import coursebuy.BuyCourseData

class BuyCourseItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /** 用来存储临时对象 */
    private val cachedItems = arrayOfNulls<Any>(2)

    private var singleItem: BuyCourseSingleItem? = null
    private var groupItem: BuyCourseGroupItem? = null

    lateinit var buyPresenter: BuyCourseData<*>

    /**
     * Reuses the group row cached in slot 1 if there is one, otherwise builds a new one, then
     * attaches its content view.
     */
    private fun getOrCreateGroupView() {
        cachedItems[1].also { inst ->
            if (inst == null) {
                groupItem = BuyCourseGroupItem(this)
            } else {
                groupItem = inst as BuyCourseGroupItem
                cachedItems[1] = null
            }
        }
        addView(groupItem!!.getContentView())
    }

    private fun getOrCreateSingleView() {
        // Same reuse-or-create pattern as the group row, for slot 0.
        singleItem = (cachedItems[0] as? BuyCourseSingleItem) ?: BuyCourseSingleItem(this)
        cachedItems[0] = null
        addView(singleItem!!.getItemView())
    }

    /**
     * Removes this item's orders from the presenter without detaching any views.
     */
    fun updatePresenter() {
        singleItem?.let {
            buyPresenter.removeOrder(it.data)
        }
        groupItem?.removeOrders()
    }

    fun setDelEnable(en: Boolean) {
        singleItem?.setDeleteVisible(en)
        groupItem?.setDeleteVisible(en)
    }

    fun setSingleItemEnable(en: Boolean) {
        singleItem?.let {
            it.setGroupParentHidden(!en)
        }
    }

    fun setSingleItemGroupInfo(groupInfo: SGroupInfo) {
        singleItem?.setGroupInfo(groupInfo)
    }

    fun setSelectClzEnable(en: Boolean) {
        singleItem?.setSelectFlagVisible(en)
    }

    fun setBuyType(buyType: eBuyType) {
        singleItem?.setBuyType(buyType)
    }

    /**
     * Creates or reuses the single row, binds it, then adds its data to the presenter.
     */
    fun setOrderInfo(orderInfo: MyOrderInfo) {
        getOrCreateSingleView()
        singleItem?.bindOrder(orderInfo)

        buyPresenter.addOrder(singleItem!!.data)
    }

    /**
     * 获取课时详情的信息
     */
    fun getOrderInfo(): MyOrderInfo {
        // Throws if no single row has been created yet.
        return singleItem?.data!!
    }

    fun setOrderInfo4Buy(orderInfo: MyOrderInfo, item: SOrderArguLocal) {
        // Parking the current row in slot 0 lets getOrCreateSingleView below hand back the same
        // instance after removeAllViews; no order is added to the presenter here.
        cachedItems[0] = singleItem

        // 移除当前view
        removeAllViews()
        // 重新添加单课时购买
        getOrCreateSingleView()

        singleItem?.bindOrder(orderInfo, item)
    }

    fun setBuyCourseByGroup(groupInfo: SGroupInfo, courseArgus: List<IClassHourCommodity>, allItems: List<IClassHourCommodity>?, sourceCourse: BuyCourseView?) {
        getOrCreateGroupView()

        sourceCourse?.let {
            buyPresenter.removeOrder(sourceCourse.data)
        }
        groupItem?.bind(groupInfo, courseArgus, allItems, sourceCourse)
    }

    /**
     * @return 获取订单摘要内容
     */
    fun getSummary(useFree: Boolean = true): String? {
        // If both rows exist, the group summary wins because it is assigned last; with neither,
        // the result is null.
        var summa: String? = null
        singleItem?.let { summa = it.collectOrderText(useFree) }
        groupItem?.let { summa = it.collectOrderText() }
        return summa
    }

}
