package com.quanevan.tyty.inst.ui.course.deal.account

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.service.order.model.ePayType
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import inputfilter.NumberInputBinder

/**
 * One pay type of the account footer: icon, name, a check mark when selected and, when several
 * types may share the total, the amount paid with this type.
 */
class AccountCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var type: ePayType? = null
        private set

    private val iconView: ImageView
    private val titleTv: TextView
    private val moneyEt: EditText
    private val checkView: ImageView

    var canMultiSelect: Boolean = true
        set(value) {
            field = value
            refreshSingleSelectView()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_account_cell, this)
        iconView = findViewById<ImageView>(R.id.account_cell_icon)!!
        titleTv = findViewById<TextView>(R.id.account_cell_title)!!
        moneyEt = findViewById<EditText>(R.id.account_cell_money)!!
        checkView = findViewById<ImageView>(R.id.account_cell_check)!!
        NumberInputBinder.of(moneyEt).attach()
        refreshSingleSelectView()
    }

    fun setView(type: ePayType, iconRes: Int, title: String) {
        this.type = type
        iconView.setImageResource(iconRes)
        titleTv.text = title
    }

    /** The amount typed for this type; "0" when the field is empty. */
    val money: String
        get() = if (TextUtils.isEmpty(moneyEt.text)) "0" else moneyEt.text.toString()

    /** What this type pays in the end: the amount in its field. */
    val result: String
        get() = money

    fun setMoney(money: Double) {
        moneyEt.setText(PriceFormatter.format(money))
    }

    fun toggleSelected() {
        isSelected = !isSelected
        refreshSingleSelectView()
    }

    /** The check mark follows the selection; the amount shows only where several types share the total. */
    fun refreshSingleSelectView() {
        checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        moneyEt.visibility = if (canMultiSelect) View.VISIBLE else View.GONE
        moneyEt.isEnabled = canMultiSelect && isSelected
    }
}
