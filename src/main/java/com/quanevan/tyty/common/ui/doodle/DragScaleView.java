package com.quanevan.tyty.common.ui.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Image view that is dragged by its body, resized from the bottom-right handle, or scaled with two
 * fingers. It is kept inside the display bounds and keeps its first measured aspect ratio.
 */
public class DragScaleView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Indicates that no touch gesture is in progress
     */
    private static final int NONE = 0;

    /**
     * Indicates that the touch started on the handle in the top right corner
     */
    private static final int TOP_LEFT = 18;

    /**
     * Indicates that the touch started on the handle in the bottom right corner
     */
    private static final int BOTTOM_RIGHT = 20;

    /**
     * Indicates that the whole view is dragged
     */
    private static final int CROP = 25;

    /**
     * Indicates that the view is scaled with two fingers
     */
    private static final int SCALE = 33;

    /**
     * Static, so the value is shared by every instance. It is 80 until the first handle draw
     * recomputes it.
     */
    private static int handleSize = 80;
    private boolean sizeInitialized;
    private int downX;
    private int downY;
    private int touchSlop;
    private boolean moved;
    private boolean canScale = true;
    private float minWidth;
    private float minHeight;
    private float aspectRatio;
    protected float lastRawY;
    protected float lastRawX;

    private float initialSpan = 1F;
    private float originLeft;
    private float originTop;
    private float rightEdge;
    private float bottomEdge;
    protected int screenWidth;
    protected int screenHeight;
    protected Paint paint = new Paint();
    private int layoutLeft;
    private int layoutTop;
    private int layoutRight;
    private int layoutBottom;
    private Rect topLeftRect = new Rect();
    private Rect topRightRect = new Rect();
    private Rect bottomRightRect = new Rect();
    private Bitmap rightTopBitmap;
    private Bitmap rightBottomBitmap;

    private int touchMode;

    private DragListener dragListener;
    private ClickListener clickListener;

    public interface DragListener {

        void onPress();

        void onChange();

        void onRelease();

        void onClick();
    }

    public DragScaleView(Context context) {
        super(context);
        setOnTouchListener(this);
        init(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        init(context);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        init(context);
    }

    /**
     * Check if the view can resize horizontally
     *
     * @return true or false
     */

    private boolean verifyHorizontalBounds(float dragMoveX) {

        // At either screen edge only a negative dx (shrinking) is allowed; the height changes
        // by the same ratio, so it shrinks too.
        if (bottomEdge >= screenHeight || rightEdge >= screenWidth) {
            return dragMoveX < 0;
        }

        return true;
    }

    /**
     * Stretch the width of the view
     *
     * @param view: the current view
     * @param x:    stretch width
     */
    private void scaleHorizontally(View view, float x) {

        // Check the bounds
        if (!verifyHorizontalBounds(x)) {
            return;
        }

        // Update the width of the view
        rightEdge = rightEdge + x;

        // When clamped to the screen width, the height is recomputed from aspectRatio. Example:
        // originLeft 100, screenWidth 1080, ratio 2 gives bottomEdge = originTop + 490.
        if (rightEdge >= screenWidth) {
            rightEdge = (float) screenWidth;
            bottomEdge = originTop + (rightEdge - originLeft) / aspectRatio;
        }

        // The minimum-width clamp does not adjust the height.
        if (rightEdge - originLeft < minWidth) {
            rightEdge = originLeft + minWidth;
        }
    }

    /**
     * Check if the view can resize vertically
     *
     * @return true or false
     */

    private boolean verifyVerticalBounds(float dragMoveY) {
        if (bottomEdge >= screenHeight || rightEdge >= screenWidth) {
            return dragMoveY < 0;
        }
        return true;
    }

    /**
     * Stretch the height of the view
     *
     * @param view: the current view
     * @param y:    stretch height
     */
    private void scaleVertically(View view, float y) {

        // Check the bounds
        if (!verifyVerticalBounds(y)) {
            return;
        }

        // Update the height of the view
        bottomEdge = bottomEdge + y;
        // Mirror of scaleHorizontally: clamping to the screen height recomputes the width from
        // aspectRatio.
        if (bottomEdge >= screenHeight) {
            bottomEdge = screenHeight;
            rightEdge = originLeft + (bottomEdge - originTop) * aspectRatio;
        }

        if (bottomEdge - originTop < minHeight) {
            bottomEdge = originTop + minHeight;
        }

    }

    /**
     * Calculate the height and the width delta
     *
     * @param dx: the current delta in horizontal
     * @param dy: the current delta in vertical
     * @return a float array with 2 float value, first index is delta width
     * second index is delta height, both are 0 when scaling is disabled
     */
    private float[] computeAspectDeltas(float dx, float dy) {
        float result[] = new float[2];

        if (canScale) {

            // The larger delta drives the change and the other is derived from it. With dx 30, dy
            // 10 and ratio 1.5 the result is (30, 20).
            if (Math.abs(dx) > Math.abs(dy)) {
                result[0] = dx;
                result[1] = dx / aspectRatio;
            } else {
                result[0] = dy * aspectRatio;
                result[1] = dy;
            }

        } else {
            result[0] = 0;
            result[1] = 0;
        }
        return result;
    }

    /**
     * Calculate move the view
     *
     * @param view: the current view
     * @param dx:   the current delta in horizontal
     * @param dy:   the current delta in vertical
     */
    private void moveView(View view, float dx, float dy) {

        float left = view.getLeft() + dx;
        float top = view.getTop() + dy;
        float right = view.getRight() + dx;
        float bottom = view.getBottom() + dy;

        // Check the bounds
        if (left < 0) {
            // Each clamp keeps the current size. If the view is wider than the screen, the right
            // clamp runs last and wins.
            left = 0;
            right = left + view.getWidth();
        }

        if (right > screenWidth) {
            right = screenWidth;
            left = right - view.getWidth();
        }

        if (top < 0) {
            top = 0;
            bottom = top + view.getHeight();
        }

        if (bottom > screenHeight) {
            bottom = screenHeight;
            top = bottom - view.getHeight();
        }

        Log.d("raydrag", left + "  " + top + "  " + right + "  " + bottom + "  " + dx);

        layoutLeft = (int) (left);
        layoutTop = (int) top;
        layoutRight = (int) (right);
        layoutBottom = (int) bottom;

        applyLayout();
    }

    /**
     * Get the distance between 2 fingers
     */
    private float getPointerSpacing(MotionEvent event) {
        // Needs at least two pointers in the event.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Create handle rects
     */
    private void updateHandleRects() {
        // Recomputed on every draw that shows a handle, and it changes the static size that
        // getTouchMode uses for all instances.
        handleSize = AppContext.instance.uiHelper.getSizer().scale(35);

        topLeftRect.set(0, 0, handleSize, handleSize);
        topRightRect.set(getWidth() - handleSize, 0, getWidth(), handleSize);
        bottomRightRect.set(getWidth() - handleSize, getHeight() - handleSize, getWidth(), getHeight());
    }

    protected void handleTouchAction(View view, MotionEvent event, int action) {
        switch (action) {

            case MotionEvent.ACTION_MOVE:

                // Movement inside the touch slop is ignored so a tap does not move the view.
                // lastRaw is not updated here, so the first real delta includes the slop distance.
                if (!moved && Math.abs(event.getX() - (float) downX) < touchSlop
                        && Math.abs(event.getY() - (float) downY) < touchSlop) {
                    return;
                }

                // Calculate the deltas
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                float[] adjusted;

                switch (touchMode) {
                    case SCALE:
                        float pointerSpacing = getPointerSpacing(event);

                        float scale = pointerSpacing / initialSpan;
                        // The width change is damped by 70. Example: a 200px width with the finger
                        // spacing doubled gives (400 - 200) / 70 ≈ 2.86px per move event.
                        // initialSpan is not reset, so growth continues while the fingers stay
                        // apart.
                        float scaleWidth = (float) ((rightEdge - originLeft) * scale - (rightEdge - originLeft)) / (float) 70;
                        float scaleHeigh = (float) ((bottomEdge - originTop) * scale - (bottomEdge - originTop)) / (float) 70;
                        //Handle the event of the zooming with 2 fingers
                        if (pointerSpacing > 10f) {

                            float[] deltaToChange = computeAspectDeltas(scaleWidth, scaleHeigh);
                            float deltaWidth = deltaToChange[0];
                            float deltaHeight = deltaToChange[1];

                            // Update changes
                            scaleHorizontally(view, deltaWidth);
                            scaleVertically(view, deltaHeight);

                        }
                        break;

                    case CROP:
                        moveView(view, dx, dy);
                        // fall through: the stored edges are resized as well

                    case BOTTOM_RIGHT:

                        // Calculate the width and height changes
                        adjusted = computeAspectDeltas(dx, dy);
                        float deltaWidth = adjusted[0];
                        float deltaHeight = adjusted[1];

                        // Update changes
                        scaleHorizontally(view, deltaWidth);
                        scaleVertically(view, deltaHeight);

                        break;
                }

                // Check touch mode being lower right or scaling to make changes size
                if (touchMode == BOTTOM_RIGHT || touchMode == TOP_LEFT || touchMode == SCALE) {

                    layoutLeft = (int) originLeft;
                    layoutTop = (int) originTop;
                    layoutRight = (int) rightEdge;
                    layoutBottom = (int) bottomEdge;

                    applyLayout();
                }

                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // The top-right handle acts as a button on release, whether or not the finger
                // moved.
                if (touchMode == TOP_LEFT && clickListener != null) {

                    clickListener.onClick();
                }
                // fall through
            case MotionEvent.ACTION_POINTER_UP:

                // With the mode set to NONE, further moves from a remaining finger change nothing.
                // Only the final up notifies dragListener.
                touchMode = NONE;

                if (dragListener != null && action == MotionEvent.ACTION_UP) {
                    if (!moved) {
                        dragListener.onClick();
                    } else {
                        dragListener.onRelease();
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Determine which part of the view a touch at (x, y) hits
     *
     * @param view: the current view
     * @param x:    touch x relative to the view
     * @param y:    touch y relative to the view
     * @return the touch mode
     */

    protected int getTouchMode(View view, float x, float y) {

        float left = view.getLeft();
        float right = view.getRight();
        float bottom = view.getBottom();
        float top = view.getTop();

        // x and y are relative to the view, and right - left is its width. The top-right handle is
        // checked first, so it wins where the two handles overlap on a small view.
        if (y < handleSize && right - left - x < handleSize) {
            return TOP_LEFT;
        }
        if (right - left - x < handleSize && bottom - top - y < handleSize) {
            return BOTTOM_RIGHT;
        }

        return CROP;
    }

    /**
     * Read the touch slop and the screen size
     *
     * @param context Context
     */

    protected void init(final Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Bounds for moving and resizing use the full display size in pixels.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

    public void applyLayout() {


        // A zero-size layout is skipped. Any other call counts as movement, even when the bounds
        // are unchanged.
        if (layoutRight - layoutLeft == 0 || layoutBottom - layoutTop == 0) {
            return;
        }

        if (dragListener != null) {
            dragListener.onChange();
        }

        moved = true;
        layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rightBottomBitmap != null || rightTopBitmap != null) {

            updateHandleRects();

            if (rightTopBitmap != null) {

                // topLeftRect selects the top-left handleSize square of the bitmap as the source.
                // It is drawn into the handle rect.
                canvas.drawBitmap(rightTopBitmap, topLeftRect, topRightRect, null);
            }

            if (rightBottomBitmap != null) {
                canvas.drawBitmap(rightBottomBitmap, topLeftRect, bottomRightRect, null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first size is recorded. Example: 280x140 gives aspect ratio 2 and a minimum of
        // 200x100 (5/7 of the initial size).
        if (!sizeInitialized) {
            sizeInitialized = true;

            minWidth = getWidth();
            minHeight = getHeight();
            aspectRatio = minWidth / minHeight;

            minWidth = minWidth * 5f / 7f;
            minHeight = minHeight * 5f / 7f;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        int maskedAction = action & MotionEvent.ACTION_MASK;
        switch (maskedAction) {

            case MotionEvent.ACTION_DOWN:
                originLeft = v.getLeft();
                rightEdge = v.getRight();
                originTop = v.getTop();
                bottomEdge = v.getBottom();
                lastRawY = event.getRawY();
                lastRawX = event.getRawX();

                touchMode = getTouchMode(v, event.getX(), event.getY());

                downX = (int) event.getX();
                downY = (int) event.getY();

                moved = false;

                if (dragListener != null) {
                    dragListener.onPress();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // A second finger re-captures the bounds, so scaling starts from the current
                // layout.
                originLeft = v.getLeft();
                rightEdge = v.getRight();
                originTop = v.getTop();
                bottomEdge = v.getBottom();
                lastRawY = event.getRawY();
                lastRawX = event.getRawX();

                touchMode = SCALE;

                initialSpan = getPointerSpacing(event);

                break;
        }

        handleTouchAction(v, event, maskedAction);

        invalidate();
        // Every event is consumed so the view receives the rest of the gesture.
        return true;
    }

    /**
     * When false, resize deltas become zero, but dragging by the body still moves the view.
     */
    public void setCanScale(boolean can) {
        canScale = can;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setmListener(ClickListener mListener) {
        this.clickListener = mListener;
    }

    public void setmRightBottomView(Bitmap bitmap) {
        this.rightBottomBitmap = bitmap;
    }

    public void setmRightTopView(Bitmap bitmap) {
        this.rightTopBitmap = bitmap;
    }

    public interface ClickListener {
        void onClick();
    }
}
