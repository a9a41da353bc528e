/*
 * A FrameLayout row that shows one order's refund or transfer form: a course-period cell, a
 * gift-period cell, a money cell and an on/off switch. Callers must assign refundPresenter and
 * then call setOrderInfo, which stores the MyOrderInfo, lets the presenter initialise it and then
 * fills texts, period-specific labels and listeners. Edits in the cells write back into the shared
 * SOrderInfo (period, giftPeriod, payPrice, profitPrice, switchOff), and most of them then call
 * refundPresenter.onOrderChanged with data.asSrc. All child views are looked up by id through
 * viewCache.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.refund.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.common.app.eLan
import com.quanevan.service.order.model.SOrderInfo
import com.quanevan.service.order.model.ePeriodType
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.CourseSwitchView
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.RefundCell
import com.ruffian.library.widget.RTextView
import com.zhy.autolayout.AutoLinearLayout
import utils.MoneyCalculator
import inputfilter.DecimalInputFilter
import coursebuy.BuyCourseData
import resources.ResourceUtils2
import y9.FontUtils
import java.math.RoundingMode

/**
 * 某一笔订单信息
 */
class RefundCourseItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as the root attaches the layout's views as children, so every id passed
     * to findCachedView is resolved against this inflated tree.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_refund_item, this)
    }

    /**
     * Must be assigned before setOrderInfo, because setOrderInfo and every listener dereference
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var refundPresenter: BuyCourseData<*>
    /**
     * Assigned only in setOrderInfo; getData, getInputError and all callbacks throw if they run
     * before that call.
     */
    private lateinit var data: MyOrderInfo

    /**
     * Holds each non-null view found by id so that repeated lookups skip findViewById; entries are
     * never removed.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Runs in this order: fillOrderDetails writes the initial money text and calls the presenter,
     * applyPeriodTexts then sets input types and titles, and bindListeners installs the callbacks
     * last, so they are not yet set while the initial values are written.
     */
    private fun bindData() {
        val order = data.order
        fillOrderDetails(order)
        applyPeriodTexts(order)
        bindListeners(order)
    }


    /**
     * Maps the switch state onto the order: open gives switchOff = false and closed gives true,
     * then the presenter is told the order changed.
     */
    class SwitchHandler(
        private val info: SOrderInfo, private val item: RefundCourseItem
    ) : CourseSwitchView.SwitchListener {
        override fun onStatusChanged(open: Boolean) {
            info.switchOff = !open
            item.refundPresenter.onOrderChanged(item.data.asSrc)
        }
    }

    /**
     * Only records the new gift count; it neither recalculates money nor notifies the presenter.
     */
    private class GiftPeriodCallback(private val info: SOrderInfo) : RefundCell.ChangeCallback {
        override fun onChange(value: Double) {
            info.giftPeriod = value
        }
    }

    private fun applyPeriodTexts(info: SOrderInfo) {
        // Ordinary periods accept decimal counts, while month and day periods accept whole numbers
        // only. Each branch chooses between two title sets by whether orderType equals
        // MyOrderInfo.refundOrderType. Any other period type leaves the layout's default texts and
        // input types.
        when (info.periodType) {

            ePeriodType.ordinary -> {
                (findCachedView(R.id.price_sunit_content) as TextView).text = String.format(
                    ResourceUtils2.getString(R.string.description_course_y_ks),
                    PriceFormatter.formatPrice(info.goodPrice)
                )

                (findCachedView(R.id.refund_course_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                (findCachedView(R.id.refund_gift_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                if (data.orderType == MyOrderInfo.refundOrderType) {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tcgm_ks_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tczs_ks_sub)
                } else {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zcgmks_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zczsks_sub)
                }
            }

            // The gift cell reuses the *_day_sub titles here, the same strings as in the day
            // branch.
            ePeriodType.month -> {
                (findCachedView(R.id.price_sunit_content) as TextView).text = String.format(
                    ResourceUtils2.getString(R.string.description_course_y_month),
                    PriceFormatter.formatPrice(info.goodPrice)
                )

                (findCachedView(R.id.refund_course_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER

                (findCachedView(R.id.refund_gift_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER

                if (data.orderType == MyOrderInfo.refundOrderType) {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tcgm_month_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tczs_day_sub)
                } else {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zcgm_month_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zczs_day_sub)
                }
            }

            ePeriodType.day -> {
                (findCachedView(R.id.price_sunit_content) as TextView).text = String.format(
                    ResourceUtils2.getString(R.string.description_course_y_day),
                    PriceFormatter.formatPrice(info.goodPrice)
                )

                (findCachedView(R.id.refund_course_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER

                (findCachedView(R.id.refund_gift_cell) as RefundCell).countEt.inputType =
                    InputType.TYPE_CLASS_NUMBER

                if (data.orderType == MyOrderInfo.refundOrderType) {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tcgm_day_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_tczs_day_sub)
                } else {
                    (findCachedView(R.id.refund_course_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zcgm_day_sub)
                    (findCachedView(R.id.refund_gift_cell) as RefundCell).titleTv.text =
                        ResourceUtils2.getString(R.string.description_course_zczs_day_sub)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Wires the three cells and the switch; each callback captures this order and writes into it
     * directly.
     */
    private fun bindListeners(order: SOrderInfo) {

        // 正常购买期数改变
        val course = findCachedView(R.id.refund_course_cell) as RefundCell
        // A new course count recomputes the refund money, refills the money cell and notifies the
        // presenter through updateRefundAmount.
        course.changeCallback = (object : RefundCell.ChangeCallback {
            override fun onChange(value: Double) {
                updateRefundAmount(order, value)
            }
        })

        // 赠送期数改变
        val gift = findCachedView(R.id.refund_gift_cell) as RefundCell
        gift.changeCallback = GiftPeriodCallback(order)

        // 退款金额改变
        val moneyCell = findCachedView(R.id.refund_money_cell) as RefundCell
        // Back-calculates from a money value typed by the user: payPrice takes the typed amount,
        // and profitPrice is what stays from the balance due for the current course count.
        moneyCell.changeCallback = (object : RefundCell.ChangeCallback {
            override fun onChange(value: Double) {
                // 返还余额，需要反算
                val course = findCachedView(R.id.refund_course_cell) as RefundCell
                val num = course.getNum()
                // Exact Double comparison: only a count equal to rollinAvailable uses the full
                // periodBalance. Otherwise, for example, 3 periods at goodPrice 50 give
                // backBalance 150.00, and a typed 120 leaves profitPrice 30.
                val backBalance = if (num == order.rollinAvailable) {
                    order.periodBalance
                } else {
                    MoneyCalculator.multiply(
                        num, order.goodPrice, 2, RoundingMode.HALF_DOWN
                    )
                }

                order.payPrice = value
                order.profitPrice = MoneyCalculator.subtract(backBalance, value)

                // Notified after both prices are set, so the presenter sees a consistent pair.
                refundPresenter.onOrderChanged(data.asSrc)
            }
        })

        // The handler keeps a reference to this item so it can reach refundPresenter and data when
        // toggled.
        val switchView = findCachedView(R.id.order_switch) as CourseSwitchView
        switchView.listener = SwitchHandler(order, this)
    }

    /**
     * Fills the static texts, limits and starting values. The three titles use font_text_t14 when
     * the app language is English and font_text_t5 otherwise.
     */
    private fun fillOrderDetails(info: SOrderInfo) {
        (findCachedView(R.id.order_no_title) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            FontUtils.getFontSize(
                context,
                if (AppConfig.settings.language == eLan.en) R.dimen.font_text_t14 else R.dimen.font_text_t5
            ).toFloat()
        )
        (findCachedView(R.id.order_switch_title) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            FontUtils.getFontSize(
                context,
                if (AppConfig.settings.language == eLan.en) R.dimen.font_text_t14 else R.dimen.font_text_t5
            ).toFloat()
        )
        (findCachedView(R.id.price_unit_title) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            FontUtils.getFontSize(
                context,
                if (AppConfig.settings.language == eLan.en) R.dimen.font_text_t14 else R.dimen.font_text_t5
            ).toFloat()
        )
        (findCachedView(R.id.order_no_content) as TextView).text = info.sourceOrderNo
        (findCachedView(R.id.tv_order_source_type) as RTextView).text = info.sourceType.toString()

        val subTitle = findCachedView(R.id.order_switch_title) as TextView

        // The switch subtitle depends on data.asSrc, which also decides the error text in
        // getInputError.
        subTitle.text = ResourceUtils2.getString(
            if (data.asSrc) {
                R.string.description_course_zcdd_sub
            } else {
                R.string.description_course_tcdd_sub
            }
        )

        (findCachedView(R.id.refund_course_cell) as RefundCell).subTitleTv.text =
                String.format(
                        ResourceUtils2.getString(R.string.description_course_sygm),
                        PriceFormatter.formatNumber(info.rollinAvailable)
                )

        // The gift count field is disabled when this formatted text is exactly "0", so disabling
        // depends on how formatNumber renders zero.
        val giftText = PriceFormatter.formatNumber(info.giftAvailable)
        (findCachedView(R.id.refund_gift_cell) as RefundCell).subTitleTv.text =
                String.format(ResourceUtils2.getString(R.string.description_course_syzs), giftText)

        (findCachedView(R.id.refund_gift_cell) as RefundCell).countEt.isEnabled = giftText != "0"

        // The money cell subtitle shows the order's periodBalance with a ¥ prefix.
        val moneyText = PriceFormatter.formatNumber(info.periodBalance)
        (findCachedView(R.id.refund_money_cell) as RefundCell).titleTv.text =
            ResourceUtils2.getString(R.string.description_course_zcje_sub)
        (findCachedView(R.id.refund_money_cell) as RefundCell).subTitleTv.text =
            String.format(ResourceUtils2.getString(R.string.description_course_ktcje), "¥$moneyText")
        (findCachedView(R.id.refund_money_cell) as RefundCell).showRmbMark()

        val moneyCell = findCachedView(R.id.refund_money_cell) as RefundCell
        // Limits typed money to two decimal places, matching the two-decimal rounding used in the
        // calculations.
        DecimalInputFilter.of(moneyCell.countEt)
            .digits(2)
            .enabled(true)
            .attach()

        // 设置范围
        (findCachedView(R.id.refund_course_cell) as RefundCell).setRange(
            info.rollinAvailable, info.rollinAvailable
        )
        (findCachedView(R.id.refund_gift_cell) as RefundCell).setRange(
            info.giftAvailable, info.giftAvailable
        )

        // 默认赠送期数全部退完
        info.giftPeriod = info.giftAvailable
        // After the ranges are set with both bounds equal to the available amount and giftPeriod
        // defaults to every available gift period, the money is computed from the course cell's
        // current number, which also stores period and notifies the presenter.
        updateRefundAmount(info, (findCachedView(R.id.refund_course_cell) as RefundCell).getNum())
    }

    /**
     * Returns an error message only when both the course and gift count fields are empty, and null
     * in every other case. The money field is not checked here.
     */
    fun getInputError(): String? {
        val totalPrice = data.order.totalPrice

        // 购买数量，赠送数量未填写
        if (!PriceFormatter.hasInput((findCachedView(R.id.refund_course_cell) as RefundCell).countEt)
            && !PriceFormatter.hasInput((findCachedView(R.id.refund_gift_cell) as RefundCell).countEt)) {
            LSLogUtils.financeError("退课课时，购课数量未填写")
            // The message wording follows data.asSrc, the same flag that picks the switch
            // subtitle.
            return if (data.asSrc) {
                ResourceUtils2.getString(
                    R.string.description_course_zcgm_zczs_slbnwl
                )
            } else {
                ResourceUtils2.getString(
                    R.string.description_course_tcgm_tczs_slbnwl
                )
            }
        }
        return null
    }

    /**
     * Sets the refund money for a course count. A count equal to rollinAvailable refunds the whole
     * periodBalance instead of a rounded product. Otherwise the money is count × goodPrice,
     * rounded HALF_DOWN to 2 places; for example, 4 × 25.5 gives 102.00. profitPrice is reset to
     * 0, the formatted amount is written into the money cell, period is stored and the presenter
     * is notified.
     */
    fun updateRefundAmount(info: SOrderInfo, value: Double) {
        val moneyDouble = if (value == info.rollinAvailable) {
            info.periodBalance
        } else {
            MoneyCalculator.multiply(value, info.goodPrice, 2, RoundingMode.HALF_DOWN)
        }

        info.payPrice = moneyDouble
        info.profitPrice = 0.0

        val moneyStr = PriceFormatter.formatPrice(moneyDouble)
        val moneyCell = findCachedView(R.id.refund_money_cell) as RefundCell
        moneyCell.countEt.setText(moneyStr)

        info.period = PriceFormatter.toPeriod(value)

        refundPresenter.onOrderChanged(data.asSrc)
    }

    /**
     * Hides both the switch and its title, so the order can no longer be toggled from this row.
     */
    fun hideSwitch() {
        (findCachedView(R.id.order_switch_title) as TextView).visibility = View.GONE
        (findCachedView(R.id.order_switch) as CourseSwitchView).visibility = View.GONE
    }

    /**
     * initOrder runs before bindData, because bindData already calls
     * refundPresenter.onOrderChanged through updateRefundAmount.
     */
    fun setOrderInfo(orderInfo: MyOrderInfo) {
        this.data = orderInfo
        refundPresenter.initOrder(orderInfo, data.asSrc)
        bindData()
    }

    /**
     * Returns the same MyOrderInfo instance that the callbacks modify, not a copy.
     */
    fun getData(): MyOrderInfo {
        return data
    }

    /**
     * INVISIBLE keeps the order cell's space in the layout, unlike the GONE used in hideSwitch.
     */
    fun hideOrderCell() {
        (findCachedView(R.id.refund_order_cell) as AutoLinearLayout).visibility = View.INVISIBLE
    }

    /**
     * 根据id找view
     */
    fun findCachedView(viewId: Int): View? {
        // A null result is not cached, so a missing id is looked up again on each call, and
        // callers that cast the result with as throw on null.
        var v = viewCache[viewId]
        if (v == null) {
            v = findViewById(viewId)
            if (v != null) {
                viewCache[viewId] = v
            }
        }
        return v
    }
}
