/*
 * RecyclerView adapter whose item list is owned by an AsyncListDiffer, so updates come only
 * through submitList and are diffed off the main thread. Each ItemCell supplies its layout id,
 * used as the view type, creates its own holder, and is bound by the holder's bind. Changed items
 * get a non-empty payload, so holders can tell a partial update from a full bind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class StableAdapter(
    private val support: RecyclerSupport,
    config: AsyncDifferConfig<ItemCell> = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<ItemCell>()
    {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ItemCell, newItem: ItemCell): Boolean {
            // Rows count as unchanged only when itemContent() values are equal.
            return oldItem.itemContent() == newItem.itemContent()
        }

        /**
         * Rows are the same item only when both the layout id and the item id match, so a new
         * layout means remove plus insert.
         */
        override fun areItemsTheSame(oldItem: ItemCell, newItem: ItemCell): Boolean {
            return oldItem.layoutResId() == newItem.layoutResId()
                    && oldItem.itemId() == newItem.itemId()
        }

        override fun getChangePayload(oldItem: ItemCell, newItem: ItemCell): Any? {
            // Returning a non-null payload makes changed rows rebind with payloads containing
            // "update" instead of getting a full rebind.
            return "update"
        }
    }).build()
) : RecyclerView.Adapter<RecyclerVH>() {
    private val differ: AsyncListDiffer<ItemCell>

    init {
        // AdapterListUpdateCallback forwards the diff's insert, remove, move and change events to
        // this adapter's notify methods.
        differ = AsyncListDiffer<ItemCell>(AdapterListUpdateCallback(this), config)
    }

    fun currentList(): List<ItemCell> {
        return differ.currentList
    }

    fun submitList(temp: List<ItemCell>, callback: () -> Unit = {}) {
        // The callback runs after the diffed list has been committed and is visible through
        // currentList.
        differ.submitList(temp) { callback() }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].layoutResId()
    }

    // Uses the first current cell with this layout id to create the holder; if no current cell has
    // that layout, it throws IllegalArgumentException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerVH {
        for (itemCell in differ.currentList) {
            if (viewType == itemCell.layoutResId()) {
                return itemCell.onCreateViewHolder(parent, support)
            }
        }
        throw IllegalArgumentException("viewType not found")
    }

    override fun onBindViewHolder(holder: RecyclerVH, position: Int, payloads: MutableList<Any>) {
        // All binding happens here; a full bind gets an empty payloads list.
        holder.bind(differ.currentList[position], payloads)
    }

    // Left empty because the payload overload above is overridden and handles every bind.
    override fun onBindViewHolder(holder: RecyclerVH, position: Int) {
    }
}
