/*
 * Draws a popup background behind its children: a rounded body with a two-layer border and,
 * depending on the direction, a small triangular pointer on one edge. setDirecMargin stores the
 * direction and margin and pads the matching side so children stay inside the body, while onDraw
 * picks the draw routine for that direction. Each routine shrinks the body rectangle by margin on
 * the pointer's side and draws the pointer in that strip. All drawing shares one Paint, and every
 * stroked pass sets its own width, colour and style first, so paint state does not carry over
 * between passes.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

import utils.ResourceUtils2;

public final class LSPopupContainer extends AutoRelativeLayout {
    /**
     * Both sizes are scaled once when the class initializes, so the app's screen scaler must be
     * ready before the class is first loaded; every instance shares them.
     */
    private static final int strokeWidth = AppContext.AppFlags.screen.getScaler().scaleWidth(4);
    private static final int arrowHalfWidth = AppContext.AppFlags.screen.getScaler().scaleWidth(10);

    private Paint paint;
    private int margin;
    /**
     * Static, so setArrowPosition moves the pointer for every instance; it is a fraction of the
     * width used only by eCustomBottom, e.g. 0.25 on a 400 px view puts the tip at x = 100.
     */
    private static float arrowPosition = 0.5f;
    private int cornerRadius;
    /**
     * Read only in the constructor to seed indicatorDistance, so calling setItemHeight afterwards
     * does not move the pointer.
     */
    private int itemHeight = 60;
    private int indicatorDistance = 0;

    public void setDirection(eDirection direction) {
        this.setDirecMargin(direction, this.margin);
    }

    public enum eDirection {
        eNone, eLeft, eTop, eRight, eBottom, eCustomBottom,
        eTriangle
    }

    private eDirection direction = eDirection.eNone;
    private boolean arrowVisible = true;
    private boolean showBottom = false;

    public LSPopupContainer(Context context) {
        this(context, null);
    }

    public LSPopupContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSPopupContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the bubble would never be painted.
        this.setWillNotDraw(false);
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The 30 px margin is unscaled; indicatorDistance starts at half a scaled item height,
        // centring the side pointer on the first row, e.g. a scaled height of 70 gives 35.
        this.margin = 30;
        this.direction = eDirection.eTop;
        this.itemHeight = AppContext.AppFlags.screen.getScaler().scaleHeight(70);
        this.indicatorDistance = this.itemHeight / 2;
        this.cornerRadius = AppContext.AppFlags.screen.getScaler().scaleHeight(10);
    }

    public void setIndicatorDistance(int indicatorDistance) {
        this.indicatorDistance = indicatorDistance;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    /**
     * When false, drawBubble skips the pointer, but the body is still drawn.
     */
    private boolean fillEnabled = true;

    private int getThemeBgColor() {
        return ResourceUtils2.getColor(R.color.ls_color_white);
    }

    private int getThemeBgStrokeColor() {
        return ResourceUtils2.getColor(R.color.ls_color_1_alpha_black);
    }

    private int getThemeColor() {
        return ResourceUtils2.getColor(R.color.border_spinner_color);
    }

    public static void setArrowPosition(float arrowPosition) {
        LSPopupContainer.arrowPosition = arrowPosition;
    }

    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    /**
     * The filled path covers the body's border where the pointer joins it; linePath holds only the
     * two slanted sides, so stroking it outlines the pointer without a line across its base. Each
     * outline is stroked twice, a thick theme-colour pass and then a 2 px pass on top, as in
     * drawRoundedBody.
     */
    private void drawBubble(Canvas canvas, Path path, Path linePath) {
        if (!fillEnabled)
            return;

        paint.setColor(getThemeBgColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getThemeColor());
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(linePath, paint);

        paint.setStrokeWidth(2);
        paint.setColor(getThemeBgStrokeColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, paint);
    }

    /**
     * Three passes over the same rectangle: the fill, a strokeWidth border in the theme colour,
     * then a 2 px border drawn over its centre.
     */
    private void drawRoundedBody(Canvas canvas, RectF rectF) {
        paint.setColor(getThemeBgColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getThemeColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setStrokeWidth(2);
        paint.setColor(getThemeBgStrokeColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    private void drawPlainBody(Canvas canvas) {
        // The rectangle is inset by half the stroke so the centred stroke stays inside the view.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
        drawRoundedBody(canvas, rectF);
    }

    /**
     * The body starts margin below the top; the tip sits at the top edge, inset by half a stroke
     * and centred horizontally, and the base at margin + strokeWidth lies half a stroke below the
     * body's top edge, so the fill hides that stretch of border.
     */
    private void drawBottomArrow(final Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2 + margin, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
        drawRoundedBody(canvas, rectF);


        Path path = new Path();
        path.moveTo(this.getWidth() / 2, strokeWidth / 2);
        path.lineTo(this.getWidth() / 2 - arrowHalfWidth, margin + strokeWidth);
        path.lineTo(this.getWidth() / 2 + arrowHalfWidth, margin + strokeWidth);
        path.close();

        Path linePath = new Path();
        linePath.moveTo(this.getWidth() / 2, strokeWidth / 2);
        linePath.lineTo(this.getWidth() / 2 - arrowHalfWidth, margin + strokeWidth);

        linePath.moveTo(this.getWidth() / 2, strokeWidth / 2);
        linePath.lineTo(this.getWidth() / 2 + arrowHalfWidth, margin + strokeWidth);

        drawBubble(canvas, path, linePath);
    }

    /**
     * Leaves the same top strip as eBottom but draws no pointer into it; the top padding is set
     * here because setDirecMargin leaves padding unchanged for this direction.
     */
    private void drawTriangleBody(Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2 + margin, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);

        drawRoundedBody(canvas, rectF);
        this.setPadding(0,margin,0,0);
    }

    /**
     * Same shape as drawBottomArrow, but the tip's x is the static arrowPosition fraction of the
     * width, truncated to an int.
     */
    private void drawCustomBottomArrow(final Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2 + margin, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
        drawRoundedBody(canvas, rectF);

        int half = arrowHalfWidth;
        Path path = new Path();
        path.moveTo((int) (this.getWidth() * arrowPosition), strokeWidth / 2);
        path.lineTo((int) (this.getWidth() * arrowPosition) - half, margin + strokeWidth);
        path.lineTo((int) (this.getWidth() * arrowPosition) + half, margin + strokeWidth);
        path.close();

        Path linePath = new Path();
        linePath.moveTo((int) (this.getWidth() * arrowPosition), strokeWidth / 2);
        linePath.lineTo((int) (this.getWidth() * arrowPosition) - half, margin + strokeWidth);

        linePath.moveTo((int) (this.getWidth() * arrowPosition), strokeWidth / 2);
        linePath.lineTo((int) (this.getWidth() * arrowPosition) + half, margin + strokeWidth);

        drawBubble(canvas, path, linePath);
    }

    /**
     * Pointer on the right edge: the body ends margin plus half a stroke from the right, the tip
     * sits a full stroke in from the right edge at y = indicatorDistance, and the base at width -
     * margin - strokeWidth lies half a stroke inside the body.
     */
    private void drawLeftArrow(final Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, this.getWidth() - strokeWidth / 2 - margin, this.getHeight() - strokeWidth / 2);
        drawRoundedBody(canvas, rectF);

        int half = arrowHalfWidth;
        Path path = new Path();
        path.moveTo(this.getWidth() - strokeWidth, indicatorDistance);
        path.lineTo(this.getWidth() - margin - strokeWidth, indicatorDistance - half);
        path.lineTo(this.getWidth() - margin - strokeWidth, indicatorDistance + half);
        path.close();

        Path linePath = new Path();
        linePath.moveTo(this.getWidth() - strokeWidth, indicatorDistance);
        linePath.lineTo(this.getWidth() - margin - strokeWidth, indicatorDistance - half);

        linePath.moveTo(this.getWidth() - strokeWidth, indicatorDistance);
        linePath.lineTo(this.getWidth() - margin - strokeWidth, indicatorDistance + half);

        drawBubble(canvas, path, linePath);
    }

    /**
     * Pointer on the left edge, mirroring drawLeftArrow; here the filled base lies on the body's
     * left edge at margin + strokeWidth/2, while the outline sides end half a stroke further in.
     */
    private void drawRightArrow(final Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2 + margin, strokeWidth / 2, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
        drawRoundedBody(canvas, rectF);

        // one-time shift of the indicator by the view height
        if (showBottom) {
            // Clearing the flag keeps later redraws from adding the height again; e.g. 35 with a
            // 300 px view becomes 335 and stays there until setShowBottom(true) adds another 300.
            indicatorDistance += this.getHeight();
            showBottom = false;
        }

        int half = arrowHalfWidth;
        Path path = new Path();
        path.moveTo(strokeWidth, indicatorDistance);
        path.lineTo(margin + strokeWidth / 2, indicatorDistance - half);
        path.lineTo(margin + strokeWidth / 2, indicatorDistance + half);
        path.close();


        Path linePath = new Path();
        linePath.moveTo(strokeWidth, indicatorDistance);
        linePath.lineTo(margin + strokeWidth, indicatorDistance - half);

        linePath.moveTo(strokeWidth, indicatorDistance);
        linePath.lineTo(margin + strokeWidth, indicatorDistance + half);

        drawBubble(canvas, path, linePath);
    }

    /**
     * Pointer below the body: with height 200, margin 30 and stroke s, the body ends at 170 - s/2,
     * the tip sits at 200 - s/2, and the base at 170 - s is half a stroke inside the body.
     */
    private void drawTopArrow(final Canvas canvas) {
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2 - margin);
        drawRoundedBody(canvas, rectF);

        int half = arrowHalfWidth;
        Path path = new Path();
        path.moveTo(this.getWidth() / 2, this.getHeight() - strokeWidth / 2);
        path.lineTo(this.getWidth() / 2 - half, this.getHeight() - strokeWidth - margin);
        path.lineTo(this.getWidth() / 2 + half, this.getHeight() - strokeWidth - margin);
        path.close();


        Path linePath = new Path();
        linePath.moveTo(this.getWidth() / 2, this.getHeight() - strokeWidth / 2);
        linePath.lineTo(this.getWidth() / 2 - half, this.getHeight() - strokeWidth - margin);

        linePath.moveTo(this.getWidth() / 2, this.getHeight() - strokeWidth / 2);
        linePath.lineTo(this.getWidth() / 2 + half, this.getHeight() - strokeWidth - margin);

        drawBubble(canvas, path, linePath);
    }

    /**
     * When false, onDraw draws nothing at all, body included; invalidate makes the change show on
     * the next frame.
     */
    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arrowVisible) {
            switch (direction) {
                case eNone:
                    drawPlainBody(canvas);
                    break;
                case eLeft:
                    drawLeftArrow(canvas);
                    break;
                case eTop:
                    drawTopArrow(canvas);
                    break;
                case eRight:
                    drawRightArrow(canvas);
                    break;
                case eBottom:
                    drawBottomArrow(canvas);
                    break;
                case eCustomBottom:
                    drawCustomBottomArrow(canvas);
                    break;
                case eTriangle:
                    drawTriangleBody(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Padding goes on the side the pointer occupies so children lay out inside the body; eNone,
     * eCustomBottom and eTriangle keep whatever padding is already set.
     */
    public void setDirecMargin(eDirection direction, int margin) {
        this.direction = direction;
        this.margin = margin;

        switch (direction) {
            case eNone:
                break;
            case eLeft:
                this.setPadding(0, 0, margin, 0);
                break;
            case eTop:
                this.setPadding(0, 0, 0, margin);
                break;
            case eRight:
                this.setPadding(margin, 0, 0, 0);
                break;
            case eBottom:
                this.setPadding(0, margin, 0, 0);
                break;
            default:
                break;
        }
    }
}
