/*
 * Shows a horizontal row of buttons built from a list of AccountService items. The init block sets
 * up the RecyclerView with a horizontal LinearLayoutManager, the stable adapter and a transparent
 * divider, and setData and setDataCLick wrap each item in a ButtonListCell and submit the list.
 * The adapter's click listener forwards the tapped id string to clickBack.
 */
package com.quanevan.tyty.inst.ui.common.buttonList

import adapters.createStableAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.tyty.common.ui.base.DefDividerItemDecoration
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ItemButtonListRecyclerviewBinding
import resources.ResourceUtils2

class ButtonListRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout on first access, which happens in init.
     */
    private val binding by lazy { ItemButtonListRecyclerviewBinding.inflate(LayoutInflater.from(context), this, true) }

    val adapter = createStableAdapter {
        clickListener = {
            clickBack(it)
        }
    }

    init {
        binding.recyclerView.run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@ButtonListRecyclerView.adapter
            addItemDecoration(DefDividerItemDecoration(context, RecyclerView.HORIZONTAL, ResourceUtils2.getColor(R.color.transparent), 20,
                false))
        }
    }

    fun setData(list: List<AccountService>) {
        // Replaces the shown list but leaves the click callback as it was.
        adapter.submitList(list.map { ButtonListCell(it) })
    }


    fun setDataCLick(list: List<AccountService>, clickCallBack: (String) -> Unit) {
        adapter.submitList(list.map { ButtonListCell(it) })
        clickBack = clickCallBack
    }

    /**
     * Only setDataCLick assigns this, so it must be called before any button is tapped.
     */
    private lateinit var clickBack: (String) -> Unit
}
