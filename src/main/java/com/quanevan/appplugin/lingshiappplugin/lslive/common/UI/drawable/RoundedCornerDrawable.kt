/*
 * Drawable that fills its whole bounds with one solid colour as a rounded rectangle, with the same
 * x and y radius on every corner.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundedCornerDrawable(private val mColor: Int, private val cornerRadius: Float) :
    Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()

    init {
        paint.color = mColor
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        // Bounds are copied on each draw, so the shape follows later setBounds calls without
        // allocating a new rect.
        rectF.set(bounds)

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.setColorFilter(cf)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
