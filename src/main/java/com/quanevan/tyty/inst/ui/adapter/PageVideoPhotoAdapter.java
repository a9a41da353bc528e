/*
 * Shows a mixed list of page images and videos in cell_explain_custom_task_image cells. A small
 * flag image marks the videos, and each thumbnail is loaded from a local path or a remote URL
 * depending on FileUtils.isLocalFile.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SPageItemOrSAgcVideo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import fileutil.FileUtils;

import resource.ResourceUtils2;

public class PageVideoPhotoAdapter extends BaseQuickAdapter<SPageItemOrSAgcVideo, BaseViewHolder> {

    public PageVideoPhotoAdapter() {
        super(R.layout.cell_explain_custom_task_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, SPageItemOrSAgcVideo item) {
        ImageView imgV = (ImageView) helper.getView(R.id.cell_image_content_img);
        ImageView littleImage = (ImageView) helper.getView(R.id.cell_image_content_flag);
        // The placeholder is set before loading, so a recycled cell never keeps the previous
        // item's thumbnail.
        ResourceUtils2.setImage(imgV, R.drawable.ls_book_default);
        // The flag visibility is set in both branches, because a recycled cell may still show the
        // previous item's state.
        if (item.isVideo) {
            littleImage.setVisibility(View.VISIBLE);
        } else {
            littleImage.setVisibility(View.GONE);
        }
        if (FileUtils.isLocalFile(item.getContentUrl())) {
            AppContext.imageLoader.displayLocalImage(item.getContentUrl(), imgV,false,false);
        } else {
            AppContext.imageLoader.displayImage(item.getContentUrl(), imgV);
        }
    }
}
