/*
 * Holds the views of one thumbnail navigation cell inflated from cell_create_agc_thumbnail_navi.
 * As in any field initializer, each findView lookup runs after the super constructor has inflated
 * the layout, and here the index is a plain TextView.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RImageView;

public class CreateAgcThumbNaviCell extends ViewHolderBase {

    public View containerView = findView(R.id.cell_content_container);
    public RImageView previewImage = findView(R.id.cell_content_preview_imgv);
    public TextView indexText = findView(R.id.cell_content_indexview);
    public View deleteView = findView(R.id.cell_content_delete);

    public CreateAgcThumbNaviCell(ViewGroup parent, int cellId) {
        super(R.layout.cell_create_agc_thumbnail_navi, parent, cellId);
    }
}
