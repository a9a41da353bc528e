/*
 * Binds a word list in which only the row at selectedIndex is highlighted. bindItem compares each
 * position with selectedIndex, resets the text background and marker line, and then highlights
 * only the matching row. setSelectedIndex just stores the index, so rows change only when they are
 * bound again.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.AdapterDataSource;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

public class WordListRvItem implements AdapterDataSource<Word, WordListRvItem.WordListViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until changed; an index outside the list
     * highlights no row.
     */
    private int selectedIndex;

    public WordListRvItem() {
        selectedIndex = 0;
    }


    @Override
    public void bindItem(WordListViewHolder holder, int position, Word data) {
        boolean selected = position == selectedIndex;

        holder.wordText.setText(data.word);
        holder.wordText.setTextColor(ResourceUtils2.getColor(selected ? R.color.ls_color_theme : R.color.ls_color_light));

        // Reset before highlighting, because a recycled holder keeps the background and line from
        // its last bind. Example: with selectedIndex 2, row 2 gets theme text, a gray background
        // and a visible line, while a holder that showed row 0 reverts to plain.
        holder.wordText.setBackground(null);
        holder.blueLine.setVisibility(View.GONE);

        if (selected) {
            holder.wordText.setBackgroundResource(R.color.ls_color_course_bg_gray);
            holder.blueLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public WordListViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
        return new WordListViewHolder(parent, layoutResId);
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    public class WordListViewHolder extends ViewHolderBase {
        public TextView wordText;
        public View blueLine;

        public WordListViewHolder(ViewGroup parent, int layoutResId) {
            super(R.layout.cell_changeword, parent, layoutResId);

            wordText = (TextView) findView(R.id.word_child_tv);
            blueLine = (View) findView(R.id.v_word_child_blue_line);
        }
    }
}
