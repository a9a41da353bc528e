/*
 * Holds the views of one publish-content cell: an image, a video flag and a delete button.
 * LayoutSelector picks between the two cell layouts. addView is looked up only on tablets and
 * stays null on phones, so callers must check the device before using it.
 */
package com.quanevan.tyty.inst.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import oa.LayoutSelector;

public class PublishContentCell extends ViewHolderBase {
    public ImageView imageView;
    public View videoFlag;
    public View deleteButton;
    public View addView;

    public PublishContentCell(ViewGroup parent, int position) {
        super(LayoutSelector.select(R.layout.cell_publish_content, R.layout.cell_publish_content_port), parent, position);
        imageView = (ImageView) findView(R.id.cell_pulish_content_imgv);
        videoFlag = (View) findView(R.id.cell_pulish_content_videoflag);
        deleteButton = (View) findView(R.id.cell_pulish_content_delete);

        if (AppContext.isTablet()) {
            addView = (View) findView(R.id.cell_add_view);
        }

    }
}
