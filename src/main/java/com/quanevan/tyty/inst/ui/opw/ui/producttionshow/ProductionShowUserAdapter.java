/*
 * Lists users in a RecyclerView, showing each user's name and avatar and highlighting one row. The
 * highlighted position is held here, starts at the first row, and is changed only through
 * setSelectedPosition, which rebinds every row.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import production.LectureUserItem;

public class ProductionShowUserAdapter extends BaseQuickAdapter<LectureUserItem, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; 0 means the first item is highlighted before any
     * selection is made.
     */
    private int selectedPosition = 0;

    public ProductionShowUserAdapter() {
        super(R.layout.item_production_show_user);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LectureUserItem lectureUserItem) {

        baseViewHolder.setText(R.id.item_user_name, lectureUserItem.getName());
        loadHead((ImageView) baseViewHolder.getView(R.id.item_user_head), lectureUserItem.avatarUrl);
        // Rows are recycled, so both branches are needed: a reused view that was highlighted must
        // have its background cleared.
        if (baseViewHolder.getAdapterPosition() == selectedPosition) {
            baseViewHolder.setBackgroundRes(R.id.cl_userinfo, R.drawable.shape_item_production_show_select);
        } else {
            // A resource id of 0 removes the background instead of setting one.
            baseViewHolder.setBackgroundRes(R.id.cl_userinfo, 0);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the old and the new selected rows must redraw, and
        // only the new index is known.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void loadHead(ImageView imageView, String iconUrl) {
        // Avatars go through the shared image loader, with ls_head passed as the default drawable.
        AppContext.imageLoader.displayWithDefault(iconUrl, imageView, R.drawable.ls_head);
    }
}
