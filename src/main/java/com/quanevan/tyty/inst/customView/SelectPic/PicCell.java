/*
 * Holds the views of one picture cell: ViewHolderBase inflates the cell_pic layout, and the
 * constructor then looks up the media container and its rounded image so a binder can fill them.
 */
package com.quanevan.tyty.inst.customView.SelectPic;

import android.view.ViewGroup;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

public class PicCell extends ViewHolderBase {

    public AutoConstraintLayout mediaContainer;
    public RoundImageView mediaImage;

    public PicCell(ViewGroup parent, int viewType) {
        super(R.layout.cell_pic, parent, viewType);
        mediaContainer = (AutoConstraintLayout) findView(R.id.cell_custom_media_container);
        mediaImage = (RoundImageView) findView(R.id.cell_media_imgv);
    }
}
