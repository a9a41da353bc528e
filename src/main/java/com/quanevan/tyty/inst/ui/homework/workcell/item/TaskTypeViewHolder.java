/*
 * Holds the views of a category cell. The two-argument constructor inflates one of two layouts
 * chosen through LayoutSelector, and the three-argument constructor inflates a third layout.
 */
package com.quanevan.tyty.inst.ui.homework.workcell.item;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import layout.LayoutSelector;

public class TaskTypeViewHolder extends ViewHolderBase {
    /**
     * Field initializers run after the superclass constructor returns, so these lookups search
     * whichever layout that constructor already inflated.
     */
    public AutoRelativeLayout typeContainer = (AutoRelativeLayout) findView(R.id.type_container);
    public TextView categoryChild = (TextView) findView(R.id.category_child);
    public TextView typeRedDot = (TextView) findView(R.id.type_reddot);

    public TaskTypeViewHolder(ViewGroup parent, int pageId) {
        super(LayoutSelector.select(R.layout.cell_category, R.layout.cell_category_port), parent, pageId);
    }

    public TaskTypeViewHolder(ViewGroup parent, int pageId,boolean isLongTag) {
        super(R.layout.cell_category_new, parent, pageId);
    }
}
