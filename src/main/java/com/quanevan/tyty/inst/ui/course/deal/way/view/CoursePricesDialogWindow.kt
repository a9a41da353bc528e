/*
 * Shows a full-screen popup listing the prices of either a course (SCourseArgu) or a class-hour
 * card (CourseTimeCard), with taps on its add and edit areas sent to a PriceSelectListener. The
 * constructor inflates the layout and binds its views. It then styles the header and picks which
 * of the add area, the list and the edit area to show, based on which source object is given and
 * whether that object's own price list is empty. The rows themselves come only from setPrices.
 * setPrices rebuilds priceItems, the list the adapter was built over, into groups by period type,
 * with a header row before each group. The Adapter then draws header rows and price rows from
 * those PriceItem entries.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.course.CourseTimeCard
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.social.model.course.eLectureType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import tracking.ClickTracker
import resources.ResourceUtils2

/**
 * Exactly one of argu or card is used: argu is checked first, so if both are given the card is
 * ignored.
 */
class CoursePricesDialogWindow(
    context: Context,
    argu: SCourseArgu?,
    card: CourseTimeCard?,
    listener: PriceSelectListener
) : PopupWindow(context) {

    /**
     * This same list instance is handed to Adapter. setPrices changes it in place, so it must not
     * be reassigned or the adapter would keep showing the old list.
     */
    private val priceItems = ArrayList<PriceItem>()
    private val titleText: TextView
    private val recyclerView: RecyclerView
    private val editPriceLayout: AutoLinearLayout
    private val typeText: RTextView
    private val lectureTypeText: RTextView
    private val addPriceLayout: AutoLinearLayout
    private val adapter: Adapter

    init {
        val layoutView = LayoutInflater.from(context)
            .inflate(R.layout.course_price_dialog_layout, null)
        contentView = layoutView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // The content fills the whole screen, so tapping this empty region is how the user closes
        // the popup from inside its own layout.
        contentView.findViewById<View>(R.id.course_price_empty_room)!!.setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }

        // The transparent background keeps the layout's own look while giving PopupWindow a
        // background to handle the outside touches enabled below.
        setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        isTouchable = true
        isOutsideTouchable = true

        titleText = contentView.findViewById<TextView>(R.id.tv_title)!!
        recyclerView = contentView.findViewById<RecyclerView>(R.id.course_price_recyclerView)!!
        editPriceLayout = contentView.findViewById<AutoLinearLayout>(R.id.ll_edit_price)!!
        typeText = contentView.findViewById<RTextView>(R.id.tv_type)!!
        lectureTypeText = contentView.findViewById<RTextView>(R.id.tv_lecture_type)!!
        addPriceLayout = contentView.findViewById<AutoLinearLayout>(R.id.ll_add_price)!!

        // If both argu and card are null, the header, visibility and click areas keep their layout
        // defaults and no listener is attached.
        if (argu != null) {
            lectureTypeText.visibility = View.GONE
            typeText.visibility = View.VISIBLE

            typeText.helper.setCornerRadius(AppContext.AppFlags.display.current().dpToPx(8).toFloat())
            // Colour precedence is smart classroom first, then online, then the theme colour, so
            // an online smart-classroom course gets the smart-course colour.
            if (argu.lectureType == eLectureType.smartClassroom) {
                typeText.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_smart_course))
            } else if (argu.isOnline) {
                typeText.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new))
            } else {
                typeText.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80))
            }
            typeText.text = IntentUtils.getLectureTypeName(argu.lectureType)
            titleText.text = argu.title

            // A null list and an empty list both show only the add area. A non-empty list shows
            // the list and edit areas. This checks argu's list, not the items later passed to
            // setPrices.
            if (argu.coursePrices != null) {
                if (!argu.coursePrices.isEmpty()) {
                    addPriceLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    editPriceLayout.visibility = View.VISIBLE
                } else {
                    addPriceLayout.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    editPriceLayout.visibility = View.GONE
                }
            } else {
                addPriceLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                editPriceLayout.visibility = View.GONE
            }

            // The listener gets argu with a null card here, and a null argu with the card in the
            // card branch, so a listener can tell the source by which argument is non-null.
            addPriceLayout.setOnClickListener {
                ClickTracker.onClick(it)
                listener.onAddPrice(argu, null)
            }
            editPriceLayout.setOnClickListener {
                ClickTracker.onClick(it)
                listener.onEditPrice(argu, null)
            }
        } else if (card != null) {
            lectureTypeText.visibility = View.VISIBLE
            typeText.visibility = View.GONE

            lectureTypeText.text = ResourceUtils2.getString(R.string.description_p_o_class_hour_card)
            lectureTypeText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
            lectureTypeText.helper.setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme))
            titleText.text = card.title

            // Same null/empty/non-empty visibility rule as the course branch, applied to the
            // card's prices.
            if (card.prices != null) {
                if (!card.prices.isEmpty()) {
                    addPriceLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    editPriceLayout.visibility = View.VISIBLE
                } else {
                    addPriceLayout.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    editPriceLayout.visibility = View.GONE
                }
            } else {
                addPriceLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                editPriceLayout.visibility = View.GONE
            }

            addPriceLayout.setOnClickListener {
                ClickTracker.onClick(it)
                listener.onAddPrice(null, card)
            }
            editPriceLayout.setOnClickListener {
                ClickTracker.onClick(it)
                listener.onEditPrice(null, card)
            }
        }

        // The adapter is created after both branches and starts empty; nothing appears in the list
        // until setPrices is called.
        adapter = Adapter(priceItems)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * View type 1 is a period header and 2 is a price row, matching the values
     * PriceItem.getItemType returns.
     */
    class Adapter(list: MutableList<PriceItem>) : BaseMultiItemQuickAdapter<PriceItem, BaseViewHolder>(list) {

        init {
            addItemType(1, R.layout.course_price_sub_dialog_title)
            addItemType(2, R.layout.course_price_dialog_cell)
        }

        override fun convert(helper: BaseViewHolder, item: PriceItem) {
            // Fallback for a null or unrecognised period type: -1 matches no branch below, so that
            // row's views are left untouched.
            val dp = -1

            when (helper.itemViewType) {
                1 -> {
                    val pos = helper.adapterPosition
                    val line = helper.getView<TextView>(R.id.line)
                    val flag = helper.getView<ImageView>(R.id.course_price_type_flag)
                    val title = helper.getView<TextView>(R.id.course_price_type_title)

                    // Maps the header's period type to 1, 2 or 3 to pick its icon and caption. A
                    // type outside ordinary/month/day becomes null and then -1.
                    when (item.periodType?.let {
                        when (it) {
                            ePeriodType.ordinary -> 1
                            ePeriodType.month -> 2
                            ePeriodType.day -> 3
                            else -> null
                        }
                    } ?: dp) {
                        1 -> {
                            flag.setImageResource(R.drawable.ic_financial_charge_time)
                            ResourceUtils2.setText(title, R.string.description_collect_fees_by_ordinary)
                        }
                        2 -> {
                            flag.setImageResource(R.drawable.ic_financial_charge_month)
                            ResourceUtils2.setText(title, R.string.description_collect_fees_by_month)
                        }
                        3 -> {
                            flag.setImageResource(R.drawable.ic_financial_charge_day)
                            ResourceUtils2.setText(title, R.string.description_collect_fees_by_day)
                        }
                    }

                    // The first row in the list hides its divider so the list does not open with a
                    // line; later headers keep it to separate groups.
                    if (pos == 0) {
                        line.visibility = View.GONE
                    } else {
                        line.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    val namText = helper.getView<TextView>(R.id.course_price_name_tv)
                    // Price rows are classified by the price's own commodityPeriodType, not by
                    // PriceItem.periodType, which is null for these rows.
                    when (item.price?.commodityPeriodType?.let {
                        when (it) {
                            ePeriodType.ordinary -> 1
                            ePeriodType.month -> 2
                            ePeriodType.day -> 3
                            else -> null
                        }
                    } ?: dp) {
                        1 -> {
                            // Format arguments are the price title, the formatted total price and
                            // a period count. The count is only filled in when commodityPeriodNum
                            // is not 1.0: for 1.0 an empty string is passed, and for 3.0
                            // formatPeriodCount(3.0) is passed.
                            val name = String.format(
                                ResourceUtils2.getString(R.string.description_brackets_yuan_per_ordinary),
                                item.price!!.commodityPriceTitle,
                                PriceFormatter.formatAmount(item.price.commodityTotalPrice.toString()),
                                if (item.price.commodityPeriodNum != 1.toDouble()) {
                                    PriceFormatter.formatPeriodCount(item.price.commodityPeriodNum)
                                } else {
                                    ""
                                }
                            )
                            namText.text = name
                        }
                        2 -> {
                            // Same arguments as the ordinary case, using the per-month format
                            // string.
                            val name = String.format(
                                ResourceUtils2.getString(R.string.description_brackets_yuan_per_month),
                                item.price!!.commodityPriceTitle,
                                PriceFormatter.formatAmount(item.price.commodityTotalPrice.toString()),
                                if (item.price.commodityPeriodNum != 1.toDouble()) {
                                    PriceFormatter.formatPeriodCount(item.price.commodityPeriodNum)
                                } else {
                                    ""
                                }
                            )
                            namText.text = name
                        }
                        3 -> {
                            // Same arguments again, using the per-day format string.
                            val name = String.format(
                                ResourceUtils2.getString(R.string.description_brackets_yuan_per_day),
                                item.price!!.commodityPriceTitle,
                                PriceFormatter.formatAmount(item.price.commodityTotalPrice.toString()),
                                if (item.price.commodityPeriodNum != 1.toDouble()) {
                                    PriceFormatter.formatPeriodCount(item.price.commodityPeriodNum)
                                } else {
                                    ""
                                }
                            )
                            namText.text = name
                        }
                    }
                }
            }
        }

    }

    /**
     * Each item built by setPrices sets exactly one field. Header rows carry only periodType, and
     * price rows carry only price. equals and hashCode compare both fields.
     */
    class PriceItem(val periodType: ePeriodType?, val price: IClassHourCommodityPrice?) : MultiItemEntity {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PriceItem) return false

            if (periodType != other.periodType) return false
            if (price != other.price) return false

            return true
        }

        // 1 = period header row, 2 = price row
        override fun getItemType() = if (periodType != null) 1 else 2

        /**
         * Combines both fields with the usual 31 multiplier, so items that are equal also hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = periodType?.hashCode() ?: 0
            result = 31 * result + (price?.hashCode() ?: 0)
            return result
        }

        /**
         * The periodType value is printed under the label "title".
         */
        override fun toString(): String {
            return "Data(title=$periodType, price=$price)"
        }

    }

    /**
     * A null list returns at once and keeps the current rows, while an empty list clears them.
     * Groups always come out in the order ordinary, month, day, whatever the input order. Within a
     * group, the input order is kept. For example, [month A, ordinary B, month C] becomes
     * [ordinary header, B, month header, A, C].
     */
    fun setPrices(priceList: List<IClassHourCommodityPrice>?) {
        if (priceList == null) {
            return
        }

        // Clearing happens only after the null check, so a null argument never empties the visible
        // list.
        priceItems.clear()

        val ordinaryItems = ArrayList<PriceItem>()
        val monthItems = ArrayList<PriceItem>()
        val dayItems = ArrayList<PriceItem>()

        for (price in priceList) {
            // Prices whose period type is null or outside the three known values map to -1, fall
            // through the when, and are dropped.
            when (price.commodityPeriodType?.let {
                when (it) {
                    ePeriodType.ordinary -> 1
                    ePeriodType.month -> 2
                    ePeriodType.day -> 3
                    else -> null
                }
            } ?: -1) {
                1 -> ordinaryItems.add(PriceItem(null, price))
                2 -> monthItems.add(PriceItem(null, price))
                3 -> dayItems.add(PriceItem(null, price))
            }
        }

        // A header is added only when its group has at least one price, so empty period groups
        // produce no header.
        if (ordinaryItems.size > 0) {
            priceItems.add(PriceItem(ePeriodType.ordinary, null))
            priceItems.addAll(ordinaryItems)
        }

        if (monthItems.size > 0) {
            priceItems.add(PriceItem(ePeriodType.month, null))
            priceItems.addAll(monthItems)
        }

        if (dayItems.size > 0) {
            priceItems.add(PriceItem(ePeriodType.day, null))
            priceItems.addAll(dayItems)
        }

        // A full refresh is used because the whole list is rebuilt. Header positions shift, so the
        // first-row divider rule is re-applied on rebind.
        adapter.notifyDataSetChanged()
    }

    /**
     * The constructor calls each method with exactly one non-null argument, the argu or the card
     * the popup was opened for.
     */
    interface PriceSelectListener {
        fun onAddPrice(argu: SCourseArgu?, card: CourseTimeCard?)

        fun onEditPrice(argu: SCourseArgu?, card: CourseTimeCard?)
    }

}
