/*
 * Binds a list that mixes word rows (item type 0) and time-header rows (item type 1). Word rows
 * show the word, the Chinese text, the phonetic, a round label, a tag and play or check controls.
 * The shared editMode flag swaps the play button and arrow for a checkbox. Changing it with
 * setEditMode redraws every row, and getCheckedWords then collects the checked word rows. The
 * listType given at construction decides whether round labels and review headers can appear at
 * all.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eReciteWordLexiconGraspJoinType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import listener.WordPlayListener;

import y9.DateFormatUtils;
import y9.FontUtils;
import xp.ResourceUtils2;
import n1.ClickTracker;

public class UserWordsListAdapter extends BaseMultiItemQuickAdapter<Word, BaseViewHolder> {

    private WordPlayListener playListener;
    /**
     * Read by updateEditVisibility on each bind, so it only takes effect on rows bound after it
     * changes.
     */
    private boolean editMode;
    /**
     * Compared through eWordListType.isReviewingWords; it is never changed after construction.
     */
    private String listType;

    public UserWordsListAdapter(List<Word> data, String listType) {
        super(data);
        this.listType = listType;
        // item type 0: word row, item type 1: time header row
        addItemType(0, R.layout.user_word_list_item_layout);
        addItemType(1, R.layout.user_word_list_time_item_layout);
    }

    public void setPlayListener(WordPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        // Header rows use the type-1 layout, so they fill only the time and review views and
        // return before any word-row code runs.
        if (helper.getItemViewType() == 1) {
            TextView tvTime = helper.getView(R.id.time);
            tvTime.setText(item.adapterTitleTime);
            ViewGroup lyYuqi = helper.getView(R.id.ll_yuqi);
            TextView tvYuqi = helper.getView(R.id.tv_yuqi);
            tvYuqi.setText(ResourceUtils2.getString(R.string.pull_down_title_yyq));
            // The review block shows only for reviewing lists whose header studyDate, read with
            // the pattern "yyyy-MM-dd HH:mm:ss", is already in the past.
            updateReviewVisibility(lyYuqi, helper.getView(R.id.top_view), item);
            return;
        }
        FontUtils.setRoundBackground((ViewGroup) helper.getView(R.id.root_content), ResourceUtils2.getColor(R.color.ls_color_white), AppContext.instance.screen.dimens().dpToPx(12));

        ImageView ivPlay = helper.getView(R.id.iv_play);
        ViewGroup lyPlay = helper.getView(R.id.fl_play);
        ivPlay.setVisibility(!TextUtils.isEmpty(item.audio) ? View.VISIBLE : View.INVISIBLE);
        lyPlay.setOnClickListener(v -> {
            onPlayClicked(item, ivPlay, v);
        });

        ViewGroup flCheck = helper.getView(R.id.fl_check);

        helper.getView(R.id.view_line).setVisibility(item.hasWrong ? View.VISIBLE : View.GONE);

        TextView tvWord = helper.getView(R.id.tv_word);
        TextView tvChinese = helper.getView(R.id.tv_chines);
        ImageView ivArrows = helper.getView(R.id.arrows_icon);
        TextView tvXueTag = helper.getView(R.id.tv_xue_tag);
        // The tag gets a white fill, a 6dp corner and a 1dp theme-colour stroke. Whether it shows
        // is decided at the end of convert.
        FontUtils.setRoundStrokeBackground(tvXueTag, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.instance.screen.dimens().dpToPx(6), AppContext.instance.screen.dimens().dpToPx(1), ResourceUtils2.getColor(R.color.ls_color_theme));
        TextView tvYuqi = helper.getView(R.id.tv_polling_tag);
        // Round 1, 2 or 3 picks its matching string. Round 0, and any other value such as 4 or a
        // negative one, leaves the label empty.
        if (item.getStudyRound() == 0) {
            tvYuqi.setText("");
        } else {
            if (item.getStudyRound() == 1) {
                tvYuqi.setText(ResourceUtils2.getString(R.string.description_round_one));
            } else if (item.getStudyRound() == 2) {
                tvYuqi.setText(ResourceUtils2.getString(R.string.description_round_two));
            } else if (item.getStudyRound() == 3) {
                tvYuqi.setText(ResourceUtils2.getString(R.string.description_round_three));
            } else {
                tvYuqi.setText("");
            }
        }

        tvWord.setText(item.word);
        tvChinese.setText(item.oneLineChinese);
        CheckBox cbChecked = helper.getView(R.id.hn_checkbox);
        // Shows the Word's own check flag, so the ticks survive rebinds and recycling. The
        // checkbox has no listener here.
        cbChecked.setChecked(item.check);

        TextView tvPhonetic = helper.getView(R.id.tv_phonetic);
        tvPhonetic.setText(TextUtils.isEmpty(item.phonetic) ? "" : item.phonetic);

        // Runs after the round text is set. The label is then shown or hidden by list type only,
        // so a reviewing list can show an empty label.
        updateEditVisibility(lyPlay, flCheck, ivArrows, tvYuqi);
        // The string comparison treats a null join type as a mismatch, which hides the tag.
        if (TextUtils.equals(item.reciteWordLexiconGraspJoinType, eReciteWordLexiconGraspJoinType.grasp.toString())) {
            tvXueTag.setVisibility(View.VISIBLE);
        } else {
            tvXueTag.setVisibility(View.GONE);
        }
    }

    private void onPlayClicked(Word item, ImageView ivPlay, View v) {
        ClickTracker.onClick(v);
        if (playListener != null && !TextUtils.isEmpty(item.audio)) {
            playListener.onPlayWord(ivPlay, item);
        }
    }

    /**
     * Header rows only. It shows or hides the block and the top view together.
     */
    private void updateReviewVisibility(ViewGroup lyYuqi, View topView, Word item) {
        if (eWordListType.isReviewingWords(listType)
                && DateFormatUtils.isPastTime(item.studyDate, "yyyy-MM-dd HH:mm:ss")) {
            lyYuqi.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
        } else {
            lyYuqi.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode the play area and arrow are GONE and the check area is VISIBLE; outside edit
     * mode it is the other way round.
     */
    private void updateEditVisibility(ViewGroup lyPlay, ViewGroup flCheck, ImageView ivArrows, TextView tvYuqi) {
        lyPlay.setVisibility(editMode ? View.GONE : View.VISIBLE);
        flCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ivArrows.setVisibility(editMode ? View.GONE : View.VISIBLE);
        tvYuqi.setVisibility(eWordListType.isReviewingWords(listType) ? View.VISIBLE : View.GONE);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinding all rows applies the new mode to rows already on screen. Without it they would
        // keep the old controls until they are rebound.
        notifyDataSetChanged();
    }

    /**
     * Builds the full checked list each time just to count it, so it costs one pass over the data.
     */
    public int getCheckedCount() {
        return getCheckedWords().size();
    }

    public List<Word> getCheckedWords() {
        List<Word> datas = getData();
        List<Word> checkedSets = new ArrayList<>();
        for (Word item :
                datas) {
            // Only type-0 word rows count, so a header row with check set is never returned.
            if (item.check && item.type == 0) {
                checkedSets.add(item);
            }
        }
        return checkedSets;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
