/*
 * Renders bound textbook entries as rows with a cover and a title through BaseQuickAdapter. Taps
 * on the cover and on the check-book button are passed on as item child clicks, which the owning
 * holder resolves to the entry at that position.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.UrlConstants;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;

import com.bumptech.glide.Glide;

import java.util.List;

import w8.LoadCallback;

import res.ResourceUtils2;

public class SyncLearningAdapter extends BaseQuickAdapter<BindBookResponse, BaseViewHolder> {

    public SyncLearningAdapter(@Nullable List<BindBookResponse> data) {
        super(R.layout.sync_learning_item_layout,data);

    }

    @Override
    protected void convert(BaseViewHolder holder, BindBookResponse item) {
        RoundImageView bookCoverImageView = holder.getView(R.id.iv_book_cover);
        TextView nameText = holder.getView(R.id.tv_name);
        // An entry with an empty contentId is the blank placeholder: it gets the default cover and
        // a prompt to choose a textbook instead of a title.
        if (!TextUtils.isEmpty(item.contentId)){
            loadCover(bookCoverImageView,item.snapshotUrl);
            nameText.setText(item.title);
        }else {
            loadCover(bookCoverImageView,"");
            nameText.setText(ResourceUtils2.getString(R.string.message_tst_please_choose_textbook));}
        // Registering both ids makes the adapter's OnItemChildClickListener fire with the view and
        // the row position.
        holder.addOnClickListener(R.id.iv_book_cover);
        holder.addOnClickListener(R.id.iv_check_book);
    }

    /**
     * A null or empty URL shows the placeholder. A URL containing ICON_PREFIX loads through
     * Glide with no placeholder. Any other URL loads through the app's image loader with the
     * placeholder.
     */
    private void loadCover(RoundImageView bookCoverImageView, String snapshotUrl) {
        if (snapshotUrl==null||snapshotUrl.isEmpty()){
            AppContext.imageLoader.display(null, bookCoverImageView, R.drawable.iv_sync_study_default_icon);
        }else if (snapshotUrl.contains(UrlConstants.ICON_PREFIX)){
            Glide.with(bookCoverImageView.getContext()).load(snapshotUrl).into(bookCoverImageView);
        }else{
            // The load result is not used; the default drawable stays in place if loading fails.
            AppContext.imageLoader.displayImageWithDefault(snapshotUrl, bookCoverImageView,
                    R.drawable.iv_sync_study_default_icon, new LoadCallback() {
                        @Override
                        public void onFinish(boolean success) {

                        }
                    });
        }


    }
}
