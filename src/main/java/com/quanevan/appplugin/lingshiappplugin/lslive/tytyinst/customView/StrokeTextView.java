/*
 * Draws outlined text by pairing this TextView with a hidden second TextView created from the same
 * attributes, whose paint strokes instead of fills. onDraw paints the stroked copy first and the
 * normal text on top of it. onMeasure copies this view's text into the copy and measures it with
 * the same specs. onLayout and setLayoutParams pass the same bounds and params to the copy so the
 * outline lines up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class StrokeTextView extends TextView {

  // 在描边的时候构造出来和原TextView一模一样的TextView，方便描边
  private TextView borderText = null;

  public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    borderText = new TextView(context, attrs, defStyle);
    init();
  }

  public StrokeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    borderText = new TextView(context, attrs);
    init();
  }

  public StrokeTextView(Context context) {
    super(context);
    borderText = new TextView(context);
    init();
  }

  /*
   * 初始化
   */
  public void init() {
    TextPaint tp1 = borderText.getPaint();
    // Stroke width is 4 pixels. The outline's colour and font size come from fixed resources
    // rather than from this view's attributes.
    tp1.setStrokeWidth(4);
    tp1.setStyle(Paint.Style.STROKE);
    borderText.setTextColor(getResources().getColor(AppResources.color.ls_color_theme));
    // 字号单位是px
    borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_t3));
    // Gravity is copied only once here, so later gravity changes on this view do not reach the
    // outline copy.
    borderText.setGravity(getGravity());
  }

  /*
   * 绘制描边
   */
  @Override
  public void onDraw(Canvas canvas) {
    // The order matters: the outline goes down first, so the filled text covers the inner half of
    // the stroke.
    borderText.draw(canvas);
    super.onDraw(canvas);
  }

  /*
   * 设置控件的位置
   */
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Uses the same bounds as this view so that both texts occupy the same area on the canvas.
    borderText.layout(left, top, right, bottom);
  }

  /**
   * 设置控件的大小
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    CharSequence tt = borderText.getText();
    // The copy's text is updated only here; when it differs, postInvalidate schedules a redraw so
    // the new outline is painted.
    if ((tt == null || !tt.equals(this.getText()))) {
      borderText.setText(this.getText());
      postInvalidate();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 对borderText也要measure，它本身也是一个TextView
    borderText.measure(widthMeasureSpec, heightMeasureSpec);
  }

  /*
   * 设置参数
   */
  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    borderText.setLayoutParams(params);
  }
}
