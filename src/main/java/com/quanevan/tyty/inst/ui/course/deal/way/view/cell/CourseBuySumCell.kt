/*
 * Base purchase-count cell. It inflates its layout from init through the overridable initViews and
 * wires the count EditText and its minus and plus buttons to a 0 to 9999.99 range binding. It
 * exposes the count as courseNum and getText. The watcher returned by the binding is kept, so a
 * later bindNumberRange can remove it before attaching a new one.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.inst.R

import inputfilter.NumberInputBinder

import numberinput.NumberInputHelper

import resources.ResourceUtils2

/**
 * 课程购买cell
 */
open class CourseBuySumCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    lateinit var buyNumTv: EditText
    lateinit var titleLayout: View
    lateinit var titleTv: TextView
    lateinit var subTitleTv: TextView
    lateinit var buyTypeTv: TextView
    lateinit var buyMinusBtn: View
    lateinit var buyPlusBtn: View
    private var text: String = ""
    var buyBumWatcher: TextWatcher? = null
    /**
     * Must stay above the init block. Initializers run in text order, so the cache must exist
     * before initViews calls bindNumberRange, which uses findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        initViews()
    }

    open fun initViews() {
        LayoutInflater.from(getContext())
            .inflate(
                R.layout.course_buy_sum_element,
                this
            )
        buyNumTv = findViewById<EditText>(R.id.buy_sum)!!
        titleLayout = findViewById<View>(R.id.title_layout)!!
        titleTv = findViewById<TextView>(R.id.title_tv)!!
        subTitleTv = findViewById<TextView>(R.id.subtitle_tv)!!
        buyTypeTv = findViewById<TextView>(R.id.buy_type)!!
        buyMinusBtn = findViewById<View>(R.id.buy_minus_btn)!!
        buyPlusBtn = findViewById<View>(R.id.buy_plus_btn)!!

        NumberInputBinder.of(buyNumTv).attach()
        bindNumberRange(0.0, 9999.99)

        buyTypeTv.text = ResourceUtils2.getString(R.string.description_p_o_buy_class_hour)
    }

    fun bindNumberRange(min: Double, max: Double) {
        removeBuyWatcher()
        // Both flag images must exist in the layout, or the !! throws.
        buyBumWatcher = NumberInputHelper.bindRange(
            buyNumTv,
            min,
            max,
            buyMinusBtn,
            findCachedView<ColorFiltImageView>(R.id.buy_minus_btn_flag)!!,
            buyPlusBtn,
            findCachedView<ColorFiltImageView>(R.id.buy_plus_btn_flag)!!
        )
    }

    fun setTitleAndSubtitle(title: String, subTitle: String) {
        buyTypeTv.visibility = View.GONE
        // The title layout is shown whenever a title and subtitle are set.
        titleLayout.visibility = View.VISIBLE
        titleTv.text = title
        subTitleTv.text = subTitle
    }

    val courseNum: Double
        get() = if (buyNumTv.text == null || buyNumTv.text.toString().trim().isEmpty()) {
            0.0
        } else {
            buyNumTv.text.toString().toDouble()
        }

    fun setBuyTypeText(title: String) {
        buyTypeTv.text = title
    }

    fun setCanEdit(canEdit: Boolean) {
        // INVISIBLE rather than GONE keeps the buttons' space, so the row does not shift when
        // editing is switched off.
        buyMinusBtn.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        buyPlusBtn.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        findCachedView<EditText>(R.id.buy_sum)!!.isEnabled = canEdit
    }

    fun setText(value: String) {
        this.text = value
        buyNumTv.setText(value)
    }

    @Suppress("UNCHECKED_CAST")
    open fun <V : View> findCachedView(viewId: Int): V? {

        return viewCache.getOrPut(viewId) {
            // 未找到时直接返回null，不写入缓存
            findViewById<V>(viewId) ?: return null
        } as V
    }

    /**
     * Leaves buyBumWatcher set. bindNumberRange calls this first, so watchers are replaced rather
     * than stacked.
     */
    fun removeBuyWatcher() {
        buyNumTv.removeTextChangedListener(buyBumWatcher)
    }

    fun getText(): String {
        // Unlike courseNum, empty text returns "" here; "0" is returned only when the EditText has
        // no text object.
        return if (buyNumTv.getText() == null) "0" else buyNumTv.getText().toString()

    }
}
