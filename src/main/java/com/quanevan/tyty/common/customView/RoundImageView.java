/*
 * ImageView that paints its drawable through a BitmapShader as a circle or a rounded rectangle,
 * greys the image while pressed, and handles click and long press itself. onMeasure makes a circle
 * view square and records its size, and onSizeChanged or setType builds the rectangle for the
 * rounded shape. onDraw rebuilds the shader from the current drawable on every frame before
 * filling the shape. Touch handling tracks the pressed state; when a long-click listener is set, a
 * GestureDetector reports long presses, which then block the click on release.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import drawable.DrawableUtils;
import resources.ResourceUtils2;

public class RoundImageView extends ColorFiltImageView implements GestureDetector.OnGestureListener {

    Paint paint = new Paint();
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and read by onDraw for the press
     * tint.
     */
    boolean pressed = false;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();

    private Paint imagePaint = new Paint();
    private View.OnLongClickListener onLongClickListener;
    /**
     * Set from the long-click listener's return value and cleared on each ACTION_DOWN; while true,
     * the following ACTION_UP does not click.
     */
    private boolean longPressHandled;

    // 0: circle, 1: rounded rect
    private int type;
    /**
     * Corner radius in pixels, used for the rounded shape and for the background drawable.
     */
    private int borderRadius;
    private int borderColor = Color.WHITE;

    /**
     * Created only by setOnLongClickListener; without it, touches never reach a detector.
     */
    private GestureDetector gestureDetector;
    private boolean coverGray;
    private boolean touchGray = true;
    /**
     * When set, updateShader scales the bitmap to the view width instead of using the type-based
     * fit.
     */
    private boolean fitWidth;

    public RoundImageView(Context context) {
        this(context, null);
        showImage = false;
    }

    /**
     * Reads the shape, radius, colour and touch options. A radius given as borderRadius_4_3 goes
     * through scaleWith4To3 together with borderRadius; otherwise borderRadius alone is scaled,
     * with a default of 5dp.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imagePaint.setAntiAlias(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        if (ta != null) {

            for (int index = 0; index < ta.length(); index++) {
                borderRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                int borderRadius_4_3 = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius_4_3, -1);
                this.borderColor = ta.getColor(R.styleable.RoundImageView_borderColor, ResourceUtils2.getColor(R.color.ls_color_black));

                if (borderRadius_4_3 == -1) {
                    borderRadius = AppContext.app.screenAdapter.getScaler().scale(borderRadius);
                } else {
                    borderRadius = AppContext.app.screenAdapter.getScaler().scaleWith4To3(borderRadius, borderRadius_4_3);
                }

                type = ta.getInt(R.styleable.RoundImageView_type, 0);
            }

            touchGray = ta.getBoolean(R.styleable.RoundImageView_hasTouchGray, true);
            fitWidth = ta.getBoolean(R.styleable.RoundImageView_fitImageWidth, false);

            ta.recycle();
        }

        // A background drawable with the same radius is set only when the colour differs from
        // ls_color_black, which is also the default read above.
        if (borderColor != ResourceUtils2.getColor(R.color.ls_color_black)) {
            setBackground(DrawableUtils.createRoundRectDrawable(borderColor, getMeasuredWidth(), getMeasuredHeight(), 0, 0, borderRadius, borderRadius, borderRadius, borderRadius));
        }
        showImage = false;
    }

    /**
     * A BitmapDrawable hands back its own bitmap, and other drawables are rendered at intrinsic
     * size into a new bitmap. A drawable without a positive intrinsic size, such as a
     * ColorDrawable, gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Runs on every draw and replaces the shader. The local matrix scales the bitmap and then
     * centres it: vertical centring is always applied, horizontal centring only when the scaled
     * width overflows the view.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();

        if (null == drawable) {
            return;
        }

        Bitmap bitamp = drawableToBitmap(drawable);
        if (bitamp == null) {
            Log.v("RoundImageView", "fail drawableToBitamp");
            return;
        }
        shader = new BitmapShader(bitamp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (fitWidth) {
            // Fits to the view width, then centres vertically; e.g. a 200x100 view with a 400x400
            // bitmap gives scale 0.5, height 200 and a y offset of -100 + 50 = -50.
            scale = (float) getWidth() / (float) bitamp.getWidth();
            matrix.setScale(scale, scale);
            float preX = 0;
            float preY = 0;
            float postX = 0;
            float postY = 0;

            float width = bitamp.getWidth();
            width *= scale;
            float height = bitamp.getHeight();
            height *= scale;
            if (height > getHeight()) {
                postY += -height / 2 + getHeight() / 2;
            } else {
                postY += -height / 2 + getHeight() / 2;
            }
            matrix.postTranslate(preX + postX, preY + postY);
        } else {
            // For the circle, the shorter bitmap side is scaled to size from onMeasure. E.g. a
            // 300x200 bitmap with size 100 gives scale 0.5 and 150x100, so x shifts by -75 + 50 =
            // -25 and y by 0. Types other than 0 and 1 keep scale 1.
            if (type == 0) {
                int minSize = Math.min(bitamp.getWidth(), bitamp.getHeight());
                scale = size * 1.0f / minSize;
            } else if (type == 1) {
                // The larger ratio makes the bitmap cover the whole view; a bitmap that already
                // matches the view keeps scale 1.
                if (bitamp.getWidth() != getWidth() || bitamp.getHeight() != getHeight()) {
                    // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
                    scale = Math.max(getWidth() * 1.0f / bitamp.getWidth(), getHeight() * 1.0f / bitamp.getHeight());
                }
            }
            matrix.setScale(scale, scale);
            // 平移
            float preX = 0;
            float preY = 0;
            float postX = 0;
            float postY = 0;

            float width = bitamp.getWidth();
            width *= scale;
            float height = bitamp.getHeight();
            height *= scale;
            if (width > getWidth()) {
                preX += -width / 2;
                postX += getWidth() / 2;
            }
            if (height > getHeight()) {
                postY += -height / 2 + getHeight() / 2;
            } else {
                postY += -height / 2 + getHeight() / 2;
            }
            matrix.postTranslate(preX + postX, preY + postY);
        }


        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The parent's drawing runs first, then the shaped image is painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getDrawable() == null) {
            return;
        }

        updateShader();

        if (coverGray) { //设置了覆盖一层黑色背景
            imagePaint.setColorFilter(new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.MULTIPLY));
        } else {
            imagePaint.setColorFilter(null);
        }

        // Replaces the cover filter rather than combining with it, so a pressed image shows only
        // the press tint.
        if (pressed && touchGray) { //设置了按下变灰，并当前正是按下状态
            imagePaint.setColorFilter(new PorterDuffColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY));
        }

        // roundRect is built in onSizeChanged and setType while type is 1.
        if (type == 1) {
            // Each radius grows by a padding times Math.sin(45). Math.sin takes radians, so this
            // is about 0.85; e.g. radius 10 with left padding 4 gives an x radius of about 13.4.
            // The x radius uses the left padding and the y radius the right padding.
            canvas.drawRoundRect(roundRect, (float) (borderRadius + getPaddingLeft() * Math.sin(45)), (float) (borderRadius + getPaddingRight() * Math.sin(45)), imagePaint);
        } else {
            // Drawn at (circleRadius, circleRadius), so it fills the top-left square whose side
            // comes from size in onMeasure.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, imagePaint);
        }

        drawText(canvas);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Called by gestureDetector; the listener's result decides whether the release still counts as
     * a click.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (onLongClickListener != null) {
            longPressHandled = onLongClickListener.onLongClick(this);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Set only in onMeasure for type 0: size is the shorter measured side and circleRadius is half
     * of it.
     */
    private int size;
    private int circleRadius;

    /**
     * For the circle the view is forced square on its shorter side; e.g. 120x80 measures 80x80
     * with circleRadius 40.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 0) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    /**
     * Reads the Bundle written by onSaveInstanceState and restores type and borderRadius; any
     * other state goes straight to the parent.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    /**
     * 绘制的矩形区域
     */
    private RectF roundRect;

    /**
     * Only the rounded type needs the padded rectangle; the circle uses circleRadius instead.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (type == 1) {
            roundRect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }

    }

    /**
     * Keeps the listener for onLongPress instead of passing it to View, and creates a new detector
     * on each call.
     */
    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        onLongClickListener = l;
        gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * Neither this setter nor the next one repaints; the change shows on the next draw.
     */
    public void setCoverGray(boolean coverGray) {
        this.coverGray = coverGray;
    }

    public void setHasTouchGray(boolean hasTouchGray) {
        this.touchGray = hasTouchGray;
    }

    /**
     * Values other than 0 and 1 become 0. The rectangle is rebuilt from the current size, and
     * layout is requested because onMeasure squares the view only for type 0.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (this.type != 0 && this.type != 1) {
                this.type = 0;
            }
            if (this.type == 1) {
                roundRect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            }
            requestLayout();
        }
    }

    /**
     * The background uses the current measured size and borderRadius.
     */
    public void setBackgroundAndStokeColor(int colorBg, int colorStorke, int stokeWidth) {
        this.borderColor = colorStorke;
        setBackground(DrawableUtils.createRoundRectDrawable(colorBg, getMeasuredWidth(), getMeasuredHeight(), stokeWidth, this.borderColor, borderRadius, borderRadius, borderRadius, borderRadius));
    }

    /**
     * The argument is in dp and is converted with dpToPx only, not through the screen scaler the
     * constructor uses. The view repaints only when the pixel value changes.
     */
    public void setBorderRadius(int borderRadius) {
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * A view that is not clickable returns false and ignores touches. When a detector exists, it
     * sees each event before the action switch, so a long press is recorded before ACTION_UP
     * checks for it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressHandled = false;
                AppContext.clickFeedback.play();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // A click fires only if no long press consumed the gesture and the release point
                // lies inside bounds.
                if (!longPressHandled && bounds.contains(touchX, touchY)) {
                    performClick();

                }
                pressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;

        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
