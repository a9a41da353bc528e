/*
 * View holder for a preview cell built from cell_dotask_preview_port. The constructor looks up
 * each child view once and exposes it as a public field, so whoever binds the cell can set these
 * views directly without searching for them again.
 */
package com.quanevan.tyty.qpinst.ui.homework.custom.dotask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class ContentPreviewCellPort extends ViewHolderBase {

    public View contentContainer;
    public RoundImageView previewImage;
    public TextView indexView;
    public View deleteButton;
    public View audioFlag;
    public View addView;
    public TextView currentEditView;

    /**
     * The layout id, parent container and position go to ViewHolderBase first, so the findView
     * lookups below search the cell built from that layout.
     */
    public ContentPreviewCellPort(ViewGroup container, int position) {
        super(R.layout.cell_dotask_preview_port, container, position);
        contentContainer = (View) findView(R.id.cell_content_container);
        previewImage = (RoundImageView) findView(R.id.cell_content_preview_imgv);
        indexView = (TextView) findView(R.id.cell_content_indexview);
        deleteButton = (View) findView(R.id.cell_content_delete);
        audioFlag = (View) findView(R.id.cell_content_audio_flalg);
        addView = (View) findView(R.id.cell_add_view);
        currentEditView = (TextView) findView(R.id.cell_content_current_edit);
    }
}
