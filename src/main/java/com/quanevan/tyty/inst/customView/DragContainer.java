/*
 * Lets the user drag and pinch-zoom this container's single child directly with touch, moving it
 * with setX/setY and scaling it with setScaleX/setScaleY. Nothing happens until
 * setCanOperate(true). The first child is picked lazily on the first touch, and touches are
 * ignored while more than one child exists. A press that starts inside the child's scaled area
 * begins a drag, and a second finger switches to pinch mode. Lifting one of several fingers fixes
 * the pinch result as the new base scale, and the optional listener hears taps, scale changes and
 * the end of each gesture.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zhy.autolayout.AutoRelativeLayout;

public class DragContainer extends AutoRelativeLayout {


    /**
     * Child being moved and scaled; cached from getChildAt(0) on the first touch and not reset
     * afterwards.
     */
    private View target;
    private float currentScale = 1f; // 当前缩放比例
    /**
     * Scale at the start of the current pinch; pinch results multiply it, and it is updated when a
     * finger lifts.
     */
    private float baseScale = 1f;
    private float maxScale = 3f; //默认最大3倍
    private float minScale = 1f; //默认最小1
    private boolean dragging;
    /**
     * Press position in container coordinates; an up event at exactly the same point counts as a
     * click.
     */
    private float pressX, pressY;
    /**
     * Offset of the press from the child's top-left corner, kept so the child does not jump under
     * the finger while dragging.
     */
    private float downX, downY;
    private boolean boundLimit = false; // 拖拽边界限制 默认无
    private boolean canOperate;

    private PointF downPoint = new PointF(); // 第一手指首次落下点
    private PointF pointerDownPoint = new PointF(); // 第二手指首次落下点
    private PointF point0 = new PointF();
    private PointF point1 = new PointF();
    private float pinchBaseDistance;
    private ChildTouchListener listener;

    private void applyScale(float scale) {
        target.setScaleY(scale);
        target.setScaleX(scale);
    }


    public DragContainer(Context context) {
        super(context);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canOperate) { // 不能操作
            return super.onTouchEvent(event);
        }

        if (target == null) {
            target = getChildAt(0);
        }

        if (target == null) {
            return super.onTouchEvent(event);
        }

        if (getChildCount() > 1) { //如果子视图多于1个，不响应事件
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                pressX = event.getX();
                pressY = event.getY();
                // The hit area shifts by half of (1 - baseScale) times the size on each side. With
                // width 200: baseScale 0.5 narrows it by 50px per side; baseScale 1.5 widens it by
                // 50px per side.
                double scrollW = (1 - baseScale) * target.getWidth() / 2;
                double scrollH = (1 - baseScale) * target.getHeight() / 2;
                this.dragging = (pressX >= target.getX() + scrollW && pressX <= target.getX() + target.getWidth() - scrollW
                        && pressY >= (target.getY() + scrollH) && pressY <= (target.getY() + target.getHeight() - scrollH)
                );
                downX = event.getX() - target.getX();
                downY = event.getY() - target.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    float nowX = event.getX();
                    float nowY = event.getY();
                    // Keeps the original finger-to-corner offset: the new left is the finger x
                    // minus that offset.
                    float left = nowX - downX;
                    float top = nowY - downY;

                    // 限制拖拽边界
                    if (boundLimit) {
                        // Clamps the child inside the container using its unscaled size, e.g.
                        // parent width 500 and child 100: left -20 becomes 0, left 450 becomes
                        // 400.
                        int viewW = target.getWidth();
                        int viewH = target.getHeight();
                        int parentW = getWidth();
                        int parentH = getHeight();
                        left = left < 0 ? 0 : left;
                        left = (left + viewW) > parentW ? getWidth() - target.getWidth() : left;
                        top = top < 0 ? 0 : top;
                        top = (top + viewH) > parentH ? getHeight() - target.getHeight() : top;
                    }

                    target.setX(left);
                    target.setY(top);

                } else { // 多指触控
                    if (event.getPointerCount() == 2) {
                        point0.set(event.getX(0), event.getY(0));
                        point1.set(event.getX(1), event.getY(1));
                        float distance = (float) Math.sqrt(Math.pow(point0.x - point1.x, 2) + Math.pow(point0.y - point1.y, 2));
                        // The scale is relative to the distance when the second finger went down,
                        // times the base, e.g. base distance 200, now 300, baseScale 1 gives 1.5;
                        // with baseScale 2 it would be 3.0, then clamped to maxScale.
                        currentScale = distance / pinchBaseDistance * baseScale;
                        if (currentScale > maxScale) {
                            currentScale = maxScale;
                        } else if (currentScale < minScale) {
                            currentScale = minScale;
                        }
                        if (listener != null) {
                            listener.onScaleChanged(currentScale);
                        }
                        applyScale(currentScale);
                    }
                }
                break;
            // Compared after masking, so this fires whenever one finger of several lifts; the
            // current scale becomes the base for the next pinch.
            case MotionEvent.ACTION_POINTER_1_UP:
                //双指抬起1指
                baseScale = currentScale;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://双指落下
                pointerDownPoint.set(event.getX(1), event.getY(1));
                // Measured from the first finger's current position.
                pinchBaseDistance = (float) Math.sqrt(Math.pow(event.getX(0) - pointerDownPoint.x, 2) + Math.pow(event.getY(0) - pointerDownPoint.y, 2));
                this.dragging = false;//双指 不拖拽
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    // A click needs a press that began on the child and an up event at exactly the
                    // press coordinates, so any movement at all cancels it.
                    if (pressX == event.getX() && pressY == event.getY()) {
                        if (listener != null) {
                            listener.onClick(target);
                        }
                    }
                }

                if (listener != null) {
                    listener.onTouchEnd();
                }
                // Reset so the next gesture starts clean; dragging false also stops move handling
                // until the next down.
                downX = 0;
                downY = 0;
                pressX = 0;
                pressY = 0;
                this.dragging = false;
                break;
        }

        // Falls through to the superclass, whose return value decides whether later events of the
        // gesture arrive; the down case returns true above so the rest of the gesture is received.
        return super.onTouchEvent(event);
    }

    public void setBoundLimit(boolean boundLimit) {
        this.boundLimit = boundLimit;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    /**
     * Sets both the current and base scale so the next pinch starts from this value; it does not
     * apply the scale to the child.
     */
    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
        this.baseScale = currentScale;
    }

    public void setChildClickListener(ChildTouchListener childClickListener) {
        this.listener = childClickListener;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public interface ChildTouchListener {
        void onClick(View child);

        void onTouchEnd();

        void onScaleChanged(float scale);
    }
}
