/*
 * An adapter that shows each SPageItem's contentUrl as an image in the
 * cell_remark_image_content_port cell, loading local files and remote URLs through the shared
 * image loader.
 */
package com.quanevan.tyty.qpinst.ui.adapter;

import android.widget.ImageView;

import a5.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

public class PagePhotoAdapterPort extends BaseQuickAdapter<SPageItem, BaseViewHolder> {

    public PagePhotoAdapterPort() {
        super(R.layout.cell_remark_image_content_port);
    }

    @Override
    protected void convert(BaseViewHolder helper, SPageItem item) {
        helper.setGone(R.id.cell_image_content_delete, false);
        ImageView iv = helper.getView(R.id.cell_image_content_img);
        // The default portrait is set first so that a reused cell does not keep its previous
        // picture while the new one loads.
        ResourceUtils2.setImage(iv, R.drawable.ls_book_default_portrait);
        if (FileUtils.isLocalFile(item.contentUrl)) {
            AppContext.imageLoader.displayLocal(item.contentUrl, iv, false, false);
        } else {
            AppContext.imageLoader.displayUrl(item.contentUrl, iv);
        }
    }
}
