/*
 * Draws a vertical column of dotCount filled circles, where the last septIndex dots use the theme
 * color and the rest a placeholder color. Both values come from XML attributes and can be
 * reassigned later, and each assignment triggers a redraw. onMeasure sets the spacing and a height
 * that fits the column, and onDraw relies on that spacing already being set.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class SeptDotView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, i: Int = 0) : View(ctx, set, i) {

    private val paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    var dotCount: Int = 5
        set(value) {
            field = value
            invalidate()
        }

    var septIndex: Int = 1
        set(value) {
            field = value
            invalidate()
            // Completion fires before the change callback. During init no listener is attached
            // yet, so loading the attributes fires neither callback.
            if (value == dotCount) septListener?.onSeptComplete()
            septListener?.onSeptChanged(value)
        }

    private var dotSpacing = 0

    init {
        val array = context.obtainStyledAttributes(set, R.styleable.SeptDotView)
        dotCount = array.getInteger(R.styleable.SeptDotView_dotView_count, 5)
        septIndex = array.getInteger(R.styleable.SeptDotView_dotView_index, 1)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val canvas = canvas ?: return
        // Despite its name this value is the radius, so each circle spans the full view width. top
        // starts one radius down so the first dot touches the top edge.
        val diameter = width / 2f
        var top = diameter
        // The last septIndex dots are drawn in the theme color, the rest as placeholders
        repeat(dotCount) { i ->
            if (i < dotCount - septIndex) {
                // With dotCount 5 and septIndex 2, indices 0 to 2 get this color and indices 3 and
                // 4 get the theme color.
                paint.color = ResourceUtils2.getColor(R.color.ls_color_course_place_text)
            } else {
                paint.color = ResourceUtils2.getColor(R.color.ls_color_theme)
            }
            canvas.drawCircle(width / 2f, top, diameter, paint)
            top += diameter * 2 + dotSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (dotSpacing == 0) dotSpacing = AppContext.global.layoutScale.getSpacingScaler().scale(10, 6)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 20, dotCount 5 and spacing 6 give 5×20 + 4×6 = 124, so the circle centers
        // fall at 10, 36, 62, 88 and 114 and the last circle ends at the bottom edge.
        val height = width * dotCount + dotSpacing * (dotCount - 1)
        setMeasuredDimension(width, height)
    }

    val isComplete: Boolean
        get() = septIndex == dotCount

    private var septListener: OnSeptDotListener? = null

    fun getOnSeptDotListener(): OnSeptDotListener? {
        return septListener
    }

    fun setOnSeptDotListener(listener: OnSeptDotListener?) {
        septListener = listener
    }

    interface OnSeptDotListener {
        fun onSeptComplete()
        fun onSeptChanged(index: Int)
    }
}
