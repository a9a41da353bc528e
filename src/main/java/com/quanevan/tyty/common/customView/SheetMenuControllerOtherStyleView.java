/*
 * A SheetMenuControllerView that inflates spinner_with_arrow_other and zeroes its own padding
 * before every measure pass. As a result, the inflated content is measured against the full size
 * the parent offers.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;

public class SheetMenuControllerOtherStyleView extends SheetMenuControllerView{

    public SheetMenuControllerOtherStyleView(Context context) {
        this(context, null);
    }

    public SheetMenuControllerOtherStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetMenuControllerOtherStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getlayout() {
        return R.layout.spinner_with_arrow_other;
    }
    //测量前去掉内边距
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding set in XML or by callers is overwritten on each measure, so setPadding on this
        // view has no lasting effect.
        setPadding(0,0,0,0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
