/*
 * Shows SPageItem pictures in cell_remark_image_content cells with the delete button hidden. Each
 * contentUrl is loaded as a local file or through the image loader's network path, depending on
 * FileUtils.isLocalFile.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import fileutil.FileUtils;

import resource.ResourceUtils2;

public class PagePhotoAdapter extends BaseQuickAdapter<SPageItem, BaseViewHolder> {

    public PagePhotoAdapter() {
        super(R.layout.cell_remark_image_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SPageItem item) {
        // In BaseQuickAdapter, setGone with false hides the view, so these cells are display-only.
        helper.setGone(R.id.cell_image_content_delete, false);

        ImageView imgV = helper.getView(R.id.cell_image_content_img);
        // The default book image is set first, so a recycled cell does not keep the previous
        // item's picture while the new one loads.
        ResourceUtils2.setImage(imgV, R.drawable.ls_book_default);

        if (FileUtils.isLocalFile(item.contentUrl)) {
            AppContext.imageLoader.displayLocalImage(item.contentUrl, imgV,false,false);
        }
        else {
            AppContext.imageLoader.displayImage(item.contentUrl, imgV);
        }
    }
}
