/*
 * Spinner controller that differs from its parent only in the layout it inflates, which is
 * returned from getlayout.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public class SheetMenuControllerCustomStyle extends SheetMenuControllerView {
    /**
     * The parent asks for this layout resource, and this override swaps in the arrow-styled
     * spinner layout.
     */
    @Override
    public int getlayout() {
        return AppResources.layout.spinner_with_arrow2;
    }

    public SheetMenuControllerCustomStyle(Context context) {
        super(context);
    }

    public SheetMenuControllerCustomStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetMenuControllerCustomStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
