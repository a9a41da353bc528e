/*
 * Implements ViewBinding for a layout whose root is itself an RTextView, which getRoot returns
 * from rootView.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

public final class RemarkTemplateItemDimensionBinding implements ViewBinding {
    @NonNull
    private RTextView rootView;

    @Override
    @NonNull
    public RTextView getRoot() {
        return rootView;
    }
}
