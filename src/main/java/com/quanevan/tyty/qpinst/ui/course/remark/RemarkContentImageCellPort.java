/*
 * Holds the views of one image cell in a remark's content list: the content image and its delete
 * control, both looked up once from the portrait cell layout when the holder is built.
 */
package com.quanevan.tyty.qpinst.ui.course.remark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class RemarkContentImageCellPort extends ViewHolderBase {
    public ImageView contentImage;
    public View deleteView;

    public RemarkContentImageCellPort(ViewGroup parent, int layoutResId) {
        super(R.layout.cell_remark_image_content_port, parent, layoutResId);
        contentImage = (ImageView) findView(R.id.cell_image_content_img);
        deleteView = (View) findView(R.id.cell_image_content_delete);
    }
}
