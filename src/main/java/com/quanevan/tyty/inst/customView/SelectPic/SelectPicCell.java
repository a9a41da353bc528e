package com.quanevan.tyty.inst.customView.SelectPic;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

/**
 * Holder for one grid cell of SelectPictrueView. The same layout serves both the add cell and a
 * picture cell; bindItem shows either addIcon or mediaContainer, never both.
 */
public class SelectPicCell extends ViewHolderBase {

    public AutoConstraintLayout mediaContainer;
    public View deleteButton;
    public RoundImageView mediaImage;
    public ColorFiltImageView addIcon;

    public SelectPicCell(ViewGroup parent, int viewType) {
        super(com.quanevan.tyty.common.R.layout.cell_pic_selector, parent, viewType);
        mediaContainer = (AutoConstraintLayout) findView(R.id.cell_custom_media_container);
        deleteButton = (View) findView(R.id.cell_delete);
        mediaImage = (RoundImageView) findView(R.id.cell_media_imgv);
        addIcon = (ColorFiltImageView) findView(R.id.add_icon);
    }
}
