/*
 * Draws a TextView's text turned a quarter turn so that it runs vertically. Bottom vertical
 * gravity selects counterclockwise drawing and is replaced by top gravity; any other gravity turns
 * the text clockwise. Measuring swaps width and height so the view is sized for the turned text.
 */
package com.quanevan.tyty.inst.customView

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextViewV2 constructor(context: Context, attrs: AttributeSet)
    : androidx.appcompat.widget.AppCompatTextView(context, attrs)
{

    private val rotateClockwise:Boolean

    init {
        val g = gravity
        var rotateClockwise = true
        // Keeps the horizontal gravity bits and replaces bottom with top; bottom gravity instead
        // selects counterclockwise drawing.
        if (Gravity.isVertical(g)) {
            if (g and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                setGravity(Gravity.TOP or (g and Gravity.HORIZONTAL_GRAVITY_MASK))
                rotateClockwise = false
            }
        }
        this.rotateClockwise = rotateClockwise
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        // super.onDraw is not called, so the colour and drawable state are applied to the paint by
        // hand before the layout draws itself.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()

        if (rotateClockwise) {
            // Moves the origin to the top-right corner, then turns 90 degrees so the lines run
            // downward.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            // Moves the origin to the bottom-left corner, then turns -90 degrees so the lines run
            // upward.
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }

        // Padding is applied in the rotated frame, so the left padding offsets the text along its
        // reading direction.
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        // Restores the canvas so the rotation does not affect anything drawn afterwards.
        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with swapped specs, then swap the result, since the text is drawn rotated
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
