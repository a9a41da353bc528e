/*
 * Provides a two-segment toggle whose left and right text buttons each carry a title and tag
 * supplied by the caller. Callers fill the segments with setLeft and setRight. A tap stores that
 * segment's tag in curTag and restyles both buttons, so the tapped one uses the theme color and
 * the selected background. Neither side is styled as selected until the first tap, and nothing
 * outside is notified of it, so callers read curTag to learn the choice.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.common.app.eLan
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import tracking.ClickTracker
import resources.ResourceUtils2
import y9.FontUtils

/**
 * 二开关按钮控件
 */
class SwitchBtn: LinearLayout {

    private var leftButton: TextView
    private var rightButton: TextView
    /**
     * Tag of the last tapped segment. It stays null until a tap, and setLeft or setRight do not
     * update it, even when they replace the tag of the side already chosen.
     */
    var curTag: Any? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.button_switch, this, true)
        leftButton = findViewById<TextView>(R.id.switch_btn_left)!!
        rightButton = findViewById<TextView>(R.id.switch_btn_right)!!

        // Both buttons use the t14 font size when the app language is English and t7 otherwise;
        // the language is read only once, at construction.
        if (AppContext.KidsSetting2.language == eLan.en) {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t14).toFloat())
        } else {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t7).toFloat())
        }
        if (AppContext.KidsSetting2.language == eLan.en) {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t14).toFloat())
        } else {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t7).toFloat())
        }
        // Every tap updates curTag and restyles both buttons, including a repeated tap on the side
        // that is already selected.
        leftButton.setOnClickListener { view ->
            ClickTracker.onClick(view)
            curTag = leftButton.tag
            selectLeft()
        }
        rightButton.setOnClickListener { view ->
            ClickTracker.onClick(view)
            curTag = rightButton.tag
            selectRight()
        }
    }

    private fun selectLeft() {
        ResourceUtils2.setTextColor(leftButton, R.color.ls_color_theme)
        ResourceUtils2.setTextColor(rightButton, R.color.ls_color_gray)
        ResourceUtils2.setBackground(leftButton, R.drawable.btn_discount_left_selected)
        ResourceUtils2.setBackground(rightButton, R.drawable.btn_discount_right_n)
    }

    private fun selectRight() {
        ResourceUtils2.setTextColor(leftButton, R.color.ls_color_gray)
        ResourceUtils2.setTextColor(rightButton, R.color.ls_color_theme)
        ResourceUtils2.setBackground(leftButton, R.drawable.btn_discount_left_n)
        ResourceUtils2.setBackground(rightButton, R.drawable.btn_discount_right_selected)
    }

    /**
     * Changes only the label and tag; the current styling and curTag stay as they were.
     */
    fun setLeft(title: String, tag: Any?) {
        leftButton.tag = tag
        leftButton.text = title
    }

    fun setRight(title: String, tag: Any?) {
        rightButton.tag = tag
        rightButton.text = title
    }


    fun getBtnL(): TextView {
        return leftButton
    }

    fun getBtnR(): TextView {
        return rightButton
    }


    /**
     * Always returns null.
     */
    fun getSwitchClickListener(): OnSwitchClickListener? {
        return null
    }

    // The listener is not kept.
    fun setSwitchClickListener(listener: OnSwitchClickListener?) {
    }

    /**
     * Declares no methods.
     */
    interface OnSwitchClickListener
}
