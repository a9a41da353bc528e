/*
 * Binds each WordSpelling as one cell of a spelled word, using item_spell_word for type 0 and
 * item_spell_word_special_characters for type 1 as chosen by itemType. Type 0 cells take their
 * text color from the single colorState shared by every cell. Type 1 cells only receive their text
 * and keep the layout's color.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.media.model.WordSpelling
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2
import java.util.ArrayList

/**
 * 对应的item布局是item_spell_word、item_spell_word_special_characters两种
 */
class SpellWordsAdapter(data: ArrayList<WordSpelling>) :
    BaseMultiItemQuickAdapter<WordSpelling, BaseViewHolder>(data) {
    /**
     * Read during convert; any value other than 0, 1 or 2 leaves the letter with whatever color
     * its view already had.
     */
    private var colorState //0黑色、1通过、2红色
            = 0

    init {
        addItemType(0, R.layout.item_spell_word)
        addItemType(1, R.layout.item_spell_word_special_characters)
    }

    override fun convert(helper: BaseViewHolder?, item: WordSpelling?) {
        // A null item, or an item type other than 0 or 1, binds nothing.
        when (item?.itemType) {
            0 -> {
                val view = helper?.getView<TextView>(R.id.tv_letter)
                         view?.text = item?.str
                when (colorState) {
                    0 -> ResourceUtils2.setTextColor(helper?.getView(R.id.tv_letter),
                        R.color.ls_color_black
                    )
                    1 -> ResourceUtils2.setTextColor(helper?.getView(R.id.tv_letter),
                        R.color.ls_color_passed_txt
                    )
                    2 -> ResourceUtils2.setTextColor(helper?.getView(R.id.tv_letter),
                        R.color.ls_new_color_red
                    )
                }
            }
            1 -> helper?.getView<TextView>(R.id.tv_letter)?.setText(item?.str)
        }
    }

    /**
     * Does not rebind existing cells; the new color appears only as cells are converted again.
     */
    fun setColorState(state: Int) {
        colorState = state
    }
}
