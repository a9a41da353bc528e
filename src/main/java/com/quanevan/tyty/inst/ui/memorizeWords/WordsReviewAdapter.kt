/*
 * Binds each reviewed Word to a row with the word, a shortened translation, a correct or error
 * icon and a speaker button. A tap on the speaker is recorded by ClickTracker, then passed with
 * the word and the tapped ImageView to the PlayListener.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.media.model.Word
import com.quanevan.tyty.inst.R
import tracking.ClickTracker
import resources.ResourceUtils2

class WordsReviewAdapter(private val callback: PlayListener) :
    BaseQuickAdapter<Word, BaseViewHolder>(R.layout.item_words_review) {

    override fun convert(helper: BaseViewHolder, item: Word) {
        val ivPlay = helper.getView<ImageView>(R.id.iv_paly)
        val tvWord = helper.getView<TextView>(R.id.tv_word)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)

        // Reset to the default speaker image on every bind, so a recycled row does not show
        // another row's image.
        ResourceUtils2.setImage(ivPlay, R.drawable.ls_word_paly_speaker_3)

        ivPlay.setOnClickListener {
            ClickTracker.onClick(it)
            callback.onPlay(item, ivPlay)
        }

        val tvTranslate = helper.getView<TextView>(R.id.tv_word_translate)
        ResourceUtils2.setImage(
            ivIcon,
            if (item.answerError) R.drawable.ls_word_revew_error else R.drawable.ls_word_revew_correct
        )
        tvWord.text = item.word
        // This view shows only for words answered wrongly.
        helper.getView<View>(R.id.view).visibility =
            if (item.answerError) View.VISIBLE else View.GONE
        // Keeps the first line, then the part before the first full-width semicolon; "apple；fruit"
        // becomes "apple".
        var oneLineChinese = item.oneLineChinese

        if (item.chinese.contains("\n")) {
            oneLineChinese = item.oneLineChinese.split("\n")[0]
        }
        if (oneLineChinese.contains("；")) {
            oneLineChinese = item.oneLineChinese.split("；")[0]
        }
        tvTranslate.text = oneLineChinese


    }

    /**
     * Receives the tapped speaker view along with its word.
     */
    interface PlayListener {
        fun onPlay(word: Word, voiceSwitch: ImageView)
    }
}
