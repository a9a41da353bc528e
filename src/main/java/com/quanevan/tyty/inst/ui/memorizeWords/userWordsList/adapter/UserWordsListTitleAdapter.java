/*
 * Binds the tabs of word-list titles, each with a minimum width of 120dp. It chooses each tab's
 * text and its selected or unselected styling. For the book list it also sets the side padding
 * from the measured width of the text.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

import kh.WordListTitleItem;

import y9.FontUtils;
import xp.ResourceUtils2;

public class UserWordsListTitleAdapter extends BaseQuickAdapter<WordListTitleItem, BaseViewHolder> {

    /**
     * Converted to pixels once, when the adapter is built. Every tab uses it for both its minimum
     * width and the padding test.
     */
    private int minTitleWidth = AppContext.instance.screen.dimens().dpToPx(120);

    public UserWordsListTitleAdapter(@Nullable List<WordListTitleItem> data) {
        super(R.layout.my_words_list_title_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WordListTitleItem item) {
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        tvTitle.setMinWidth(minTitleWidth);
        // listType is compared by reference. bookAllWord shows the item's own title, while any
        // other type shows its enum text.
        if (item.listType == eWordListType.bookAllWord) {
            tvTitle.setText(item.title);
        } else {
            tvTitle.setText(item.listType.getText());
        }

        // A selected tab has theme-coloured text and a 2dp theme stroke. An unselected tab has
        // black text on a plain white rounded background. Both use a 14dp corner.
        if (item.selected) {
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            FontUtils.setRoundStrokeBackground(tvTitle, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.instance.screen.dimens().dpToPx(14),
                    AppContext.instance.screen.dimens().dpToPx(2), ResourceUtils2.getColor(R.color.ls_color_theme));
        } else {
            FontUtils.setRoundBackground(tvTitle, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.instance.screen.dimens().dpToPx(14));
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        }
        if (item.listType == eWordListType.bookAllWord) {
            // book titles wider than the minimum width get a narrower padding
            float txtWidth = tvTitle.getPaint().measureText(tvTitle.getText().toString());
            // The text is measured after it is set, in pixels. For example, at 3 pixels per dp the
            // minimum is 360px, so a title measuring 400px gets scale(10, 10) side padding and a
            // 300px title gets scale(20, 20).
            if (minTitleWidth < txtWidth) {
                tvTitle.setPadding(AppContext.instance.screen.scaler().scale(10, 10), 0, AppContext.instance.screen.scaler().scale(10, 10), 0);
            } else {
                tvTitle.setPadding(AppContext.instance.screen.scaler().scale(20, 20), 0, AppContext.instance.screen.scaler().scale(20, 20), 0);
            }
        } else {
            // Non-book tabs always get scale(20, 20) padding, whatever their text width.
            tvTitle.setPadding(AppContext.instance.screen.scaler().scale(20, 20), 0, AppContext.instance.screen.scaler().scale(20, 20), 0);
        }
    }
}
