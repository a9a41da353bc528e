/*
 * Holds the views of one content preview cell inflated from cell_dotask_preview. The fields are
 * filled by findView as field initializers, which Java runs only after the super constructor
 * returns, so the layout is already inflated when each lookup runs.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class ContentPreviewCell extends ViewHolderBase {

    public View containerView = findView(R.id.cell_content_container);
    public RoundImageView previewImage = findView(R.id.cell_content_preview_imgv);
    public IndexView indexView = findView(R.id.cell_content_indexview);
    public View deleteView = findView(R.id.cell_content_delete);
    public View audioFlagView = findView(R.id.cell_content_audio_flalg);

    public ContentPreviewCell(ViewGroup parent, int cellId) {
        super(R.layout.cell_dotask_preview, parent, cellId);
    }
}
