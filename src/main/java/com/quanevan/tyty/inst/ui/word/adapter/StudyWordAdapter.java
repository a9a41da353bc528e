/*
 * Shows one card per gate of words for study: a bold gate title, a study button, a flow of plain
 * word tags and a flag that depends on the lesson's isReadWorded. onCreateViewHolder inflates the
 * card, and onBindViewHolder passes the WordItem to ViewHolder.bind, which builds a fresh
 * StudyWordTagAdapter for the gate's words. No selection state is kept; tags look the same
 * whichever of them the flow layout marks as selected.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.WordItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.flowlayout.FlowLayout;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagAdapter;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagFlowLayout;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

public class StudyWordAdapter extends BaseRecyclerAdapter<WordItem, StudyWordAdapter.ViewHolder> {

    private StudyWordListener listener;

    public interface StudyWordListener {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bind ignores null items, leaving the holder's previous content.
        holder.bind(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only delegates to the base class; payloads get no handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_word_study_item, parent, false);
        return new StudyWordAdapter.ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public TagFlowLayout wordFlowLayout;
        private ColorFiltButton studyButton;
        public TextView flagView;
        private AutoCardView contentCard;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            wordFlowLayout = itemView.findViewById(R.id.word_flow_layout);
            studyButton = itemView.findViewById(R.id.btn_study);
            flagView = itemView.findViewById(R.id.tv_flag);
            contentCard = itemView.findViewById(R.id.acv_word_study_content);
            // The corner radius does not depend on data, so it is set once per holder, from
            // scale(20, 20) of the current layout helper.
            contentCard.setRadius(AppContext.global.layoutHelper.current().scale(20, 20));
        }

        void bind(WordItem item) {
            if (item == null)
                return;

            titleView.setText(item.gateName);
            // A new click listener is attached on every bind, replacing the previous item's. It
            // records the click through ClickTracker.
            studyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (listener != null) {
                    }
                }
            });
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // A fresh tag adapter is made per bind, reading item.words directly.
            StudyWordTagAdapter tagAdapter = new StudyWordTagAdapter(item.words);
            wordFlowLayout.setAdapter(tagAdapter);

            //单词学习提示
            UserLessonExtra lessonExtra = AppContext.lessonManager.getExtra(item.lessonId);
            // GONE removes the flag from the layout when the lesson is not marked read.
            if (lessonExtra != null && lessonExtra.isReadWorded) {
                flagView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.GONE);
            }

        }
    }

    class StudyWordTagAdapter extends TagAdapter<String> {

        public StudyWordTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(final FlowLayout parent, final int position, String word) {
            // Inflates a new view for each word, with no reuse inside the flow.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_word_study_child_item, parent, false);
            TextView tv = view.findViewById(R.id.tv_word);
            AutoFrameLayout afl_word_parent = view.findViewById(R.id.layout_word_parent);
            tv.setText(word);
            // The rounded stroke background goes on the parent frame, not the text, with 12 and 1
            // each run through the current layout helper's scaleSize.
            FontUtils.setRoundStrokeBackground(afl_word_parent, ResourceUtils2.getColor(R.color.ls_color_6_alpha_white), AppContext.global.layoutHelper.current().scaleSize(12), AppContext.global.layoutHelper.current().scaleSize(1), ResourceUtils2.getColor(R.color.ls_wordbook_gray_line));
            return view;
        }

        @Override
        public void unSelected(int position, View view) {

        }

        @Override
        public void onSelected(int position, View view) {

        }
    }
}
