/*
 * A scroll view that also acts as one clickable view. Each touch event goes to a GestureDetector
 * before normal scroll handling. The detector sets a flag once it reports a scroll, and it treats
 * a tap-up as a click only when that flag is still clear. The flag is cleared on up or cancel,
 * after the detector has seen the event. Pressed state is passed to the first child, and measuring
 * can force an unmeasured first child to fill the view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoScrollView

class ClickableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoScrollView(context, attrs, defStyleAttr) {

    /**
     * Set by the detector's onScroll and cleared in onTouchEvent on ACTION_UP or ACTION_CANCEL, so
     * it covers one gesture at a time.
     */
    private var isScrolling = false // 检测滚动状态
    private val gestureDetector: GestureDetector

    init {
        isClickable = true
        isFocusable = true

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                isScrolling = true
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap-up counts as a click only if no onScroll came earlier in the same gesture;
                // otherwise the listener returns false and does not click.
                if (!isScrolling) {
                    performClick()
                    return true
                }
                return false
            }
        })

    }

    /**
     * Gives the first child the same pressed state so it can show press feedback; with no child
     * only the container changes.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        if (childCount > 0) {
            getChildAt(0).isPressed = pressed
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a first child whose measured height is still 0 is measured here. Its height is the
        // larger of the spec size and suggestedMinimumHeight (spec 800, minimum 120 gives 800;
        // spec 0, minimum 120 gives 120). Its width is this view's measuredWidth from the previous
        // pass, which is 0 on the first pass.
        if (childCount > 0 && getChildAt(0).measuredHeight == 0) { // 如果子布局在xml中设置了宽高 就不重新设置child的布局参数
            val height =
                if (MeasureSpec.getSize(heightMeasureSpec) > suggestedMinimumHeight) MeasureSpec.getSize(
                    heightMeasureSpec
                ) else suggestedMinimumHeight
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    MeasureSpec.EXACTLY
                ), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The detector runs first so that, on ACTION_UP, onSingleTapUp still reads this gesture's
        // flag before it is cleared below.
        gestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isScrolling = false
            }
        }
        // An IllegalArgumentException from the base handling is swallowed, and the event is
        // reported as not handled.
        return try {
            super.onTouchEvent(ev)
        }catch(e:IllegalArgumentException){
            false
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}
