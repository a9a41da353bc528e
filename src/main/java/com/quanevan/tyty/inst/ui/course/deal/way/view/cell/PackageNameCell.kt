/*
 * A compound view that shows a package name and a "more" icon. Setting title writes the name into
 * the text view. showEmptyPrice hides the icon and shows a fixed resource string in its place.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class PackageNameCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val priceNameTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.course_buy_package_element, this)
        priceNameTv = findViewById<TextView>(R.id.buy_package_name)!!
    }

    /**
     * Looked up lazily on first use, after init has inflated the layout.
     */
    private val ivPriceMore: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_price_more)!!
    }

    var title: String = ""
        set(value) {
            field = value
            priceNameTv.text = value
        }

    fun showEmptyPrice() {
        // INVISIBLE keeps the icon's space, so the name text does not shift.
        ivPriceMore.visibility = View.INVISIBLE
        ResourceUtils2.setText(priceNameTv, R.string.description_wu)
    }
}
