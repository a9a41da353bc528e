/*
 * A holder for a row with a description and a star rating bar. The first constructor uses the
 * default item layout. The second takes any layout resource, which must contain item_vdo_des and
 * item_vdo_star_bar so that both lookups find their views.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.quanevan.tyty.common.customView.CustomRatingBar;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class VdoItemHolder extends ViewHolderBase {
    public TextView desc;
    public CustomRatingBar starBar;

    public VdoItemHolder(ViewGroup parent, int layoutId) {
        super(R.layout.item_vdoing_cell, parent, layoutId);
        desc = (TextView) findView(R.id.item_vdo_des);
        starBar = (CustomRatingBar) findView(R.id.item_vdo_star_bar);
    }

    public VdoItemHolder(@LayoutRes int resourceId, ViewGroup parent, int layoutId) {
        super(resourceId, parent, layoutId);
        desc = (TextView) findView(R.id.item_vdo_des);
        starBar = (CustomRatingBar) findView(R.id.item_vdo_star_bar);
    }
}
