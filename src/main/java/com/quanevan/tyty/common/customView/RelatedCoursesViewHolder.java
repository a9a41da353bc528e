/*
 * Holds the name text and the unbinding text of one related-course row, looked up by id through
 * the base class after it is given the item layout.
 */
package com.quanevan.tyty.common.customView;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public class RelatedCoursesViewHolder extends ViewHolderBase {

    public TextView nameView;
    public ColorFilterTextView unbindingView;

    public RelatedCoursesViewHolder(ViewGroup parent, int pxAppContentWidthOfWidth) {
        super(R.layout.item_related_courses,parent, pxAppContentWidthOfWidth);
        nameView = (TextView) findView(R.id.tv_name);
        unbindingView = (ColorFilterTextView) findView(R.id.ctv_unbinding);
    }
}
