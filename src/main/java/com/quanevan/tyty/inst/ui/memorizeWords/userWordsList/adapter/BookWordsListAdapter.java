/*
 * Binds one row per Word in a book's word list, showing the word, its one-line Chinese text, the
 * phonetic and a play button. The play button is shown only when the word has audio. Tapping the
 * play area goes to onPlayClicked, which hands the row's play icon and Word to the listener set
 * with setPlayListener. The row's arrow is always hidden.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

import listener.WordPlayListener;

import xp.ResourceUtils2;
import y9.FontUtils;
import n1.ClickTracker;

public class BookWordsListAdapter extends BaseQuickAdapter<Word, BaseViewHolder> {

    /**
     * Optional; while it is null, or the word has no audio, tapping play does nothing beyond the
     * ClickTracker call.
     */
    private WordPlayListener playListener;

    public BookWordsListAdapter(@Nullable List<Word> data) {
        super(R.layout.user_word_list_item_layout, data);
    }

    public void setPlayListener(WordPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        // The row's root gets a white rounded background with a 12dp corner, converted to pixels
        // for this screen. This runs on every bind.
        FontUtils.setRoundBackground((ViewGroup) helper.getView(R.id.root_content), ResourceUtils2.getColor(R.color.ls_color_white), AppContext.instance.screen.dimens().dpToPx(12));

        ImageView ivPlay = helper.getView(R.id.iv_play);
        ViewGroup lyPlay = helper.getView(R.id.fl_play);
        // INVISIBLE rather than GONE, so the play icon keeps its space when a word has no audio.
        ivPlay.setVisibility(!TextUtils.isEmpty(item.audio) ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind because rows are reused. The lambda captures
        // this bind's item, so a reused row never plays the previous word.
        lyPlay.setOnClickListener(v -> {
            onPlayClicked(item, ivPlay, v);
        });

        // The line is shown only for words flagged hasWrong; it is GONE otherwise.
        helper.getView(R.id.view_line).setVisibility(item.hasWrong ? View.VISIBLE : View.GONE);

        TextView tvWord = helper.getView(R.id.tv_word);
        TextView tvChinese = helper.getView(R.id.tv_chines);
        tvWord.setText(item.word);
        tvChinese.setText(item.oneLineChinese);

        TextView tvPhonetic = helper.getView(R.id.tv_phonetic);
        tvPhonetic.setText(TextUtils.isEmpty(item.phonetic) ? "" : item.phonetic);

        // The arrow is hidden for every row in this adapter.
        helper.getView(R.id.arrows_icon).setVisibility(View.INVISIBLE);
    }

    private void onPlayClicked(Word item, ImageView ivPlay, View v) {
        ClickTracker.onClick(v);
        // Audio is checked again because the play area stays clickable even when its icon is
        // invisible.
        if (playListener != null && !TextUtils.isEmpty(item.audio)) {
            playListener.onPlayWord(ivPlay, item);
        }
    }
}
