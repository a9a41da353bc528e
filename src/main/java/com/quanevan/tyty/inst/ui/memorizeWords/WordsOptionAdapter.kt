/*
 * Binds each Word option of a multiple-choice list to a card with a part-of-speech label, a
 * shortened meaning and, optionally, the word itself. The screen sets the chosen row with
 * selectPosition or the setters, and the row drawn as correct with setAnsweredPosition. On each
 * rebind, convert reads selectedPosition, answeredPosition and showWord to pick card colors, the
 * answer animation and which text shows. The meaning is cut down from the word's Chinese
 * definition, then split at the first period. Font sizes depend on largeFont, fixed at
 * construction.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.media.model.Word
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.memorizeWords.views.ReplyAnsweringCorrectlyView
import com.zhy.autolayout.AutoCardView
import hh.CountSource
import resources.ResourceUtils2
import y9.FontUtils

/**
 * largeFont selects the larger font dimens, activity is used only to resolve them, and mReplyUtil
 * is handed to the animation view when the chosen row is the answered row.
 */
class WordsOptionAdapter(
    private val largeFont: Boolean,
    private val activity: BaseActivity,
    private val mReplyUtil: CountSource
) : BaseQuickAdapter<Word, BaseViewHolder>(R.layout.item_words_option) {

    /**
     * When true, every row shows tv_word and limits the meaning to one line; when false, the word
     * is hidden and the meaning may take two lines.
     */
    private var showWord: Boolean = false

    /**
     * Both positions use -1 for "none", so before any choice every row is drawn white.
     */
    private var selectedPosition: Int = -1
    private var answeredPosition: Int = -1

    override fun convert(helper: BaseViewHolder?, item: Word) {
        helper!!.getView<AutoCardView>(R.id.layout_parent).radius =
            AppContext.instance.screen.current().px(24).toFloat()
        helper!!.getView<AutoCardView>(R.id.layout_content).radius =
            AppContext.instance.screen.current().px(22).toFloat()
        // Hidden first so a recycled holder never keeps the animation of a previous row.
        helper!!.getView<ReplyAnsweringCorrectlyView>(R.id.anim).visibility =
            View.INVISIBLE
        // The chosen row is green with the count animation if it is the answered row, otherwise
        // red.
        if (selectedPosition > -1 && helper != null && helper.adapterPosition == selectedPosition) {
            if (helper != null && helper.adapterPosition == answeredPosition) {
                helper.getView<TextView>(R.id.tv_meaning).maxLines = 2
                helper.getView<AutoCardView>(R.id.layout_parent)
                    .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt))
                helper.getView<ReplyAnsweringCorrectlyView>(R.id.anim).showCount(mReplyUtil)
                helper.getView<AutoCardView>(R.id.layout_content)
                    .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_word_bg_light_green))
            } else {
                helper!!.getView<AutoCardView>(R.id.layout_parent)
                    .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_word_bg_red))

                helper!!.getView<AutoCardView>(R.id.layout_content)
                    .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_word_bg_light_red))
            }
        } else if (selectedPosition > -1 && answeredPosition != selectedPosition && helper != null && helper.adapterPosition == answeredPosition) {
            // Reached for the answered row when another row was chosen, so it shows green beside
            // the red choice.
            helper.getView<AutoCardView>(R.id.layout_parent)
                .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt))



            helper.getView<AutoCardView>(R.id.layout_content)
                .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_word_bg_light_green))

        } else {
            helper!!.getView<AutoCardView>(R.id.layout_parent)
                .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white))

            helper!!.getView<AutoCardView>(R.id.layout_content)
                .setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white))
        }
        // These run after the color branch and set the final line limit for the meaning.
        if (showWord) {
            helper!!.getView<TextView>(R.id.tv_meaning).maxLines = 1
        } else {
            helper!!.getView<TextView>(R.id.tv_meaning).maxLines = 2

        }
        // Reduces the definition step by step: its first line if it has several, then the part
        // before the first full-width or ASCII semicolon of oneLineChinese; "n. apple；fruit"
        // becomes "n. apple".
        var text = item.oneLineChinese
        if (item.chinese.contains("\n")) {
            text = item.chinese.split("\n")[0]
        }
        if (text!!.contains("；")) {
            text = item.oneLineChinese.split("；")[0]
        }
        if (text!!.contains(";")) {
            text = item.oneLineChinese.split(";")[0]
        }
        if (text.startsWith("（")) {
            if (text.contains(".）")) {
                val index = text.indexOf("）") // 找到第一个右括号
                text =
                    text.substring(index + 1).trim() // 截取右括号后面的文字
            }

        }
        // Strips a leading bracket that contains a period before it closes: "(v.) run" has its
        // first ")" at index 3, so substring(4).trim() leaves "run".
        if (text.startsWith("(")) {
            if (text.contains(".)")) {
                val index = text.indexOf(")") // 找到第一个右括号
                text =
                    text.substring(index + 1).trim() // 截取右括号后面的文字
            }


        }
        // The text before the first period becomes the label: "n. apple" gives tv_pron "n." and
        // tv_meaning "apple".
        val splits = text.split(".")
        if (splits.size > 1) {
            helper!!.getView<TextView>(R.id.tv_pron).visibility = View.VISIBLE
            helper!!.getView<TextView>(R.id.tv_pron).text = splits[0] + "."

            // splits[0].length + 1 is the index just past the first period; text that ends there,
            // such as "n.", leaves an empty meaning.
            if ((splits[0].length + 1) < text.length) {
                helper!!.getView<TextView>(R.id.tv_meaning).text =
                    text.substring(splits[0].length + 1).trim()
            } else {
                if (splits[0].length < text.length) {
                    helper!!.getView<TextView>(R.id.tv_meaning).text =
                        text.substring(splits[0].length + 1).trim()
                } else {
                    helper!!.getView<TextView>(R.id.tv_meaning).text =
                        splits[1].trim()
                }

            }
        } else {
            // With no period there is no label, so tv_pron leaves the layout and the whole text is
            // the meaning.
            helper!!.getView<TextView>(R.id.tv_pron).visibility = View.GONE
            helper!!.getView<TextView>(R.id.tv_meaning).text = splits[0].trim()
        }
        helper!!.getView<TextView>(R.id.tv_word).text = item.word
        if (showWord) {
            helper!!.getView<TextView>(R.id.tv_word).visibility = View.VISIBLE
        } else {
            helper!!.getView<TextView>(R.id.tv_word).visibility = View.GONE
        }

        // The word and the meaning share one pixel size, and the label uses the next smaller dimen
        // in each mode.
        if (largeFont) {
            helper!!.getView<TextView>(R.id.tv_word)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, R.dimen.font_text_t4).toFloat())
            helper!!.getView<TextView>(R.id.tv_meaning).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(activity, R.dimen.font_text_t4).toFloat()
            )
            helper!!.getView<TextView>(R.id.tv_pron).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(activity, R.dimen.font_text_t6).toFloat()
            )
        } else {
            helper!!.getView<TextView>(R.id.tv_word)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, R.dimen.font_text_t2).toFloat())
            helper!!.getView<TextView>(R.id.tv_meaning).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(activity, R.dimen.font_text_t2).toFloat()
            )
            helper!!.getView<TextView>(R.id.tv_pron).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(activity, R.dimen.font_text_t4).toFloat()
            )
        }

    }

    /**
     * Choosing any row other than answeredPosition reveals the words on all rows.
     * notifyDataSetChanged then rebinds every row, so colors change across the list, not only on
     * the tapped row.
     */
    fun selectPosition(position: Int) {
        showWord = !(answeredPosition == position);
        selectedPosition = position;
        notifyDataSetChanged();
    }


    fun getAnsweredPosition(): Int {
        return answeredPosition
    }

    /**
     * Unlike selectPosition, these setters do not refresh the list, so the caller must notify the
     * adapter afterwards.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setAnsweredPosition(position: Int) {
        answeredPosition = position
    }

    fun setShowWord(show: Boolean) {
        showWord = show
    }


}
