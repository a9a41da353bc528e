/*
 * Draws a rounded bubble behind its children, with an optional small triangular arrow on one edge,
 * chosen by mDirection. onDraw sends each direction to its own drawing method, and each method
 * shrinks the bubble rectangle by mRectMargin on the arrow's side. drawBackground paints the
 * rectangle, and drawArrow paints a triangle that spans that margin. setDirecMargin stores the
 * direction and margin together and pads the matching side by the same margin, so the children sit
 * inside the bubble rather than over the arrow. Both painting helpers share one Paint and reset
 * its color, style and stroke width before each pass.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 自定义带小三角靠边的气泡对话框;可以选择四个方向的对话框效果。暂支持向上，向左，向下，向右
 */
public final class LSPopupContainer extends AutoRelativeLayout {

    /**
     * Border thickness. Every bubble rectangle is inset by half of this, because a stroke is
     * centered on its path and would otherwise be clipped at the view edges.
     */
    private static final int PAINT_WIDTH =  Global.var.scale.size().scaleX(4);//画笔的宽度

    /**
     * Half the width of the arrow's base. Each arrow spans from the tip's coordinate minus this
     * value to the tip's coordinate plus this value.
     */
    private static final int ARROW_WIDTH = Global.var.scale.size().scaleX(10);

    private Paint mPaint;
    /**
     * Thickness of the strip kept free for the arrow on one side of the bubble. It is set to 30
     * raw pixels in the constructor and replaced by setDirecMargin.
     */
    private int mRectMargin;
    /**
     * Corner radius of the rounded rectangle, used for both x and y.
     */
    private int mRatio;

    /**
     * Static, so one value is shared by every instance, and only the eCustomBottom drawing reads
     * it. Example: 0.25 on a 200-pixel-wide view puts the tip at x = 50.
     */
    private static float mArrowPosition = 0.5f;//指定小箭头的位置,范围0~1
    /**
     * Used only by the eBottom drawing and set per instance, unlike mArrowPosition.
     */
    private float bottomArrowOffsetPercent = 0.5f;//底部箭头的左右偏据percent

    /**
     * Starts at 60, but the constructor replaces it with a scaled value before it is read.
     */
    private int mItemHeight = 60;//一项的高度

    // 指向的距离
    private int distance = 0;



    // 方向，位置是箭头相对气泡的位置。
    private eDirection mDirection = eDirection.eNone;

    // 弹窗显示隐藏
    private boolean isshow = true;

    /**
     * One-shot flag. In the eRight drawing it moves distance down by the view height once and then
     * clears itself.
     */
    private boolean showBottom = false;

    private boolean isShowArrow = true;


    /**
     * Going by the drawing code: eTop draws the arrow under the bubble and eBottom above it. eLeft
     * draws it on the right edge and eRight on the left edge. eNone draws no arrow.
     */
    public enum eDirection {
        eNone,
        eLeft,
        eTop,
        eRight,
        eBottom,
        /** 箭头在左右偏据percent */
        eCustomBottom,
        eTriangle
    }

    public LSPopupContainer(Context context) {
        this(context, null);
    }

    public LSPopupContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the default state: eTop direction, a 30-pixel margin, and distance set to half an
     * item height, which centers a side arrow on a first row of that height.
     */
    public LSPopupContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default, so without this call no bubble would ever be drawn.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setStrokeWidth(PAINT_WIDTH);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//执行绘制的对象头为半圆

        mRectMargin = 30;

        mDirection = eDirection.eTop;

        this.mItemHeight = Global.var.scale.size().scaleY(70);
        this.distance = mItemHeight / 2;

        mRatio = Global.var.scale.size().scaleY(10);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bubble is painted here, before the children are drawn on top. When isshow is false
        // the children still show, but without a bubble.
        super.onDraw(canvas);

        if (!isshow)
            return;

        switch (mDirection) {
            case eTop:
                drawDirectionTop(canvas);
                break;
            case eBottom:
                drawDirectionBottom(canvas);
                break;
            case eTriangle:
                drawDirectionBottomNoTriangle(canvas);
                break;
            case eLeft:
                drawDirectionLeft(canvas);
                break;
            case eRight:
                drawDirectionRight(canvas);
                break;
            case eCustomBottom://自定义底部
                drawDirectionCustomBottom(canvas);
                break;
            default:
                // Reached by eNone, so the bubble fills the whole view and no arrow is drawn.
                drawDirection(canvas);
        }
    }

    /**
     * 绘制气泡背景，使用canvas绘制的圆角矩形实现
     */
    private void drawBackground(Canvas canvas, RectF rect) {
        // Three passes over the same rectangle: a fill, a thick border of PAINT_WIDTH, then a
        // 2-pixel line in a second color over the middle of that border.
        mPaint.setColor(getThemeBgColor());
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, mRatio, mRatio, mPaint);

        mPaint.setStrokeWidth(PAINT_WIDTH);
        mPaint.setColor(getThemeColor());
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, mRatio, mRatio, mPaint);
        // The width is left at 2 here. Any later stroke that does not set its own width would use
        // it, which is why drawArrow and this method both set PAINT_WIDTH again first.
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getThemeBgStrokeColor());
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, mRatio, mRatio, mPaint);

    }


    /**
     * The stroke path holds only the two slanted sides, with no base line. The filled triangle
     * reaches the inner edge of the bubble border and paints over it where the arrow joins, so the
     * arrow and bubble read as one outline.
     */
    private void drawArrow(Canvas canvas, Path fillPath, Path strokePath) {
        // With the arrow hidden, the bubble keeps its margin gap and only the triangle is skipped.
        if (!isShowArrow) {
            return;
        }
        mPaint.setColor(getThemeBgColor());
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, mPaint);

        mPaint.setStrokeWidth(PAINT_WIDTH);
        mPaint.setColor(getThemeColor());
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(strokePath, mPaint);//绘制背景描边以及斜线尾巴

        mPaint.setStrokeWidth(2);
        mPaint.setColor(getThemeBgStrokeColor());
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(strokePath, mPaint);//绘制背景描边以及斜线尾巴
    }

    /**
     * Default for eNone: the bubble alone, with no arrow.
     */
    private void drawDirection(Canvas canvas) {
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2);

        drawBackground(canvas, rect);

    }

    /**
     * 底部三角的情况,默认偏移50%
     */
    private void drawDirectionBottom(Canvas canvas) {
        // The bubble starts below a top strip of mRectMargin, and the arrow points up into that
        // strip. So this eBottom case draws the arrow above the bubble.
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2 + mRectMargin,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2);
        drawBackground(canvas, rect);

        Path fillPath = new Path();
        Path strokePath = new Path(); // 设置描边斜边尾巴

        // Example: width 200 and a percent of 0.5 give x = 100. If ARROW_WIDTH were 10, the base
        // would run from 90 to 110 at y = PAINT_WIDTH + mRectMargin, with the tip at y =
        // PAINT_WIDTH / 2.
        int x = (int) (getWidth() * bottomArrowOffsetPercent);

        fillPath.moveTo(x, PAINT_WIDTH / 2);
        fillPath.lineTo(x - ARROW_WIDTH, PAINT_WIDTH + mRectMargin);//底部
        fillPath.lineTo(x + ARROW_WIDTH, PAINT_WIDTH + mRectMargin);//底部
        fillPath.close();

        strokePath.moveTo(x, PAINT_WIDTH / 2);
        strokePath.lineTo(x - ARROW_WIDTH, PAINT_WIDTH + mRectMargin);

        // moveTo starts a second, separate segment, so the two sides are stroked without a closing
        // base line.
        strokePath.moveTo(x, PAINT_WIDTH / 2);
        strokePath.lineTo(x + ARROW_WIDTH, PAINT_WIDTH + mRectMargin);

        drawArrow(canvas, fillPath, strokePath);
    }

    /**
     * 自定义底部指向的位置，可以设置不同的箭头偏据percentage
     */
    private void drawDirectionCustomBottom(Canvas canvas) {
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2 + mRectMargin,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2);

        drawBackground(canvas, rect);

        // The geometry matches drawDirectionBottom. The only difference is that x comes from the
        // static mArrowPosition.
        double drawWidth = ARROW_WIDTH;
        Path fillPath = new Path();
        Path strokePath = new Path();//设置描边斜边尾巴

        int x = (int) (getWidth() * mArrowPosition);

        fillPath.moveTo(x, PAINT_WIDTH / 2);
        fillPath.lineTo(x - (int) drawWidth, PAINT_WIDTH + mRectMargin);//底部
        fillPath.lineTo(x + (int) drawWidth, PAINT_WIDTH + mRectMargin);//底部
        fillPath.close();

        strokePath.moveTo(x, PAINT_WIDTH / 2);
        strokePath.lineTo(x - (int) drawWidth, PAINT_WIDTH + mRectMargin);

        strokePath.moveTo(x, PAINT_WIDTH / 2);
        strokePath.lineTo(x + (int) drawWidth, PAINT_WIDTH + mRectMargin);
        drawArrow(canvas, fillPath, strokePath);
    }


    /**
     * @desc 去掉三角形
     */
    private void drawDirectionBottomNoTriangle(Canvas canvas) {
        // This is the eTriangle case. It keeps the top strip of eBottom but draws no arrow.
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2 + mRectMargin,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2);

        drawBackground(canvas, rect);
        // This runs during drawing because setDirecMargin does not set padding for eTriangle. It
        // keeps the children below the empty strip.
        setPadding(0, mRectMargin, 0, 0);
    }

    /**
     * 上面三角的情况
     */

    private void drawDirectionTop(Canvas canvas) {
        // The strip is at the bottom, so the arrow hangs below the bubble and is always
        // horizontally centered.
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2 - mRectMargin);
        drawBackground(canvas, rect);


        double drawWidth = ARROW_WIDTH;
        Path fillPath = new Path();
        Path strokePath = new Path();
        // The tip sits at the bottom edge, inset by half the border. The base lies PAINT_WIDTH +
        // mRectMargin above that edge.
        fillPath.moveTo(getWidth() / 2, getHeight() - PAINT_WIDTH / 2);
        fillPath.lineTo(getWidth() / 2 - (int) drawWidth, getHeight() - PAINT_WIDTH - mRectMargin);
        fillPath.lineTo(getWidth() / 2 + (int) drawWidth, getHeight() - PAINT_WIDTH - mRectMargin);
        fillPath.close();

        // 设置描边斜边尾巴
        strokePath.moveTo(getWidth() / 2, getHeight() - PAINT_WIDTH / 2);
        strokePath.lineTo(getWidth() / 2 - (int) drawWidth, getHeight() - PAINT_WIDTH - mRectMargin);

        strokePath.moveTo(getWidth() / 2, getHeight() - PAINT_WIDTH / 2);
        strokePath.lineTo(getWidth() / 2 + (int) drawWidth, getHeight() - PAINT_WIDTH - mRectMargin);

        drawArrow(canvas, fillPath, strokePath);
    }

    /**
     * 左边三角的情况
     */

    private void drawDirectionLeft(Canvas canvas) {
        // The strip is on the right, so the arrow points right. Its tip is at the height given by
        // distance, measured from the top of this view.
        RectF rect = new RectF(
                PAINT_WIDTH / 2,
                PAINT_WIDTH / 2,
                getWidth() - PAINT_WIDTH / 2 - mRectMargin,
                getHeight() - PAINT_WIDTH / 2);
        drawBackground(canvas, rect);

        double drawWidth = ARROW_WIDTH;


        Path fillPath = new Path();
        Path strokePath = new Path();//设置描边斜边尾巴

        // Example: width 300, PAINT_WIDTH 4, margin 30 and distance 35 put the tip at (296, 35).
        // The base then runs along x = 266, from 35 - ARROW_WIDTH to 35 + ARROW_WIDTH.
        fillPath.moveTo(getWidth() - PAINT_WIDTH, distance);
        fillPath.lineTo(getWidth() - mRectMargin - PAINT_WIDTH, distance - (int) drawWidth);
        fillPath.lineTo(getWidth() - mRectMargin - PAINT_WIDTH, distance + (int) drawWidth);
        fillPath.close();

        // 设置描边斜边的尾巴
        strokePath.moveTo(getWidth() - PAINT_WIDTH, distance);
        strokePath.lineTo(getWidth() - mRectMargin - PAINT_WIDTH, distance - (int) drawWidth);

        strokePath.moveTo(getWidth() - PAINT_WIDTH, distance);
        strokePath.lineTo(getWidth() - mRectMargin - PAINT_WIDTH, distance + (int) drawWidth);

        drawArrow(canvas, fillPath, strokePath);
    }

    /**
     * 右边三角的情况
     */
    private void drawDirectionRight(Canvas canvas) {
        // The strip is on the left, so the arrow points left from the left edge at height
        // distance.
        RectF rect = new RectF(
                PAINT_WIDTH / 2 + mRectMargin,
                PAINT_WIDTH / 2,
                getWidth() - PAINT_WIDTH / 2,
                getHeight() - PAINT_WIDTH / 2);
        drawBackground(canvas, rect);

        if(showBottom){
            // Adds the view height once. For example, distance 35 on a 100-pixel-tall view becomes
            // 135, so the tip is placed below this view's own bounds. The flag is cleared so that
            // later redraws do not add it again.
            distance = distance + getHeight();
            showBottom = false;
        }
        double drawWidth = ARROW_WIDTH;
        Path fillPath = new Path();
        Path strokePath = new Path();//设置描边斜边尾巴

        fillPath.moveTo(PAINT_WIDTH, distance);
        // The fill base is at PAINT_WIDTH / 2 + mRectMargin, while the strokes below end at
        // PAINT_WIDTH + mRectMargin.
        fillPath.lineTo(PAINT_WIDTH / 2 + mRectMargin, distance - (int) drawWidth);
        fillPath.lineTo(PAINT_WIDTH / 2 + mRectMargin, distance + (int) drawWidth);
        fillPath.close();

        // 设置描边斜边的尾巴
        strokePath.moveTo(PAINT_WIDTH, distance);
        strokePath.lineTo(PAINT_WIDTH + mRectMargin, distance - (int) drawWidth);

        strokePath.moveTo(PAINT_WIDTH, distance);
        strokePath.lineTo(PAINT_WIDTH + mRectMargin, distance + (int) drawWidth);

        drawArrow(canvas, fillPath, strokePath);

    }

    /**
     * Static, so it changes the eCustomBottom arrow of every instance. It does not invalidate, so
     * the new position shows on the next redraw.
     */
    public static void setArrowPosition(float arrowPosition) {
        LSPopupContainer.mArrowPosition = arrowPosition;
    }

    /**
     * 是否显示箭头
     */
    public void isShowArrow(boolean showArrow) {
        // No invalidate here. The change appears on the next draw.
        isShowArrow = showArrow;
    }

    /**
     * 是否显示
     */
    public void isShowFram(boolean showFram) {
        isshow = showFram;
        invalidate();
    }

    /**
     * 设置方向和外边距的大小
     */
    public void setDirecMargin(eDirection Direction, int margin) {

        // The padding switch below covers only the four plain directions. For eNone, eCustomBottom
        // and eTriangle the existing padding is left as it is.
        mDirection = Direction;
        mRectMargin = margin;

        switch (Direction) {
            case eBottom:
                setPadding(0, mRectMargin, 0, 0);
                break;
            case eRight:
                setPadding(mRectMargin, 0, 0, 0);
                break;
            case eLeft:
                setPadding(0, 0, mRectMargin, 0);
                break;
            case eTop:
                setPadding(0, 0, 0, mRectMargin);
                break;
        }
    }

    public void setDirection(eDirection mDirection) {
        // Keeps the current margin and reapplies the padding for the new direction.
        this.setDirecMargin(mDirection, mRectMargin);
    }

    /**
     * 设置三角形到指定view的高度距离
     */
    public void setIndicatorDistance(int distance) {
        // The side arrows read this as the tip's y coordinate. It is not scaled, and it only
        // appears after a redraw.
        this.distance = distance;
    }

    /**
     * 设置 底部三角的位移,默认50%居中
     */
    public void setBottomArrowOffsetPercent(final float percent) {
        this.bottomArrowOffsetPercent = percent;
    }

    /**
     * 设置一个选项的高度
     */
    public void setItemHeight(int itmHeight) {
        // Only stores the value. The constructor has already derived distance, so this does not
        // move the arrow.
        mItemHeight = itmHeight;
    }

    public void setShowBottom(boolean b){
        // Only the eRight drawing reads this flag, and it clears the flag after one use.
        this.showBottom = b;
    }


    /**
     * @desc 皮肤 背景颜色
     */
    private int getThemeBgColor() {
        // The three color getters read from the skin resources on every draw, so a skin change
        // shows on the next redraw.
        return SkinResourcesUtils.getColor(AppResources.color.ls_color_white);
    }

    /**
     * @desc 皮肤 背景描边颜色
     */
    private int getThemeBgStrokeColor() {
        return SkinResourcesUtils.getColor(AppResources.color.ls_color_1_alpha_black);
    }

    /**
     * @desc 皮肤 边框颜色
     */
    private int getThemeColor() {
        return SkinResourcesUtils.getColor(AppResources.color.border_spinner_color);
    }
}
