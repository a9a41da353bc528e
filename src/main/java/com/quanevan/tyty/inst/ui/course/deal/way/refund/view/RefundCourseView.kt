/*
 * A FrameLayout that shows the course picked for a refund or switch order and lets the user choose
 * another one. Tapping the course row sends two requests, one for the student's valid courses and
 * one for class-hour cards. It merges both results into one list and shows it in a selection
 * dialog. A new choice is handed to buyCourse. Before a tap, orderInfo (usually from setOrderType)
 * and buyCourse must both be set.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund.view

import a5.DataLoader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.SRefundCourse
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.SCourseOrder
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.ViewTypeFactory
import com.quanevan.tyty.inst.ui.course.deal.way.refund.TransferOutAdapter
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import tracking.ClickTracker
import dialogs.SelectDialog
import coursebuy.BuyCourseData
import resources.ResourceUtils2

class RefundCourseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as the refund type in init. setTotalCourseMode changes it to the switch type. It only
     * decides the dialog title.
     */
    private var orderType = 0
    var orderInfo: SCourseOrder? = null
    /**
     * Must be assigned before the row is tapped. Reading it earlier throws.
     */
    lateinit var buyCourse: BuyCourseData<*>
    var dataSize = 0
    val totalTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.course_refund_select_course, this)
        totalTv = findViewById<TextView>(R.id.total_title)!!
        // Refund mode is the default until setTotalCourseMode is called.
        orderType = MyOrderInfo.refundOrderType
    }

    // No dialog is kept: the getter always yields null and the setter ignores its value.
    var dialog: SelectDialog?
        get() = null
        set(value) {}

    fun hideCourseContainer() {
        findViewById<AutoLinearLayout>(R.id.select_course_container)!!.visibility = GONE
    }

    fun getItemType() = ViewTypeFactory.refundCourseType()

    fun bindRefundClick() {
        findViewById<AutoLinearLayout>(R.id.refund_course_layout)!!.setOnClickListener {
            ClickTracker.onClick(it)
            // Casts the view's context to BaseActivity, so the view must be inflated inside one or
            // the cast throws.
            loadCommodities(context as BaseActivity, buyCourse.currentUser())
        }
    }

    private fun loadCommodities(activity: BaseActivity, user: SUser) {
        // Each addTask handle is finished by one request callback. The loader's onAllFinished
        // block waits for both.
        val loader = DataLoader("getCommodityList")
        val loadCourseData = loader.addTask("getCourse")
        val loadCardData = loader.addTask("classHourCard")

        activity.showProgressOnUi()
        // Both callbacks add to this shared list. Its order depends on which response arrives
        // first.
        val argus = arrayListOf<SCourseArgu>()
        ServiceApi.socialService.getStudentPeriods(user.userId, eGoodsSourceType.course) { resp, ex ->
            if (ResponseChecker2.isSuccess(context, resp, ex)) {
                resp.studentPeriod?.vaildCourseList?.let { icsCourses ->
                    icsCourses.forEach { it.courseGoodsType = eGoodsSourceType.course }
                    argus.addAll(icsCourses)
                }
            }
            // onFinish(true) runs even when the check fails. The dialog still opens, with whatever
            // entries did arrive, possibly none.
            loadCourseData.onFinish(true)
        }
        ServiceApi.socialService.getStudentPeriods(user.userId, eGoodsSourceType.courseCard) { resp, ex ->
            if (ResponseChecker2.isSuccess(context, resp, ex)) {
                resp.studentPeriod?.vaildCourseList?.let { icsCourses ->
                    icsCourses.forEach { it.courseGoodsType = eGoodsSourceType.courseCard }
                    argus.addAll(icsCourses)
                }
            }
            loadCardData.onFinish(true)
        }

        // Runs once both the course and the class-hour-card requests have finished.
        loader.onAllFinished {
            activity.dismissLoading()
            showCourseDialog(argus, activity)
        }
    }

    private fun showCourseDialog(list: List<SCourseArgu>, activity: BaseActivity) {
        // Declared before the adapter so the item-click listener can dismiss the dialog. It is
        // assigned further down.
        var listDialog: SelectDialog? = null

        // Throws if orderInfo was never set.
        val adapter = TransferOutAdapter(list, orderInfo!!)
        adapter.setOnItemClickListener { adapters: BaseQuickAdapter<*, *>, view: View, position: Int ->
            listDialog?.dismiss()
            // Picking the course that is already selected changes nothing.
            if (list[position].courseGoodsType == adapter.orderInfo.commoditySourceType
                && list[position].commodityId == adapter.orderInfo.commodityId
            ) return@setOnItemClickListener
            // Passes the entry's goods type, which was tagged when the responses were merged.
            buyCourse.selectCourse(list[position], list[position].courseGoodsType)
        }
        // Refund mode gets one title string. Any other order type, in practice the switch type,
        // gets the other.
        val title = if (orderType == MyOrderInfo.refundOrderType) ResourceUtils2.getString(R.string.description_p_o_xztcxm)
        else ResourceUtils2.getString(R.string.description_p_o_xzzcxm)
        listDialog = SelectDialog(activity, title, adapter)
        listDialog?.show()
    }

    fun setTotalCourseMode() {
        totalTv.text = ResourceUtils2.getString(R.string.description_course_zchj_sub)
        orderType = MyOrderInfo.switchOrderType
    }

    fun setOrderType(data: SCourseOrder) {
        // Class-hour cards get a white badge with theme-coloured text. Every other type gets a
        // theme-80 badge with white text.
        if (data.courseGoodsType == eGoodsSourceType.courseCard) {
            findViewById<RTextView>(R.id.tv_commodity_type)!!.helper.setBackgroundColorNormal(
                ResourceUtils2.getColor(R.color.white)
            )
            findViewById<RTextView>(R.id.tv_commodity_type)!!.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
        } else {
            findViewById<RTextView>(R.id.tv_commodity_type)!!.helper.setBackgroundColorNormal(
                ResourceUtils2.getColor(R.color.ls_color_theme_80)
            )
            findViewById<RTextView>(R.id.tv_commodity_type)!!.setTextColor(ResourceUtils2.getColor(R.color.white))
        }

        findViewById<RTextView>(R.id.tv_commodity_type)!!.text =
            data.courseGoodsType.strName
        findViewById<RTextView>(R.id.tv_commodity_type)!!.visibility = VISIBLE
        findViewById<TextView>(R.id.refund_course_show)!!.text = data.title
        // Kept so the dialog adapter can mark the current choice and the click listener can skip
        // it.
        orderInfo = data
    }

    /**
     * When true, the row gets the edit-box background. When false, the row loses its background
     * and the arrow is hidden. INVISIBLE keeps its space. The row's click listener is replaced
     * with one that only tracks the click, so this must run after bindRefundClick to disable
     * picking.
     */
    internal fun setSelectCourseEnable(isOnlyview: Boolean) {
        if (isOnlyview) {
            findViewById<AutoLinearLayout>(R.id.refund_course_layout)!!.background =
                ResourceUtils2.getDrawable(R.drawable.edit_box_bg2)
        } else {
            findViewById<AutoLinearLayout>(R.id.refund_course_layout)!!.background = null
            findViewById<ImageView>(R.id.refund_course_flag)!!.visibility = View.INVISIBLE
            findViewById<AutoLinearLayout>(R.id.refund_course_layout)!!.setOnClickListener {
                ClickTracker.onClick(it)
            }
        }
    }
}
