/*
 * A header cell with rounded top corners shows a course title and a pull-down button for choosing
 * between the buy types listed in titleMap. Tapping the button opens a sheet menu built from
 * titleMap. Picking an item stores its type in mBuyType, notifies selectCallback and puts the
 * item's title on the button. Dismissing the menu resets the button's status. selectBuyType sets
 * the same text and type from code but does not call the listener. Views are fetched through
 * getCachedView, which keeps each view it finds by id.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import density.DensityUtils
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.CustomPullDownButton
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.custom.RAutoLinearLayout
import tracking.ClickTracker
import resources.ResourceUtils2

class CourseNameCell
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RAutoLinearLayout(context, attrs, defStyleAttr) {

    // Holds only views that were found; a null lookup is not stored, so that id is searched again
    // on the next call.
    private val viewCache = mutableMapOf<Int, View?>()
    var selectCallback: OnSelectChangeListener? = null

    interface OnSelectChangeListener {
        fun onSelectChanged(buyType: eBuyType)
    }

    // 16dp converted to pixels. It is applied to the top-left and top-right corners only, and the
    // bottom corners stay square.
    private val radius by lazy { DensityUtils.dp2px(16f).toFloat() }

    val courseNameTv: TextView

    init {
        inflate(context, R.layout.course_buy_name_elem, this)
        helper.setCornerRadius(radius, radius, 0f, 0f)
        helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_1))
        gravity = Gravity.CENTER_VERTICAL
        // Reuses any layout params already set, otherwise creates match-parent ones, then always
        // forces the height to 86dp in pixels.
        layoutParams = (layoutParams ?: AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).apply {
            height = DensityUtils.dpToPx(86)
        }
        // The `!!` throws if the inflated layout has no buy_course_name view.
        courseNameTv = findViewById<TextView>(R.id.buy_course_name)!!
        // Must run after inflate, because it looks up btn_action in the inflated layout.
        setupButton()
    }

    private fun setupButton() {
        (getCachedView(R.id.btn_action) as CustomPullDownButton).apply {
            this.setOnClickListener(::onButtonClick)
            this.setRightArrow(ResourceUtils2.getDrawable(R.drawable.ls_blue_arrow_down), 0)
        }
    }

    private fun onButtonClick(view: View) {
        ClickTracker.onClick(view)
        showTitleMenu()
    }

    // The linked map keeps insertion order, so the menu lists firstBuy before renewal.
    // selectBuyType ignores any type not in this map.
    private val titleMap by lazy {
        linkedMapOf<eBuyType, String>().apply {
            put(eBuyType.firstBuy, ResourceUtils2.getString(R.string.button_course_xg))
            put(eBuyType.renewal, ResourceUtils2.getString(R.string.button_course_xf))
        }
    }
    // The cast `context as Activity` throws ClassCastException if the cell was created with a
    // non-Activity context. The button is set to its open status after show(), and the dismiss
    // listener sets it back to false.
    private fun showTitleMenu() {
        SheetMenuBuilder().apply {
            titleMap.forEach {
                addItem(it.value) { view -> onTitleItemClick(it, view) }
            }
            setStyle(LSSheetMenu.Style.itemStyle)
            setContentWidth(230)
        }.apply {
            setAnchor(
                context as Activity,
                getCachedView(R.id.btn_action) as CustomPullDownButton
            )
            setOnDismissListener(::resetButtonStatus)
            show()
        }
        (getCachedView(R.id.btn_action) as CustomPullDownButton).setButtonStatus(true)
    }

    // mBuyType is assigned before the listener runs, so a listener that reads mBuyType sees the
    // new value.
    private fun onTitleItemClick(item: Map.Entry<eBuyType, String>, view: View) {
        ClickTracker.onClick(view)
        item.apply {
            mBuyType = this.key
            selectCallback?.onSelectChanged(mBuyType)
            (getCachedView(R.id.btn_action) as CustomPullDownButton).run {
                this.setButtonText(item.value)
                this.setButtonStatus(false)
            }
        }
    }

    private fun resetButtonStatus() {
        (getCachedView(R.id.btn_action) as CustomPullDownButton).setButtonStatus(false)
    }

    // A silent setter: it updates the button text and mBuyType but never calls selectCallback or
    // changes the button status. For a type missing from titleMap it does nothing.
    fun selectBuyType(buyType: eBuyType) {
        titleMap[buyType]?.run {
            (getCachedView(R.id.btn_action) as CustomPullDownButton).apply {
                this.setButtonText(this@run)
                this@CourseNameCell.mBuyType = buyType
            }
        }
    }

    // For course, the tag gets a filled theme background and white text. Every other source type
    // gets a transparent background and theme-coloured text.
    fun setCommodityType(type: eGoodsSourceType) {
        (getCachedView(R.id.tvCardType) as RTextView).apply {
            if (type == eGoodsSourceType.course) {
                text = ResourceUtils2.getString(R.string.description_k_cheng)
                this.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80))
                setTextColor(ResourceUtils2.getColor(R.color.white))
            } else {
                text = ResourceUtils2.getString(R.string.description_p_o_class_hour_card)
                setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
                this.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.transparent))
            }
        }

    }

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        selectCallback = listener
    }

    // Looks a view up by id once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        var cachViewId = viewCache[id]
        // A null result is not cached, so an id absent from the layout is looked up again on each
        // call.
        if (cachViewId == null) {
            cachViewId = findViewById(id)
            if (cachViewId != null) {
                viewCache[id] = cachViewId
            }
        }
        return cachViewId
    }

    fun setButtonVisible(visible: Boolean) {
        (getCachedView(R.id.btn_action) as CustomPullDownButton).apply {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // Starts as firstBuy. Only onTitleItemClick and selectBuyType change it.
    var mBuyType = eBuyType.firstBuy
        private set

    // Reading title returns the last assigned value, not the TextView's current text.
    var title = ""
        set(value) {
            field = value
            courseNameTv.text = field
        }
}
