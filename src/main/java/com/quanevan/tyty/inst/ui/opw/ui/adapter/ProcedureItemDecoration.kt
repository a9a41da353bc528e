/*
 * Draws coloured bands with step titles for the procedure list. getItemOffsets leaves a header gap
 * above the first row of each group, and onDraw, which runs beneath the rows, paints a titled band
 * into that gap. onDrawOver, which runs above the rows, pins a band at the top showing the group
 * of the first visible row. When the next row starts a new group, the pinned band shrinks with the
 * first row's bottom edge, so the incoming header appears to push it out. Each step runs only for
 * a ProcedureAdapter, and the paints and sizes are built once and reused on every frame.
 */
package com.quanevan.tyty.inst.ui.opw.ui.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R

import resources.ResourceUtils2

import kotlin.math.min

class ProcedureItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Full height of the pinned top band, scaled from 34 design units.
     */
    private val stickyHeight = AppConfig.AppFlags.screenAdapter.sizeScale().px(34)

    private val stickyPaint = Paint()
    private val stickyTextPaint = Paint()
    /**
     * Uses textScale, while the header text uses getScale, so the two title sizes can differ.
     */
    private val stickyTextSize = AppConfig.AppFlags.screenAdapter.textScale().px(16)
    private val stickyTextPadding = AppConfig.AppFlags.screenAdapter.getScale().px(10)
    /**
     * Scratch rect reused on each frame to measure the title's height without allocating.
     */
    private val stickyTextBounds = Rect()


    /**
     * Gap reserved above each group's first row and the height of the band drawn into it. It is
     * computed the same way as stickyHeight.
     */
    private val headerHeight = AppConfig.AppFlags.screenAdapter.sizeScale().px(34)
    private val headerPaint = Paint()
    private val headerTextPaint = Paint()
    private val headerTextSize = AppConfig.AppFlags.screenAdapter.getScale().px(16)
    private val headerTextPadding = AppConfig.AppFlags.screenAdapter.getScale().px(10)
    private val headerTextBounds = Rect()

    private val outlinePaint = Paint()

    init {
        stickyPaint.apply {
            isAntiAlias = true
            strokeWidth = 5F
            style = Paint.Style.FILL
            color = ResourceUtils2.getColor(R.color.ls_color_course_azure)
        }
        stickyTextPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = stickyTextSize.toFloat()
            typeface = Typeface.DEFAULT_BOLD
        }

        headerPaint.apply {
            isAntiAlias = true
            strokeWidth = 5F
            style = Paint.Style.FILL
            color = ResourceUtils2.getColor(R.color.ls_color_course_azure)
        }
        headerTextPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = headerTextSize.toFloat()
            typeface = Typeface.DEFAULT_BOLD
        }

        outlinePaint.apply {
            isAntiAlias = true
            strokeWidth = 5F
            style = Paint.Style.FILL_AND_STROKE
            color = Color.BLUE
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter is ProcedureAdapter) {
            val adapter = parent.adapter as ProcedureAdapter
            // A group's first row is offset by the full header height. Every other row gets only a
            // 5 px separating gap.
            val isFirstOfGroup = adapter.isGroupStart(parent.getChildAdapterPosition(view))
            if (isFirstOfGroup) {
                outRect.set(0,headerHeight, 0, 0)
            } else {
                outRect.set(0,5, 0, 0)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (parent.adapter is ProcedureAdapter) {
            val adapter = parent.adapter as ProcedureAdapter
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Draws a band only when it fits entirely below the top padding. Bands that would
                // cross it are left to the pinned band in onDrawOver.
                if (child.top - headerHeight >= parent.paddingTop && adapter.isGroupStart(position)) {
                    val title = adapter.getStepTitle(position)
                    c.drawRect(Rect(left, child.top - headerHeight, right, child.top), headerPaint)
                    headerTextPaint.getTextBounds(title, 0, title.length, headerTextBounds)
                    // The baseline sits (headerHeight − text height) / 1.5 above the row's top.
                    // For example, with 34 px and 12 px text it is about 14.7 px above, which
                    // leaves about 7.3 px of band above the glyphs.
                    c.drawText(title, (left + headerTextPadding.toFloat()),
                        (child.top - ((headerHeight - headerTextBounds.height())/1.5)).toFloat(), headerTextPaint)
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (parent.adapter is ProcedureAdapter) {
            val adapter = parent.adapter as ProcedureAdapter
            val layoutManager = parent.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // This is the first row that is at least partly visible, not necessarily a fully
                // visible one.
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Null when no holder is laid out at that position, for example with an empty
                // list, and then no pinned band is drawn.
                val child = parent.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition)?.itemView
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val top = parent.paddingTop

                //第一个可见item是下一个组的第一项并且要顶到顶端了,移动当前查询到条目,实现顶起上一条目
                if (child != null){
                    // Push-up case: the following row begins a new group. The band height is
                    // min(stickyHeight, child.bottom − top). With stickyHeight 34 and the child's
                    // bottom 20 px below the top, the band is 20 px tall and keeps shrinking as
                    // the row scrolls away.
                    if (firstCompletelyVisibleItemPosition + 1 < adapter.itemCount && adapter.isGroupStart(firstCompletelyVisibleItemPosition + 1)) {
                        val distance = min(stickyHeight, child.bottom - top)
                        c.drawRect(Rect(left, top, right, top+distance), stickyPaint)
                        val title = adapter.getStepTitle(firstCompletelyVisibleItemPosition)

                        stickyTextPaint.getTextBounds(title, 0, title.length, stickyTextBounds)
                        // The clip keeps the sliding title inside the shrunken band. save and
                        // restore limit the clip to this text alone.
                        c.save()
                        c.clipRect(Rect(left, top, right, top+distance))
                        // The baseline is measured from top + distance, so the title moves up
                        // together with the band's bottom edge.
                        c.drawText(title, (left + stickyTextPadding.toFloat()), (top + distance - ((stickyHeight - stickyTextBounds.height())/1.5)).toFloat(), stickyTextPaint)
                        c.restore()
                    } else {
                        // Otherwise a full-height band shows the title of the first visible row's
                        // group.
                        c.drawRect(Rect(left, top, right, top+stickyHeight), stickyPaint)
                        val title = adapter.getStepTitle(firstCompletelyVisibleItemPosition)
                        stickyTextPaint.getTextBounds(title, 0, title.length, stickyTextBounds)
                        c.drawText(title, (left + stickyTextPadding.toFloat()), (top + stickyHeight - ((stickyHeight - stickyTextBounds.height())/1.5)).toFloat(), stickyTextPaint)
                    }
                }
            }
        }

    }
}
