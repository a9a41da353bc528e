/*
 * Paints a popup bubble behind a relative layout's children: a blurred shadow, a rounded white
 * fill and, for most directions, a triangular arrow. onDraw picks one drawing routine from
 * direction. Each routine starts from the view bounds inset by half the stroke width and, on the
 * arrow side, by margin, then shrinks that rect by shadowRadius so the blur stays inside the view.
 * The arrow is filled into the margin band with the shared paint, which still carries the shader
 * set for the bubble. setDirecMargin sets direction and margin together and pads the arrow side so
 * children stay out of that band. arrowPosition is static and so shared by every instance, while
 * indicatorDistance and showBottom place the side arrows.
 */
package com.quanevan.tyty.commonqp.customview.popupmenuview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import display.DensityUtils;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

import res.ResourceUtils2;

/**
 * Popup container that draws a shadowed rounded bubble with an arrow indicator on one side.
 */
public final class LSPopupContainerPort extends AutoRelativeLayout {

    /**
     * Computed once when the class loads. Halving uses integer division, so an odd width such as 5
     * gives an inset of 2.
     */
    private static final int strokeWidth = AppContext.AppFlags.metrics.getDefault().scale(4);
    protected static final int arrowHalfWidth = AppContext.AppFlags.metrics.getDefault().scale(15);
    private static final float shadowRadius = AppContext.AppFlags.metrics.getDefault().dp(15);
    /**
     * Fraction of the view width; 0.5 on a 400-pixel width puts the tip at x = 200.
     */
    private static float arrowPosition = 0.5f;       // relative horizontal position of the custom bottom arrow
    private Paint paint;
    /**
     * Depth in pixels of the band on the arrow side that holds the arrow.
     */
    private int margin;
    /**
     * Y in pixels of the side arrow tips; it defaults to half of 88dp, the middle of the first
     * row.
     */
    private int indicatorDistance;
    private int cornerRadius;
    private int itemHeight;
    // Side on which the arrow indicator is drawn
    public static enum eDirection {
        eNone, eLeft, eTop, eTopLeft, eTopRight, eRight,
        eBottom, eBottomRight, eBottomLeft ,eCustomBottom, eTriangle
    }

    private eDirection direction;

    /**
     * When false, onDraw returns after super.onDraw, so no bubble is painted.
     */
    private boolean drawEnabled = true;
    // Moves the right arrow indicator down by the view height once on the next draw
    private boolean showBottom = false;


    public LSPopupContainerPort(Context context) {
        this(context, null);
    }

    public LSPopupContainerPort(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSPopupContainerPort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this call no bubble would be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        margin = AppContext.AppFlags.metrics.getDisplay().dp(20);
        // The constructor does not call setDirecMargin, so the default eTop arrow has no bottom
        // padding until setDirection or setDirecMargin is called.
        direction = eDirection.eTop;
        itemHeight = AppContext.AppFlags.metrics.getDefault().dp(88);
        indicatorDistance = itemHeight / 2;
        cornerRadius = AppContext.AppFlags.metrics.getDefault().dp(10);
    }

    /**
     * Sets the horizontal position of the custom bottom arrow as a fraction of the width.
     *
     * @param iArrowPosition
     */
    public static void setArrowPosition(float iArrowPosition) {
        // Static and with no invalidate, so it changes the arrow of every eCustomBottom instance
        // on that instance's next draw.
        arrowPosition = iArrowPosition;
    }

    // Fills the arrow path with the background color
    private void fillArrowPath(Canvas canvas, Path arrowPath, Path linePath) {
        // The shared paint still holds the gradient from drawBubble; since that gradient runs from
        // the background color to itself, the arrow gets the same color as the bubble and merges
        // with it.
        paint.setColor(getThemeBgColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrowPath, paint);
    }

    // Draws the shadow and the filled rounded rectangle inset by the shadow radius
    private void drawBubble(Canvas canvas, RectF roundRect) {
        // The blur spreads about shadowRadius beyond the shape, so the rect is shrunk by that
        // much. For example, a rect from 2 to 398 with a radius of 15 becomes 17 to 383.
        float realLeft = roundRect.left + shadowRadius;
        float realTop = roundRect.top + shadowRadius;
        float realRight = roundRect.right - shadowRadius;
        float realBottom = roundRect.bottom - shadowRadius;
        RectF realRoundRect = new RectF(realLeft, realTop, realRight, realBottom);

        // blur mask filter needs software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#0A000000"));
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));

        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, shadowPaint);

        paint.setColor(getThemeBgColor());
        // A gradient with the same color at both ends gives a solid fill; the shader stays on
        // paint for the arrow drawn afterwards.
        LinearGradient linearGradient = new LinearGradient(realRoundRect.left, realRoundRect.height() / 2,
                realRoundRect.right, realRoundRect.height() / 2, getThemeBgColor(),
                getThemeBgColor(), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);


        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, paint);
    }

    private void drawPlainBubble(Canvas canvas) {
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2);
        drawBubble(canvas, roundRect);
    }

    private void drawBottomArrow(Canvas canvas) {
        // Moves the top edge down by margin, leaving a band above the bubble for the arrow.
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2 + margin,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2);

        drawBubble(canvas, roundRect);

        Path linePath = new Path();

        int x = getWidth() / 2;

        Path arrowPath = new Path();

        // The triangle is shifted down by shadowRadius like the bubble. With stroke 4, margin 20
        // and shadow 15, the tip is at 17, the bubble top at 37 and the base at 39, so the base
        // overlaps the fill.
        arrowPath.moveTo(x, strokeWidth / 2 + shadowRadius);


        arrowPath.lineTo(x - arrowHalfWidth, strokeWidth + margin + shadowRadius);
        arrowPath.lineTo(x + arrowHalfWidth, strokeWidth + margin + shadowRadius);
        arrowPath.close();

        fillArrowPath(canvas, arrowPath, linePath);
    }

    /**
     * Draws the bubble with its shadow and an arrow on top, near the left or right corner.
     */
    private void drawBottomCornerArrow(Canvas canvas, eDirection direction) {
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2 + margin,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2);

        float realLeft = roundRect.left + shadowRadius;
        // Subtracting margin puts the fill top back at strokeWidth/2 + shadowRadius, for example 2
        // + 20 + 15 - 20 = 17, so the bubble also covers the band.
        float realTop = roundRect.top + shadowRadius - margin;
        float realRight = roundRect.right - shadowRadius;
        float realBottom = roundRect.bottom - shadowRadius;
        RectF realRoundRect = new RectF(realLeft, realTop, realRight, realBottom);

        // blur mask filter needs software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        Paint shadowPaint = new Paint();
        // Uses its own shadow color rather than the one in drawBubble.
        shadowPaint.setColor(Color.parseColor("#26333333"));
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));

        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, shadowPaint);

        paint.setColor(getThemeBgColor());
        LinearGradient linearGradient = new LinearGradient(realRoundRect.left, realRoundRect.height() / 2,
                realRoundRect.right, realRoundRect.height() / 2, getThemeBgColor(),
                getThemeBgColor(), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);


        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, paint);

        int x;
        if(direction == eDirection.eBottomRight) {
            // Keeps the tip clear of the rounded corner. With width 400, cornerRadius 10 and
            // scaleWidth(30) giving 30, x is 400 - 20 - 30 = 350.
            x = getWidth()  - cornerRadius * 2 - DensityUtils.scaleWidth(30);

        } else if(direction == eDirection.eBottomLeft) {
            x = cornerRadius * 2 + DensityUtils.scaleWidth(30);

        } else {
            x = getWidth() / 2;
        }

        Path arrowPath = new Path();
        arrowPath.moveTo(x, strokeWidth / 2);
        // The base sits a few scaled pixels below the band so the triangle overlaps the bubble and
        // leaves no gap.
        arrowPath.lineTo(x - arrowHalfWidth, strokeWidth + margin + DensityUtils.scaleWidth(2));
        arrowPath.lineTo(x + arrowHalfWidth, strokeWidth + margin + DensityUtils.scaleWidth(2));
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);

    }

    private void drawTriangle(Canvas canvas) {
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2 + margin,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2);
        drawBubble(canvas, roundRect);
        // Draws no arrow. It sets the top padding from onDraw, because setDirecMargin has no case
        // for eTriangle.
        setPadding(0, margin, 0, 0);
    }

    // Arrow on top at the position given by arrowPosition
    private void drawCustomBottomArrow(Canvas canvas) {
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2 + margin,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2);
        drawBubble(canvas, roundRect);

        double arrowSize = arrowHalfWidth;

        Path arrowPath = new Path();

        // Truncated to whole pixels; a width of 400 with a position of 0.3 gives x = 120.
        int x = (int) (getWidth() * arrowPosition);

        arrowPath.moveTo(x, strokeWidth / 2);
        arrowPath.lineTo(x - (int) arrowSize, strokeWidth + margin);
        arrowPath.lineTo(x + (int) arrowSize, strokeWidth + margin);
        arrowPath.close();

        Path linePath = new Path();

        linePath.moveTo(x, strokeWidth / 2);
        linePath.lineTo(x - (int) arrowSize, strokeWidth + margin);
        linePath.moveTo(x, strokeWidth / 2);
        linePath.lineTo(x + (int) arrowSize, strokeWidth + margin);

        fillArrowPath(canvas, arrowPath, linePath);
    }

    private void drawLeftArrow(Canvas canvas) {
        // Pulls the right edge in by margin; the arrow points right at height indicatorDistance.
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2 - margin,
                getHeight() - strokeWidth / 2);
        drawBubble(canvas, roundRect);

        double arrowSize = arrowHalfWidth;

        Path arrowPath = new Path();

        // With width 400, stroke 4 and margin 20, the tip is at x = 396 and the base at 376,
        // spanning indicatorDistance plus or minus arrowHalfWidth.
        arrowPath.moveTo(getWidth() - strokeWidth, indicatorDistance);
        arrowPath.lineTo(getWidth() - margin - strokeWidth, indicatorDistance - (int) arrowSize);
        arrowPath.lineTo(getWidth() - margin - strokeWidth, indicatorDistance + (int) arrowSize);
        arrowPath.close();

        Path linePath = new Path();

        linePath.moveTo(getWidth() - strokeWidth, indicatorDistance);
        linePath.lineTo(getWidth() - margin - strokeWidth, indicatorDistance - (int) arrowSize);
        linePath.moveTo(getWidth() - strokeWidth, indicatorDistance);
        linePath.lineTo(getWidth() - margin - strokeWidth, indicatorDistance + (int) arrowSize);

        fillArrowPath(canvas, arrowPath, linePath);
    }

    private void drawRightArrow(Canvas canvas) {
        // Pushes the left edge in by margin; the arrow points left from that band.
        RectF roundRect = new RectF(margin + strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);

        drawBubble(canvas, roundRect);

        // Adds the view height to indicatorDistance once and clears the flag. The added height
        // stays in indicatorDistance for later draws until setIndicatorDistance resets it, and
        // each new setShowBottom(true) adds it again.
        if (showBottom) {
            indicatorDistance += getHeight();
            showBottom = false;
        }

        double arrowSize = arrowHalfWidth;

        Path arrowPath = new Path();

        arrowPath.moveTo(strokeWidth, indicatorDistance);
        arrowPath.lineTo(margin + strokeWidth / 2, indicatorDistance - (int) arrowSize);
        arrowPath.lineTo(margin + strokeWidth / 2, indicatorDistance + (int) arrowSize);
        arrowPath.close();

        Path linePath = new Path();

        linePath.moveTo(strokeWidth, indicatorDistance);
        linePath.lineTo(margin + strokeWidth, indicatorDistance - (int) arrowSize);
        linePath.moveTo(strokeWidth, indicatorDistance);
        linePath.lineTo(margin + strokeWidth, indicatorDistance + (int) arrowSize);

        fillArrowPath(canvas, arrowPath, linePath);
    }

    /**
     * Draws the bubble with the arrow centered below it.
     */
    private void drawTopArrow(Canvas canvas) {
        // Raises the bottom edge by margin; the arrow is centered below the bubble with its tip
        // near the bottom edge.
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2 - margin);
        drawBubble(canvas, roundRect);

        double arrowSize = arrowHalfWidth;

        Path arrowPath = new Path();

        arrowPath.moveTo(getWidth() / 2, getHeight() - strokeWidth / 2);
        arrowPath.lineTo(getWidth() / 2 - (int) arrowSize, getHeight() - strokeWidth  - margin);
        arrowPath.lineTo(getWidth() / 2 + (int) arrowSize, getHeight() - strokeWidth  - margin);
        arrowPath.close();

        Path linePath = new Path();
        linePath.moveTo(getWidth() / 2, getHeight() - strokeWidth / 2);
        linePath.lineTo(getWidth() / 2 - (int) arrowSize, getHeight() - strokeWidth - margin);
        linePath.moveTo(getWidth() / 2, getHeight() - strokeWidth / 2);
        linePath.lineTo(getWidth() / 2 + (int) arrowSize, getHeight() - strokeWidth- margin);

        fillArrowPath(canvas, arrowPath, linePath);
    }

    /**
     * Draws the bubble with its shadow and an arrow below, near the left or right corner.
     */
    private void drawTopCornerArrow(Canvas canvas, eDirection direction) {
        RectF roundRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2,
                getHeight() - strokeWidth / 2 - margin);

        float realLeft = roundRect.left + shadowRadius;
        float realTop = roundRect.top + shadowRadius;
        float realRight = roundRect.right - shadowRadius;
        // Adding margin back extends the fill through the band down to height - strokeWidth/2 -
        // shadowRadius, so the arrow starts from the fill.
        float realBottom = roundRect.bottom - shadowRadius + margin;

        RectF realRoundRect = new RectF(realLeft, realTop, realRight, realBottom);

        // blur mask filter needs software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#26333333"));
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));

        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, shadowPaint);

        paint.setColor(getThemeBgColor());
        LinearGradient linearGradient = new LinearGradient(realRoundRect.left, realRoundRect.height() / 2,
                realRoundRect.right, realRoundRect.height() / 2, getThemeBgColor(),
                getThemeBgColor(), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(realRoundRect, cornerRadius, cornerRadius, paint);

        // horizontal position of the arrow tip
        int x;
        // Same corner offsets as the top-arrow case, mirrored to the bottom edge.
        if(direction == eDirection.eTopRight) {
            x = getWidth()  - cornerRadius * 2 - DensityUtils.scaleWidth(30);

        } else if(direction == eDirection.eTopLeft) {
            x = cornerRadius * 2 + DensityUtils.scaleWidth(30);

        } else {
            x = getWidth() / 2;
        }

        Path arrowPath = new Path();
        // The tip sits on the bottom edge of the view; the base rises margin plus a few pixels
        // above it into the fill.
        arrowPath.moveTo(x, getHeight());
        arrowPath.lineTo(x - arrowHalfWidth, getHeight() - margin - strokeWidth / 2 - DensityUtils.scaleWidth(2));
        arrowPath.lineTo(x + arrowHalfWidth ,getHeight() - margin - strokeWidth / 2 - DensityUtils.scaleWidth(2));
        arrowPath.close();

        canvas.drawPath(arrowPath, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw calls onDraw before dispatchDraw, so the bubble is painted behind the
        // children.
        super.onDraw(canvas);
        if (!drawEnabled) {
            return;
        }
        switch (direction) {
            case eNone:
                drawPlainBubble(canvas);
                break;
            case eLeft:
                drawLeftArrow(canvas);
                break;
            case eTop:             //图案的下边
                drawTopArrow(canvas);
                break;
            case eTopRight:
                drawTopRightArrow(canvas);
                break;
            case eTopLeft:
                drawTopLeftArrow(canvas);
                break;
            case eRight:
                drawRightArrow(canvas);
                break;
            case eBottom:
                drawBottomArrow(canvas);
                break;
            case eBottomRight:
                drawBottomRightArrow(canvas);
                break;
            case eBottomLeft:
                drawBottomLeftArrow(canvas);
                break;
            case eCustomBottom:
                drawCustomBottomArrow(canvas);
                break;
            case eTriangle:
                drawTriangle(canvas);
                break;
        }
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
        invalidate();
    }

    /**
     * Stores both values without invalidating. Padding is set only for the four plain sides;
     * corner directions, eNone, eCustomBottom and eTriangle keep whatever padding the view already
     * has.
     */
    public void setDirecMargin(eDirection direction, int margin) {
        this.direction = direction;
        this.margin = margin;
        switch (direction) {
            case eBottom:
                // Pads the arrow side by margin so children lay out outside the arrow band.
                this.setPadding(0, this.margin, 0, 0);
                break;
            case eBottomLeft:
                break;
            case eBottomRight:
                break;
            case eLeft:
                this.setPadding(0, 0, this.margin, 0);
                break;
            case eRight:
                this.setPadding(this.margin, 0, 0, 0);
                break;
            case eTop:
                this.setPadding(0, 0, 0, this.margin);
                break;
            case eTopLeft:
                break;
            case eTopRight:
                break;
            default:
                break;
        }
    }

    private void drawBottomLeftArrow(Canvas canvas) {
        drawBottomCornerArrow(canvas, eDirection.eBottomLeft);
    }

    /**
     * Looked up through ResourceUtils2 on every call, so each draw resolves the color again.
     */
    private int getThemeBgColor() {
        return ResourceUtils2.getColor(R.color.ls_color_white);
    }

    private int getThemeBgStrokeColor() {
        return ResourceUtils2.getColor(R.color.ls_table_divider_color);
    }

    private int getThemeColor() {
        return ResourceUtils2.getColor(R.color.border_spinner_color);
    }

    private void drawBottomRightArrow(Canvas canvas) {
        drawBottomCornerArrow(canvas, eDirection.eBottomRight);
    }

    private void drawTopLeftArrow(Canvas canvas) {
        drawTopCornerArrow(canvas, eDirection.eTopLeft);
    }

    private void drawTopRightArrow(Canvas canvas) {
        drawTopCornerArrow(canvas, eDirection.eTopRight);
    }


    /**
     * Keeps the current margin and re-applies the padding rule for the new direction.
     */
    public void setDirection(eDirection direction) {
        setDirecMargin(direction, margin);
    }

    /**
     * Sets the vertical position of the left or right arrow indicator.
     *
     * @param indicatorDistance
     */
    public void setIndicatorDistance(int indicatorDistance) {
        // Pixels from the top of the view; takes effect on the next draw, as nothing is
        // invalidated here.
        this.indicatorDistance = indicatorDistance;
    }

    /**
     * Only stores the height; indicatorDistance is derived from itemHeight just once, in the
     * constructor.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Moves the right arrow indicator down by the view height on the next draw.
     *
     * @param showBottom
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
