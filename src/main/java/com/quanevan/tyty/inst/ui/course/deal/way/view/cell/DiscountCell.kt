/*
 * A cell for entering an order discount, either as a percentage rate or as an amount off.
 * showDiscount and showMinus switch the mode. Each one calls onSwitchStart, records discountType,
 * sets the input type, fills the EditText, reports the value through the matching callback, then
 * swaps which flag view is visible. setDiscount picks one of the two by type. getDiscount reads
 * the typed text back, with a default for each mode when it is empty.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.service.order.model.eDiscountType
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.zhy.autolayout.AutoLinearLayout
import inputfilter.NumberInputBinder
import resources.ResourceUtils2
import kotlin.math.max

class DiscountCell @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    interface SwitchCallback {
        fun onSwitchStart()
        fun onDiscountSelected(discount: Double)
        fun onMinusSelected(amount: Double)
    }

    var switchCallback: SwitchCallback? = null

    val discountTv: EditText
    val minusFlag: TextView
    val discountFlag: View
    val llDiscountType: AutoLinearLayout
    private val discountTypeTv: TextView
    val ivLable: ImageView
    private val titleTv: TextView

    init {
        inflate(context, R.layout.course_buy_discount_element, this)
        discountTv = findViewById<EditText>(R.id.buy_discount_num)!!
        minusFlag = findViewById<TextView>(R.id.buy_discount_minus_flag)!!
        discountFlag = findViewById<View>(R.id.buy_discount_discount_flag)!!
        llDiscountType = findViewById<AutoLinearLayout>(R.id.ll_discount_type)!!
        discountTypeTv = findViewById<TextView>(R.id.tv_discount_type)!!
        ivLable = findViewById<ImageView>(R.id.iv_label)!!
        titleTv = findViewById<TextView>(R.id.tv_title)!!
        NumberInputBinder.of(discountTv).attach()
    }

    /**
     * Changed only by showDiscount and showMinus, so it always matches the mode last shown.
     */
    var discountType = eDiscountType.discount
        private set

    // The discount is shown as a percentage, e.g. 0.9 as 90
    fun showDiscount(aDiscount: Double) {
        switchCallback?.onSwitchStart()
        discountType = eDiscountType.discount
        // Rate mode accepts whole numbers only. Amount mode also allows a decimal point.
        discountTv.inputType = InputType.TYPE_CLASS_NUMBER
        // Values at or below 0 or above 100 show "100". Other values are multiplied by 100, e.g.
        // 0.85 is formatted from 85.0. The callback below still receives aDiscount exactly as
        // passed.
        discountTv.setText(if (aDiscount <= 0 || aDiscount > 100) "100" else PriceFormatter.format(
            aDiscount * 100
        ))
        switchCallback?.onDiscountSelected(aDiscount)
        minusFlag.visibility = View.INVISIBLE
        discountFlag.visibility = View.VISIBLE
        ResourceUtils2.setText(discountTypeTv, R.string.button_discount)
    }

    fun showMinus(amount: Double) {
        switchCallback?.onSwitchStart()
        discountType = eDiscountType.minus
        discountTv.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Negative amounts are raised to 0 for both the text and the callback, e.g. -5.0 gives
        // 0.0.
        discountTv.setText(PriceFormatter.format(max(amount, 0.0)))
        switchCallback?.onMinusSelected(max(amount, 0.0))
        minusFlag.visibility = View.VISIBLE
        discountFlag.visibility = View.INVISIBLE
        ResourceUtils2.setText(discountTypeTv, R.string.button_minus)
    }

    fun setDiscount(discountType: eDiscountType, discount: Double) {
        when (discountType) {
            eDiscountType.discount -> showDiscount(discount)
            eDiscountType.minus -> showMinus(discount)
        }
    }

    fun getDiscount(): Double = when {
        discountTv.text.toString().isEmpty() -> when (discountType) {
            eDiscountType.discount -> 1.0
            eDiscountType.minus -> 0.0
        }
        else -> discountTv.text.toString().toDouble()
    }

    fun setUnEnable(isEnableTouch: Boolean) {
        // Only a true argument has an effect: it disables the input and the type selector and
        // greys them out. Passing false does not re-enable anything.
        if (isEnableTouch) {
            discountTv.setTextColor(ResourceUtils2.getColor(R.color.tab_top_title_color_unselected))
            discountTv.isEnabled = false
            llDiscountType.isEnabled = false
            titleTv.setTextColor(ResourceUtils2.getColor(R.color.tab_top_title_color_unselected))
            minusFlag.setTextColor(ResourceUtils2.getColor(R.color.tab_top_title_color_unselected))
            discountTypeTv.setTextColor(ResourceUtils2.getColor(R.color.tab_top_title_color_unselected))
            ivLable.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.list_head_drop_down_arrow_icon))
        }
    }

    /**
     * The field keeps the last assigned string, not what the user has typed since.
     */
    var text: String? = "100"
        set(value) {
            field = value
            discountTv.setText(field)
        }
}
