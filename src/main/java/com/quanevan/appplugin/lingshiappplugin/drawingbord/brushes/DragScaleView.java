/*
 * An image view the user can drag around the screen, resize from its bottom-right corner with the
 * width-to-height ratio kept, pinch to resize with two fingers, or tap at its top-right corner.
 * onTouch records the view's bounds and picks a mode from where the finger landed, then delDrag
 * turns each move into new bounds in the ori fields, clamps them to the screen size and a minimum
 * size, copies them into the release fields and lays the view out. The ratio and minimum size come
 * from the first size seen in onSizeChanged, and corner icons are drawn over the image in onDraw.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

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

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class DragScaleView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Mode codes kept in dragDirection: getDirection yields only RIGHT_TOP, RIGHT_BOTTOM and
     * CENTER, a second finger sets TOUCH_TWO, and 0 means no mode once a finger lifts.
     */
    private static final int LEFT_TOP = 17;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_TOP = 18;
    private static final int RIGHT_BOTTOM = 20;
    private static final int BOTTOM = 23;
    private static final int LEFT = 22;
    private static final int TOP = 21;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;
    private static final int TOUCH_TWO = 33;
    private int releaseBottom;
    private int releaseRight;
    private int releaseTop;
    private int releaseLeft;
    /**
     * Working bounds in parent coordinates, reloaded from the view on each down and changed by
     * right, bottom, left and top as moves arrive.
     */
    private float oriLeft;
    private float oriRight;
    private float oriBottom;
    private float oriTop;
    private float oriDis = 1f;

    /**
     * Set once layout() has moved the view in this gesture; it picks onDragEnd over onClick on
     * release and bypasses the slop check.
     */
    private boolean isDragAction;

    private float mWidth, mHeight, mWHRatio;//最小宽高, 宽高比
    private boolean mInitFinish;

    private int dragDirection;

    protected float lastX;
    protected float lastY;
    protected Paint paint = new Paint();
    /**
     * 右下角的图片(正方形)bitmap
     */
    private Bitmap mRightBottomView;
    private Bitmap mRightTopView;
    private Rect mSrcRect = new Rect();
    private Rect mTopViewDstRect = new Rect();
    private Rect mBottomViewDstRect = new Rect();
    /**
     * 点击有效距离
     */
    private static int touchDistance = 80;
    private OnClickDelListener mListener;
    private OnDragListener dragListener;
    private int mLastTouchX;
    private int mLastTouchY;
    private int mTouchSlop;
    /**
     * When false, calcScale returns zero steps, so corner and pinch resizing do nothing while
     * moving the view still works.
     */
    private boolean canScale = true;

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        initScreenW_H(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initScreenW_H(context);
    }

    public DragScaleView(Context context) {
        super(context);
        setOnTouchListener(this);
        initScreenW_H(context);
    }

    /**
     * Widens by moveX when ismCanScale allows, with moveX / ratio as the matching height step for
     * that check. At the screen's right edge the width is capped and the bottom recomputed to keep
     * the ratio; below mWidth it is pushed back out. Example: left 0, top 0, ratio 2, right 1000
     * on a 1080-wide screen and moveX 100 give right 1080 and bottom 540.
     */
    private void right(View view, float moveX) {
        if (ismCanScale(moveX, moveX / this.mWHRatio)) {
            oriRight += moveX;
            if (oriRight >= (float) this.screenWidth) {
                oriRight = (float) this.screenWidth;
                this.oriBottom = this.oriTop + (this.oriRight - this.oriLeft) / this.mWHRatio;
            }

            if (this.oriRight - this.oriLeft < this.mWidth) {
                this.oriRight = this.oriLeft + this.mWidth;
            }

        }
    }

    /**
     * Mirror of right for the bottom edge: capped at the screen height with the right edge set to
     * height times ratio, and held at least mHeight tall.
     */
    private void bottom(View view, float moveY) {
        if (this.ismCanScale(moveY * this.mWHRatio, moveY)) {
            this.oriBottom += moveY;
            if (this.oriBottom >= (float) this.screenHeight) {
                this.oriBottom = (float) this.screenHeight;
                this.oriRight = this.oriLeft + (this.oriBottom - this.oriTop) * this.mWHRatio;
            }

            if (this.oriBottom - this.oriTop < this.mHeight) {
                this.oriBottom = this.oriTop + this.mHeight;
            }

        }
    }

    /**
     * Decides whether a resize step may run from which screen edges the working bounds have
     * reached: none reached allows any step, one reached allows only steps that shrink along that
     * axis, and both reached need both steps negative. Example: bottom at the screen height and
     * right inside it give false for moveY 5 and true for moveY -5.
     */
    private boolean ismCanScale(float moveX, float moveY) {
        boolean isSX = false;
        if (this.oriBottom < (float) this.screenHeight && this.oriRight < (float) this.screenWidth) {
            isSX = true;
        } else if (this.oriBottom >= (float) this.screenHeight && this.oriRight < (float) this.screenWidth) {
            isSX = moveY < 0.0F;
        } else if (this.oriBottom < (float) this.screenHeight && this.oriRight >= (float) this.screenWidth) {
            isSX = moveX < 0.0F;
        } else if (this.oriRight >= (float) this.screenWidth && this.oriBottom >= (float) this.screenHeight) {
            isSX = moveX < 0.0F && moveY < 0.0F;
        }

        return isSX;
    }

    /**
     * Moves the left edge, clamped at 0 and kept at least 200 px left of the right edge; when both
     * limits apply, the 200 px rule is applied last and wins.
     */
    private void left(View view, float moveX) {
        this.oriLeft += moveX;
        if (this.oriLeft < 0.0F) {
            this.oriLeft = 0.0F;
        }

        if (this.oriRight - this.oriLeft < 200.0F) {
            this.oriLeft = this.oriRight - 200.0F;
        }

    }

    private void top(View view, float moveY) {
        this.oriTop += moveY;
        if (this.oriTop < 0.0F) {
            this.oriTop = 0.0F;
        }

        if (this.oriBottom - this.oriTop < 200.0F) {
            this.oriTop = this.oriBottom - 200.0F;
        }

    }

    /**
     * Moves the whole view by the deltas from its laid-out position, keeping its size; an edge
     * past 0 or the screen size is pinned and the opposite edge set from the width or height.
     * Example: width 300, screen 1080, left 850 and moveX 50 give right 1200, pinned to 1080 with
     * left 780. It calls layout() itself rather than going through the ori bounds.
     */
    private void center(View view, float moveX, float moveY) {
        float l = (float) view.getLeft() + moveX;
        float t = (float) view.getTop() + moveY;
        float r = (float) view.getRight() + moveX;
        float b = (float) view.getBottom() + moveY;
        if (l < 0.0F) {
            l = 0.0F;
            r = 0.0F + (float) view.getWidth();
        }

        if (r > (float) this.screenWidth) {
            r = (float) this.screenWidth;
            l = (float) this.screenWidth - (float) view.getWidth();
        }

        if (t < 0.0F) {
            t = 0.0F;
            b = 0.0F + (float) view.getHeight();
        }

        if (b > (float) this.screenHeight) {
            b = (float) this.screenHeight;
            t = (float) this.screenHeight - (float) view.getHeight();
        }

        Log.d("raydrag", l + "  " + t + "  " + r + "  " + b + "  " + moveX);
        this.releaseLeft = (int) l;
        this.releaseTop = (int) t;
        this.releaseRight = (int) r;
        this.releaseBottom = (int) b;
        this.layout();
    }


    /**
     * Turns a drag into a ratio-keeping step by following the larger axis. Example with ratio 2:
     * (30, 10) becomes (30, 15) and (5, 20) becomes (40, 20).
     */
    private float[] calcScale(float distanceX, float distanceY) {
        float[] xy = new float[2];
        if (canScale) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                xy[0] = distanceX;
                xy[1] = distanceX / mWHRatio;
            } else {
                xy[0] = distanceY * mWHRatio;
                xy[1] = distanceY;
            }
        } else {
            xy[0] = 0;
            xy[1] = 0;
        }
        return xy;
    }

    public void initScreenW_H(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//过滤细微的操作
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    protected int screenWidth;
    protected int screenHeight;

    /**
     * Gesture callbacks: onDragStart on every first-finger down, onDragging on each layout() that
     * moves the view, and on first-finger up onDragEnd if the view moved or onClick if it did not.
     */
    public interface OnDragListener {
        /**
         * 开始移动
         */
        void onDragStart();

        /**
         * 移动结束
         */
        void onDragEnd();

        /**
         * 移动中
         */
        void onDragging();

        /**
         * 被点击
         */
        void onClick();
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Fired on first-finger up when the gesture began in the top-right corner square.
     */
    public interface OnClickDelListener {
        void onClick();
    }

    public void setmListener(OnClickDelListener mListener) {
        this.mListener = mListener;
    }

    public void setmRightBottomView(Bitmap mRightBottomView) {
        this.mRightBottomView = mRightBottomView;
    }

    public void setmRightTopView(Bitmap mRightTopView) {
        this.mRightTopView = mRightTopView;
    }

    /**
     * 功能：固定右下角图标大小, 使其始终是正方形
     */
    private void setRound() {
        // Updates the static hit size shared by all instances; getDirection reads the same value,
        // so until the first draw with an icon the default of 80 applies.
        touchDistance = Global.var.scale.size().scaleX(35);

        mSrcRect.set(0, 0, touchDistance, touchDistance);
        mTopViewDstRect.set(getWidth() - touchDistance, 0, getWidth(), touchDistance);
        mBottomViewDstRect.set(getWidth() - touchDistance, getHeight() - touchDistance, getWidth(), getHeight());
    }

    public void delDrag(View view, MotionEvent event, int action) {

        switch (action) {

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Only the final up counts as a corner click, and it fires even if the finger
                // moved.
                if (action == MotionEvent.ACTION_UP && dragDirection == RIGHT_TOP) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
                // Clearing the mode on any lift means later moves of a remaining finger match no
                // case and lay nothing out.
                dragDirection = 0;
                if (dragListener != null && action == MotionEvent.ACTION_UP) {
                    if (isDragAction) {
                        dragListener.onDragEnd();
                    } else {
                        dragListener.onClick();
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:

                // mLastTouchX/Y hold the down position and are not updated on move. Once a move
                // has been laid out, every later move passes.
                if (!isDragAction && Math.abs(event.getX() - mLastTouchX) < mTouchSlop && Math.abs(event.getY() - mLastTouchY) < mTouchSlop) {
                    return;
                }
                float distanceX = event.getRawX() - lastX;
                float distanceY = event.getRawY() - lastY;
                switch (dragDirection) {
                    case RIGHT_BOTTOM:
                        float[] xy = calcScale(distanceX, distanceY);
                        distanceX = xy[0];
                        distanceY = xy[1];
                        right(view, distanceX);
                        bottom(view, distanceY);
                        break;
                    case CENTER:
                        center(view, distanceX, distanceY);
                        // 移动后同样按比例更新右下边界
                        float[] centerXy = calcScale(distanceX, distanceY);
                        right(view, centerXy[0]);
                        bottom(view, centerXy[1]);
                        break;
                    case TOUCH_TWO:
                        //双手的距离 与按下时的比较 , 即时更新
                        float newDis = distance(event);
                        float s = newDis / oriDis;
                        float rwidth = oriRight - oriLeft;
                        // The pinch step is the width times (ratio minus 1) divided by 70,
                        // recomputed on every move against the gap at pointer down. Example: width
                        // 700 and a gap grown from 200 to 240 give s 1.2 and a 2 px step per
                        // event, so the view keeps growing while the fingers stay apart.
                        float x0 = ((rwidth) * s - (rwidth)) / 70;

                        float rBottom = oriBottom - oriTop;
                        float y0 = ((rBottom) * s - (rBottom)) / 70;

                        if (newDis > 10) {
                            float[] xy1 = calcScale(x0, y0);
                            x0 = xy1[0];
                            y0 = xy1[1];
                            right(view, x0);
                            bottom(view, y0);
                        }


                        break;
                }

                // RIGHT_TOP has no case above, so it lays out the bounds taken at down again;
                // CENTER is left out here because center() already laid the view out.
                if (dragDirection == RIGHT_BOTTOM
                        || dragDirection == RIGHT_TOP
                        || dragDirection == TOUCH_TWO
                ) {
                    releaseLeft = (int) oriLeft;
                    releaseTop = (int) oriTop;
                    releaseRight = (int) oriRight;
                    releaseBottom = (int) oriBottom;

                    layout();

                }

                lastX = event.getRawX();
                lastY = event.getRawY();

                break;
        }
    }

    /**
     * Does nothing while either release size is 0, which holds before any move; otherwise reports
     * onDragging, marks the gesture as a drag and positions the view.
     */
    public void layout() {

        if ((releaseRight - releaseLeft == 0) || (releaseBottom - releaseTop == 0)) {
            return;
        }

        if (dragListener != null) {
            dragListener.onDragging();
        }
        isDragAction = true;

        layout(releaseLeft, releaseTop, releaseRight, releaseBottom);
    }

    /**
     * x and y are local to the view, so right - left is its width. The top-right square of side
     * touchDistance wins when both corner squares hold the point. Example: width 400,
     * touchDistance 80, x 350 and y 20 give RIGHT_TOP.
     */
    public int getDirection(View view, float x, float y) {
        float left = view.getLeft();
        float right = view.getRight();
        float bottom = view.getBottom();
        float top = view.getTop();

        if (y < touchDistance && right - left - x < touchDistance) {
            return RIGHT_TOP;
        }
        if (right - left - x < touchDistance && bottom - top - y < touchDistance) {
            return RIGHT_BOTTOM;
        }
        return CENTER;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRightBottomView != null || mRightTopView != null) {
            setRound();
            if (mRightTopView != null && !mRightTopView.isRecycled()) {
                canvas.drawBitmap(mRightTopView, mSrcRect, mTopViewDstRect, null);
            }
            if (mRightBottomView != null && !mRightBottomView.isRecycled()) {
                canvas.drawBitmap(mRightBottomView, mSrcRect, mBottomViewDstRect, null);
            }

        }
    }

    /**
     * Straight-line gap between pointers 0 and 1; the event must hold at least two pointers.
     */
    private float distance(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);

        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);

    }

    /**
     * Only the first size is kept, so resizing by drag never moves the ratio or minimums. Example:
     * 700 by 350 gives ratio 2 and minimums 500 by 250.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mInitFinish) {
            this.mInitFinish = true;
            this.mWidth = (float) this.getWidth();
            this.mHeight = (float) this.getHeight();
            this.mWHRatio = this.mWidth / this.mHeight;
            this.mWidth = this.mWidth * 5.0F / 7.0F;
            this.mHeight = this.mHeight * 5.0F / 7.0F;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction() & event.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                oriLeft = v.getLeft();
                oriRight = v.getRight();
                oriTop = v.getTop();
                oriBottom = v.getBottom();
                lastY = event.getRawY();
                lastX = event.getRawX();
                dragDirection = getDirection(v, event.getX(), event.getY());
                mLastTouchX = (int) event.getX();
                mLastTouchY = (int) event.getY();
                isDragAction = false;
                if (dragListener != null) {
                    dragListener.onDragStart();
                }
                break;
            //多点触控
            case MotionEvent.ACTION_POINTER_DOWN:
                oriLeft = v.getLeft();
                oriRight = v.getRight();
                oriTop = v.getTop();
                oriBottom = v.getBottom();
                lastY = event.getRawY();
                lastX = event.getRawX();
                dragDirection = TOUCH_TWO;
                oriDis = distance(event);
                break;
        }
        // delDrag runs for every event after the mode is set; returning true keeps the rest of the
        // gesture coming here.
        delDrag(v, event, event.getAction() & event.ACTION_MASK);
        invalidate();
        return true;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

}
