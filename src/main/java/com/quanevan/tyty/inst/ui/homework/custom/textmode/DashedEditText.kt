/*
 * Draws dashed underlines under the rows of an edit field and then lets the normal text drawing
 * run on top of them. onDraw chooses one of two strategies by the current line count. With fewer
 * than two laid-out lines, the row spacing comes from lineHeight. Otherwise it comes from the gap
 * between the first two line baselines, and the real baselines are used for rows that exist. Both
 * strategies share one Paint set up in init and one Path that is reset before each stroke.
 */
package com.quanevan.tyty.inst.ui.homework.custom.textmode

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

class DashedEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var path = Path()
    /**
     * Read from maxLines once, at construction, so later changes to maxLines are not seen here.
     * The loops run 0..maxLineCount inclusive, which draws maxLineCount + 1 dashes.
     */
    private var maxLineCount = maxLines//最大行数

    /**
     * Scaled from the default text size of this class's own Paint, not the field's text size. A
     * third of it is the offset that places each dash below its baseline.
     */
    private var textSizePx = AppConfig.app.screenAdapter.get().scaleSize(paint.textSize.toInt())

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ResourceUtils2.getColor(R.color.text_warming_good)
        paint.strokeWidth = AppConfig.app.screenAdapter.get().scale(2).toFloat() // 虚线宽度
        // Dashes are 4 px on and 4 px off, starting at phase 0.
        paint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f) // 虚线效果
    }


    // 单行文本画线
    private fun drawSingleLineUnderline(canvas: Canvas) {
        val baseline = getLineBounds(0, null) // 第一行文字基线
        for (i in 0..maxLineCount) {
            // Example: baseline 40, lineHeight 50, textSizePx 12 gives row 1 at 40 + 50 + 4 = 94.
            val line = baseline.toFloat() + lineHeight * i + textSizePx / 3// 当前行虚线位置
            path.reset()
            path.moveTo(paddingLeft.toFloat(), line)
            path.lineTo((width - paddingRight).toFloat(), line)
            canvas.drawPath(path, paint)
        }
    }


    //多行文本画线
    private fun drawMultiLineUnderlines(canvas: Canvas) {
        val firstLineBaseline = getLineBounds(0, null) // 第一行基线
        // 计算行间距（行高）
        val lineHeight = getLineBounds(1, null) - firstLineBaseline // 第二行基线与第一行基线之差

        for (i in 0..maxLineCount) {
            // Rows that exist follow their real baselines. Empty rows past lineCount are
            // extrapolated, for example the first baseline 40 plus 4 × a 50 px gap gives 240 for
            // row 4.
            val line = if (i < lineCount) {
                getLineBounds(i, null) + textSizePx / 3
            } else {
                // 超出已有行数时按行高推算基线
                val baseline = firstLineBaseline + i * lineHeight
                baseline + textSizePx / 3
            }
            path.reset()
            path.moveTo(paddingLeft.toFloat(), line.toFloat())
            path.lineTo((width - paddingRight).toFloat(), line.toFloat())
            canvas.drawPath(path, paint)
        }
    }

    /**
     * The dashes are drawn before super.onDraw in both branches, so the text paints over them.
     */
    override fun onDraw(canvas: Canvas) {
        // 根据行数绘制虚线
        if (lineCount < 2) {
            drawSingleLineUnderline(canvas)
            super.onDraw(canvas)
        } else if (lineCount >= 2) {
            drawMultiLineUnderlines(canvas)
            super.onDraw(canvas)
        }
    }
}
