/*
 * Shows one card per gate of words, each with a check-all toggle, an expand toggle and a flow of
 * word tags, and reports user actions through WordSelectListener. onCreateViewHolder inflates the
 * card. onBindViewHolder restyles it and hands the WordItem to ViewHolder.bind, which looks up the
 * gate's current selection in the words map and builds a SelectedWordTagAdapter from it. Check,
 * expand and tag taps change the WordItem or holder state, then call the listener with the
 * holder's adapter position. The map is only read here, so the caller must update it and rebind to
 * change what is shown.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.WordItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.flowlayout.FlowLayout;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagAdapter;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagFlowLayout;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

public class SelectWordAdapter extends BaseRecyclerAdapter<WordItem, SelectWordAdapter.ViewHolder> {

    /**
     * May be null; every callback path checks it before calling.
     */
    private WordSelectListener listener;
    /**
     * Selection per gate, keyed by lessonId + "-" + gateId in lesson mode and by gateId otherwise.
     * The field refers to the caller's map itself, so changes the caller makes there show at the
     * next bind.
     */
    protected Map<String, WordItem> words;
    /**
     * Only assigned in the constructor; it fixes which key form bind uses for the whole life of
     * the adapter.
     */
    private boolean lessonMode;

    /**
     * Positions passed here come from getAdapterPosition, which RecyclerView reports as
     * NO_POSITION (-1) when the holder is no longer tied to an adapter row.
     */
    public interface WordSelectListener {
        void onCheckChanged(boolean checked, int position);

        void onExpandChanged(boolean expand, int position);

        void onWordClick(String word, int position);
    }

    public SelectWordAdapter(Map<String, WordItem> words, boolean lessonMode, WordSelectListener listener) {
        this.words = words;
        this.lessonMode = lessonMode;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The card background is reapplied on every bind, with 20 run through the current layout
        // helper's scaleSize as the corner value.
        FontUtils.setRoundBackground(holder.itemView, ResourceUtils2.getColor(R.color.ls_color_8_alpha_white), AppContext.global.layoutHelper.current().scaleSize(20));
        holder.bind(getItem(position));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only delegates to the base class; payloads get no handling of their own here.
        super.onBindViewHolder(holder, position, payloads);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_word_whole_item, parent, false);
        return new SelectWordAdapter.ViewHolder(v);
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes the adapter's data
     * without any notify call.
     */
    public List<WordItem> getData() {
        return items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkAll;
        private View groupLayout;
        private TextView gateTitle;
        private ImageView expandIcon;
        public TagFlowLayout wordFlowLayout;
        /**
         * The initial true is replaced by bind for any non-null item before the value matters.
         */
        private boolean checked = true;
        public TextView flagView;

        public ViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.layout_group);
            gateTitle = itemView.findViewById(R.id.tv_gate);
            checkAll = itemView.findViewById(R.id.iv_check_all);
            expandIcon = itemView.findViewById(R.id.iv_expand);
            // Only a starting value; bind's updateExpand sets the rotation again from each item's
            // isExpand.
            expandIcon.setRotation(180);
            wordFlowLayout = itemView.findViewById(R.id.word_flow_layout);
            flagView = itemView.findViewById(R.id.tv_flag);
        }

        /**
         * Flips the holder flag (and with it the icon) and flips item.isChecked on its own, then
         * reports the holder flag. Example: a row bound as checked reports false after one tap and
         * shows the unselected icon.
         */
        private void onCheckClick(WordItem item, View v) {
            ClickTracker.onClick(v);
            toggleChecked();
            item.isChecked = !item.isChecked;
            if (listener != null) {
                listener.onCheckChanged(checked, getAdapterPosition());
            }
        }

        /**
         * Reports the new isExpand through updateExpand with animation requested; on that path
         * updateExpand changes no views itself.
         */
        private void onExpandClick(WordItem item, View v) {
            ClickTracker.onClick(v);
            item.isExpand = !item.isExpand;
            updateExpand(true, item, true);
        }

        public void toggleChecked() {
            setChecked(!checked);
        }

        /**
         * The single place that writes the flag, and it swaps the icon in the same step, so the
         * icon and the flag cannot drift apart.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
            ResourceUtils2.setImage(checkAll, (checked) ? R.drawable.icon_course_selected : R.drawable.icon_course_unselect);
        }

        /**
         * A null item returns at once, leaving whatever a recycled holder showed for its previous
         * item.
         */
        void bind(WordItem item) {
            if (item == null)
                return;

            WordItem w;
            // Example key in lesson mode: lessonId 7 and gateId 3 give "7-3".
            if (lessonMode) {
                w = words.get(item.lessonId + "-" + item.gateId);
            } else {
                w = words.get(item.gateId);
            }

            // Only the counts are compared, not which words they are. A gate of 5 words is checked
            // when its map entry holds 5 words; an entry with 3, or no entry, leaves it unchecked.
            checked = w != null && (w.words.size() == item.words.size());
            setChecked(checked);

            // New listeners are attached on each bind and capture this item, replacing those left
            // from the holder's previous item.
            checkAll.setOnClickListener(v -> onCheckClick(item, v));
            expandIcon.setOnClickListener(v -> onExpandClick(item, v));
            gateTitle.setText(item.gateName);
            gateTitle.setTypeface(Typeface.DEFAULT_BOLD);
            // The tag adapter gets every word of the gate, the map entry's selected list (null
            // when there is no entry, which renders every tag unselected) and the learned set.
            SelectedWordTagAdapter tagAdapter = new SelectedWordTagAdapter(item.words, (w != null) ? w.words : null, item.learnedWords);
            wordFlowLayout.setZeroMargin(true);
            wordFlowLayout.setAdapter(tagAdapter);
            wordFlowLayout.setOnTagClickListener((view, position, parent) -> onTagClick(tagAdapter, view, position, parent));
            // Binding applies the expand state directly and passes callBack false, so a bind never
            // fires onExpandChanged.
            updateExpand(false, item, false);

            //单词学习提示
            UserLessonExtra lessonExtra = AppContext.lessonManager.getExtra(item.lessonId);
            // INVISIBLE hides the flag but keeps its layout space; GONE would remove it from the
            // layout.
            if (lessonExtra != null && lessonExtra.isReadWorded) {
                flagView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Looks the word up by tag index, but reports the holder's adapter position, that is the
         * gate row, not the tag index. Returns true for every tap.
         */
        private boolean onTagClick(SelectedWordTagAdapter adapter, View view, int position, FlowLayout parent) {
            String word = adapter.getItem(position);
            if (listener != null) {
                listener.onWordClick(word, getAdapterPosition());
            }
            return true;
        }

        /**
         * callBack decides whether the listener hears of the change. useAnimation true skips the
         * view changes below entirely, so the icon, the flow visibility and the background stay as
         * they were.
         */
        private void updateExpand(boolean callBack, WordItem item, boolean useAnimation) {
            if (callBack && listener != null) {
                listener.onExpandChanged(item.isExpand, getAdapterPosition());
            }

            //非动画调用时直接切换展开状态
            if (!useAnimation) {
                // When expanded, radius is passed for the first two corner arguments and 0 for the
                // last two. When collapsed, one radius is passed for all corners.
                int radius = AppContext.global.layoutHelper.current().scaleSize(20);
                if (item.isExpand) {
                    expandIcon.setRotation(180);
                    wordFlowLayout.setVisibility(View.VISIBLE);
                    FontUtils.setRoundBackground(groupLayout, ResourceUtils2.getColor(R.color.ls_color_white), radius, radius, 0, 0);
                } else {
                    expandIcon.setRotation(0);
                    wordFlowLayout.setVisibility(View.GONE);
                    FontUtils.setRoundBackground(groupLayout, ResourceUtils2.getColor(R.color.ls_color_white), radius);
                }
            }
        }
    }

    /**
     * Styles each word tag from whether it appears in selectedWords and in learnedWords. Either
     * collection may be null, which is treated as empty.
     */
    class SelectedWordTagAdapter extends TagAdapter<String> {
        private List<String> selectedWords;
        private Set<String> learnedWords;

        public SelectedWordTagAdapter(List<String> datas, List<String> selectedWords, Set<String> learnedWords) {
            super(datas);
            this.selectedWords = selectedWords;
            this.learnedWords = learnedWords;
        }

        @Override
        public View getView(final FlowLayout parent, final int position, String word) {
            // Inflates a fresh view for every word, with no reuse between tags.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_word_child_item, parent, false);
            ImageView iv = view.findViewById(R.id.iv_select_icon);
            TextView tv = view.findViewById(R.id.tv_word);
            ImageView ivLearned = view.findViewById(R.id.img_selectWordChildItem_learned);
            tv.setText(word);
            // The word is stored as the view tag so onSelected can recover it from the view alone.
            tv.setTag(word);
            // contains on a List scans it, once for each tag built.
            boolean selected = selectedWords != null && selectedWords.contains(word);
            tv.setSelected(selected);
            // The same literal color serves as the unselected stroke and text color in getView,
            // unSelected and onSelected, so change all three together.
            int defaultColor = Color.parseColor("#C0C2C5");
            if (selected) {
                ResourceUtils2.setImage(iv, R.drawable.ls_words_selected_icon2);
                // Selected tags take the theme color for stroke and text and the selected icon;
                // the rest take the default color and the unselected icon.
                tv.setBackground(DrawableUtil.strokeDrawable(12, ResourceUtils2.getColor(R.color.ls_color_theme), 1.0f));
            } else {
                ResourceUtils2.setImage(iv, R.drawable.ls_words_unselected_icon2);
                tv.setBackground(DrawableUtil.strokeDrawable(12, defaultColor, 1.0f));
            }
            tv.setTextColor(selected ? ContextCompat.getColor(view.getContext(), R.color.ls_color_theme) : defaultColor);

            boolean learned = learnedWords != null && learnedWords.contains(word);
            ivLearned.setVisibility(learned ? View.VISIBLE : View.GONE);
            return view;
        }

        @Override
        public void unSelected(int position, View view) {
            ImageView iv = view.findViewById(R.id.iv_select_icon);
            TextView tv = view.findViewById(R.id.tv_word);
            tv.setSelected(false);
            int defaultColor = Color.parseColor("#C0C2C5");
            ResourceUtils2.setImage(iv, R.drawable.ls_words_unselected_icon2);
            tv.setBackground(DrawableUtil.strokeDrawable(12, defaultColor, 1.0f));
            tv.setTextColor(defaultColor);
        }

        @Override
        public void onSelected(int position, View view) {
            ImageView iv = view.findViewById(R.id.iv_select_icon);
            TextView tv = view.findViewById(R.id.tv_word);
            String word = (String) tv.getTag();
            boolean selected = selectedWords != null && selectedWords.contains(word);
            tv.setSelected(selected);
            int defaultColor = Color.parseColor("#C0C2C5");
            if (selected) {
                ResourceUtils2.setImage(iv, R.drawable.ls_words_selected_icon2);
                tv.setBackground(DrawableUtil.strokeDrawable(12, ResourceUtils2.getColor(R.color.ls_color_theme), 1.0f));
            } else {
                ResourceUtils2.setImage(iv, R.drawable.ls_words_unselected_icon2);
                tv.setBackground(DrawableUtil.strokeDrawable(12, defaultColor, 1.0f));
            }
            tv.setTextColor(selected ? ContextCompat.getColor(view.getContext(), R.color.ls_color_theme) : defaultColor);
        }
    }

}
