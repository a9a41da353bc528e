/*
 * Holds one portrait media cell: a rounded image, a video marker and a delete control, found once
 * so that adapters can set them directly.
 */
package com.quanevan.tyty.qpinst.ui.homework.custom;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class CustomAttachViewholderPort extends ViewHolderBase {

    public RoundImageView imageView;
    public View deleteView;
    public View videoFlagView;

    public CustomAttachViewholderPort(ViewGroup viewParent, int layoutId) {
        // The cell layout is fixed to cell_custom_media_port, and the layoutId argument is passed
        // through to the base class unchanged.
        super(R.layout.cell_custom_media_port, viewParent, layoutId);

        imageView = (RoundImageView) findView(R.id.cell_custom_media_imgv);
        videoFlagView = findView(R.id.cell_custom_media_videoflag);
        deleteView = findView(R.id.cell_custom_media_delete);
    }
}
