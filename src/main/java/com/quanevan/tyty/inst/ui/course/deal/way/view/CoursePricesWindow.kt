/*
 * Shows a full-screen popup that lists a course commodity's prices grouped by billing period and
 * reports the price the user taps. The constructor inflates the layout, styles the type badge by
 * the commodity's source type, and wires the recycler view to the inner multi-type adapter.
 * setPrices then fills items with a header row before each non-empty group of ordinary, monthly
 * and daily prices, and passes the selected price id to the adapter. Tapping a price row calls the
 * OnPriceSelectedListener and dismisses the window, while tapping a header or the empty backdrop
 * only dismisses it. No rows appear until setPrices is called after construction.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.ruffian.library.widget.RTextView
import tracking.ClickTracker
import resources.ResourceUtils2

class CoursePricesWindow(context: Context, commodity: IClassHourCommodity?) : PopupWindow(context) {

    /**
     * One list row, which is a header when periodType is set (item type 1) and a price cell
     * otherwise (type 2); setPrices only builds rows with exactly one of the two fields set.
     */
    data class PriceItem(val periodType: ePeriodType?, val price: IClassHourCommodityPrice?): MultiItemEntity {

        override fun getItemType(): Int {
            return if (periodType != null) 1 else 2
        }

        override fun toString(): String {
            return "Data(title=$periodType, price=$price)"
        }

    }

    /**
     * Receives the price of the tapped cell; it is never called for header rows, because their
     * price is null.
     */
    interface OnPriceSelectedListener {
        fun onPriceSelected(price: IClassHourCommodityPrice)
    }

    private val titleView: TextView
    private val typeView: RTextView
    private val recyclerView: RecyclerView
    private val adapter: Adapter
    private val items = ArrayList<PriceItem>()
    private var priceListener: OnPriceSelectedListener? = null
    /**
     * Id of the price shown as checked; setPrices sets it and copies it into the adapter, which
     * keeps its own value.
     */
    private var selectedPriceId: String? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.course_price_layout, null)
        titleView = contentView.findViewById<TextView>(R.id.tv_title)!!
        typeView = contentView.findViewById<RTextView>(R.id.tv_type)!!
        // Rounds the type badge with an 8dp corner radius, converted to pixels for the current
        // display.
        typeView.helper.setCornerRadius(AppContext.AppFlags.display.current().dpToPx(8).toFloat())
        // With a null commodity, the badge and the title keep whatever the layout inflates with.
        commodity?.run {
            // Course-card commodities get an outlined badge (theme-colored text on white with a
            // 2dp theme border); every other source type gets a filled badge with white text on
            // ls_color_theme_80.
            if (commoditySourceType == eGoodsSourceType.courseCard) {
                typeView.text = ResourceUtils2.getString(R.string.description_p_o_class_hour_card)
                typeView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme))
                typeView.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.white))
                typeView.helper.setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme))
                typeView.helper.setBorderWidthNormal(DensityUtils.dpToPx(2))
            } else {
                typeView.text = ResourceUtils2.getString(R.string.description_k_cheng)
                typeView.setTextColor(ResourceUtils2.getColor(R.color.white))
                typeView.helper.setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80))
            }
            titleView.text = commodityTitle
        }

        // The popup covers the whole window, so the empty-room view acts as a backdrop whose tap
        // closes it.
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        contentView.findViewById<View>(R.id.course_price_empty_room)!!.setOnClickListener { view ->
            ClickTracker.onClick(view)
            dismiss()
        }

        // PopupWindow relies on a background drawable for outside-touch handling on some platform
        // versions; a transparent one leaves only the layout's own content visible.
        setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        isTouchable = true
        isOutsideTouchable = true

        recyclerView = contentView.findViewById<RecyclerView>(R.id.course_price_recyclerView)!!
        // The adapter starts with no selection; setPrices supplies it later through
        // setSelectedPriceId.
        adapter = Adapter(priceId = null, items = items)
        // The position indexes items directly, so rows must stay in the same order as items; a
        // header row has no price, so tapping it only closes the window.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (items[position].price != null) {
                priceListener?.onPriceSelected(items[position].price!!)
            }
            dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Rebuilds items from priceList. A null list returns at once and leaves the previous rows and
     * selection unchanged, while an empty list clears the rows. Prices whose period type is not
     * ordinary, month or day are dropped. Example: [month A, ordinary B, day C, ordinary D] gives
     * header ordinary, B, D, header month, A, header day, C.
     */
    fun setPrices(priceId: String?, priceList: List<IClassHourCommodityPrice>?) {
        if (priceList == null) return
        items.clear()
        selectedPriceId = priceId
        val ordinaryList = ArrayList<PriceItem>()
        val monthlyList = ArrayList<PriceItem>()
        val dailyList = ArrayList<PriceItem>()
        for (p in priceList) {
            when (p.commodityPeriodType) {
                ePeriodType.ordinary -> {
                    ordinaryList.add(PriceItem(null, p))
                }
                ePeriodType.month -> {
                    monthlyList.add(PriceItem(null, p))
                }
                ePeriodType.day -> {
                    dailyList.add(PriceItem(null, p))
                }
                else -> {}
            }
        }
        // Groups always appear in the order ordinary, month, day, whatever the input order, and
        // each group keeps the input order.
        if (ordinaryList.size > 0) {
            items.add(PriceItem(periodType = ePeriodType.ordinary, null))
            items.addAll(ordinaryList)
            // With an empty or null priceId, the first ordinary price is preselected (B in the
            // example above); if there are no ordinary prices, the selection stays as passed in.
            if (TextUtils.isEmpty(priceId)) {
                selectedPriceId = ordinaryList[0].price?.commodityPriceId
            }

        }
        if (monthlyList.size > 0) {
            items.add(PriceItem(periodType = ePeriodType.month, null))
            items.addAll(monthlyList)
        }
        if (dailyList.size > 0) {
            items.add(PriceItem(periodType = ePeriodType.day, null))
            items.addAll(dailyList)
        }
        // The adapter's checkmark follows selectedPriceId.
        adapter.setSelectedPriceId(selectedPriceId)
        adapter.notifyDataSetChanged()
    }

    fun setOnPriceSelectedListener(listener: OnPriceSelectedListener?) {
        this.priceListener = listener
    }

    /**
     * Binds both row types of PriceItem: a header shows a period icon and title, and a price cell
     * shows a checkbox and formatted price text.
     */
    class Adapter(priceId: String?, items: MutableList<PriceItem>) : BaseMultiItemQuickAdapter<PriceItem, BaseViewHolder>(items) {

        private var selectedPriceId: String? = null

        init {
            selectedPriceId = priceId
            // These ids must match PriceItem.getItemType, which returns 1 for headers and 2 for
            // price cells.
            addItemType(1, R.layout.course_price_sub_title)
            addItemType(2, R.layout.course_price_cell)
        }

        override fun convert(helper: BaseViewHolder, item: PriceItem) {
            when (helper.itemViewType) {
                1 -> {
                    val position = helper.adapterPosition
                    val line = helper.getView<TextView>(R.id.line)
                    val flagImageView = helper.getView<ImageView>(R.id.course_price_type_flag)
                    val typeTitleTV = helper.getView<TextView>(R.id.course_price_type_title)
                    when (item.periodType) {
                        ePeriodType.ordinary -> {
                            flagImageView.setImageResource(R.drawable.ic_financial_charge_time)
                            ResourceUtils2.setText(typeTitleTV, R.string.description_collect_fees_by_ordinary)
                        }
                        ePeriodType.month -> {
                            flagImageView.setImageResource(R.drawable.ic_financial_charge_month)
                            ResourceUtils2.setText(typeTitleTV, R.string.description_collect_fees_by_month)
                        }
                        ePeriodType.day -> {
                            flagImageView.setImageResource(R.drawable.ic_financial_charge_day)
                            ResourceUtils2.setText(typeTitleTV, R.string.description_collect_fees_by_day)
                        }
                        else -> {}
                    }
                    // The divider above a header is hidden only for the first row, so the list
                    // does not open with a line; later headers keep it to separate the groups.
                    if (position == 0) {
                        line.visibility = View.GONE
                    } else {
                        line.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    val selectCB = helper.getView<CheckBox>(R.id.course_price_cb)
                    val nameTV = helper.getView<TextView>(R.id.course_price_name_tv)
                    // The check state is recomputed on every bind, because recycled views still
                    // carry the previous row's state.
                    selectCB.isChecked = selectedPriceId == item.price?.commodityPriceId
                    // The checkbox only displays state; taps fall through to the row's click
                    // listener, which reports the price and dismisses the window.
                    selectCB.isClickable = false

                    when (item.price?.commodityPeriodType) {
                        ePeriodType.ordinary -> {
                            val priceStr = ResourceUtils2.getString(R.string.description_brackets_yuan_per_ordinary)
                            val entry = item.price
                            // Fills the period's string resource with the price title, the
                            // formatted total price and a period count. The count is left blank
                            // when it equals 1.0, so a price with period number 1.0 shows no
                            // number, while 3.0 passes PriceFormatter.formatPeriodNum(3.0).
                            val formatStr = String.format(priceStr, entry?.commodityPriceTitle, PriceFormatter.formatPrice(entry?.commodityTotalPrice.toString()),
                                    if (entry?.commodityPeriodNum != 1.0) PriceFormatter.formatPeriodNum(entry?.commodityPeriodNum) else "")
                            nameTV.text = formatStr

                        }
                        ePeriodType.month -> {
                            val priceStr = ResourceUtils2.getString(R.string.description_brackets_yuan_per_month)
                            val entry = item.price
                            val formatStr = String.format(priceStr, entry?.commodityPriceTitle, PriceFormatter.formatPrice(entry?.commodityTotalPrice.toString()),
                                    if (entry?.commodityPeriodNum != 1.0) PriceFormatter.formatPeriodNum(entry?.commodityPeriodNum) else "")
                            nameTV.text = formatStr
                        }
                        ePeriodType.day ->{
                            val priceStr = ResourceUtils2.getString(R.string.description_brackets_yuan_per_day)
                            val entry = item.price
                            val formatStr = String.format(priceStr, entry?.commodityPriceTitle, PriceFormatter.formatPrice(entry?.commodityTotalPrice.toString()),
                                    if (entry?.commodityPeriodNum != 1.0) PriceFormatter.formatPeriodNum(entry?.commodityPeriodNum) else "")
                            nameTV.text = formatStr
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Replaces the checked id and redraws all rows, so the check marks follow the new id.
         */
        fun setSelectedPriceId(priceId: String?) {
            selectedPriceId = priceId
            notifyDataSetChanged()
        }
    }
}
