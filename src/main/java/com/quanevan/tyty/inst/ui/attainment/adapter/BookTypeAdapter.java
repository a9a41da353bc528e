/*
 * Binds LSCategory entries into a category list where the row at selectedPosition is drawn with
 * the selected icon and a visible selection flag view. All other rows show the unselected icon.
 * setSelectedPosition redraws every row, while setSelectedPositionQuietly only records the index,
 * and bound rows keep their look until they are next rebound.
 */
package com.quanevan.tyty.inst.ui.attainment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import java.util.List;

import res.ResourceUtils2;

public class BookTypeAdapter extends BaseQuickAdapter<LSCategory, BaseViewHolder> {

    /**
     * Starts at 0, so the first row counts as selected before any setter runs; it is compared with
     * the holder's layout position.
     */
    private int selectedPosition = 0;

    public BookTypeAdapter(@Nullable List<LSCategory> data) {
        super(R.layout.item_book_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LSCategory item) {
        helper.setText(R.id.tv_item_book_type,item.title);
        ImageView img_type_select = helper.getView(R.id.img_type_select);
        ImageView img_type_unselect = helper.getView(R.id.img_type_unselect);
        if (helper.getLayoutPosition() == selectedPosition) {
            img_type_select.setVisibility(View.VISIBLE);
            img_type_unselect.setVisibility(View.GONE);
            helper.getView(R.id.v_select_flag).setVisibility(View.VISIBLE);
            // A category with no logo URL gets the default drawable directly; otherwise the loader
            // fetches the logo with that drawable as its placeholder.
            if (!TextUtils.isEmpty(item.categoryLogoUrl)) {
                AppConfig.imageLoader.display(item.categoryLogoUrl, img_type_select, R.drawable.img_book_default);
            }
            else {
                img_type_select.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.img_book_default));
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the selected icon's space in the layout, whereas the
            // unselected icon is made GONE when it is hidden.
            img_type_select.setVisibility(View.INVISIBLE);
            img_type_unselect.setVisibility(View.VISIBLE);
            helper.getView(R.id.v_select_flag).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.categoryLogoUrl)) {
                AppConfig.imageLoader.display(item.categoryLogoUrl, img_type_unselect, R.drawable.img_book_default);
            }
            else {
                img_type_unselect.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.img_book_default));
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPositionQuietly(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
