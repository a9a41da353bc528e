/*
 * A holder for one remark image cell. It exposes the image, the delete control, the flag view and
 * the content layout. isForPublish picks between two layouts, and both must contain the same four
 * ids because the same lookups run on either.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class RemarkContentImageCell extends ViewHolderBase {

    public ImageView imageView;
    public View deleteButton;
    public View flagView;
    public AutoRelativeLayout contentLayout;

    public RemarkContentImageCell(ViewGroup parent, int layoutId, boolean isForPublish) {
        super(isForPublish ? R.layout.cell_remark_image_content_publish : R.layout.cell_remark_image_content, parent, layoutId);
        imageView = (ImageView) findView(R.id.cell_image_content_img);
        deleteButton = (View) findView(R.id.cell_image_content_delete);
        flagView = (View) findView(R.id.cell_image_content_flag);
        contentLayout = (AutoRelativeLayout) findView(R.id.rl_content);
    }
}
