/*
 * Lets the RecyclerView that is its first child be dragged sideways past either end of its list,
 * and springs it back when the touch ends. Each layout records the child's resting bounds.
 * dispatchTouchEvent measures each move from the last recorded x, and when the list sits at the
 * matching end it cancels the child's gesture and shifts the child by a fraction of the movement.
 * moved records whether the child is displaced, and touchHandled records whether the last move
 * went to the child, which decides how the up event is handled.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.autolayout.AutoLinearLayout;

public class OverScrollLayout extends AutoLinearLayout {

    private RecyclerView recyclerView;

    private final Rect originalRect = new Rect();
    private float downX;
    private boolean moved = false;// 为一次touch期间是否移动过byscroll
    private boolean touchHandled = false;
    private boolean canPullRight = true;
    private boolean canPullLeft = true;
    private final int initialCriticalValue = 50;
    private int criticalValue = initialCriticalValue;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context,
                            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * This is true only when the first item is the first visible one (or the list is empty) and
     * the first child's left edge is at or right of the list's left edge. A list with no children
     * counts as being at the start.
     */
    private boolean checkCanPullLeft() {
        if (!canPullLeft)
            return false;

        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0
                && recyclerView.getAdapter().getItemCount()!=0) {
            // 说明RecyclerView还没滚动到最左端
            return false;
        }

        int childCount = recyclerView.getChildCount();
        View childAt = null;
        int childLeft = 0;
        if (childCount > 0)
            childAt = recyclerView.getChildAt(0);
        if (childAt != null)
            childLeft = childAt.getLeft();
        return childLeft >= 0;
    }

    private boolean checkCanPullRight() {
        if (!canPullRight)
            return false;


        RecyclerView.Adapter adapter =recyclerView.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int itemCount = adapter.getItemCount();
        int lastPosition = manager.findLastVisibleItemPosition();

        // With no children, both find calls return -1, so an empty list passes this check, looks
        // up index 0, finds no child and returns false.
        if (lastPosition < itemCount-1) {
            // 说明RecyclerView还没滚动到最右端
            return false;
        }

        int last = Math.max(lastPosition
                - manager.findFirstVisibleItemPosition(), recyclerView
                .getChildCount() - 1);
        View childAt = recyclerView.getChildAt(last);

        if (childAt != null) {
            // The child's right edge, in the list's own coordinates, must not go past the list's
            // width.
            if (childAt.getRight() <= recyclerView.getRight()
                    - recyclerView.getLeft()) {
                return true;
            }
        }
        return false;
    }

    private void cancelTouch(MotionEvent event) {
        // The same event is turned into a cancel and sent to the children, so the RecyclerView
        // drops its own scroll before this layout moves it.
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
    }

    public interface OnScrollListener {
    }

    public void setScrollListener(OnScrollListener listener) {
    }

    private void animateBack() {
        final int left = recyclerView.getLeft();
        // The child is laid out back at rest at once, while the animation starts it from its
        // displaced offset. A child shifted 60 px slides from +60 to 0 over 400 ms.
        TranslateAnimation ani = new TranslateAnimation(left
                - originalRect.left, 0, 0, 0);
        ani.setDuration(400);
        recyclerView.startAnimation(ani);
        recyclerView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        moved = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //在左右边关闭侧滑手势
        if (event.getX() >= originalRect.right || event.getX() <= originalRect.left) {
            if (moved) {
                animateBack();
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (moved) {
                animateBack();
            }
            // After a dragged move touchHandled is false, so the up event is consumed; otherwise
            // it goes to the children.
            return !touchHandled || super.dispatchTouchEvent(event);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (moved) {
                animateBack();
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Every other action, including extra pointers, is consumed without
            // dispatch.
            return true;
        }

        int dx = (int) (event.getX() - downX);
        boolean willPullLeft = false;
        boolean willPullRight = false;
        // criticalValue px dead zone. Because downX resets on each move that doesn't drag, a drag
        // starts only when a single move lands more than criticalValue px from the previous one.
        if (dx > criticalValue && checkCanPullLeft()) {
            willPullLeft = true;

        } else if (dx < -criticalValue && checkCanPullRight()) {
            willPullRight = true;
        }

        if (willPullLeft || willPullRight) {
            cancelTouch(event);
            // The child follows 30% of the finger's movement, so a dx of 200 moves it 60 px right.
            int offset = (int) (dx * 0.3f);
            recyclerView.layout(originalRect.left + offset,
                    originalRect.top, originalRect.right + offset,
                    originalRect.bottom);

            moved = true;
            touchHandled = false;
            return true;
        }

        downX = event.getX();
        moved = false;
        touchHandled = true;
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the first child is used, and it is cast to RecyclerView.
        recyclerView = (RecyclerView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The bounds are recorded after every layout, and drag offsets and the edge test are
        // measured from them.
        originalRect.set(recyclerView.getLeft(), recyclerView.getTop(),
                recyclerView.getRight(), recyclerView.getBottom());
    }

    public void setCanPullRight(boolean canPullRight) {
        this.canPullRight = canPullRight;
    }

    public void setCanPullLeft(boolean canPullLeft) {
        this.canPullLeft = canPullLeft;
    }
    public void setCriticalValue(int criticalValue) {
        // Values below 50 are raised to 50, so 30 becomes 50 while 80 stays 80.
        if (criticalValue < initialCriticalValue) {
            this.criticalValue = initialCriticalValue;
        } else {
            this.criticalValue = criticalValue;
        }
    }
}
