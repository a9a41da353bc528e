/*
 * Spinner controller that uses another arrow layout and always measures with no padding. All three
 * constructors chain to the three-argument parent constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public class SheetMenuControllerOtherStyleView extends SheetMenuControllerView {
    public SheetMenuControllerOtherStyleView(Context context) {
        this(context, null);
    }

    @Override
    public int getlayout() {
        return AppResources.layout.spinner_with_arrow_other;
    }

    /**
     * Only delegates to the parent layout pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clears any padding set from XML or in code before every measure, so padding on this view
        // never takes effect.
        setPadding(0,0,0,0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public SheetMenuControllerOtherStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetMenuControllerOtherStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
