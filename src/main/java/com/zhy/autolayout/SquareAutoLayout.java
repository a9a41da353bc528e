/*
 * Lays out children like AutoLinearLayout but measures with the height constraint in both
 * directions, so the width tracks the height; outside the editor preview an AutoLayoutHelper
 * adjusts the children first.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * <p>Description:方形布局</p>
 */
public class SquareAutoLayout extends AutoLinearLayout {

    private Paint paint = new Paint();
    private RectF rect = new RectF();


    private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

    //2.自动适配onMeasure
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //1.布局预览 （构建时也属于预览）
        if (!isInEditMode()) {
            autoHelper.adjustChildren();
        }

        // Both specs are the height spec, so the width follows the height: given an exact height
        // of 200 px, the width spec is also exactly 200.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }



    public SquareAutoLayout(Context context) {
        super(context);
    }

    public SquareAutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAutoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



}
