/*
 * A draggable, resizable photo card. It inflates a layout holding a photo and a close button,
 * handles all of its own touch events, and turns them into new layout bounds. onTouch sorts each
 * gesture into a corner touch, a center drag or a two-finger pinch, and records the starting
 * bounds. actionDown then moves the view with moveWithinBounds or resizes it with
 * scaleHorizontal/scaleVertical, which keep the first-measured aspect ratio, a 5/7 minimum size
 * and the screen edges. Results are staged in l, t, r, b and applied through applyLayoutIfChanged.
 * Optional corner bitmaps are drawn over the children, and a slow endless rotation of the photo
 * container can be started and stopped.
 */
package com.quanevan.tyty.common.ui.doodle;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

import tracker.ClickTracker;
import resutil.ResourceUtils2;

public class KLTDragScaleViewGroup extends AutoRelativeLayout implements View.OnTouchListener {
    private ViewGroup photoRoot;
    private ImageView ivPhoto;

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public interface OnClickDelListener {
        void onDelete();
        void onClick();
    }

    private OnClickDelListener onClickDelListener;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Raw screen position of the last handled event. It is reset after every move, so each move's
     * dx/dy is the step since the previous event, not since the finger went down.
     */
    protected float touchDownX;
    protected float touchDownY;
    /**
     * Working bounds in parent coordinates. They are copied from the view on each down, then
     * adjusted in place by the scale methods until they are staged into l, t, r, b.
     */
    private float viewLeft;
    private float viewRight;
    private float viewTop;
    private float viewBottom;
    /**
     * Bounds staged for applyLayoutIfChanged; both moveWithinBounds and the scale path write them
     * before calling it.
     */
    private int l;
    private int r;
    private int t;
    private int b;
    // 当前触摸模式
    private int mode;
    private int touchSlop;
    /**
     * Set when a layout is applied during the gesture; a final ACTION_UP counts as a click only
     * while this is false.
     */
    private boolean moved;
    private Rect rightTopRect = new Rect();
    private Rect rightBottomRect = new Rect();
    private Rect leftTopRect = new Rect();
    private Bitmap rightTopBitmap;
    private Bitmap rightBottomBitmap;
    protected Paint paint = new Paint();
    /**
     * Corner hit size in pixels used by getTouchArea. It starts at 80 and is replaced by dp(35)
     * the first time updateRects runs, which only happens when a corner bitmap is set and drawn.
     */
    private static int buttonSize = 80;

    private ObjectAnimator rotateAnimator;
    private boolean rotating;

    /**
     * Every constructor runs the same order: inflate and wire the children, register this view as
     * its own touch listener, then read the touch slop and screen size.
     */
    public KLTDragScaleViewGroup(Context context) {
        super(context);
        initViews(context);
        setOnTouchListener(this);
        initMetrics(context);
    }

    public KLTDragScaleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setOnTouchListener(this);
        initMetrics(context);
    }

    public KLTDragScaleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setOnTouchListener(this);
        initMetrics(context);
    }

    private void initViews(Context context) {
        // Children are inflated into this view itself. photoRoot must be found before initAnimator
        // runs, because the rotation animator targets it.
        inflate(context, R.layout.klt_drag_layout, this);
        ivPhoto = findViewById(R.id.iv_photo);
        photoRoot = findViewById(R.id.photo_root);

        findViewById(R.id.iv_close).setOnClickListener(v -> onDeleteClick(v));

        initAnimator();
    }

    private void onDeleteClick(View view) {
        ClickTracker.onClick(view);

        if (onClickDelListener != null) {
            onClickDelListener.onDelete();
        }
    }

    protected void initMetrics(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Screen size in pixels is the outer limit for moving and scaling, and it is compared
        // directly against the view's parent-relative bounds.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the corner images sit on top of the children. The
        // source rect is the buttonSize square at the bitmap's top-left, so each bitmap is cropped
        // to that square and placed in its corner.
        if (rightBottomBitmap != null || rightTopBitmap != null) {
            updateRects();
            if (rightTopBitmap != null) {
                canvas.drawBitmap(rightTopBitmap, leftTopRect, rightTopRect, null);
            }
            if (rightBottomBitmap != null) {
                canvas.drawBitmap(rightBottomBitmap, leftTopRect, rightBottomRect, null);
            }
        }
    }

    private void updateRects() {
        // 计算右上、右下两个角标图的绘制区域
        int buttonSize = AppContext.global.sizeHelper.get().dp(35);
        // Writes the static field, so every instance shares the latest size, and getTouchArea uses
        // it from then on.
        this.buttonSize = buttonSize;
        leftTopRect.set(0, 0, buttonSize, buttonSize);
        rightTopRect.set(getWidth() - buttonSize, 0, this.getWidth(), buttonSize);
        rightBottomRect.set(getWidth() - buttonSize, this.getHeight() - buttonSize, this.getWidth(), this.getHeight());
    }

    private boolean sizeInitialized;
    private float minWidth;
    private float minHeight;
    private float aspectRatio;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size is kept. Aspect ratio and minimum size come from the initial layout
        // and do not follow later layout calls made while dragging. Example: a first size of
        // 350x280 gives aspectRatio 1.25 and minimums of 250x200.
        if (!sizeInitialized) {
            sizeInitialized = true;

            minWidth = getWidth();
            minHeight = getHeight();
            aspectRatio =  minWidth/minHeight;

            minWidth = minWidth*5/7;
            minHeight = minHeight*5/7;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int actionMasked = action & MotionEvent.ACTION_MASK;

        // A new gesture snapshots the current bounds and start point, and picks the mode from
        // where the finger landed. downX/downY are view-local and feed the slop check.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();
            touchDownY = event.getRawY();
            touchDownX = event.getRawX();
            mode = getTouchArea(v, event.getX(), event.getY());
            downX = (int) event.getX();
            downY = (int) event.getY();
            moved = false;
        }

        // A second finger turns any gesture into a pinch. The bounds are re-snapshotted, and the
        // finger spacing at that moment becomes the base for the scale ratio.
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();
            touchDownY = event.getRawY();
            touchDownX = event.getRawX();
            mode = TOUCH_PINCH; // 缩放模式
            distanse = getPinchDistance(event);
        }

        actionDown(v, event, actionMasked);
        invalidate();//刷新绘制
        // Always consumes the event, so the whole gesture, including later moves and ups, comes
        // back to this listener.
        return true;
    }


    private float distanse = 1;

    protected void actionDown(View view, MotionEvent event, int actionMasked) {
        // Either finger lifting ends the gesture's mode; later moves match no switch case and
        // apply nothing until the next down. Only the last finger's ACTION_UP, with no layout
        // applied, is reported as a click.
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
            mode = TOUCH_NONE;
            if (onClickDelListener != null) {
                if (!moved && actionMasked == MotionEvent.ACTION_UP) {
                    onClickDelListener.onClick();
                }
            }
            return;
        }

        if (actionMasked == MotionEvent.ACTION_MOVE) {
            // Outside a pinch, moves within touchSlop of the down point are ignored, so a tap does
            // not nudge the view and still counts as a click.
            if (mode != TOUCH_PINCH && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                return;
            }

            float dx = event.getRawX() - touchDownX;
            float dy = event.getRawY() - touchDownY;

            float deltaX = 0;
            float deltaY = 0;

            switch (mode) {
                case TOUCH_CENTER:
                    moveWithinBounds(view, dx, dy);
                    // 继续执行下面的缩放计算
                case TOUCH_BOUNTY_RIGHT_BOTTOM:
                    // Reached from a center drag as well as from the bottom-right corner; the
                    // finger step becomes a proportional width/height change. In center mode this
                    // only adjusts the stored view bounds, because the layout block below does not
                    // include TOUCH_CENTER.
                    float[]f = computeScaleDelta(dx, dy);
                    deltaX = f[0];
                    deltaY = f[1];
                    scaleHorizontal(view, deltaX);
                    scaleVertical(view, deltaY);
                    break;
                case TOUCH_PINCH:
                    float newDistance = getPinchDistance(event);
                    // The ratio is taken against the spacing at pointer-down, applied each move to
                    // the current working size, and damped by 70. Example: width 700 and scale 1.1
                    // give (770 - 700) / 70 = 1 pixel of growth for this event. The base spacing
                    // is not reset, so growth continues while the fingers stay apart.
                    float scale = newDistance / distanse;

                    // 计算新尺寸的变化量
                    float newWidth = ((viewRight - viewLeft) * scale);
                    newWidth = (newWidth - (viewRight - viewLeft))/70;
                    float newHeight = ((viewBottom - viewTop) * scale);
                    newHeight = (newHeight - (viewBottom - viewTop))/70;

                    // Finger spacings of 10 pixels or less are skipped.
                    if (newDistance > 10) {
                        float[]f2 = computeScaleDelta(newWidth, newHeight);
                        deltaX = f2[0];
                        deltaY = f2[1];

                        scaleHorizontal(view, deltaX);
                        scaleVertical(view, deltaY);
                    }
                    break;
            }
            // Corner and pinch modes stage the working bounds and apply them.
            // TOUCH_BOUNTY_LEFT_BOTTOM changes no bounds in the switch, so it re-applies the
            // bounds captured at down, which also sets moved.
            if (mode == TOUCH_BOUNTY_LEFT_BOTTOM || mode ==  TOUCH_BOUNTY_RIGHT_BOTTOM ||mode == TOUCH_PINCH) {
                this.l = (int) viewLeft;
                this.t = (int) viewTop;
                this.r = (int) viewRight;
                this.b = (int) viewBottom;

                applyLayoutIfChanged();
            }
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
        }
    }
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_PINCH = 33;
    private static final int TOUCH_CENTER = 25;
    private static final int TOUCH_BOUNTY_RIGHT_BOTTOM = 20;
    private static final int TOUCH_BOUNTY_LEFT_BOTTOM = 18;

    /**
     * Tests in view-local coordinates. A touch within buttonSize of the right edge and the top
     * gives TOUCH_BOUNTY_LEFT_BOTTOM; within buttonSize of the right edge and the bottom gives
     * TOUCH_BOUNTY_RIGHT_BOTTOM; anything else is TOUCH_CENTER. Example: a 300x300 view with
     * buttonSize 80 and a touch at (250, 270) is the bottom-right corner.
     */
    protected int getTouchArea(View v, float x, float y) {
        final int left = v.getLeft();
        final int right = v.getRight();
        final int bottom = v.getBottom();
        final int top = v.getTop();
        final int vWidth = right - left;
        final int vHeight = bottom - top;

        if (y < buttonSize
                && (vWidth - x) < buttonSize) {
            return TOUCH_BOUNTY_LEFT_BOTTOM;
        } else if ((vWidth - x) < buttonSize && (vHeight - y) < buttonSize) {
            return TOUCH_BOUNTY_RIGHT_BOTTOM;
        }
        return TOUCH_CENTER;
    }

    /**
     * Moves only the bottom edge, with the top fixed. Reaching the screen bottom clamps it there
     * and recomputes the right edge from aspectRatio so the shape stays proportional; the minimum
     * height is enforced afterwards.
     */
    private void scaleVertical(View view, float delta) {

        if (!canScaleBy(0, delta)) {
            return;
        }

        viewBottom += delta;

        if (viewBottom >= screenHeight) {
            viewBottom = screenHeight;
            viewRight = viewLeft + (viewBottom - viewTop) * aspectRatio;
        }

        if (viewBottom - viewTop < minHeight ) {
            viewBottom = viewTop + minHeight;
        }
    }

    /**
     * Horizontal counterpart: moves only the right edge, clamps it at the screen width and
     * recomputes the bottom from aspectRatio, then enforces minWidth.
     */
    private void scaleHorizontal(View view, float delta){

        if (!canScaleBy(delta , 0)) {
            return;
        }

        viewRight += delta;

        if (viewRight >= screenWidth) {
            viewRight = screenWidth;
            viewBottom = viewTop + (viewRight - viewLeft)/aspectRatio;
        }
        if (viewRight - viewLeft < minWidth ) {
            viewRight = viewLeft + minWidth;
        }
    }

    /**
     * Once an edge has reached its screen limit, only a negative step on that axis (shrinking) is
     * allowed. With both edges at their limits, both steps must be negative.
     */
    private boolean canScaleBy(float dx, float dy) {
        if (viewBottom < screenHeight && viewRight < screenWidth) {
            return true;
        } else if (viewBottom >= screenHeight && viewRight < screenWidth) {
            return dy < 0;
        } else if (viewBottom < screenHeight && viewRight >= screenWidth) {
            return dx < 0;
        } else {
            return dx < 0 && dy < 0;
        }
    }

    /**
     * The larger step drives both axes so the result keeps aspectRatio. Example: dx 30, dy 10 with
     * aspectRatio 1.25 gives (30, 24); dx 5, dy -20 gives (-25, -20). With scaling disabled it
     * returns (0, 0), so the scale methods add nothing.
     */
    private float[] computeScaleDelta(float dx, float dy) {
        float[] delta = new float[2];
        float deltaX = 0f;
        float deltaY = 0f;

        if (!scaleEnabled) {
            delta[0] = deltaX;
            delta[1] = deltaY;
            return delta;
        }

        if (Math.abs(dx) > Math.abs(dy)) {
            deltaX = dx;
            deltaY = dx/aspectRatio;
        } else {
            deltaX = dy*aspectRatio;
            deltaY = dy;
        }
        delta[0] = deltaX;
        delta[1] = deltaY;
        return delta;
    }

    // 移动并限制在屏幕范围内
    private void moveWithinBounds(View view, float dx, float dy) {
        // Starts from the view's current layout rather than the working bounds, because dx/dy are
        // steps since the previous event.
        float newLeft = view.getLeft() + dx;
        float newTop = view.getTop() + dy;
        float newRight = view.getRight() + dx;
        float newBottom = view.getBottom() + dy;

        // 边界约束
        if (newLeft < 0) {
            // Each clamped edge carries the opposite edge with it, so width and height stay
            // unchanged.
            newLeft = 0;
            newRight = 0 + view.getWidth();
        }
        if (newRight > screenWidth) {
            newRight = screenWidth;
            newLeft = screenWidth - view.getWidth();
        }
        if (newTop < 0) {
            newTop = 0;
            newBottom = 0 + view.getHeight();
        }
        if (newBottom > screenHeight) {
            newBottom = screenHeight;
            newTop = screenHeight - view.getHeight();
        }
        // 直接设置新坐标
        Log.d("raydrag",   newLeft + "  " + newTop + "  " + newRight + "  " + newBottom + "  " + dx);
        l = (int)newLeft;
        t= (int)newTop;
        r = (int)newRight;
        b = (int)newBottom;
        applyLayoutIfChanged();
    }

    // 获取两指距离
    private float getPinchDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only; any further fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void applyLayoutIfChanged() {
        // Applies whenever the staged width and height are both nonzero, and marks the gesture as
        // moved so its ACTION_UP is not a click.
        if (r - l != 0 && b - t != 0) {
            moved = true;
            layout(l, t, r, b);
        }
    }

    public void setImageUrl(String photoUrl) {
        // A null URL shows the placeholder drawable directly; otherwise the loader shows the same
        // placeholder while fetching.
        if (photoUrl == null) {
            ResourceUtils2.setImage(ivPhoto, R.drawable.ls_listen_music_space_image);
        } else {
            AppContext.imageLoader.display(photoUrl, ivPhoto, R.drawable.ls_listen_music_space_image);
        }
    }

    private boolean scaleEnabled = true;

    /**
     * Turns off resizing only: computeScaleDelta returns zero steps, while dragging keeps working.
     */
    public void setCanScale(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setOnClickDelListener(OnClickDelListener onClickDelListener) {
        this.onClickDelListener = onClickDelListener;
    }

    /**
     * Takes effect on the next draw; the bitmap's top-left buttonSize square is drawn in the
     * bottom-right corner.
     */
    public void setmRightBottomView(Bitmap mRightBottomView) {
        rightBottomBitmap = mRightBottomView;
    }

    /**
     * Takes effect on the next draw; the bitmap's top-left buttonSize square is drawn in the
     * top-right corner.
     */
    public void setmRightTopView(Bitmap mRightTopView) {
        rightTopBitmap = mRightTopView;
    }


    /**
     * Starts the photo rotation, which runs until stopRotation or detachment.
     */
    public void startLoading() {
        startRotation();
    }

    private int downY;
    private int downX;

    /**
     * Clears the flag first, so a later reattach does not restart the animation.
     */
    public void stopRotation() {
        if (rotating) {
            rotating = false;
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }

    public void initAnimator() {
        if (rotateAnimator == null) {
            // Applied to photoRoot: one full turn every 20 seconds, repeating forever at constant
            // speed.
            rotateAnimator = ObjectAnimator.ofFloat(photoRoot, "rotation", 0f, 360f);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(20000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotating = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a rotation that was cancelled by detaching, since rotating stays true across
        // detach.
        if (rotating && rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels without clearing rotating, so the animation restarts when the view is attached
        // again.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startRotation() {
        // Only acts when not already rotating, so repeated calls do not restart the animation from
        // 0 degrees.
        if (!rotating) {
            rotating = true;
            if (rotateAnimator != null)
                rotateAnimator.start();
        }
    }
}
