/*
 * Presents a set of payment-method cells and turns the user's choice into a list of PayInfo
 * entries. Each cell is registered once in init, which gives it a click handler. Depending on
 * canMultiSelect, the handler either splits totalMoney across several selected cells or keeps at
 * most one cell selected and records its type in payType. Set totalMoney, canMultiSelect and
 * orderType before the user taps, then read isSelectionValid and call getPayInfos. The result
 * value only holds meaning after getPayInfos has run, because that call recomputes it.
 */
package com.quanevan.tyty.inst.ui.course.deal.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quanevan.service.order.model.PayInfo
import com.quanevan.service.order.model.ePayType
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import resources.ResourceUtils2
import tracking.ClickTracker

class AccountFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var payType: ePayType? = null

    /**
     * Sum of the amounts handed out by the last getPayInfos call; each call resets it to zero
     * first.
     */
    var result: Double = 0.toDouble()
        private set
    /**
     * Changed only by taps in multi-select mode; single-select taps leave it as is, yet
     * isSelectionValid reads it for buy orders.
     */
    private var selectedCount: Int = 0
    var totalMoney: Double = 0.toDouble()
    /**
     * The initial value is stored straight into the field without running the setter, so cells is
     * not touched before it is constructed; later assignments push the flag to every registered
     * cell.
     */
    var canMultiSelect: Boolean = true
        set(canMultiSelect) {
            field = canMultiSelect
            for (cell in cells) {
                cell.canMultiSelect = canMultiSelect
            }
        }

    /**
     * Cells in registration order, which is also the order of the PayInfo entries returned by
     * getPayInfos.
     */
    private val cells = ArrayList<AccountCell>()

    private val wechatCell: AccountCell
    private val cashCell: AccountCell
    private val aliCell: AccountCell
    private val eBankCell: AccountCell
    private val posCell: AccountCell

    var orderType = MyOrderInfo.buyOrderType
        set(orderType) {
            field = orderType
            when (orderType) {
                MyOrderInfo.refundOrderType -> {
                }
                MyOrderInfo.switchOrderType -> {
                }
            }
        }

    private fun addCell(cell: AccountCell) {
        cells.add(cell)
        cell.setOnClickListener { view ->
            ClickTracker.onClick(view)
            // The selection is flipped first, so the branches below act on the state after this
            // tap.
            cell.toggleSelected()
            if (canMultiSelect) {
                if (cell.isSelected) {
                    var otherMoney = 0.0
                    // Sums the amount of every other cell, selected or not; a cell deselected in
                    // this mode has had its amount set to 0. For example, totalMoney 100 with
                    // others holding 30 gives this cell 70, while others holding 120 give it 0.
                    for (otherCell in cells) {
                        if (otherCell.type !== cell.type) {
                            otherMoney += otherCell.money.toDouble()
                        }
                    }

                    // 其余方式已超过总额时本方式记为 0
                    cell.setMoney(if (totalMoney < otherMoney) 0.0 else totalMoney - otherMoney)
                    selectedCount++
                } else {
                    // Deselecting gives back this cell's share by zeroing its amount, so a later
                    // selection elsewhere can take it.
                    selectedCount--
                    cell.setMoney(0.0)
                }
            } else {
                // Single-select mode: selecting a cell makes its type the payType and deselects
                // every other selected cell; deselecting it clears payType.
                cell.refreshSingleSelectView()
                if (cell.isSelected) {
                    payType = cell.type
                    for (otherCell in cells) {
                        if (otherCell.type !== payType) {
                            if (otherCell.isSelected) {
                                otherCell.toggleSelected()
                            }
                        }
                    }
                } else {
                    payType = null
                }
            }
        }
    }



    init {
        // The layout must be inflated before the lookups below; each !! throws if the layout lacks
        // that id.
        LayoutInflater.from(context).inflate(R.layout.course_acount_type, this)

        wechatCell = findViewById<AccountCell>(R.id.wechat_cell)!!
        wechatCell.setView(ePayType.WeChatPay, R.drawable.ls_pay_type_wechat, ResourceUtils2.getString(R.string.title_course_pay_type_weixin))
        addCell(wechatCell)

        cashCell = findViewById<AccountCell>(R.id.cash_cell)!!
        cashCell.setView(ePayType.ReadyMoney, R.drawable.ls_pay_type_cash, ResourceUtils2.getString(R.string.title_course_pay_type_cash))
        addCell(cashCell)

        aliCell = findViewById<AccountCell>(R.id.alipay_cell)!!
        aliCell.setView(ePayType.ALiPay, R.drawable.ls_pay_type_ali, ResourceUtils2.getString(R.string.title_course_pay_type_ali))
        addCell(aliCell)

        eBankCell = findViewById<AccountCell>(R.id.e_bank_cell)!!
        eBankCell.setView(ePayType.EBank, R.drawable.ls_pay_type_union_pay, ResourceUtils2.getString(R.string.title_course_pay_type_bank))
        addCell(eBankCell)

        posCell = findViewById<AccountCell>(R.id.pos_cell)!!
        posCell.setView(ePayType.POS, R.drawable.ls_pay_type_pos, ResourceUtils2.getString(R.string.title_course_pay_type_pos))
        addCell(posCell)

    }

    // 验证选择的结果是否有效
    val isSelectionValid: Boolean
        get() =
            if (orderType == MyOrderInfo.buyOrderType) {
                // A buy order with a zero total counts as valid even when no cell is selected.
                selectedCount > 0 || totalMoney == 0.0
            } else {
                payType != null
            }


    fun getPayInfos(): List<PayInfo> {
        result = 0.0

        val list = ArrayList<PayInfo>()

        if (orderType == MyOrderInfo.buyOrderType) {
            // Buy orders produce one entry per selected cell, carrying that cell's amount string,
            // and add each cell's result to the total.
            for (cell in cells) {
                if (cell.isSelected) {
                    val payInfo = PayInfo()
                    payInfo.payPrice = cell.money
                    payInfo.payType = cell.type
                    list.add(payInfo)
                    result += java.lang.Double.valueOf(cell.result)
                }
            }
            // 未选择任何方式且金额为 0 时默认按现金记
            if (result == 0.0 && list.isEmpty()) {
                val payInfo = PayInfo()
                payInfo.payType = ePayType.ReadyMoney
                payInfo.payPrice = "0.0"
                list.add(payInfo)
            }
        } else {
            // Non-buy orders produce a single entry for the whole totalMoney under payType, e.g.
            // 50.0 becomes payPrice "50.0"; with no payType the list is empty and result stays 0.
            if (payType != null) {
                result = totalMoney
                val payInfo = PayInfo()
                payInfo.payPrice = java.lang.Double.valueOf(totalMoney).toString()
                payInfo.payType = payType
                list.add(payInfo)
            }
        }

        return list
    }
}
