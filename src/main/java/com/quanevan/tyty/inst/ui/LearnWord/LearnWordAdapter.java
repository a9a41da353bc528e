/*
 * Drives a two-level lesson list. Type 0 rows are lesson headers (ChineseWordbook) with a
 * select-all control and an expand toggle, and type 1 rows are six-column word grids
 * (ChineseWordList). The selection lives in lessonWords, a map from lesson id to chosen words, and
 * allWords is that map flattened. Every change goes through updateWords, which rebuilds allWords,
 * sorts each lesson's words by position, posts the map as event 86 and rebinds all rows. Header
 * select-all state and grid checkmarks are therefore recomputed from allWords on each bind, and
 * setLessonWords lets callers replace the whole selection.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.ChineseWordList;
import com.quanevan.service.media.model.ChineseWordbook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tracking.ClickTracker;

import resutils.ResourceUtils2;

import com.quanevan.tyty.common.app.AudioPlayer;

public class LearnWordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final List<MultiItemEntity> dataList;
    /**
     * Rebuilt from lessonWords by updateWords, and never edited on its own. Grids use it to mark
     * checked words, and headers use it to decide the select-all state.
     */
    private List<ChineseWord> allWords = new ArrayList<>(); // 所有选中的词语，可跨课累计
    private Map<String, Boolean> checkedStates = new HashMap<>();   // 已选中的课
    /**
     * A TreeMap, so lessons are iterated, flattened and posted in the string order of their lesson
     * ids.
     */
    private Map<String, List<ChineseWord>> lessonWords = new TreeMap<>(); // 每课选中的词语

    /**
     * View type 0 is the lesson header layout and type 1 is the word grid layout. convert
     * dispatches on these same numbers.
     */
    public LearnWordAdapter(Context mContext, List<MultiItemEntity> data) {
        super(data);
        this.mContext = mContext;
        this.dataList = data;
        addItemType(0, R.layout.chinese_lesson_item_layout);
        addItemType(1, R.layout.chinese_word_base_layout);
    }

    // 更新全部选中的词语
    private void updateWords() {
        // allWords is rebuilt in full from the map on each call, so a lesson removed from
        // lessonWords also drops out of it.
        allWords.clear();
        for (Map.Entry<String, List<ChineseWord>> entry : lessonWords.entrySet()) {
            allWords.addAll(entry.getValue());
            // Each lesson's list is sorted in place by position, ascending, so the posted map
            // holds words in lesson order. The sort runs after the words are copied into allWords.
            Collections.sort(entry.getValue(), new Comparator<ChineseWord>() {
                @Override
                public int compare(ChineseWord o1, ChineseWord o2) {
                    return o1.getPosition() - o2.getPosition();
                }
            });
        }
        // Listeners on event 86, such as the activity's bottom bar, receive this live map object.
        AppContext.global.eventBus.post(86, lessonWords);
        // Every row is rebound, so headers recompute select-all and grids get allWords again.
        notifyDataSetChanged();
    }

    private void bindWordbook(BaseViewHolder holder, final ChineseWordbook wordbook) {
        final AutoLinearLayout titleParent = holder.getView(R.id.dictation_title_parent);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(wordbook.getTitle());

        final ImageView checkImage = (ImageView) holder.getView(R.id.item_check_view);
        final View chooseText = (TextView) holder.getView(R.id.choose_text);
        final ColorFiltImageView expandButton = holder.getView(R.id.item_expand_view);

        // Both the title background and the expand icon follow the wordbook's current expanded
        // flag on each bind.
        ResourceUtils2.setBackground(titleParent, wordbook.isExpanded() ? R.drawable.bg_dictation_title_expand : R.drawable.bg_dictation_title_collapse);
        ResourceUtils2.setBackground(expandButton, wordbook.isExpanded() ? R.drawable.btn_dictation_fold : R.drawable.btn_dictation_more_unfold);

        // 判断当前课的词语是否全部在已选词语里，若是则置为全选状态
        if (allWords.size() > 0 && allWords.containsAll(wordbook.getChineseWords())) {
            wordbook.setAll(true);
            ResourceUtils2.setImage(checkImage, R.drawable.icon_dictation_all_s);
        } else {
            wordbook.setAll(false);
            ResourceUtils2.setImage(checkImage, R.drawable.icon_dictation_all_n);
        }

        ((AutoRelativeLayout) holder.getView(R.id.item_expand_parent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AudioPlayer audioPlayer = AppContext.audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                // The position is read at click time, because rows above may have expanded or
                // collapsed since this holder was bound.
                int position = holder.getLayoutPosition();
                if (wordbook.isExpanded()) {
                    Log.i("wkl", position + "co");
                    collapse(position);

                } else {
                    Log.i("wkl", position + "ex");
                    expand(position);
                }
            }
        });

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Toggles the whole lesson. When it is all-selected, its entry is removed.
                // Otherwise its entry is replaced by the lesson's full word list, overwriting any
                // partial pick.
                if (wordbook.isAll()) {
                    checkedStates.put(wordbook.getLessonId(), false);
                    wordbook.setAll(false);
                    lessonWords.remove(wordbook.getLessonId());
                    updateWords();

                } else {
                    checkedStates.put(wordbook.getLessonId(), true);
                    lessonWords.put(wordbook.getLessonId(), wordbook.getChineseWords());
                    wordbook.setAll(true);
                    updateWords();
                }
            }
        });

        chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AudioPlayer audioPlayer = AppContext.audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                // Same toggle as the check image, but it stops any playing audio first.
                if (wordbook.isAll()) {
                    checkedStates.put(wordbook.getLessonId(), false);
                    wordbook.setAll(false);
                    lessonWords.remove(wordbook.getLessonId());
                    updateWords();

                } else {
                    checkedStates.put(wordbook.getLessonId(), true);
                    lessonWords.put(wordbook.getLessonId(), wordbook.getChineseWords());
                    wordbook.setAll(true);
                    updateWords();
                }
            }
        });
    }

    private void bindWordList(BaseViewHolder holder, final ChineseWordList wordList) {
        Log.i("LearnWordAdapter", "words size: " + wordList.getWords().size());
        RecyclerView recyclerView = holder.getView(R.id.recycle_word_list_layout);
        // A new six-column grid and adapter are created on every bind of a word-list row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 6));
        ChineseWordAdapter wordAdapter = new ChineseWordAdapter(wordList.getWords(), new ChineseWordAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<ChineseWord> selectedWords) {
                Log.i("LearnWordAdapter", "onSelectWordFinish selectedWords size: " + selectedWords.size());
                // 剔除属于其它课且已在那一课选中的词语
                Iterator<ChineseWord> iterator = selectedWords.iterator();
                while (iterator.hasNext()) {
                    ChineseWord word = iterator.next();
                    if (lessonWords.containsKey(word.getParentId())) {
                        if (lessonWords.get(word.getParentId()).contains(word)) {
                            if (!wordList.getParentId().equals(word.getParentId())) {
                                Log.i("LearnWordAdapter", "remove: " + word.getWord());
                                iterator.remove();
                            }
                        }
                    }
                }

                // The reported list, edited in place above, becomes this lesson's entry and
                // replaces the previous one.
                lessonWords.put(wordList.getParentId(), selectedWords);
                updateWords();
            }
        });
        recyclerView.setAdapter(wordAdapter);
        // The grid gets the selection from all lessons, not only this lesson's words.
        wordAdapter.setSelectedWords(allWords);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        Log.i("LearnWordAdapter", "convert type: " + holder.getItemViewType());
        // Any view type other than 0 and 1 is left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                bindWordbook(holder, (ChineseWordbook) item);
                break;
            case 1:
                bindWordList(holder, (ChineseWordList) item);
                break;
        }
    }

    // 设置各课已勾选的词语
    public void setLessonWords(Map<String, List<ChineseWord>> lessonWords) {
        // The map entries are copied but the word lists are not, so later sorting in updateWords
        // reorders the caller's lists. Calling updateWords also posts event 86 with the new
        // selection.
        this.lessonWords.clear();
        this.lessonWords.putAll(lessonWords);
        updateWords();
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect the adapter's selection
     * directly.
     */
    public Map<String, List<ChineseWord>> getLessonWords() {
        return lessonWords;
    }

}
