/*
 * Draws the view's image as a circle. Each image setter turns the new picture into a Bitmap, and
 * updateShader wraps it in a clamped BitmapShader whose matrix scales it to cover the inner
 * rectangle, centred. onDraw then paints an optional fill disc, the image disc, an optional border
 * ring and, while a touch is held, a gray multiply overlay. Geometry depends on the view size, so
 * updateShader runs again from onSizeChanged and from the border setters, and calls made before
 * setup are deferred through pendingSetup. Touches mark the view pressed for the overlay and call
 * performClick on a release inside bounds.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags.Size;
import com.quanevan.tyty.common.tools.BitmapUtils2;

import xp.ResourceUtils2;

public class CircleImageView extends ColorFiltImageView  {
    /**
     * This is the only scale type allowed: getScaleType always reports it and setScaleType rejects
     * any other.
     */
    private final static android.widget.ImageView.ScaleType SCALE_TYPE = android.widget.ImageView.ScaleType.FIT_CENTER;
    private final static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Read once, when the class is first initialized, and used when civ_border_color is absent.
     */
    private final static int DEFAULT_BORDER_COLOR = ResourceUtils2.getColor(R.color.ls_color_black);
    /**
     * Area the bitmap is scaled to cover: the whole view when borderOverlay is set, otherwise the
     * view inset by borderWidth on every side.
     */
    private final RectF drawableRect = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;
    private int fillColor = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Radius of the image and fill discs, which is half the shorter side of drawableRect.
     */
    private float radius;
    /**
     * Radius the border stroke is centred on, chosen so the stroke's outer edge meets the shorter
     * view side.
     */
    private float borderRadius;
    private ColorFilter colorFilter;
    /**
     * isReady is set by setup. Any updateShader call made earlier only raises pendingSetup, so
     * that setup can replay it once.
     */
    private boolean isReady;
    private boolean pendingSetup;
    Paint filterPaint = new Paint();
    boolean pressed = false;
    private boolean filterEnabled = true;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        super(context);
        setup();
        showImage = false;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        showImage = false;
    }

    /**
     * The civ_ attributes are read before setup so that the first updateShader uses them. Missing
     * ones fall back to no border, the default border colour, no fill and the filter enabled.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        this.borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        this.borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);
        this.borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        this.fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, 0);
        this.filterEnabled = a.getBoolean(R.styleable.CircleImageView_filter_enable, true);
        a.recycle();
        this.setup();
        showImage = false;
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. A ColorDrawable is drawn into a 2x2 bitmap,
     * which the clamped shader spreads as one colour. Any other drawable is drawn at a size from
     * BitmapUtils2.scaleToFit on its intrinsic size and a 50x50 target. If that fails, for example
     * when createBitmap gets a size of zero or less, the trace is printed and null is returned.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap;
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                }
                else {
                    Size originalSize = new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    Size mainViewSize = new Size(50, 50);
                    Size finalSize = BitmapUtils2.scaleToFit(originalSize, mainViewSize, true);

                    bitmap = Bitmap.createBitmap( finalSize.width , finalSize.height , BITMAP_CONFIG);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Turning adjustViewBounds on throws. false is accepted but not passed to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Field initializers run only after the superclass constructor returns. Image setters reached
     * from that constructor therefore find isReady false and only set pendingSetup, and this
     * replays their update once.
     */
    private void setup() {
        super.setScaleType(SCALE_TYPE);
        this.isReady = true;

        if(pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    private void updateShader() {
        if(!this.isReady) {
            pendingSetup = true;
            return;
        }

        // Before the first layout both sides are 0. onSizeChanged calls this again once a size is
        // known.
        if(getWidth() == 0 && getHeight() == 0 )
            return;

        // With no bitmap the method only requests a redraw, and onDraw skips all of its circles.
        if(this.bitmap == null) {
            invalidate();
            return;
        }

        // CLAMP repeats edge pixels wherever the matrix leaves part of the disc uncovered.
        shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth((float)this.borderWidth);

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);

        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        this.viewBounds.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
        // For example, a 100x80 view with borderWidth 4 gives min(38, 48) = 38. The 4-pixel stroke
        // is centred there, so it spans 36 to 40 and meets the 80-pixel side.
        this.borderRadius = Math.min((this.viewBounds.height() - (float) this.borderWidth) / 2.0F, (this.viewBounds.width() - (float)this.borderWidth) / 2.0F);
        this.drawableRect.set(this.viewBounds);
        // Without overlay the 100x80 example becomes 92x72 at (4, 4) with radius 36, the ring's
        // inner edge. With overlay the radius is 40 and the image runs under the ring.
        if(!this.borderOverlay) {
            this.drawableRect.inset( (float)this.borderWidth, (float)this.borderWidth);
        }

        this.radius = Math.min(this.drawableRect.height() / 2.0F, this.drawableRect.width() / 2.0F);
        this.updateShaderMatrix();
        this.invalidate();
    }

    /**
     * Builds a centre-crop mapping: the bitmap is scaled uniformly until it covers drawableRect,
     * and the overflow is split evenly on both sides.
     */
    private void updateShaderMatrix() {
        this.shaderMatrix.set((Matrix) null);
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        // Cross-multiplied aspect test, true when the bitmap is relatively wider than
        // drawableRect, so height sets the scale. Example: a 200x100 bitmap into 92x72 gives 14400
        // > 9200, scale 0.72, scaled width 144 and dx = (92 - 144) / 2 = -26.
        if((float) this.bitmapWidth * this.drawableRect.height() > this.drawableRect.width() * (float)this.bitmapHeight) {
            scale = this.drawableRect.height() / (float)this.bitmapHeight;
            dx = (this.drawableRect.width() - (float) this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.drawableRect.width() / (float)this.bitmapWidth;
            dy = (this.drawableRect.height() - (float)this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and casting, which truncates toward zero, so -26
        // becomes (int)(-25.5) = -25. drawableRect's left and top then shift the image into the
        // inset area.
        this.shaderMatrix.postTranslate((float)((int)(dx + 0.5F)) + this.drawableRect.left, (float)((int)(dy + 0.5F)) + this.drawableRect.top);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.bitmap != null) {
            // A fillColor of 0 is fully transparent, so that disc is skipped. Otherwise the fill
            // shows through transparent pixels of the image.
            if (fillColor != 0) {
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, fillPaint);
            }

            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, bitmapPaint);
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.borderRadius, this.borderPaint);

                // With a border, the overlay is also stroked at the border width, so it darkens
                // the ring as well. Without a border, the overlay paint is set back to a plain
                // FILL style.
                filterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                filterPaint.setStrokeWidth((float)this.borderWidth);
            } else {
                filterPaint.setStyle(Paint.Style.FILL);
                filterPaint.setStrokeWidth(0f);
            }
            // The overlay is drawn only while a touch is held and filter_enable is on. MULTIPLY
            // with gray darkens what lies beneath instead of covering it.
            if(pressed && filterEnabled) {
                filterPaint.setAntiAlias(true);
                filterPaint.setColor(Color.GRAY);
                filterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.borderRadius, filterPaint);
            }

            drawText(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture to the parent and shows no press overlay.
        if (!isClickable()) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                AppContext.clickFeedback.play();
                invalidate();
                break;
            // No break here: after the click test, control falls into ACTION_CANCEL, so pressed is
            // cleared and the overlay goes away in either case.
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (bounds.contains(touchX, touchY)) {
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        // A colour change only needs a repaint, since the geometry stays the same.
        if(borderColor == this.borderColor) {
            return;
        } else {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        this.setBorderColor(this.getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if(borderOverlay == this.borderOverlay) {
            return;
        } else {
            this.borderOverlay = borderOverlay;
            this.updateShader();
        }
    }

    /**
     * Border width changes both radii and the image area, so it goes through updateShader, as
     * setBorderOverlay does.
     */
    public void setBorderWidth(int borderWidth) {
        if(borderWidth == this.borderWidth) {
            return;
        } else {
            this.borderWidth = borderWidth;
            this.updateShader();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters are compared by reference. The filter goes to the image paint only, so the fill,
        // border and overlay stay unfiltered.
        if(cf == this.colorFilter) {
            return;
        } else {
            this.colorFilter = cf;
            this.bitmapPaint.setColorFilter(this.colorFilter);
            this.invalidate();
        }
    }

    public void setFillColor(@ColorInt int fillColor) {
        if(fillColor == this.fillColor) {
            return;
        } else {
            this.fillColor = fillColor;
            this.fillPaint.setColor(this.fillColor);
            this.invalidate();
        }
    }

    public void setFillColorResource(@ColorRes int fillColorRes) {
        this.setFillColor(this.getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        this.updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // The superclass must be set first so that getDrawable returns the new drawable to
        // convert.
        super.setImageResource(resId);
        this.bitmap = toBitmap(this.getDrawable());
        this.updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the bitmap, which leaves the view without its circles.
        this.bitmap = uri != null?toBitmap(this.getDrawable()):null;
        this.updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if(scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        } else {
            super.setScaleType(SCALE_TYPE);
        }
    }
}
