/*
 * Builds an editable order form for general course hours: it creates one order, registers it with
 * the shared BuyCourseData, and then keeps that order's price, period and totals in step with
 * three EditTexts (unit price, count, paid amount) and the plus and minus buttons. Every watcher
 * and button ends in updateTotal or updatePayPrice. Each of these writes the order, pushes prices
 * to buyCourse, refreshes the total and fee labels and notifies the AutoAccountCallback. Child
 * views are reached through getChildView's id cache, so the inflated layout must contain every id
 * used, since casting a missing view fails.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund.general

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseNameCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.GeneralPriceCell
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.TotalMoneyCell
import com.zhy.autolayout.AutoLinearLayout
import utils.MoneyCalculator
import tracking.ClickTracker
import inputfilter.DecimalInputFilter
import inputfilter.NumberInputBinder
import coursebuy.BuyCourseData
import numberinput.EditTextCallback
import numberinput.NumberInputHelper
import resources.ResourceUtils2
import kotlin.math.absoluteValue

/**
 * fromNonRefundOrder is only passed on to buyCourse.addOrder; the view keeps no copy of it.
 */
class RefundCourseGeneraView(
    context: Context,
    attr: AttributeSet? = null,
    deStyle: Int = 0,
    val buyCourse: BuyCourseData<*>,
    fromNonRefundOrder: Boolean
) : LinearLayout(context, attr, deStyle) {

    /**
     * Id-to-view cache filled lazily by getChildView; entries stay for the view's lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var autoAccountCallback: AutoAccountCallback? = null
    var myOrderInfo: MyOrderInfo = MyOrderInfo(0, SCourseArgu()).withGeneraPriceArg()

    /**
     * Read from buyCourse once, at construction. The range, filter and subtitle set in init keep
     * this value even if maxNum is reassigned, while the plus button reads the current value on
     * each click.
     */
    var maxNum: Double = buyCourse.remainingNum()

    init {
        // Gives the order the general-hour title before it is handed to buyCourse.
        myOrderInfo.courseInfo.let {
            (it as SCourseArgu).title = ResourceUtils2.getString(R.string.title_generalhour)
        }

        // Registers and announces the order before any view is inflated or watched.
        buyCourse.addOrder(myOrderInfo, fromNonRefundOrder)
        buyCourse.notifyOrderChanged()

        // Inflates into this layout itself; every getChildView call below depends on this having
        // run first.
        inflate(context, R.layout.course_buy_generay_view, this)
        (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).setCanEdit(true)
        (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).bindNumberRange(0.0, maxNum)
        (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).setText(PriceFormatter.formatCount(maxNum))
        (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).setTitleAndSubtitle(ResourceUtils2.getString(R.string.description_course_tcgm_ks_sub), String.format(ResourceUtils2.getString(R.string.description_course_sygm), PriceFormatter.formatCount(maxNum)))

        // Limits typed counts in buy_sum to 0..maxNum, the same bounds the plus and minus buttons
        // clamp to.
        DecimalInputFilter.of(getChildView(R.id.buy_sum) as EditText)
            .setMin(0f)
            .setMax(maxNum)
            .attach()

        (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).setTitles(ResourceUtils2.getString(R.string.description_course_zcje_sub), String.format(ResourceUtils2.getString(R.string.description_course_kzcje), "0"))
        (getChildView(R.id.course_package_cell) as GeneralPriceCell).num = 0.0
        (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money = 0.0

        (getChildView(R.id.title_head_tv) as TextView).visibility = View.VISIBLE
        // The !! throws if the layout lacks account_layout; the casts around it fail the same way
        // for their ids.
        getChildView(R.id.account_layout)!!.visibility = View.VISIBLE

        (getChildView(R.id.fee_title) as TextView).visibility = View.GONE
        (getChildView(R.id.fee_tv) as TextView).visibility = View.GONE
        // Seeds period with the Double's string form, so 3.0 gives "3.0"; updateTotal later
        // replaces it with PriceFormatter.formatNumber of the cell count.
        myOrderInfo.order.period = "$maxNum"
        updatePriceLabels(0.0, 0.0)
        // Watchers are attached only after the initial texts above are set.
        initInputWatchers()
        (getChildView(R.id.buy_minus_btn) as AutoLinearLayout).setOnClickListener {
            // Blank text resets to 0; otherwise the value drops by one and is clamped at 0, so 0.5
            // becomes 0 rather than -0.5.
            ClickTracker.onClick(it)
            (getChildView(R.id.buy_sum) as EditText).let { buyNumEt ->
                buyNumEt.text?.takeIf { text -> text.toString().trim().isNotEmpty() }?.let { str ->
                    var num: Double = str.toString().toDouble()
                    num--
                    if (num < 0) {
                        num = 0.0
                    }
                    buyNumEt.setText(PriceFormatter.formatNumber(num))
                    updateTotal()
                } ?: apply {
                    buyNumEt.setText("0")
                    updateTotal()
                }
            }
        }

        (getChildView(R.id.buy_plus_btn) as AutoLinearLayout).setOnClickListener {
            // An empty field is first set to 0, so one click gives 1. The result is capped at
            // maxNum: 2 with a maxNum of 2.5 becomes 2.5, not 3.
            ClickTracker.onClick(it)
            (getChildView(R.id.buy_sum) as EditText).let { buyNumEt ->
                if (buyNumEt.text == null || buyNumEt.text.toString().trim().isEmpty()) {
                    buyNumEt.setText("0")
                }
                var num: Double = buyNumEt.text.toString().toDouble()
                num++
                if (num > maxNum) {
                    num = maxNum
                }
                buyNumEt.setText(PriceFormatter.formatNumber(num))
                updateTotal()
            }

        }
    }

    private fun initInputWatchers() {
        (getChildView(R.id.buy_price_num) as EditText).also { et ->
            NumberInputHelper.watch(et, object : EditTextCallback {
                override fun onTextChanged(num: String) {
                    val priceStr = PriceFormatter.normalizeNumber(num)
                    myOrderInfo.order.goodPrice = priceStr.toDouble()
                    // The subtitle preview multiplies by the raw buy_sum text, treating unparsable
                    // text as 0, so a price of 12.5 with a count of 4 gives 50. The stored total
                    // comes from updateTotal, which uses the cell values instead.
                    val tp = MoneyCalculator.multiply(priceStr.toDouble(), (getChildView(R.id.buy_sum) as EditText).text.toString().toDoubleOrNull() ?: 0.0)
                    (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).subTitleTv.text = String.format(ResourceUtils2.getString(R.string.description_course_kzcje), PriceFormatter.formatMoney(tp))
                    updateTotal()
                }

                override fun onEmpty() {
                    // Clearing the price zeroes goodPrice and the preview, so the order keeps no
                    // stale unit price.
                    myOrderInfo.order.goodPrice = 0.0
                    (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).subTitleTv.text =
                        String.format(ResourceUtils2.getString(R.string.description_course_kzcje), PriceFormatter.formatMoney(0.0))
                    updateTotal()
                }
            })
        }

        (getChildView(R.id.buy_sum) as EditText).also { et ->
            NumberInputHelper.watch(et, object : EditTextCallback {
                override fun onTextChanged(num: String) {
                    val numStr = PriceFormatter.normalizeNumber(num)
                    // Stores the normalized typed count. When both fields are filled, updateTotal
                    // overwrites it with the cell's formatted courseNum.
                    myOrderInfo.order.period = numStr
                    updateTotal()
                }

                override fun onEmpty() {
                    // Clearing the count leaves period unchanged; updateTotal then takes its empty
                    // branch and zeroes the prices.
                    updateTotal()
                }
            })
        }


        (getChildView(R.id.buy_money) as EditText).also { et ->
            NumberInputHelper.watch(et, object : EditTextCallback {
                override fun onTextChanged(num: String) {
                    try {
                        this@RefundCourseGeneraView.updatePayPrice(num.toDouble())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }

                }

                override fun onEmpty() {
                    // An empty paid field counts as paying 0, which makes the fee equal the full
                    // original price.
                    this@RefundCourseGeneraView.updatePayPrice(0.0)
                }
            })
        }
    }

    /**
     * The fee is shown as its absolute value, and its sign only picks the title: the first string
     * for zero or more, the second for negative. fee_title and fee_tv are hidden in init, so these
     * texts appear only if something shows those views.
     */
    private fun updatePriceLabels(totalPrice: Double, fee: Double) {
        val totalStr = "¥" + PriceFormatter.formatMoney(totalPrice)
        val feeStr = "¥" + PriceFormatter.formatMoney(fee.absoluteValue)
        (getChildView(R.id.total_tv) as TextView).text = totalStr
        (getChildView(R.id.fee_tv) as TextView).text = feeStr
        (getChildView(R.id.fee_title) as TextView).text = ResourceUtils2.getString(if (fee >= 0) R.string.description_course_sxf_sub else R.string.description_course_ksf_sub)
    }

    fun updateTotal() {
        // A total is computed only when both the price and count fields hold non-blank text. The
        // product uses the cells' courseNum and buyNum, not the EditText strings.
        if (!isTextEmpty(getChildView(R.id.buy_price_num) as EditText) && !isTextEmpty(getChildView(R.id.buy_sum) as EditText)) {
            (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money = MoneyCalculator.multiply((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).courseNum, (getChildView(R.id.course_package_cell) as GeneralPriceCell).buyNum)
            myOrderInfo.order.totalPrice = (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money
            myOrderInfo.order.payPrice = (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money
            myOrderInfo.order.period = PriceFormatter.formatNumber((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).courseNum)
            // The original and paid prices are passed as the same value, so this path records no
            // fee; only updatePayPrice lets them differ.
            buyCourse.updatePrice((getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money, (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money)
            updatePriceLabels((getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money, 0.0)
            autoAccountCallback?.onTotalChanged((getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money)
        } else {
            (getChildView(R.id.course_total_money_cell) as TotalMoneyCell).money = 0.0
            myOrderInfo.order.totalPrice = 0.0
            myOrderInfo.order.payPrice = 0.0
            buyCourse.updatePrice(0.0, 0.0)
            updatePriceLabels(0.0, 0.0)
            autoAccountCallback?.onTotalChanged(0.0)
        }
    }

    /**
     * Whitespace-only text counts as empty.
     */
    private fun isTextEmpty(editText: EditText) = editText.text == null || editText.text.toString().trim() == ""

    // 查找子视图并缓存，未找到时不缓存
    fun getChildView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    /**
     * setAutoAccoutCallback only stores the callback, while setAutoAccountCallback below also
     * reports 0.0 at once; both write the same field.
     */
    fun getAutoAccoutCallback(): AutoAccountCallback? {
        return autoAccountCallback
    }

    fun setAutoAccoutCallback(autoAccoutCallback: AutoAccountCallback?) {
        this.autoAccountCallback = autoAccoutCallback
    }

    /**
     * Lets the paid amount differ from the computed original price. payPrice and totalPrice both
     * take the typed value, buyCourse receives both amounts, and the fee is their difference. For
     * 4 hours at 25, the original is 100: paying 80 gives a fee of 20, while paying 120 gives -20,
     * shown as its absolute value under the second title.
     */
    fun updatePayPrice(payPrice: Double) {
        val originPrice = MoneyCalculator.multiply((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).courseNum, (getChildView(R.id.course_package_cell) as GeneralPriceCell).buyNum)
        myOrderInfo.order.payPrice = payPrice
        myOrderInfo.order.totalPrice = payPrice
        myOrderInfo.order.period = PriceFormatter.formatNumber((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).courseNum)
        buyCourse.updatePrice(originPrice, payPrice)
        updatePriceLabels(payPrice, originPrice - payPrice)
        autoAccountCallback?.onTotalChanged(payPrice)
    }

    /**
     * Only the refund and switch types change the labels; any other type leaves the cell as it is.
     * The switch type also attaches a NumberInputBinder to the cell's buyNumTv.
     */
    fun updateCourseTypeView(orderType: Int) {
        if (orderType == MyOrderInfo.refundOrderType) {
            (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).setTitleAndSubtitle(ResourceUtils2.getString(R.string.description_course_tcgm_ks_sub), String.format(ResourceUtils2.getString(R.string.description_course_sygm), PriceFormatter.formatCount(maxNum)))
        } else if (orderType == MyOrderInfo.switchOrderType) {
            NumberInputBinder.of((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).buyNumTv).attach()
            (getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).setTitleAndSubtitle(ResourceUtils2.getString(R.string.description_course_zckss_sub), String.format(ResourceUtils2.getString(R.string.description_course_sykss), PriceFormatter.formatCount(maxNum)))
        }
    }

    fun setTitle(title: String) {
        (getChildView(R.id.course_name_cell) as CourseNameCell).title = title
    }

    /**
     * Unlike setAutoAccoutCallback, this reports a total of 0.0 to the new callback at once,
     * whatever the current total is.
     */
    fun setAutoAccountCallback(callback: AutoAccountCallback?) {
        autoAccountCallback = callback
        autoAccountCallback?.onTotalChanged(0.0)
    }

    /**
     * Adds a 0..value filter on the sum cell's buyNumTv. maxNum and the buy_sum filter from init
     * stay unchanged, so the plus button still clamps to maxNum.
     */
    fun setLimitCourseNum(value: Double) {
        DecimalInputFilter.of((getChildView(R.id.course_buy_sum_cell) as CourseBuySumCell).buyNumTv)
            .setMin(0)
            .setMax(value)
            .attach()
    }

    /**
     * updateTotal, updatePayPrice and setAutoAccountCallback report totals here; updatePayPrice
     * passes the paid amount, not the original price.
     */
    interface AutoAccountCallback {
        /**
         * 总金额改变时回调
         */
        fun onTotalChanged(total: Double?)
    }

}
