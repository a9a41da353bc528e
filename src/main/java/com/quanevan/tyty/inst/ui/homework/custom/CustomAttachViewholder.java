/*
 * Caches the image, video flag, delete button, tag text and video-resource views of one attachment
 * cell for a list adapter. Both constructors pass viewType to the base holder and look up the same
 * five ids. The first always inflates cell_custom_media; the second accepts any layout resource.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CustomAttachViewholder extends ViewHolderBase {
    public ImageView imageView;
    public View videoFlag;
    public View deleteBtn;
    public TextView attachTag;
    public AutoLinearLayout videoResource;

    public CustomAttachViewholder(ViewGroup viewGroup, int viewType) {
        super(R.layout.cell_custom_media, viewGroup, viewType);
        imageView = (ImageView) findView(R.id.cell_custom_media_imgv);
        videoFlag = (View) findView(R.id.cell_custom_media_videoflag);
        deleteBtn = (View) findView(R.id.cell_custom_media_delete);
        attachTag = (TextView) findView(R.id.cell_custom_media_attach_tag);
        videoResource = (AutoLinearLayout) findView(R.id.cell_video_resource);
    }

    /**
     * A custom layout must declare all five ids with compatible view types, or the casts below
     * throw while the holder is built.
     */
    public CustomAttachViewholder(@LayoutRes int resource, ViewGroup viewGroup, int viewType) {
        super(resource, viewGroup, viewType);
        imageView = (ImageView) findView(R.id.cell_custom_media_imgv);
        videoFlag = (View) findView(R.id.cell_custom_media_videoflag);
        deleteBtn = (View) findView(R.id.cell_custom_media_delete);
        attachTag = (TextView) findView(R.id.cell_custom_media_attach_tag);
        videoResource = (AutoLinearLayout) findView(R.id.cell_video_resource);
    }
}
