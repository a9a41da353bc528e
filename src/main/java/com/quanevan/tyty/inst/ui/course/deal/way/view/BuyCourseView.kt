/*
 * Builds the shared form for buying class hours of a course. A subclass supplies the layout id,
 * and the cells are looked up once at construction. bind() then copies a MyOrderInfo into the
 * cells and wires their listeners. Edits to the count, the discount or the paid amount are written
 * back into data.order and trigger RecyclerAdapterCallback.calculate, with refreshTotal letting
 * the subclass redraw its totals. DecimalInputFilter instances keep the discount between 0 and a
 * computed ceiling (or 0–100 for a percentage) and the count between a discount-derived minimum
 * and 9999.99. bind must run before bindOrder, fillOrder or any listener, since data and
 * totalMoneyCell are lateinit.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.app.eLan
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.eBuyType
import com.quanevan.service.order.model.eDiscountType
import com.quanevan.service.order.model.eGoodsSourceType
import com.quanevan.service.social.model.StuPeriodResponse
import com.quanevan.service.social.model.course.IClassHourCommodityPrice
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.LSSheetMenu
import com.quanevan.tyty.common.customView.SheetMenuBuilder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.RecyclerAdapterCallback
import com.quanevan.tyty.inst.ui.course.deal.way.ViewTypeFactory
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumAndSwitchCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseNameCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.DiscountCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.EndDateCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.PackageNameCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.StartDateCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell

import utils.MoneyCalculator
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils

import tracking.ClickTracker

import inputfilter.DecimalInputFilter

import watcher.SimpleTextWatcher

import coursebuy.BuyCourseData
import numberinput.EditTextCallback
import numberinput.NumberInputHelper

import resources.ResourceUtils2

import a5.KeyboardUtils

abstract class BuyCourseView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val buyCourse: BuyCourseData<*>,
    var singleItem: Boolean = true
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Maps view ids to views found by findCachedView, so each id is searched in the hierarchy only
     * once.
     */
    private val viewCache = mutableMapOf<Int, View>()
    val courseNameCell: CourseNameCell
    val packageNameCell: PackageNameCell
    val courseBuySumCell: CourseBuySumCell
    /**
     * Range filter on the class-hour count field; its maximum toast is turned off, and its limits
     * are reset on bind and set again whenever the count text changes.
     */
    val buyNumLimitInstance: DecimalInputFilter
    val discountCell: DiscountCell
    /**
     * Range filter on the discount field; its bounds switch between 0..100 for a percentage and
     * 0..computed amount for a reduction.
     */
    val discountLimitInstance: DecimalInputFilter
    /**
     * Nullable because a layout may lack the date cells, in which case findViewById leaves them
     * null and every use goes through ?.
     */
    protected val startDateCell: StartDateCell?
    protected val endDateCell: EndDateCell?

    //显示价格输入
    lateinit var totalMoneyCell: TotalMoneyCell
    /**
     * Assigned by bind; every listener below reads it, so none of them may fire before the first
     * bind.
     */
    lateinit var data: MyOrderInfo

    /**
     * Invoked when the package cell is tapped, after the keyboard has been hidden.
     */
    var selectPriceClickListener: View.OnClickListener? = null

    /**
     * Read during init before any subclass initializer runs, so an override must yield its id
     * without depending on subclass fields.
     */
    abstract var layoutId: Int

    init {
        // attachToRoot is true, so the cells become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        // The !! makes construction throw if the layout lacks the name, package, count or discount
        // cell.
        courseNameCell = findViewById<CourseNameCell>(R.id.course_name_cell)!!
        packageNameCell = findViewById<PackageNameCell>(R.id.course_package_cell)!!
        courseBuySumCell = findViewById<CourseBuySumCell>(R.id.course_buy_sum_cell)!!

        // Keeps the order's buy type in step with the cell's selection; data is lateinit, so the
        // cell must not report a change before bind.
        courseNameCell.setOnSelectChangeListener(object : CourseNameCell.OnSelectChangeListener {
            override fun onSelectChanged(buyType: eBuyType) {
                data.order.orderInfoType = buyType
            }
        })
        buyNumLimitInstance = DecimalInputFilter.of(courseBuySumCell.buyNumTv).disableToastMax(true)
        discountCell = findViewById<DiscountCell>(R.id.course_discount_cell)!!
        // Only the toast text is set here; the bounds come later from updateDiscountLimit, the
        // discount switch or the count watcher.
        discountLimitInstance = DecimalInputFilter.of(discountCell.discountTv).also { instance ->
            instance.setToastText(ResourceUtils2.getString(R.string.description_course_sum_zero)).attach()
        }
        startDateCell = findViewById(R.id.course_start_date)
        endDateCell = findViewById(R.id.course_end_date)
    }

    /**
     * Rebinds using the TotalMoneyCell from the previous bind; calling it before any bind throws
     * because totalMoneyCell is lateinit.
     */
    fun bindOrder(order: MyOrderInfo) {
        bind(order, totalMoneyCell)
    }

    /**
     * Both filters are reset first so limits from a previous order don't carry over. goodPrice is
     * set before the price callback is built. The discount type gets its default before
     * setDiscount. calculate and updateDiscountLimit run once at the end so the total and the
     * discount range match the bound values.
     */
    open fun bind(order: MyOrderInfo, totalMoneyCell: TotalMoneyCell) {
        this.totalMoneyCell = totalMoneyCell

        discountLimitInstance.reset()
        buyNumLimitInstance.reset()

        data = order

        updateBuyType()

        //商品资源类型
        val commodityType = order.courseInfo.commoditySourceType
        courseNameCell.setCommodityType(commodityType)

        //是否允许输入支付金额，如果有课时包则不允许输入金额
        if (order.courseInfo.commodityPrices == null || order.courseInfo.commodityPrices.isEmpty()) {
            bindTextWatcher()
            totalMoneyCell.enableEditing()
        } else {
            totalMoneyCell.disableEditing()
        }

        val courseInfo = order.courseInfo
        val orderInfo = order.order
        val coursePrice = order.coursePrice

        // goodPrice holds the price of one class hour; the minus button multiplies it by the
        // remaining count.
        order.order.goodPrice = coursePrice.commodityTotalPrice.toDouble()
        // One callback instance is shared by every listener wired below, so all of them compute
        // against this order and these views.
        val calculatePrice = RecyclerAdapterCallback(buyCourse, orderInfo, coursePrice, courseBuySumCell.buyNumTv, discountCell.discountTv, totalMoneyCell)

        //显示金额
        totalMoneyCell.money = orderInfo.payPrice

        courseNameCell.title = courseInfo.commodityTitle

        setupDiscountTypeClick()

        discountCell.switchCallback = (object : DiscountCell.SwitchCallback {

            // For a reduction the entered amount is stored, then the filter's ceiling is
            // recomputed from calculate.
            override fun onMinusSelected(num: Double) {
                orderInfo.discountNum = num


                updateDiscountLimit(orderInfo, discountLimitInstance, calculatePrice)

            }

            // For a percentage the price is recalculated first, then the filter is rebound and the
            // new value is stored.
            override fun onDiscountSelected(num: Double) {
                calculatePrice.calculate(discountCell.discountType)
                // 最小值为0，最大值为100
                discountLimitInstance.setMin(0).setMax(100).setOnLimitListener { onDiscountLimitChanged(it, calculatePrice) }.attach()

                orderInfo.discountNum = num
            }

            // Clearing the limits before a switch keeps the old type's range from rejecting the
            // new type's value.
            override fun onSwitchStart() {
                discountLimitInstance.reset()
            }
        })


        // A missing type defaults to minus and is written back, so later reads of
        // orderInfo.discountType are not null.
        var discountType = orderInfo.discountType
        if (discountType == null) {
            discountType = eDiscountType.minus
            orderInfo.discountType = discountType
        }

        discountCell.setDiscount(discountType, orderInfo.discountNum)

        //课时数设置
        bindBuyCountControls(coursePrice, calculatePrice)

        NumberInputHelper.watch(courseBuySumCell.buyNumTv, object : EditTextCallback {
            override fun onTextChanged(text: String) {
                // 修改课时数
                data.order.setPeriod(text)

                this@BuyCourseView.recalculatePrice(calculatePrice)

                // 限制优惠数额范围
                val count = (if (TextUtils.isEmpty(text)) 0.0 else text.toDouble())
                // Example: a unit price of 50 and a count of 3 allow a reduction of at most 150.
                val maxNum = MoneyCalculator.multiply(coursePrice.commodityTotalPrice.toDouble(), count)
                discountLimitInstance.setMin(0)
                    .setMax(maxNum)
                    .setOnLimitListener { onDiscountLimitChanged(it, calculatePrice) }
                    .setToastText(ResourceUtils2.getString(R.string.description_course_sum_zero))
                    .attach()

                // With a reduction, the count may not fall below discount ÷ unit price rounded up,
                // e.g. a 120 discount at 50 per hour needs ceil(2.4) = 3 hours; a percentage sets
                // no minimum.
                val discountMinLimit = if (discountCell.discountType != eDiscountType.discount) {
                    Math.ceil(calculatePrice.discountAmount() / coursePrice.commodityTotalPrice.toDouble()).toInt()
                } else 0
                buyNumLimitInstance.setMin(discountMinLimit)
                    .setMax(9999.99)
                    .setMinToastText(ResourceUtils2.getString(R.string.description_course_sum_zero))
                    .attach()
            }

            // Clearing the field still recalculates, so the total follows the empty count.
            override fun onEmpty() {
                this@BuyCourseView.recalculatePrice(calculatePrice)
            }
        })

        // Initial pass so the total and the discount ceiling match the bound order before any
        // edit.
        calculatePrice.calculate(discountCell.discountType)
        updateDiscountLimit(orderInfo, discountLimitInstance, calculatePrice)

        packageNameCell.setOnClickListener { view ->
            ClickTracker.onClick(view)
            // The cast requires the context to be a BaseActivity; any other context throws
            // ClassCastException.
            KeyboardUtils.hideKeyboard(context as BaseActivity)
            selectPriceClickListener?.onClick(view)
        }

        // Clears both date fields, then refills the start date from the order.
        resetDates()
    }

    /**
     * Copies the cell values into data.order. When b is true it returns the subclass's
     * buildFullCourseArg result; with b false it only updates the order and returns null.
     */
    open fun fillOrder(b: Boolean = true): String? {
        val orderInfo = data.order

        // 售卖类型
        orderInfo.orderInfoType = courseNameCell.mBuyType
        // 课程价格ID
        orderInfo.coursePriceId = data.coursePrice.commodityPriceId
        // 课时数
        orderInfo.setPeriod(PriceFormatter.formatNumber(courseBuySumCell.courseNum))
        // 实付金额
        orderInfo.setPayPrice(totalMoneyCell.money)
        // 设置优惠方式
        val discountType = discountCell.discountType
        orderInfo.discountType = discountType
        // 设置优惠数额
        when (discountType) {
            eDiscountType.minus ->
                // 优惠类型为减免，则传递总额
                orderInfo.discountNum = discountCell.getDiscount()
            eDiscountType.discount ->
                // 优惠类型为折扣，则传递折扣数
                orderInfo.discountNum = discountCell.getDiscount() / 100.0
            else -> { }
        }

        if (!b) return null

        val courseArg = buildFullCourseArg()
        return courseArg
    }

    /**
     * Reads the course or package period list according to courseGoodsType. It selects renewal if
     * the order's courseId appears among the student's courses, otherwise first buy. A null
     * response returns without changing the selection.
     */
    fun updateBuyType() {
        //选择默认售卖类型
        val courseList: StuPeriodResponse? = if (data.order.courseGoodsType == eGoodsSourceType.course) {
            buyCourse.getCoursePeriodResponse()
        } else {
            buyCourse.getPackagePeriodResponse()
        }
        if (courseList == null) return

        if (courseList.studentPeriod != null && courseList.studentPeriod.courseList != null) {
            // The return leaves updateBuyType at the first match, so firstBuy below is selected
            // only when no course id matches.
            courseList.studentPeriod.courseList.forEach { inst1 ->
                courseList.studentPeriod.courseList.forEach { inst2 ->
                    if (data.order.courseId == inst2.id) {
                        courseNameCell.selectBuyType(eBuyType.renewal)
                        return
                    }
                }
            }
        }
        courseNameCell.selectBuyType(eBuyType.firstBuy)
    }

    /**
     * Called after every recalculation from the count controls so the subclass can redraw its own
     * totals.
     */
    abstract fun refreshTotal()

    /**
     * 点击金额进行编辑的文本修改监听
     */
    private val textWatcher: SimpleTextWatcher by lazy { PayPriceTextWatcher(this) }

    /**
     * Removing before adding keeps repeated binds from attaching the same watcher twice.
     */
    private fun bindTextWatcher() {
        totalMoneyCell.totalMoneyTv.removeTextChangedListener(textWatcher)
        totalMoneyCell.totalMoneyTv.addTextChangedListener(textWatcher)
    }

    /**
     * Writes the typed amount to both payPrice and totalPrice and asks buyCourse to recalculate;
     * text that doesn't parse as a number, such as an empty field, leaves the order unchanged.
     */
    private class PayPriceTextWatcher(private val view: BuyCourseView) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            try {
                view.data.order.setPayPrice(s.toString().toDouble())
                view.data.order.totalPrice = s.toString().toDouble()
                view.buyCourse.recalculate()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    // 课时优惠金额

    private class DiscountTextWatcher(private val view: BuyCourseView) : SimpleTextWatcher() {
        /**
         * Divides by 100 for a percentage, so typing 85 stores 0.85, while a reduction of 30
         * stores 30; unparseable text changes nothing.
         */
        override fun afterTextChanged(s: Editable) {
            try {
                val rate = if (view.data.order.discountType == eDiscountType.discount) 100.0 else 1.0
                val value = s.toString().toDouble() / rate
                view.data.order.discountNum = value
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    private val discountTextWatcher: SimpleTextWatcher by lazy { DiscountTextWatcher(this) }



    //bind discount watcher to discount text field
    private fun bindDiscountWatcher(){
        // Remove-then-add keeps a single instance attached across repeated binds.
        discountCell.discountTv.removeTextChangedListener(discountTextWatcher)
        discountCell.discountTv.addTextChangedListener(discountTextWatcher)
    }


    //当discountType发生变化时，更新 discountLimitInstance 范围
    private fun updateDiscountLimit(
        info: SOrderInfo
        , limit: DecimalInputFilter
        , calculatePrice: RecyclerAdapterCallback
    ){
        // The value returned by calculate becomes the filter's upper bound.
        val a1 = calculatePrice.calculate(discountCell.discountType)
        limit.setMin(0).setMax(a1).setOnLimitListener { onDiscountLimitChanged(it, calculatePrice) }.attach()
    }

    private fun onDiscountLimitChanged(f: Float, calculatePrice: RecyclerAdapterCallback) {
        calculatePrice.calculate(discountCell.discountType)
    }

    /**
     * Updates the shared price first, so refreshTotal sees the new numbers.
     */
    private fun recalculatePrice(calculatePrice: RecyclerAdapterCallback) {
        calculatePrice.calculate(discountCell.discountType)
        refreshTotal()
    }

    private fun setupDiscountTypeClick(){
        discountCell.llDiscountType.setOnClickListener {
                view: View ->
            ClickTracker.onClick(view)
            showDiscountTypeMenu()
        }

        bindDiscountWatcher()
    }

    /**
     * Each option resets the amount to match its type: a reduction starts at 0 and a percentage at
     * 1.0, and the cell is redrawn with that value.
     */
    private fun showDiscountTypeMenu() {
        val dialogBuilder = SheetMenuBuilder()
        dialogBuilder.addItem(ResourceUtils2.getString(R.string.button_minus)) { view: View ->
            ClickTracker.onClick(view)
            data.order.discountType = eDiscountType.minus
            data.order.discountNum = 0.0
            discountCell.showMinus(data.order.discountNum)
        }
        dialogBuilder.addItem(ResourceUtils2.getString(R.string.button_discount)) {
            view: View ->
            ClickTracker.onClick(view)
            data.order.discountType = eDiscountType.discount
            data.order.discountNum = 1.0
            discountCell.showDiscount(data.order.discountNum)
        }
        dialogBuilder.setStyle(LSSheetMenu.Style.itemStyle)
        dialogBuilder.setWidth(if (AppConfig.settings.language === eLan.en) 280 else 180)
        // Anchors the menu to the discount-type row; the context must be an Activity for the cast
        // to succeed.
        dialogBuilder.attach(context as Activity, discountCell.llDiscountType)
        dialogBuilder.show()
    }

    /**
     * signRecords is cleared and refilled so it holds only the order's current start date.
     */
    protected fun refreshStartDate() {
        startDateCell?.text = data.order.startDate
        startDateCell?.signRecords?.clear()
        startDateCell?.signRecords?.add(data.order.startDate)
    }

    val itemType: Int get() = ViewTypeFactory.buyCourseType()

    /**
     * Sets the starting count, then wires the minus and plus buttons; each step writes the new
     * count to the order and recalculates.
     */
    open fun bindBuyCountControls(coursePrice:IClassHourCommodityPrice, calculatePrice: RecyclerAdapterCallback){
        val f = courseBuySumCell
        setBuyCount(coursePrice)

        f.buyMinusBtn.setOnClickListener { v ->
            ClickTracker.onClick(v)
            // An empty field is treated as 0 and written to the order before stepping.
            if (courseBuySumCell.getText().isEmpty()) {
                courseBuySumCell.setText("0")
                data.order.setPeriod(courseBuySumCell.getText())
            }
            // At 0, or with unparseable text, minus does nothing.
            if (!hasPositiveCount()) return@setOnClickListener

            // 检查是否允许减少课时数
            if (discountCell.discountType == eDiscountType.minus) {
                // 剩余课时数
                val remainingNum = courseBuySumCell.courseNum - 1
                // 剩余总费用
                val remainingMoney = MoneyCalculator.multiply(remainingNum, data.order.goodPrice)
                // Example: discount 120, unit price 50, count 3. Removing one leaves 100, and 100
                // − 120 < 0, so a toast is shown and the count stays at 3.
                if (MoneyCalculator.subtract(remainingMoney, discountCell.getDiscount()) < 0.0) {
                    ToastUtils.show(f.context, ResourceUtils2.getString(R.string.description_course_sum_zero))
                    return@setOnClickListener
                }
            }

            run {
                // The result is floored at 0, so a fractional count of 0.5 becomes 0, not −0.5.
                val count = courseBuySumCell.getText().toDouble() - 1.0
                courseBuySumCell.setText(
                    PriceFormatter.formatNumber(if (count > 0.0) count else 0.0)
                )
                data.order.setPeriod(courseBuySumCell.getText())
            }
            recalculatePrice(calculatePrice)
        }

        f.buyPlusBtn.setOnClickListener { v ->
            ClickTracker.onClick(v)
            if (courseBuySumCell.getText().isEmpty()) {
                courseBuySumCell.setText("0")
                data.order.setPeriod(courseBuySumCell.getText())
            }
            // Plus is refused at 9999.99 or above, or when the text doesn't parse.
            if (!canIncrementCount()) return@setOnClickListener
            // The result is capped at 9999, so 9999.5 + 1 becomes 9999.
            val count = courseBuySumCell.getText().toDouble() + 1.0
            courseBuySumCell.setText(
                PriceFormatter.formatNumber(if (count > 9999.0) 9999.0 else count)
            )
            data.order.setPeriod(courseBuySumCell.getText())
            recalculatePrice(calculatePrice)
        }
    }

    /**
     * An empty or negative stored period starts at 1. A CourseBuySumAndSwitchCell shows that value
     * and stays editable. Other cells show the price's fixed period number when it isn't 1 and
     * turn read-only. Only a price of exactly one period lets the user type a count.
     */
    open fun setBuyCount(coursePrice: IClassHourCommodityPrice) {
        var count = data.order.period
        if (TextUtils.isEmpty(count) || count.toDouble() < 0.0) {
            count = "1"
        }

        val f = courseBuySumCell
        if (f is CourseBuySumAndSwitchCell) {
            f.setCanEdit(true)
            courseBuySumCell.setText(count)
            return
        }

        if (coursePrice.commodityPeriodNum != 1.0) {
            courseBuySumCell.setText(PriceFormatter.formatNumber(coursePrice.commodityPeriodNum))
        } else {
            courseBuySumCell.setText(count)
        }

        courseBuySumCell.setCanEdit(coursePrice.commodityPeriodNum == 1.0)
    }

    /**
     * Each id is looked up once and cached; the !! throws if the id is absent from this view's
     * hierarchy.
     */
    open fun findCachedView(i: Int) = viewCache.getOrPut(i) { findViewById<View>(i)!! }

    abstract fun buildFullCourseArg(): String?

    protected fun resetDates() {
        startDateCell?.text = ""
        endDateCell?.text = ""
        refreshStartDate()
    }

    /**
     * True only for a numeric count below 9999.99; empty or non-numeric text gives false.
     */
    private fun canIncrementCount(): Boolean {
        try {
            val value = courseBuySumCell.getText().toDouble()

            return value < 9999.99
        } catch (e:Exception) {

        }

        return false
    }

    /**
     * True only for a numeric count above 0; empty or non-numeric text gives false.
     */
    protected fun hasPositiveCount(): Boolean {
        try {
            val value = courseBuySumCell.getText().toDouble()

            return value > 0.0
        } catch (e:Exception) {

        }

        return false
    }

    fun setNameEditable(z: Boolean) {
        courseNameCell.setButtonVisible(z)
    }

    fun setTailLineVisible(z: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tail line takes no space.
        findCachedView(R.id.course_buy_item_line_tail).visibility = if (z) View.VISIBLE else View.GONE
    }
}
