/*
 * Styles a text view as a single-line page title. Its constructors all end in the three-argument
 * form, which applies the whole style at once. Text is limited to one line and cut with an
 * ellipsis at the end. The size comes from FontUtils and the colour from one of two resources
 * picked by LayoutSelector. Any explicit gravity is kept, and only the default top-start gravity
 * is replaced.
 */
package com.quanevan.tyty.inst.ui.common.header;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.inst.R;

import orientation.LayoutSelector;

import resource.ResourceUtils2;

import font.FontUtils;

/**
 * 统一配置标题组件样式
 */
@Deprecated
public class HeaderTextview extends AppCompatTextView {
    private boolean customStyle;
    
    public HeaderTextview(Context context) {
        this(context, null);
    }
    
    public HeaderTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HeaderTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(1);
        // TextView's default gravity is TOP|START, so this matches only when the layout set no
        // gravity of its own.
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // FontUtils yields a pixel value, so the unit must be COMPLEX_UNIT_PX, or the size would
        // be scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.text_top_title_font));
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(ResourceUtils2.getColor(LayoutSelector.select(R.color.ls_color_black, R.color.tab_top_title_color_selected_portrait)));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    public void setIsCustomStyle(boolean flag) {
        customStyle=flag;
    }
}
