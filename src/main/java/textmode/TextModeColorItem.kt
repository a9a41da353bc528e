package textmode

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.common.UI.adapter.AdapterItem
import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.RecyclerVH
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemHomeWorkTextModeColorSelectBinding
import com.quanevan.tyty.inst.ui.homework.custom.textmode.cell.TextModeColorSelectVH

/**
 * One colour choice of the text-mode editor, shown by TextModeColorSelectVH: the colour code
 * ("#aarrggbb") tells cells apart; the code and the selected mark are the content compared for
 * redraws.
 */
class TextModeColorItem(private val colorCode: String, private val selected: Boolean) : AdapterItem {

    fun colorCode(): String = colorCode

    fun isSelected(): Boolean = selected

    override fun viewType(): Int = R.layout.item_home_work_text_mode_color_select

    override fun id(): Any = colorCode

    override fun content(): Any = Pair(colorCode, selected)

    override fun createViewHolder(parent: ViewGroup, support: AdapterSupport): RecyclerVH {
        val binding = ItemHomeWorkTextModeColorSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextModeColorSelectVH(binding, support)
    }
}
