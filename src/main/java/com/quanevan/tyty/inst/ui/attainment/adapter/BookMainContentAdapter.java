/*
 * Binds BookItem entries into main-page book rows with a title, a cover image and a detail button
 * that opens BookDetailDialog when the item has details. Rows keep the size set by their item
 * layout; no size is computed here.
 */
package com.quanevan.tyty.inst.ui.attainment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;

import java.util.List;

import track.ClickTracker;
import dialog.BookDetailDialog;
import model.BookItem;

public class BookMainContentAdapter extends BaseQuickAdapter<BookItem, BaseViewHolder> {

    public BookMainContentAdapter(@Nullable List<BookItem> data) {
        super(R.layout.item_book_main_content,data);
    }

    private void showBookDetail(BookItem item,View view) {
        ClickTracker.onClick(view);
        // Casts mContext to BaseActivity, so the hosting context must be one.
        new BookDetailDialog((BaseActivity) mContext,item.details).show();
    }

    @Override
    protected void convert(BaseViewHolder helper, BookItem item) {
        TextView tv_book_detail = helper.getView(R.id.tv_book_detail);
        if(item.hasDetails) {
            tv_book_detail.setVisibility(View.VISIBLE);
            // Set on each bind so that a recycled row opens the dialog for its current item.
            tv_book_detail.setOnClickListener((view) -> showBookDetail(item,view));
        }
        else{
            tv_book_detail.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_book_desc,item.title);
        ColorFiltImageView iv_item_book = (RoundImageView) helper.getView(R.id.iv_item_book);
        // A null or empty cover URL sets the default drawable directly without calling the loader;
        // otherwise that drawable serves as the loader's placeholder.
        if(TextUtils.isEmpty(item.coverUrl)){
            iv_item_book.setImageResource(R.drawable.ls_book_default);
        }
        else {
            AppConfig.imageLoader.display(item.coverUrl, iv_item_book, R.drawable.ls_book_default);
        }
    }
}
