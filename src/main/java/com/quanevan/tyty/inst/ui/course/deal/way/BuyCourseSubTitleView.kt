/*
 * A header row that opens the lesson-card picker and applies its result to the order. Construction
 * inflates the layout, and parentView is looked up lazily by the overridable findParentViewId().
 * After setupClickListener(), a tap runs beforeClickListener and builds a SelectLessonCardParam
 * whose blendMap mirrors the current order infos. paramPrepareListener may then adjust the param
 * before SelectLessonCardActivity starts. The returned course, card or blended map goes to
 * buyCourse.showCourses, so buyCourse must be assigned before any click.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.SRefundCourse
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.ClassHourCommodityIds
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam
import dialog.ConfirmDialog
import coursebuy.BuyCourseData
import tracking.ClickTracker

open class BuyCourseSubTitleView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens on the first click if it was never set.
     */
    lateinit var buyCourse: BuyCourseData<*>

    val layoutId = R.layout.course_subheader_add_course

    var beforeClickListener: (() -> Unit)? = null
    var paramPrepareListener: ((SelectLessonCardParam) -> Unit)? = null

    /**
     * The getter always returns null and the setter discards its value.
     */
    var dialog: ConfirmDialog?
        get() = null
        set(value) {
            // The dialog is not kept.
        }

    init {
        // Because initView() runs from the constructor, an override of it runs before the
        // subclass's own property initializers.
        initView()
    }

    fun hideParentView() {
        parentView.visibility = View.INVISIBLE
    }

    fun showParentView() {
        parentView.visibility = View.VISIBLE
    }

    val itemType: Int
        get() = ViewTypeFactory.subTitleType()

    open fun findParentViewId(): Int {
        return R.id.ll_view
    }

    open fun initView() {
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    private var parentViewOrNull: View? = null
    val parentView: View
        get() {
            // The view is looked up once and cached. The !! throws if the inflated layout has no
            // view with findParentViewId().
            if (this.parentViewOrNull == null) {
                this.parentViewOrNull = findViewById<View>(this.findParentViewId())
            }
            return this.parentViewOrNull!!
        }

    fun setupClickListener() {
        parentView.setOnClickListener { v -> onAddCourseClick(v)}
    }

    private fun onAddCourseClick(v: View) {
        ClickTracker.onClick(v)

        val orderArgu = buyCourse.orderArgu
        beforeClickListener?.invoke()

        val param = SelectLessonCardParam()

        param.blendMap = getSelectCommodityMap()
        // This runs after blendMap is filled, so the listener can read or replace the preselected
        // commodities.
        paramPrepareListener?.invoke(param)

        val helper = buyCourse.getHostActivity().resultHelper
        SelectLessonCardActivity.start(helper, param) { resultCode, data ->
            onSelectLessonCardResult(resultCode, data)
        }
    }

    private fun onSelectLessonCardResult(resultCode: Int, data: Intent?) {
        if (data == null) return

        // Missing data or a param of the wrong type returns without changing the course list.
        val param = data.getSerializableExtra("param") as? SelectLessonCardParam ?: return

        // isCourseTab is checked before isCardTab. When neither is set, blendMap must be non-null
        // or !! throws.
        val courses = if (param.isCourseTab) {
            param.iCourseMap as LinkedHashMap<String, IClassHourCommodity>
        } else if (param.isCardTab) {
            param.iCardMap as LinkedHashMap<String, IClassHourCommodity>
        } else {
            param.blendMap!!
        }

        buyCourse.showCourses(courses)
    }

    private fun getSelectCommodityMap(): LinkedHashMap<String, IClassHourCommodity> {
        val orderArgu = buyCourse.orderArgu

        val map = linkedMapOf<String, IClassHourCommodity>()
        for (info in orderArgu.orderInfos) {
            // create a fake commodity
            val commodity = object : IClassHourCommodity {
                override fun getCommodityId(): String = info.courseId

                override fun getCommodityMapId(): String = ClassHourCommodityIds.getMapId(this)

                override fun getCommodityTitle(): String = ""

                override fun getCommoditySourceType(): eGoodsSourceType = info.courseGoodsType

                override fun getCommodityPrices(): List<IClassHourCommodityPrice>? = null
            }
            // Order infos that produce the same map id collapse into one entry.
            map[commodity.commodityMapId] = commodity
        }
        return map
    }
}
