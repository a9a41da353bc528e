/*
 * Draws a header-style box background onto a canvas the caller supplies. The box is a filled
 * rounded rectangle in the bottom color, with a stroked rounded border in the top color drawn over
 * it. Colors, corner radius and stroke width are read once in init, through the skin resources and
 * the global vertical scale, so every later onDraw call reuses those values. onDraw also sets the
 * text paint's size and centered alignment from its arguments.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class HeaderTextViewHelper {

    private TextPaint mTextPaint;
    private Context mContext;
    private int mBottomColor;
    private int mTopColor;
    private int mRadius;
    private int mPaintWidth;
    private Paint mPaint;

    public HeaderTextViewHelper(Context context) {
        this.mContext = context;
        this.init();
    }

    /**
     * Radius and stroke width both go through scaleY, so they grow with the screen's vertical
     * scale rather than staying at a fixed pixel size.
     */
    private void init() {
        // 顶部控件底部颜色
        this.mTopColor = SkinResourcesUtils.getColor(AppResources.color.list_header_view_bg);
        // 底部大圆角背景
        this.mBottomColor = SkinResourcesUtils.getColor(AppResources.color.button_bottom_unselect_bgColor);
        // 大圆角半径
        this.mRadius = Global.var.scale.size().scaleY(10);

        // One stroke width is shared by the border paint and the text paint.
        this.mPaintWidth = Global.var.scale.size().scaleY(5);

        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setStrokeWidth(this.mPaintWidth);

        this.mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mTextPaint.setStrokeWidth(this.mPaintWidth);
        this.mTextPaint.setTypeface(UIUtils.getTypeface(this.mContext));
        this.mTextPaint.setStyle(Paint.Style.FILL);
        this.mTextPaint.setColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_gray));
    }

    public void onDraw(Canvas canvas, String text, int width, int height, float textSize) {
        /*底部大圆角背景*/
        this.mPaint.setColor(this.mBottomColor);
        this.mPaint.setStyle(Paint.Style.FILL);
        // The filled background covers the full width × height area given by the caller.
        RectF backgroundRect = new RectF(0.0F, 0.0F, (float) width, (float) height);
        canvas.drawRoundRect(backgroundRect, (float) this.mRadius, (float) this.mRadius, this.mPaint);

        // The single mPaint serves both passes, so each pass must set its own color and style
        // first; otherwise the border would inherit FILL from the background pass.
        this.mPaint.setColor(this.mTopColor);
        this.mPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on its path, so the rectangle is inset by half the stroke width to
        // keep the whole border inside the area. The division is integer: a width of 5 gives
        // (float)(5 / 2) = 2.0, not 2.5.
        RectF borderRect = new RectF((float) (this.mPaintWidth / 2), (float) (this.mPaintWidth / 2), width - (float) (this.mPaintWidth / 2), height - (float) (this.mPaintWidth / 2));
        canvas.drawRoundRect(borderRect, (float) this.mRadius, (float) this.mRadius, this.mPaint);

        this.mTextPaint.setTextSize(textSize);
        this.mTextPaint.setTextAlign(Paint.Align.CENTER);
        this.mTextPaint.getFontMetrics();
    }
}
