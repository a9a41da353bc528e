/*
 * Holds the image, flag, select and select-cancel views of one image cell, exposed as public
 * fields for the list code to drive.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class SmartRemarkContentImageCell extends ViewHolderBase {

    /**
     * Field initializers run after the super constructor has inflated the layout, so these lookups
     * find the cell's views.
     */
    public ImageView contentImage = findView(R.id.cell_image_content_img);
    public View flagView = findView(R.id.cell_image_content_flag);
    public View selectView = findView(R.id.cell_image_content_select);
    public View selectCancelView = findView(R.id.cell_image_content_select_cancel);

    public SmartRemarkContentImageCell(ViewGroup parent, int viewType) {
        super(R.layout.item_remark_image_content_smart, parent, viewType);
    }
}
