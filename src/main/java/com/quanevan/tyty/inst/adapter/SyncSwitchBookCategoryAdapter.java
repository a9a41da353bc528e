/*
 * Shows book categories as a selectable list, highlighting the row at selectedIndex with a visible
 * background and white text. When new data arrives, setNewData first selects the first category
 * whose title is contained in the keyword, then hands the list to the base adapter. Each time the
 * selected row is bound, the listener receives its category, so every rebind of that row calls
 * back again.
 */
package com.quanevan.tyty.inst.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;

public class SyncSwitchBookCategoryAdapter extends BaseQuickAdapter<LSCategory, BaseViewHolder> {

    /**
     * Defaults to 0, so the first category is selected when nothing has matched the keyword.
     */
    private int selectedIndex = 0;
    private String keyword; // 关键字

    private CategoryListener listener;

    public SyncSwitchBookCategoryAdapter(@Nullable List<LSCategory> data, String keyword) {
        super(R.layout.sync_learning_switch_book_item_layout, data);
        this.keyword = keyword;
    }


    /**
     * 选中与关键字匹配的category
     * @param categories 所有的category
     */
    private void selectMatchingCategory(List<LSCategory> categories) {
        if (null != categories && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                LSCategory ls = categories.get(i);
                // Both keyword and title must be non-empty; an empty title would otherwise be
                // contained in any keyword.
                boolean isBook = !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(ls.title);
                // The keyword must contain the title, not the reverse: keyword "Grade 3 Math"
                // matches title "Math". The break lets the earliest match win. If nothing matches,
                // selectedIndex keeps its previous value.
                if (isBook && keyword.contains(ls.title)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LSCategory item) {
        // The highlight is reset first, so a recycled row does not keep the selected look.
        ImageView ivBg = (ImageView) helper.getView(R.id.iv_bg);
        ivBg.setVisibility(View.INVISIBLE);

        TextView tvName = (TextView)helper.getView(R.id.tv_name);
        tvName.setText(item.title);
        tvName.setTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));

        if (helper.getAdapterPosition() == selectedIndex) {
            ivBg.setVisibility(View.VISIBLE);
            tvName.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
            // 选中的图书分类，回调出去
            if (null != listener) {
                listener.onCategoryBound(item);
            }
        }
    }

    /**
     * Reselecting the current index returns before the cache is cleared, so tapping the selected
     * category keeps cached books.
     */
    public void setSelectedIndex(int position) {
        if (position == selectedIndex) {
            return;
        }

        // 清理图书缓存
        AppContext.categoryCache.clear();

        this.selectedIndex = position;
        // The full refresh rebinds both rows, and through convert it fires onCategoryBound for the
        // newly selected one.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<LSCategory> data) {
        // Runs before super.setNewData, so convert already sees the matched index; null or empty
        // data leave the index unchanged.
        selectMatchingCategory(data);
        super.setNewData(data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public interface CategoryListener {
        void onCategoryBound(LSCategory category);
    }
}
