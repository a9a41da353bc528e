/*
 * Draws an ImageView's drawable clipped to a circle, or to a rounded rectangle with one shared
 * radius or four separate corner radii, and can add a border stroke on top. Values come from XML
 * in readAttributes or from the setters, and readAttributes and the width, circle and radius
 * setters call updatePaints, which recomputes the radius arrays and creates the paints on first
 * use. On each draw where any rounding is set, onDraw builds a fresh mask bitmap from maskRect and
 * composites the drawable into it with SRC_IN inside an offscreen layer, then strokes viewRect;
 * with no rounding it uses the parent's drawing. computeRects must run before the mask or stroke
 * geometry is read, because both rectangles depend on the current size and stroke width.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.quanevan.tyty.common.R;

import java.util.Arrays;

/**
 * 圆角ImageView
 */
public class RndImageView extends ColorFiltImageView {
    /**
     * Created in updatePaints. strokePaint gets its colour and width again on every stroke draw.
     * maskPaint is shared by the layer, the mask and the content bitmap, so its xfermode must be
     * reset after each use.
     */
    private Paint strokePaint, maskPaint;

    /**
     * A cornerRadius of -1, the unset default, means the four per-corner values are used; any
     * value of 0 or more overrides all of them.
     */
    private float cornerRadius = -1, cornerTopLeft = 0, cornerTopRight = 0, cornerBottomLeft = 0,
            cornerBottomRight = 0; // 圆角半径
    /**
     * Both arrays hold eight values as x,y radius pairs in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private float[] strokeRadii = new float[8]; // 边框圆角半径
    private float[] cornerRadii = new float[8]; // 图片圆角半径
    private int strokeWidth = 0;           // 边框线宽 默认为0
    private int strokeColor = Color.WHITE; // 边框颜色
    private boolean circle = false; // 默认非整圆

    /**
     * Reused across draws and refilled by computeRects from the current view size and stroke
     * width.
     */
    private final RectF maskRect = new RectF(); // 裁剪区域
    private final RectF viewRect = new RectF(); // 边框区域

    public RndImageView(Context context) {
        this(context, null);
    }

    public RndImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Draws nothing when there is no drawable or the view has no size yet. Otherwise it opens an
     * offscreen layer and paints the opaque mask shape. It then switches maskPaint to SRC_IN, so
     * the scaled drawable bitmap keeps only the pixels that lie over the mask. It clears the
     * xfermode so the next mask draw is a plain copy again, and finally restores the layer onto
     * the view canvas.
     */
    private void drawMaskedContent(Canvas canvas) {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        int restoreCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);

        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A copy, so the scale-type cases below can overwrite it without changing the view's own
        // image matrix.
        Matrix matrix = new Matrix(getImageMatrix());
        ScaleType scaleType = getScaleType();

        canvas.drawBitmap(createMask(getWidth(), getHeight()), 0, 0, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawScaledDrawable(canvas, drawable, matrix, scaleType, intrinsicWidth, intrinsicHeight, getWidth(), getHeight());
        maskPaint.setXfermode(null);

        canvas.restoreToCount(restoreCount);
    }

    /**
     * Renders the drawable into a view-sized bitmap, then draws that bitmap onto the layer with
     * maskPaint. The temporary canvas is first shifted by padding plus stroke width and shrunk to
     * fit, so the image sits inside the border; e.g. w 200, no padding and strokeWidth 10 give
     * scaleW (200 - 20) / 200 = 0.9 and content spanning x 10 to 190. The matrix built for the
     * scale type is applied after that inset.
     */
    private void drawScaledDrawable(Canvas canvas, Drawable drawable, Matrix matrix, ScaleType scaleType,
                                    int drawableW, int drawableH, int w, int h) {
        int paddingL = getPaddingLeft() + strokeWidth;
        int paddingT = getPaddingTop() + strokeWidth;
        int paddingR = getPaddingRight() + strokeWidth;
        int paddingB = getPaddingBottom() + strokeWidth;
        float scaleW = (w - paddingL - paddingR) / (float) w;
        float scaleH = (h - paddingT - paddingB) / (float) h;

        // ARGB_8888 keeps any area the drawable does not cover transparent, so it stays outside
        // what SRC_IN keeps.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        tempCanvas.translate(paddingL, paddingT);
        tempCanvas.scale(scaleW, scaleH);

        // Without an intrinsic size the drawable fills the whole area, as in ImageView.
        if (drawableW <= 0 || drawableH <= 0) {
            scaleType = ScaleType.FIT_XY;
        }
        // null leaves the canvas untransformed
        Matrix drawMatrix = null;
        // Each case places the drawable the way ImageView does for that scale type, computed
        // against the full w by h before the inset scaling above.
        switch (scaleType) {
            case FIT_XY:
                if (drawable != null) {
                    drawable.setBounds(0, 0, w, h);
                }
                break;
            case FIT_START:
            case FIT_END:
            case FIT_CENTER: {
                RectF drawableRect = new RectF(0, 0, drawableW, drawableH);
                RectF viewRect = new RectF(0, 0, w, h);
                // Maps the intrinsic rectangle onto the view, with the alignment chosen by
                // toScaleToFit.
                matrix.setRectToRect(drawableRect, viewRect, toScaleToFit(scaleType));
                drawMatrix = matrix;
                break;
            }
            case CENTER: {
                // No scaling, only centring; e.g. a 50x50 drawable in a 200x100 view moves by (75,
                // 25).
                matrix.setTranslate(Math.round((w - drawableW) * 0.5f), Math.round((h - drawableH) * 0.5f));
                drawMatrix = matrix;
                break;
            }
            case MATRIX: {
                if (!matrix.isIdentity()) {
                    drawMatrix = matrix;
                }
                break;
            }
            case CENTER_CROP: { // 居中裁剪
                float scale;
                float dx = 0, dy = 0;
                // Compares aspect ratios without dividing. The side that would fall short is
                // scaled to fill, and the other side is centred and cropped. E.g. w 200, h 100
                // with a 100x100 drawable: 100*100 is not greater than 200*100, so scale is 2 and
                // dy is (100 - 200) / 2 = -50.
                if (h * drawableW > w * drawableH) {
                    scale = h / (float) drawableH;
                    dx = (w - drawableW * scale) * 0.5f;
                } else {
                    scale = w / (float) drawableW;
                    dy = (h - drawableH * scale) * 0.5f;
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate(Math.round(dx), Math.round(dy));
                drawMatrix = matrix;
                break;
            }
            case CENTER_INSIDE: {
                float scale;
                float dx;
                float dy;
                // Only ever scales down; e.g. a 400x100 drawable in a 200x200 view gets scale
                // min(0.5, 2) = 0.5, dx 0 and dy round((200 - 50) / 2) = 75.
                if (drawableW <= w && drawableH <= h) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(w / (float) drawableW, h / (float) drawableH);
                }
                dx = Math.round((w - drawableW * scale) * 0.5f);
                dy = Math.round((h - drawableH * scale) * 0.5f);

                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
                drawMatrix = matrix;
                break;
            }
        }

        tempCanvas.concat(drawMatrix);
        if (drawable != null) {
            drawable.draw(tempCanvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
    }

    // 画边框
    private void drawStroke(Canvas canvas) {
        // With a stroke width of 0 or less nothing is drawn. The rectangles are recomputed here
        // because no mask pass runs when drawMaskedContent returns early.
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            computeRects();

            if (circle) {
                // For a circle viewRect spans the whole view, so subtracting the stroke width puts
                // the outer edge of the centred stroke on the shorter view edge. E.g. 100x80 with
                // stroke 4 gives radius min(48, 38) = 38, a ring from 36 to 40.
                float rx = (viewRect.width() - strokeWidth) / 2;
                float ry = (viewRect.height() - strokeWidth) / 2;
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(rx, ry), strokePaint);
            } else {
                // The stroke radii are the image radii enlarged by the stroke width, so the
                // border's curve follows the image corner.
                computeStrokeRadii();
                Path path = new Path();
                path.addRoundRect(viewRect, strokeRadii, Path.Direction.CW);
                canvas.drawPath(path, strokePaint);
            }
        }
    }

    /**
     * Recomputes both radius arrays for the current values, and creates the two anti-aliased
     * paints only on the first call.
     */
    private void updatePaints() {
        computeStrokeRadii();
        fillCornerRadii();

        boolean isRoundRect = (circle || cornerRadius > 0 || cornerTopLeft != 0f || cornerTopRight != 0f);

        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        strokePaint.setStyle(Paint.Style.STROKE);

        if (maskPaint == null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Without a context or attributes nothing is read and the field defaults stay.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RndImageView);

        // getDimensionPixelSize returns the given default when an attribute is absent, so -1 here
        // marks cornerRadius_ALL as unset.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RndImageView_cornerRadius_ALL, -1);
        cornerTopLeft = a.getDimensionPixelSize(R.styleable.RndImageView_cornerRadius_TL, 0);
        cornerTopRight = a.getDimensionPixelSize(R.styleable.RndImageView_cornerRadius_TR, 0);
        cornerBottomLeft = a.getDimensionPixelSize(R.styleable.RndImageView_cornerRadius_BL, 0);
        cornerBottomRight = a.getDimensionPixelSize(R.styleable.RndImageView_cornerRadius_BR, 0);
        // Any corner attribute turns the circle off. Only when none is given does the notRound
        // attribute decide, and it defaults to true.
        if (cornerRadius >= 0 || cornerTopLeft > 0 || cornerTopRight > 0 || cornerBottomLeft > 0 || cornerBottomRight > 0) {
            circle = false;
        } else {
            circle = a.getBoolean(R.styleable.RndImageView_notRound, true);
        }

        strokeWidth = a.getDimensionPixelSize(R.styleable.RndImageView_rndStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RndImageView_rndStrokeColor, Color.WHITE);

        a.recycle();

        updatePaints();
    }

    /**
     * Builds a new view-sized bitmap on every call, opaque inside the circle or rounded maskRect
     * and transparent elsewhere. Only its alpha matters to the SRC_IN step that follows.
     */
    private Bitmap createMask(int w, int h) {
        Bitmap mask;
        fillCornerRadii();
        computeRects();
        if (circle) {
            mask = createCircleMask(w, h, maskRect);
        } else {
            mask = createRoundRectMask(w, h, maskRect, cornerRadii);
        }

        return mask;
    }

    private Bitmap createCircleMask(int w, int h, RectF rect) {
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float maskRx = rect.width() / 2;
        float maskRy = rect.height() / 2;
        // Centred on the view, with half the smaller side of rect as radius. E.g. 100x80 with
        // stroke 4 gives a 92x72 maskRect and radius 36, which is exactly the inner edge of the 36
        // to 40 stroke ring.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(maskRx, maskRy), pathPaint);

        return mask;
    }

    private Bitmap createRoundRectMask(int w, int h, RectF rect, float[] radii) {
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path maskPath = new Path();
        maskPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(maskPath, pathPaint);

        return mask;
    }

    /**
     * Translates an ImageView scale type to a Matrix fit mode; any type not listed falls back to
     * CENTER.
     */
    private static Matrix.ScaleToFit toScaleToFit(ScaleType st) {
        switch (st) {
            case FIT_XY:
                return Matrix.ScaleToFit.FILL;
            case FIT_START:
                return Matrix.ScaleToFit.START;
            case FIT_END:
                return Matrix.ScaleToFit.END;
            case FIT_CENTER:
            default:
                return Matrix.ScaleToFit.CENTER;
        }
    }

    /**
     * A non-negative cornerRadius fills all eight slots; otherwise each corner's value goes into
     * both its x and its y slot.
     */
    private void fillCornerRadii() {
        if (cornerRadius >= 0) {
            Arrays.fill(cornerRadii, cornerRadius);
        } else if (cornerRadius < 0) {
            cornerRadii[1] = cornerRadii[0] = cornerTopLeft;
            cornerRadii[3] = cornerRadii[2] = cornerTopRight;
            cornerRadii[5] = cornerRadii[4] = cornerBottomRight;
            cornerRadii[7] = cornerRadii[6] = cornerBottomLeft;
        }
    }

    private void computeStrokeRadii() {
        if (cornerRadius >= 0) {
            // A radius of 0 stays 0, so a square corner keeps a square border. A positive radius
            // grows by the stroke width, e.g. 8 with stroke 2 becomes 10.
            float rx = cornerRadius != 0 ? cornerRadius + strokeWidth : cornerRadius;
            Arrays.fill(strokeRadii, rx);
        } else if (cornerRadius < 0) {
            // The same rule applies per corner: zero stays zero and anything else gains
            // strokeWidth, in both slots of the pair.
            strokeRadii[0] = cornerTopLeft == 0 ? cornerTopLeft : cornerTopLeft + strokeWidth;
            strokeRadii[1] = cornerTopLeft != 0 ? cornerTopLeft + strokeWidth : cornerTopLeft;
            strokeRadii[2] = cornerTopRight == 0 ? cornerTopRight : cornerTopRight + strokeWidth;
            strokeRadii[3] = cornerTopRight != 0 ? cornerTopRight + strokeWidth : cornerTopRight;
            strokeRadii[4] = cornerBottomRight == 0 ? cornerBottomRight : cornerBottomRight + strokeWidth;
            strokeRadii[5] = cornerBottomRight != 0 ? cornerBottomRight + strokeWidth : cornerBottomRight;
            strokeRadii[6] = cornerBottomLeft == 0 ? cornerBottomLeft : cornerBottomLeft + strokeWidth;
            strokeRadii[7] = cornerBottomLeft != 0 ? cornerBottomLeft + strokeWidth : cornerBottomLeft;
        }
    }

    private void computeRects() {
        // Integer division: a stroke of 5 gives 2, and a stroke of 4 also gives 2.
        float dot5 = strokeWidth / 2;

        // For a circle, viewRect is the whole view and maskRect is inset by the full stroke on
        // every side. For a rounded rect, viewRect is inset by half the stroke, where the stroke
        // path is centred, and maskRect is inset by half again. So with stroke 4 the border covers
        // 0 to 4 and the image starts at 4.
        if (circle) {
            viewRect.set(0, 0, getWidth(), getHeight());
            maskRect.set(strokeWidth, strokeWidth, viewRect.width() - strokeWidth, viewRect.height() - strokeWidth);

        } else {
            viewRect.set(dot5, dot5, getWidth() - dot5, getHeight() - dot5);
            maskRect.set(viewRect.left + dot5, viewRect.top + dot5, viewRect.right - dot5, viewRect.bottom - dot5);
        }
    }

    /**
     * Uses plain ImageView drawing only when the view is not a circle and no radius is positive or
     * set per corner; a cornerRadius of 0 counts as no rounding here. Otherwise the masked image
     * is drawn first and the border over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0 && cornerTopLeft == 0 && cornerTopRight == 0
                && cornerBottomRight == 0 && cornerBottomLeft == 0) {
            super.onDraw(canvas);
            return;
        }

        updateBounds();
        drawMaskedContent(canvas);
        drawStroke(canvas);
    }

    /**
     * Only repaints, since drawStroke applies the colour on each draw.
     */
    public void setBorderColor(@ColorInt int color) {
        this.strokeColor = color;
        invalidate();
    }

    /**
     * updatePaints is needed because the stroke radii depend on the width.
     */
    public void setBorderWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updatePaints();
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        updatePaints();
        invalidate();
    }

    /**
     * A negative radius hands control back to the per-corner values.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        updatePaints();
        invalidate();
    }
}
