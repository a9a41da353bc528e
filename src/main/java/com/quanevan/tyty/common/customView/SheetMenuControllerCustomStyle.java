/*
 * Changes only which layout the base view inflates, swapping in the spinner_with_arrow2 resources;
 * text, arrow and size-limit behaviour all come from SheetMenuControllerView.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;

import layout.LayoutSelector;

public class SheetMenuControllerCustomStyle extends SheetMenuControllerView {
    public SheetMenuControllerCustomStyle(Context context) {
        super(context);
    }

    public SheetMenuControllerCustomStyle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetMenuControllerCustomStyle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor, and whichever of the two ids LayoutSelector returns must
     * contain spinner_text and spinner_arrow, which the base view looks up.
     */
    @Override
    public int getlayout() {
        return LayoutSelector.select(R.layout.spinner_with_arrow2, R.layout.spinner_with_arrow2_port);
    }

}
