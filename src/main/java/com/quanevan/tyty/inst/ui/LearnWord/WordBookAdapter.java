/*
 * Shows a mixed RecyclerView list in which each entry is either a wordbook title row or a grid of
 * words. getItemViewType maps a ChineseWordbook to type 0 and a ChineseWordList to type 1.
 * onCreateViewHolder inflates the title layout for 0 and the grid layout for any other type, and
 * onBindViewHolder dispatches by holder class. Tapping a title row stops the app-wide audio player
 * and toggles an expanded look. Each grid row gets its own six-column ChineseWordAdapter, whose
 * selection changes are ignored.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.ChineseWordList;
import com.quanevan.service.media.model.ChineseWordbook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class WordBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds ChineseWordbook and ChineseWordList entries in display order; each position's class
     * decides its row type.
     */
    private List<Object> items;

    /**
     * Used as the context for each grid's layout manager.
     */
    private BaseActivity activity;

    public WordBookAdapter(BaseActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Resets the holder to collapsed before binding because a recycled holder may still carry the
     * expanded flag and images from another wordbook. The click listener is replaced on every
     * bind, so it always acts on this holder's current state.
     */
    private void bindWordbook(RecyclerView.ViewHolder holder, final int position) {

        final WordbookViewHolder wordbookHolder = (WordbookViewHolder) holder;

        final ChineseWordbook wordbook = (ChineseWordbook) items.get(position);

        wordbookHolder.titleView.setText(wordbook.getTitle());
        wordbookHolder.expanded = false;
        ResourceUtils2.setImage(wordbookHolder.expandView, R.drawable.btn_dictation_more_unfold);
        ResourceUtils2.setBackground(wordbookHolder.titleParent, R.drawable.bg_dictation_title_collapse);

        wordbookHolder.titleParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Stops any audio playing through the app-wide player before the toggle.
                if (AppContext.audioPlayer != null) {
                    AppContext.audioPlayer.stop();
                }
                // The expanded flag lives on the holder, not the wordbook, and is reset to collapsed
                // on every bind. Toggling only swaps the arrow image
                // and the title background.
                if (wordbookHolder.expanded) {
                    wordbookHolder.expanded = false;
                    ResourceUtils2.setImage(wordbookHolder.expandView, R.drawable.btn_dictation_more_unfold);
                    ResourceUtils2.setBackground(wordbookHolder.titleParent, R.drawable.bg_dictation_title_collapse);
                } else {
                    wordbookHolder.expanded = true;
                    ResourceUtils2.setImage(wordbookHolder.expandView, R.drawable.btn_dictation_fold);
                    ResourceUtils2.setBackground(wordbookHolder.titleParent, R.drawable.bg_dictation_title_expand);
                }
            }
        });
    }

    /**
     * Builds a new six-column layout manager and a new ChineseWordAdapter on every bind, so a
     * recycled grid shows only this list's words. The selection listener is empty, so selections
     * are not passed on.
     */
    private void bindWordList(WordListViewHolder holder, ChineseWordList itemData) {

        holder.wordListView.setLayoutManager(new GridLayoutManager(activity, 6));
        holder.wordListView.setAdapter(new ChineseWordAdapter(itemData.getWords(), new ChineseWordAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<ChineseWord> selectedWords) {
            }
        }));
    }

    private void bindWordListItem(RecyclerView.ViewHolder holder, int position) {

        bindWordList((WordListViewHolder) holder, (ChineseWordList) items.get(position));
    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof ChineseWordbook) {
            return 0;
        } else if (items.get(position) instanceof ChineseWordList) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof WordbookViewHolder) {
            bindWordbook(holder, i);
        } else if (holder instanceof WordListViewHolder) {
            bindWordListItem(holder, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Only type 0 gets the title layout; every other value, including 1, builds a grid holder.
        if (type == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chinese_lesson_item_layout, parent, false);
            return new WordbookViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chinese_word_base_layout, parent, false);
            return new WordListViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the title row views. The expanded flag is per-holder UI state that bindWordbook resets
     * on every bind.
     */
    static class WordbookViewHolder extends RecyclerView.ViewHolder {

        AutoLinearLayout titleParent;
        ColorFiltImageView expandView;
        ImageView checkView;
        TextView chooseText, titleView;
        boolean expanded = false;

        public WordbookViewHolder(View itemView) {
            super(itemView);
            titleParent = itemView.findViewById(R.id.dictation_title_parent);
            titleView = itemView.findViewById(R.id.title);
            checkView = itemView.findViewById(R.id.item_check_view);
            chooseText = itemView.findViewById(R.id.choose_text);
            expandView = itemView.findViewById(R.id.item_expand_view);
        }
    }

    /**
     * Wraps the nested RecyclerView that shows one word list as a grid.
     */
    static class WordListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView wordListView;

        public WordListViewHolder(View itemView) {
            super(itemView);
            wordListView = itemView.findViewById(R.id.recycle_word_list_layout);
        }
    }
}
