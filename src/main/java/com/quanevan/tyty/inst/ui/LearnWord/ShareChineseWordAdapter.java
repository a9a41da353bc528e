/*
 * Shows a list of ChineseWord items in a RecyclerView, each row inflated from the share item
 * layout with the phonetic text above the word.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class ShareChineseWordAdapter extends RecyclerView.Adapter<ShareChineseWordAdapter.WordViewHolder> {

    static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView phoneticView, wordView;

        public WordViewHolder(View itemView) {
            super(itemView);
            phoneticView = itemView.findViewById(R.id.base_title_top);
            wordView = itemView.findViewById(R.id.base_content);
        }
    }

    private List<ChineseWord> words;

    public ShareChineseWordAdapter(List<ChineseWord> words) {
        // Keeps the caller's list reference; later changes to that list appear only after the
        // adapter is notified.
        this.words = words;
    }


    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        ChineseWord word = words.get(position);
        holder.phoneticView.setText(word.getChinesePhonetic());
        holder.phoneticView.setIncludeFontPadding(false);
        holder.wordView.setText(word.getWord());
        holder.wordView.setIncludeFontPadding(false);

    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_chinese_word_item_layout, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any words are known.
        return words != null ? words.size() : 0;
    }
}
