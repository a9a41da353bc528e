/*
 * An amount field with two modes. In read-only mode a disabled EditText shows "¥" followed by the
 * amount. In edit mode the field is enabled, a separate prefix view is shown, and two input
 * watchers are attached. `money` reads the amount back from the EditText text, so it includes user
 * edits. `setMoneyText` chooses the "¥" prefix from `allowModify` when it runs, and switching
 * modes does not rewrite the text. To get the matching prefix, call `enableEditing` or
 * `disableEditing` before assigning `money`.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import inputfilter.DecimalInputFilter
import inputfilter.NumberInputBinder
import resources.ResourceUtils2
import y9.FontUtils

class TotalMoneyCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val totalMoneyTv: EditText
    val titleLayout: View
    val titleTv: TextView
    val subTitleTv: TextView
    private var moneyValue = 0.0
    /**
     * The watchers are kept so they can be detached and attached again without creating new ones.
     */
    var watch1: TextWatcher? = null
    var watch2: TextWatcher? = null
    val totalTitleTv: TextView
    val tvMoneyPrefix: TextView
    var allowModify = false
        private set
    var money: Double
        get() = moneyText
        set(value) {
            moneyValue = value
            setMoneyText(PriceFormatter.formatMoney(value))
        }
    /**
     * For example, "¥12.50" parses to 12.5. Text that cannot be parsed yields 0.0.
     */
    private val moneyText: Double
        get() {
            return totalMoneyTv.text.toString().let { value ->
                value.replace("¥", "").toDoubleOrNull() ?: 0.0
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_buy_money_element, this)
        titleLayout = findViewById<View>(R.id.title_layout)!!
        titleTv = findViewById<TextView>(R.id.title_tv)!!
        subTitleTv = findViewById<TextView>(R.id.subtitle_tv)!!
        totalTitleTv = findViewById<TextView>(R.id.total_title)!!

        totalMoneyTv = findViewById<EditText>(R.id.buy_money)!!
        tvMoneyPrefix = findViewById<TextView>(R.id.tv_prefix)!!
    }

    fun setTitles(title: String, subTitle: String) {
        // Hides the single total title and shows the title/subtitle pair instead.
        totalTitleTv.visibility = View.GONE
        titleLayout.visibility = View.VISIBLE
        titleTv.text = title
        subTitleTv.text = subTitle
    }

    private fun removeWatchers() {
        totalMoneyTv.removeTextChangedListener(watch1)
        totalMoneyTv.removeTextChangedListener(watch2)
    }

    private fun setMoneyText(text: String) {
        val prefix = if (allowModify) "" else "¥"
        totalMoneyTv.setText(prefix + text)
        // Places the cursor after the last character.
        totalMoneyTv.setSelection(totalMoneyTv.text.length)
    }

    fun enableEditing() {
        allowModify = true
        totalMoneyTv.isEnabled = true
        totalMoneyTv.setTextSize(FontUtils.getFontSize(context, R.dimen.text_content_small_font).toFloat())
        tvMoneyPrefix.visibility = VISIBLE
        ResourceUtils2.setBackground(totalMoneyTv, R.drawable.edit_box_bg2)
        totalMoneyTv.gravity = Gravity.CENTER
        // Detaching first keeps repeated `enableEditing` calls from adding the same watchers
        // twice.
        removeWatchers()
        val watcher1 = watch1
        if (watcher1 == null) {
            // The first call creates the watcher and stores it. Later calls reattach the stored
            // instance.
            watch1 = NumberInputBinder.of(totalMoneyTv).attach()
        } else {
            totalMoneyTv.addTextChangedListener(watcher1)
        }
        val watcher2 = watch2
        if (watcher2 == null) {
            // Strict mode limits typed amounts to the range 0 to 1,000,000.
            watch2 = DecimalInputFilter.of(totalMoneyTv).setMin(0f).setMax(1000000).setStrict(true).attach()
        } else {
            totalMoneyTv.addTextChangedListener(watcher2)
        }
    }

    fun disableEditing() {
        allowModify = false
        totalMoneyTv.isEnabled = false
        totalMoneyTv.setTextSize(FontUtils.getFontSize(context, R.dimen.text_button_dropdown_font_small).toFloat())
        tvMoneyPrefix.visibility = GONE
        ResourceUtils2.setBackground(totalMoneyTv, R.color.white)
        totalMoneyTv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // The watchers stay in `watch1` and `watch2` so the next `enableEditing` can reattach
        // them.
        removeWatchers()
    }
}
