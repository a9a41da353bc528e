/*
 * Binds image or video items as thumbnails and marks them in one of two modes. In single mode a
 * flag shows on the item equal to currentItem; in multi-select mode a delete flag shows on each
 * item in selectedItems. setCurrentItem, setSelectedItems and toggleSelected refresh the whole
 * list. setMultiSelectMode and clearSelected do not, so callers must refresh after them.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import productshow.ProductItem;
import utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductShowAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {
    /**
     * Membership is tested with contains, so it relies on ProductItem equality.
     */
    private List<ProductItem> selectedItems = new ArrayList<>();
    private ProductItem currentItem = null;
    private boolean multiSelectMode = false;

    public ProductShowAdapter(@Nullable List<ProductItem> data) {
        super(R.layout.item_remark_img_smart, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductItem item) {
        ImageView currentShowImageFlag = holder.getView(R.id.current_show_image_flag);
        ImageView imageContentImg = holder.getView(R.id.image_content_img);
        View videoContentFlag = holder.getView(R.id.video_content_flag);
        View deleteImageFlag = holder.getView(R.id.delete_image_flag);
        // Videos use their preview path as the thumbnail, and pictures use their own path.
        String pathFromNet = item.getPath();
        if (item.isVideo()) {
            pathFromNet = item.previewPath;
        }
        if (!(TextUtils.isEmpty(pathFromNet))) {
            // Local files and network paths go through different loader calls.
            if (FileUtils.isLocalFile(pathFromNet)) {
                AppContext.imageLoader.loadLocalImage(pathFromNet, imageContentImg, false, false);
            } else {
                AppContext.imageLoader.loadImage(pathFromNet, imageContentImg);
            }
        } else {
            // Clearing the drawable stops a recycled view from still showing the previous item's
            // thumbnail.
            imageContentImg.setImageDrawable(null);
        }
        videoContentFlag.setVisibility(item.isVideo() ? View.VISIBLE : View.INVISIBLE);
        // Both flags are reset first because views are reused. Only the flag for the current mode
        // is then turned back on.
        currentShowImageFlag.setVisibility(View.INVISIBLE);
        deleteImageFlag.setVisibility(View.INVISIBLE);

        if (multiSelectMode) {
            deleteImageFlag.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.INVISIBLE);
        } else {
            // In single mode the delete flag stays hidden even for selected items.
            currentShowImageFlag.setVisibility(item.equals(currentItem) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setCurrentItem(ProductItem item) {
        currentItem = item;
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument have no
     * effect here.
     */
    public void setSelectedItems(List<ProductItem> items) {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the item if absent and removes it if present, then redraws every row.
     */
    public void toggleSelected(ProductItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made by the caller change what the adapter
     * marks.
     */
    public List<ProductItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void clearSelected() {
        selectedItems.clear();
    }

    public void setMultiSelectMode(boolean b) {
        multiSelectMode = b;
    }
}
