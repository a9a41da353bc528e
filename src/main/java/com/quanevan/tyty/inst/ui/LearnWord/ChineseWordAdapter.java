/*
 * Shows Chinese words with their phonetic text in a RecyclerView, in one of three modes. In
 * read-only mode there are no clicks. In select mode a tap toggles the word in a selection list
 * and shows a check icon. In delete mode each row's delete button removes the word. Every
 * selection or removal change goes through notifySelectionChanged, which hands the live selection
 * list to whichever listener or callback was supplied and then redraws all rows. The caller's
 * items list is changed in place by clearAll and removeWord.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class ChineseWordAdapter extends RecyclerView.Adapter<ChineseWordAdapter.ChineseWordViewHolder> {

    /**
     * Caller's list backing the rows; the same object is kept, so removals made here are visible
     * to the caller.
     */
    private List<ChineseWord> items;
    /**
     * Currently chosen words; this same list object is passed to listeners, so they see its later
     * changes.
     */
    private List<ChineseWord> selectedWords = new ArrayList<>();
    /**
     * When true, rows show a delete button instead of toggling selection; readOnly takes
     * precedence over it.
     */
    private boolean deleteMode;
    private boolean readOnly;
    /**
     * Both listener types receive the same call, and either one may be null.
     */
    private SelectionListener selectionListener;
    private SelectionCallback selectionCallback;

    /**
     * Delete or select mode with a callback; the selection starts as a copy of every item, so
     * removals must update both lists.
     */
    public ChineseWordAdapter(List<ChineseWord> items, boolean deleteMode, SelectionCallback selectionCallback) {
        this.items = items;
        this.deleteMode = deleteMode;
        this.selectionCallback = selectionCallback;
        this.selectedWords.addAll(items);
    }

    /**
     * Empties the caller's list as well as the selection, then notifies with an empty selection.
     */
    public void clearAll() {
        items.clear();
        selectedWords.clear();
        notifySelectionChanged();
    }

    /**
     * List.remove by object drops only the first equal entry from each list, so a duplicate word
     * would leave one copy behind.
     */
    public void removeWord(ChineseWord word) {
        items.remove(word);
        if (selectedWords.contains(word)) {
            selectedWords.remove(word);
        }
        notifySelectionChanged();
    }

    /**
     * Adds the word if absent and removes it if present, matching by equals. Example: from
     * selection [A], toggling A gives [] and toggling B gives [A, B].
     */
    public void toggleWord(ChineseWord word) {

        if (selectedWords == null) {
            selectedWords = new ArrayList<>();
        }

        if (selectedWords.contains(word)) {
            selectedWords.remove(word);
        } else {
            selectedWords.add(word);
        }
        notifySelectionChanged();
    }

    /**
     * Listeners are told before the full redraw, because selection icons or removed rows can
     * change anywhere in the list.
     */
    public void notifySelectionChanged() {
        Log.i("LearnWordAdapter", "onSelectWordFinishListener size: " + selectedWords.size());
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedWords);
        }

        if (selectionCallback != null) {
            selectionCallback.onSelectionChanged(selectedWords);
        }

        notifyDataSetChanged();
    }

    /**
     * There is a single row type: the base class returns 0 for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ChineseWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chinese_word_item_layout, parent, false);
        return new ChineseWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChineseWordViewHolder holder, int position) {

        ChineseWord word = items.get(position);

        holder.phoneticText.setText(word.getChinesePhonetic());
        holder.phoneticText.setIncludeFontPadding(false);
        holder.wordText.setText(word.getWord());
        holder.wordText.setIncludeFontPadding(false);

        // Read-only rows show text only and get no click handling or icon changes.
        if (readOnly) {
            return;
        }

        if (!deleteMode) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (AppContext.clickSound != null) {
                        AppContext.clickSound.play();
                    }
                    toggleWord(word);
                }
            });

            // The icon is hidden with GONE for unselected words, so a recycled holder does not
            // keep a stale check mark.
            if (selectedWords.contains(word)) {
                holder.chooseButton.setVisibility(View.VISIBLE);
                ResourceUtils2.setImage(holder.chooseButton, R.drawable.icon_dictation_select);
            } else {
                holder.chooseButton.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(items.contains(word) ? View.VISIBLE : View.GONE);
            // Tapping delete removes the word from both lists and redraws everything, which shifts
            // later rows up by one.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    removeWord(word);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data exists.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the four row views, looked up once per inflated row.
     */
    static class ChineseWordViewHolder extends RecyclerView.ViewHolder {
        ColorFiltImageView chooseButton;
        TextView phoneticText;
        TextView wordText;
        ColorFiltImageView deleteButton;

        public ChineseWordViewHolder(View view) {
            super(view);
            chooseButton = (ColorFiltImageView) view.findViewById(R.id.choose_btn);
            deleteButton = (ColorFiltImageView) view.findViewById(R.id.delete_btn);
            phoneticText = (TextView) view.findViewById(R.id.base_title_top);
            wordText = (TextView) view.findViewById(R.id.base_content);
        }
    }

    /**
     * Refills the existing selection list in place, keeping the object listeners already hold, and
     * redraws without calling either listener.
     */
    public void setSelectedWords(List<ChineseWord> selectedWords) {
        Log.i("LearnWordAdapter", "setSelectedChineseWord size: " + selectedWords.size());
        this.selectedWords.clear();
        this.selectedWords.addAll(selectedWords);
        notifyDataSetChanged();
    }

    /**
     * If readOnly is false, rows behave in select mode with no listener; the selection always
     * starts empty.
     */
    public ChineseWordAdapter(List<ChineseWord> items, boolean readOnly) {
        this.items = items;
        this.readOnly = readOnly;
    }

    /**
     * Select mode reporting to a listener; the selection starts empty rather than holding all
     * items.
     */
    public ChineseWordAdapter(List<ChineseWord> items, SelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
    }

    /**
     * Receives the live selection list after each change.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<ChineseWord> selectedWords);
    }

    /**
     * Receives the live selection list after each change, just as SelectionListener does.
     */
    public interface SelectionCallback {
        void onSelectionChanged(List<ChineseWord> selectedWords);
    }

}
