/*
 * Binds SMedia entries into book tiles sized to a quarter of the screen width. Each tile shows a
 * cover, a title, a detail button that opens BookDetailDialog when the item has details, and a
 * delete button whose visibility follows the shared PageState. setPageState redraws every row, so
 * all delete buttons appear or vanish together.
 */
package com.quanevan.tyty.inst.ui.attainment.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.CollectContentSubView.PageState;

import java.util.List;

import track.ClickTracker;
import dialog.BookDetailDialog;

public class BookCollectAdapter extends BaseQuickAdapter<SMedia, BaseViewHolder> {
    /**
     * Read on every bind; only PageState.delete shows the delete button.
     */
    private PageState pageState;

    public BookCollectAdapter(@Nullable List<SMedia> data, PageState pageState) {
        super(R.layout.item_book_collect,data);
        this.pageState=pageState;
    }


    private void showBookDetail(SMedia media, View view) {
        ClickTracker.onClick(view);
        // mContext is cast to BaseActivity, so the host context must be one or the cast throws.
        new BookDetailDialog((BaseActivity) mContext,media.bookDetails).show();
    }


    @Override
    protected void convert(BaseViewHolder helper, SMedia item) {
        TextView tv_book_detail = helper.getView(R.id.tv_book_detail);
        if(item.hasBookDetails) {
            tv_book_detail.setVisibility(View.VISIBLE);
            // Holders are recycled, so the listener is set again on each bind to capture the
            // current item rather than an earlier one.
            tv_book_detail.setOnClickListener((view) -> showBookDetail(item,view));
        }
        else{
            tv_book_detail.setVisibility(View.GONE);
        }
        RelativeLayout rl_book_content = helper.getView(R.id.rl_book_content);
        // Integer division truncates. If the screen is 1080 wide and scaleWidth(60) yields 60, the
        // tile is 270 - 60 = 210 wide, and 210 plus the scaled 10 tall.
        int s = AppContext.AppFlags.screen.getScreenWidth() / 4 - AppConfig.app.screenAdapter.getScale().scaleWidth(60);
        ConstraintLayout.LayoutParams ps = new ConstraintLayout.LayoutParams(s, s + AppConfig.app.screenAdapter.getScale().scaleHeight(10));
        rl_book_content.setLayoutParams(ps);
        helper.setText(R.id.tv_book_desc,item.title);
        RoundImageView iv_item_book = (RoundImageView) helper.getView(R.id.iv_item_book);
        AppConfig.imageLoader.display(item.snapshotUrl, iv_item_book, R.drawable.ls_book_default);
        if(pageState==PageState.delete){
            helper.getView(R.id.delete_btn).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.delete_btn).setVisibility(View.GONE);
        }
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
        notifyDataSetChanged();
    }
}
