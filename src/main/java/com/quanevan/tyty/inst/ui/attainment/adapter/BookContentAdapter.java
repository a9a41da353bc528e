/*
 * Binds BookItem entries into quarter-screen book tiles with a cover, a title, an optional detail
 * dialog and a delete button driven by one deleteMode flag. setDeleteMode only stores the flag, so
 * bound rows show the change only when they are next rebound.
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
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;

import java.util.List;

import track.ClickTracker;
import dialog.BookDetailDialog;
import model.BookItem;

public class BookContentAdapter extends BaseQuickAdapter<BookItem, BaseViewHolder> {

    /**
     * False by default, so delete buttons start hidden.
     */
    private boolean deleteMode;

    public BookContentAdapter(@Nullable List<BookItem> data) {
        super(R.layout.item_book_content,data);
    }

    private void showBookDetail(BookItem item,View view) {
        ClickTracker.onClick(view);
        // Requires mContext to be a BaseActivity for the cast to succeed.
        new BookDetailDialog((BaseActivity) mContext,item.details).show();
    }


    @Override
    protected void convert(BaseViewHolder helper, BookItem item) {
        TextView tv_book_detail = helper.getView(R.id.tv_book_detail);
        if(item.hasDetails) {
            tv_book_detail.setVisibility(View.VISIBLE);
            tv_book_detail.setOnClickListener((view) -> showBookDetail(item,view));
        }
        else{
            tv_book_detail.setVisibility(View.GONE);
        }
        RelativeLayout rl_book_content = helper.getView(R.id.rl_book_content);
        // The width is a quarter of the screen minus a scaled 60, and the height adds a scaled 10
        // to that width, so the tile is taller than it is wide whenever that scaled value is
        // positive.
        int s = AppContext.AppFlags.screen.getScreenWidth() / 4 - AppConfig.app.screenAdapter.getScale().scaleWidth(60);
        ConstraintLayout.LayoutParams ps = new ConstraintLayout.LayoutParams(s, s + AppConfig.app.screenAdapter.getScale().scaleHeight(10));
        rl_book_content.setLayoutParams(ps);
        helper.setText(R.id.tv_book_desc,item.title);
        RoundImageView iv_item_book = (RoundImageView) helper.getView(R.id.iv_item_book);
        AppConfig.imageLoader.display(item.coverUrl, iv_item_book, R.drawable.ls_book_default);
        // In this library setVisible switches between VISIBLE and INVISIBLE, so the hidden delete
        // button still keeps its space in the layout.
        helper.setVisible(R.id.delete_btn,deleteMode);
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
