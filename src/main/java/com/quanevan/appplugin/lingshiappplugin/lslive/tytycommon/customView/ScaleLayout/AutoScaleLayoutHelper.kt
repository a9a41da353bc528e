/*
 * Places a pop-up bubble (popLayout) and a score badge (popScoreLayout) beside a selected view,
 * which may be drawn enlarged. show and update post the work onto the view's queue. calculateSize
 * then sizes the text area and measures the bubble, and a portrait or landscape routine picks a
 * left/top. eludeSafeArea shifts that point away from the callback's safe areas, and the result is
 * written as layout margins. The bubble size and the expanded selection bounds live in fields
 * shared by these steps, so setters such as setPointReadItem, updateScaled and updateShowScore
 * must run before show or update to affect placement.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoScrollView
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global
import com.zhy.autolayout.AutoRelativeLayout

/**
 * Every child lookup below uses !!, so popLayout must contain all five ids or construction throws
 * a NullPointerException.
 */
class AutoScaleLayoutHelper(
        private val context: Context,
        private val callBack: CallBack,
        private val popLayout: AutoConstraintLayout,
        private val popScoreLayout: AutoConstraintLayout) {
    /**
     * These codes are compared only by equality in updateFontTestSize, so any fontSize other than
     * SMALL or BIG gets the middle text sizes.
     */
    val FONT_SIZE_SMALL = 3100
    val FONT_SIZE_MIDDLE = 3200
    val FONT_SIZE_BIG = 3300
    /**
     * Changes take effect at the next show or update, because calculateSize reapplies the text
     * sizes before measuring.
     */
    var fontSize = FONT_SIZE_MIDDLE
    /**
     * When true, negative expanded bounds are kept as they are and eludeSafeArea returns the
     * position unchanged.
     */
    private var isScaled = false
    private var originalRect: RectF? = null
    private var pointReadItem: SPointReadItem? = null
    private var showScore = false

    private val tv1: TextView = popLayout.findViewById(AppResources.id.tv_follow_bubble)!!
    private val tv2: TextView = popLayout.findViewById(AppResources.id.tv_follow_bubble_translate)!!
    private val tvArea: AutoLinearLayout = popLayout.findViewById(AppResources.id.linear_popFollowBubble_textArea)!!
    private val scrollerView: ScrollView = popLayout.findViewById(AppResources.id.sv_follow_bubble)!!
    private val ivClose: ImageView = popLayout.findViewById(AppResources.id.iv_close)!!

    /**
     * The selected view's bounds, pushed outward by the enlargement margin on each side, in the
     * view's parent coordinates; -1 until the first calculateSize.
     */
    private var scaleTop = -1
    private var scaleBottom = -1
    private var scaleLeft = -1
    private var scaleRight = -1
    private var popWidth = -1
    private var popHeight = -1
    private var scrollViewWidth = -1
    private var scrollViewHeight = -1

    fun setPointReadItem(pointReadItem: SPointReadItem?, originalRect: RectF?) {
        this.pointReadItem = pointReadItem
        this.originalRect = originalRect
    }

    /**
     * Only show makes the bubble visible; update repositions it but leaves its visibility alone.
     */
    fun show(v: View) {
        calculateAndShow(v, true)
    }

    fun update(v: View) {
        calculateAndShow(v, false)
    }

    private fun calculateAndShow(view: View, firstShow: Boolean) {
        // Posting defers the work until pending layout has run, so the view's top, left, width and
        // height are current.
        view.post {
            calculateSize(view)
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                showWithPortrait(firstShow)
            } else {
                showWithLandSpace(firstShow)
            }
        }
    }

    private fun calculateSize(view: View) {
        // Text sizes must be set before the TextViews are measured, or the area would be sized for
        // the previous font.
        updateFontTestSize()
        val scaleSize = getScaleSize(view)
        val scaleWidth = scaleSize.first
        val scaleHeight = scaleSize.second
        scaleTop = getSelectViewTop(view, scaleHeight)
        scaleBottom = getSelectViewBottom(view, scaleHeight)
        scaleLeft = getSelectViewLeft(view, scaleWidth)
        scaleRight = getSelectViewRight(view, scaleWidth)

        // Example: view.left 5 with a scale width of 10 gives scaleLeft -5, which is clamped to 0
        // so the bubble is not anchored off screen.
        if (!isScaled) {
            scaleTop = if (scaleTop < 0) {
                0
            } else {
                scaleTop
            }
            scaleBottom = if (scaleBottom < 0) {
                0
            } else {
                scaleBottom
            }
            scaleLeft = if (scaleLeft < 0) {
                0
            } else {
                scaleLeft
            }
            scaleRight = if (scaleRight < 0) {
                0
            } else {
                scaleRight
            }
        }
        val textWidth: Int
        val textHeight: Int
        // Each text is measured wrapped and capped at maxTextAreaWidth. The wider visible text
        // fixes tvArea's exact width, and measuring at that width with an unspecified height
        // yields the wrapped height.
        val textWidth1 = measureTextWidth(tv1)
        if (tv2.visibility == View.VISIBLE) {
            val textWidth2 = measureTextWidth(tv2)
            val maxTextWidth = maxOf(textWidth1, textWidth2)
            val result = measureViewSize(tvArea, minOf(maxTextWidth, maxTextAreaWidth))
            textWidth = result.first
            textHeight = result.second
        } else {
            val result = measureViewSize(tvArea, minOf(textWidth1, maxTextAreaWidth))
            textWidth = result.first
            textHeight = result.second
        }
        // Example: a text height of 500 against a cap of 376 gives a scroll view 376 plus padding
        // tall, so the rest of the text scrolls.
        val areaWidth = minOf(textWidth, maxTextAreaWidth)
        val areaHeight = minOf(textHeight, maxTextAreaHeight)
        val tvAreaParams = AutoScrollView.LayoutParams(areaWidth, AutoScrollView.LayoutParams.WRAP_CONTENT)
        tvArea.layoutParams = tvAreaParams
        scrollViewWidth = areaWidth + scrollerView.paddingLeft + scrollerView.paddingRight
        scrollViewHeight = areaHeight + scrollerView.paddingTop + scrollerView.paddingBottom
        setWH(scrollerView, scrollViewWidth, scrollViewHeight)
        // The bubble is measured unconstrained only after the scroll view has a fixed size;
        // popWidth and popHeight then drive every placement check.
        val popMeasure = measureViewSize(popLayout)
        popWidth = popMeasure.first
        popHeight = popMeasure.second
    }

    // 躲避安全区域
    private fun eludeSafeArea(isPortrait: Boolean, bubbleLeft: Int, bubbleTop: Int): Pair<Int, Int> {
        if (isScaled) {
            return Pair(bubbleLeft, bubbleTop)
        }
        val leftEluded: Int
        val topEluded: Int
        if (isPortrait) {
            leftEluded = Global.`var`.scale.size().scaleX(106)
            topEluded = Global.`var`.scale.size().scaleX(110)
        } else {
            leftEluded = Global.`var`.scale.size().scaleX(100, 90)
            topEluded = Global.`var`.scale.size().scaleX(110, 90)
        }
        val popRect = Rect(bubbleLeft, bubbleTop, bubbleLeft + popWidth, bubbleTop + popHeight)
        val leftSafeArea = (callBack.leftBottomSafeArea) ?: Rect(0, 0, 0, 0)
        val rightSafeArea = (callBack.rightTopSafeArea) ?: Rect(0, 0, 0, 0)
        LSLogUtils.d("AutoScaleLayoutHelper", "$leftSafeArea - $rightSafeArea - $popRect - intersects:${Rect.intersects(leftSafeArea, popRect)},${Rect.intersects(rightSafeArea, popRect)}")
        var newLeft = bubbleLeft
        var newTop = bubbleTop
        if (Rect.intersects(leftSafeArea, popRect)) {
            newLeft = leftEluded
        }
        if (Rect.intersects(rightSafeArea, popRect)) {
            newTop = topEluded
        }
        return Pair(newLeft, newTop)
    }

    /**
     * The four bound helpers grow the view's edges outward by half the extra size from the
     * enlargement, so the bubble clears the enlarged image.
     */
    private fun getSelectViewTop(view: View, scaleHeight: Int): Int {
        return view.top - scaleHeight
    }

    private fun getSelectViewRight(view: View, scaleWidth: Int): Int {
        return view.right + scaleWidth
    }

    private fun getSelectViewLeft(view: View, scaleWidth: Int): Int {
        return view.left - scaleWidth
    }

    private fun getSelectViewBottom(view: View, scaleHeight: Int): Int {
        return view.bottom + scaleHeight
    }

    private fun getScaleSize(view: View): Pair<Int, Int> {
        return Pair(getScaleWidth(view), getScaleHeight(view))
    }

    /**
     * The result equals (height × 0.15 + MakeUpSize_Y) / 2, computed in Float. Example: height 200
     * and a make-up of 6 give 200 × 0.18 / 2 = 18. For a height of 0 the Float division yields
     * NaN, which toInt turns into 0.
     */
    private fun getScaleHeight(view: View): Int {
        return (view.height * (MixScaleSize + (MakeUpSize_Y / view.height) - 1) / 2).toInt()
    }

    private fun getScaleWidth(view: View): Int {
        return (view.width * (MixScaleSize + (MakeUpSize_X / view.width) - 1) / 2).toInt()
    }

    // 计算TextView宽度
    private fun measureTextWidth(view: TextView): Int {
        view.measure(View.MeasureSpec.makeMeasureSpec(maxTextAreaWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredWidth
    }

    // 调整Text和Pop宽度一致
    private fun setTextAndPopWidthSame() {
        val textAreaWidth = popWidth - scrollerView.paddingLeft - scrollerView.paddingRight - ivClose.width + borderWidth
        val tvAreaParams = AutoScrollView.LayoutParams(textAreaWidth, AutoScrollView.LayoutParams.WRAP_CONTENT)
        tvArea.layoutParams = tvAreaParams
        val newScrollViewWidth = textAreaWidth + scrollerView.paddingLeft + scrollerView.paddingRight
        setWH(scrollerView, newScrollViewWidth, scrollViewHeight)
    }

    /**
     * Each overload measures and returns the measured size. This one leaves both axes unspecified;
     * the one taking only a width fixes the width and lets the height wrap.
     */
    private fun measureViewSize(view: View): Pair<Int, Int> {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    private fun measureViewSize(view: View, width: Int, height: Int): Pair<Int, Int> {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    private fun measureViewSize(view: View, width: Int): Pair<Int, Int> {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Each call installs a new AutoConstraintLayout.LayoutParams holding just the given width and
     * height.
     */
    private fun setWH(view: View, width: Int, height: Int) {
        view.layoutParams = AutoConstraintLayout.LayoutParams(width, height)
    }

    /**
     * The vertical and horizontal sides are chosen independently. Below is tried before above, and
     * left-aligned with the expanded bounds before right-aligned.
     */
    private fun showWithPortrait(firstShow: Boolean) {
        var popLeft = -1
        var popTop = -1
        var isPopBelow = false
        var isPopRightAligned = false
        // Example: scaleBottom 900, paddingV 6 and popHeight 300 give 1206, which fits a 1280
        // screen height, so the top becomes 906.
        if (scaleBottom + paddingV + popHeight <= screenHeight) {
            popTop = scaleBottom + paddingV // 弹框显示在图片下方
            isPopBelow = true
        } else if (scaleTop - paddingV - popHeight >= 0) {
            popTop = scaleTop - paddingV - popHeight // 弹框显示在图片上方
        }

        if (scaleLeft + popWidth <= screenWidth) {
            popLeft = scaleLeft // 弹框左侧与图片左侧对齐
        } else if (scaleRight - popWidth >= 0) {
            popLeft = scaleRight - popWidth // 弹框右侧与图片右侧对齐
            isPopRightAligned = true
        }

        // This fallback runs when either direction failed. It puts the bubble on the side with
        // more free space for each failed direction.
        if (popLeft == -1 || popTop == -1) {
            // -1 marks a direction where neither side fitted the whole bubble.
            if (popTop == -1) {
                // Example: scaleTop 700 and scaleBottom 1000 on a 1280 screen leave 700 above
                // versus 280 below, so the bubble is pinned to the top edge.
                if (scaleTop > screenHeight - scaleBottom) {
                    popTop = 0
                } else {
                    popTop = scaleBottom + paddingV
                }
            }
            if (popLeft == -1) {
                if (scaleLeft > screenWidth - scaleRight) {
                    popLeft = 0
                } else {
                    popLeft = screenWidth - popWidth
                }
            }
        }

        // Only a bubble that is below the view and right-aligned gets its text width synced to the
        // bubble width.
        if (isPopBelow && isPopRightAligned) {
            setTextAndPopWidthSame()
        }
        val elude = eludeSafeArea(true, popLeft, popTop)
        updateAndShowPop(elude.first, elude.second, firstShow)
        updateAndShowScorePop()
    }

    /**
     * Each of the four first-pass options checks both axes together, in the order below, above,
     * right side, left side. The first option that fits wins.
     */
    private fun showWithLandSpace(firstShow: Boolean) {
        var popLeft = -1
        var popTop = -1
        var isScrollViewWidthUpdate = false
        if (scaleBottom + paddingV + popHeight <= screenHeight && scaleLeft + popWidth <= screenWidth) {
            popTop = scaleBottom + paddingV // 弹框显示在图片下方
            popLeft = scaleLeft // 弹框左侧与图片左侧对齐
        } else if (scaleTop - paddingV - popHeight >= 0 && scaleLeft + popWidth <= screenWidth) {
            popTop = scaleTop - paddingV - popHeight // 弹框显示在图片上方
            popLeft = scaleLeft // 弹框左侧与图片左侧对齐
        } else if (scaleRight + paddingH + popWidth <= screenWidth && scaleTop + popHeight <= screenHeight) {
            popTop = scaleTop
            popLeft = scaleRight + paddingH // 弹框显示在图片右侧
        } else if (scaleLeft - paddingH - popWidth >= 0 && scaleTop + popHeight <= screenHeight) {
            popTop = scaleTop
            popLeft = scaleLeft - paddingH - popWidth // 弹框显示在图片左侧
            isScrollViewWidthUpdate = true
        }

        // The second pass frees one axis. Above or below, the bubble's right edge is aligned with
        // the screen's right edge; beside the view, its bottom edge is aligned with the screen's
        // bottom edge.
        if (popLeft == -1 || popTop == -1) {
            if (scaleBottom + paddingV + popHeight <= screenHeight) {
                popLeft = screenWidth - popWidth // 弹框右侧与屏幕右侧对齐
                popTop = scaleBottom + paddingV // 弹框显示在图片下方
            } else if (scaleTop - paddingV - popHeight >= 0) {
                popLeft = screenWidth - popWidth // 弹框右侧与屏幕右侧对齐
                popTop = scaleTop - paddingV - popHeight // 弹框显示在图片上方
            } else if (scaleRight + paddingH + popWidth <= screenWidth) {
                popLeft = scaleRight + paddingH
                popTop = screenHeight - popHeight
            } else if (scaleLeft - paddingH - popWidth >= 0) {
                popLeft = scaleLeft - paddingH - popWidth
                popTop = screenHeight - popHeight
            }
        }

        // The last resort keeps the bubble's left on the expanded view's left and pins the bubble
        // to whichever screen edge, top or bottom, has more room.
        if (popLeft == -1 || popTop == -1) {
            if (screenHeight - scaleBottom > scaleTop) {
                popTop = screenHeight - popHeight
            } else { // 保底，弹框顶部与屏幕顶部齐
                popTop = 0
            }
            popLeft = scaleLeft
        }
        // The width sync runs only for the first-pass left-side placement; the fallback placements
        // never set this flag.
        if (isScrollViewWidthUpdate) {
            setTextAndPopWidthSame()
        }
        val elude = eludeSafeArea(false, popLeft, popTop)
        updateAndShowPop(elude.first, elude.second, firstShow)
        updateAndShowScorePop()
    }

    /**
     * The bubble is placed through its left and top margins at its measured size, replacing any
     * earlier layout params.
     */
    private fun updateAndShowPop(popLeft: Int, popTop: Int, firstShow: Boolean) {
        val popParams = AutoRelativeLayout.LayoutParams(popWidth, popHeight)
        popParams.leftMargin = popLeft
        popParams.topMargin = popTop
        popLayout.layoutParams = popParams
        if (firstShow) {
            popLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Hiding the badge happens at once. Positioning it is posted so that it runs after the
     * bubble's new params are applied, and it reads the scroll view's laid-out size. The badge
     * sits near the scroll view's bottom-right corner, pulled inward by a scaled offset. If the
     * bubble has no layout params, the posted step does nothing.
     */
    private fun updateAndShowScorePop() {
        if (!showScore) {
            popScoreLayout.visibility = View.GONE
        }
        scrollerView.post { // 保证在popLayout已经计算完毕
            val popParams = popLayout.layoutParams as AutoRelativeLayout.LayoutParams? ?: return@post
            val scoreX = scrollerView.width + popParams.leftMargin - Global.`var`.scale.size().scaleX(24, 20)
            val scoreY = scrollerView.height + popParams.topMargin - Global.`var`.scale.size().scaleX(48, 40)

            val layoutParams = AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.WRAP_CONTENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = scoreX
            layoutParams.topMargin = scoreY
            popScoreLayout.layoutParams = layoutParams
            // The badge shows only while scoring is on and the bubble itself is visible, so an
            // update before the first show leaves it hidden.
            popScoreLayout.visibility = if (showScore && popLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * The enlargement factor applied to the selected view; getScaleWidth and getScaleHeight
         * turn its extra 15% into side margins.
         */
        private const val MixScaleSize = 1.15F // 当前倍率
        private val MakeUpSize_X = 2f * Global.`var`.scale.size().scaleX(3, 3) // 整体为这一部分放大的外围
        private val MakeUpSize_Y = 2f * Global.`var`.scale.size().scaleX(3, 3) // 整体为这一部分放大的外围
        /**
         * The screen size is read once, when the companion object is first used, and is shared by
         * all instances. Only updateConfigChange refreshes it.
         */
        private var screenSize = ScreenUtils.getScreenSize(Global.context, false)
        private var screenWidth = screenSize[0]
        private var screenHeight = screenSize[1]
        private val maxTextAreaWidth = Global.`var`.scale.size().scaleX(544, 460)
        private val maxTextAreaHeight = Global.`var`.scale.size().scaleX(376, 380)
        private val paddingH = Global.`var`.scale.size().scaleX(6, 4) // 水平padding
        private val paddingV = Global.`var`.scale.size().scaleX(6, 4) // 竖直padding
        private val borderWidth = Global.`var`.scale.size().scaleX(4, 4) // 横竖屏下border宽度
    }

    /**
     * Call this after a rotation and before the next show or update, or placement checks the old
     * width and height.
     */
    fun updateConfigChange() {
        screenSize = ScreenUtils.getScreenSize(Global.context, false)
        screenWidth = screenSize[0]
        screenHeight = screenSize[1]
    }

    /**
     * Sets pixel sizes for both TextViews from the fontSize code; the second text is always set
     * smaller than the first.
     */
    fun updateFontTestSize() {
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (fontSize == FONT_SIZE_SMALL) {
            Global.`var`.scale.size().scaleX(28, 24)
        } else if (fontSize == FONT_SIZE_BIG) {
            Global.`var`.scale.size().scaleX(40, 36)
        } else {
            Global.`var`.scale.size().scaleX(34, 30)
        }).toFloat())
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (fontSize == FONT_SIZE_SMALL) {
            Global.`var`.scale.size().scaleX(24, 20)
        } else if (fontSize == FONT_SIZE_BIG) {
            Global.`var`.scale.size().scaleX(36, 32)
        } else {
            Global.`var`.scale.size().scaleX(30, 26)
        }).toFloat())
    }

    /**
     * Only stores the flag; the clamping and the safe-area shift change at the next show or
     * update.
     */
    fun updateScaled(isScaled: Boolean) {
        this.isScaled = isScaled
    }

    /**
     * Besides storing the flag, this repositions the badge at once from popLayout's current
     * margins, without recalculating the bubble.
     */
    fun updateShowScore(showScore: Boolean) {
        this.showScore = showScore
        updateAndShowScorePop()
    }
}
