/*
 * Binds each Word to an item_search_words row showing the word and its Chinese translation, and
 * passes row taps to the WordClickListener given in the constructor. The search screen uses one
 * instance for results and another for history.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.search

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.media.model.Word
import com.quanevan.tyty.inst.R
import com.zhy.autolayout.AutoFrameLayout
import tracking.ClickTracker

class SearchWordsAdapter : BaseQuickAdapter<Word, BaseViewHolder> {
    private val callback: WordClickListener

    constructor(callback: WordClickListener) : super(R.layout.item_search_words) {
        this.callback = callback
    }

    /**
     * Any of the three views that the layout lacks is skipped. The click listener is set again on
     * every bind, so a recycled row reports its current item.
     */
    override fun convert(helper: BaseViewHolder, item: Word) {
        val wordView = helper.getView<TextView?>(R.id.tv_word)
        wordView?.let {
            wordView.text = item.word
        }
        val translateView = helper.getView<TextView?>(R.id.tv_word_translate)
        translateView?.let {
            translateView.text = item.chinese
        }
        val layoutView = helper.getView<AutoFrameLayout?>(R.id.layout_parent)
        layoutView?.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            callback.onWordClick(item)
        }
    }

    /**
     * Receives the tapped Word, unchanged.
     */
    interface WordClickListener {
        fun onWordClick(word: Word)
    }
}
