/*
 * A RecyclerView adapter over AdapterItem lists that diffs each submitted list on
 * AsyncListDiffer's background executor. It uses the same identity, content and "update" payload
 * rules as RecyclerAdapterItemCallback and dispatches the resulting inserts, moves, removals and
 * changes to itself. Data enters only through submitList. The differ's committed list then drives
 * item count, view types, holder creation and binding. Each item builds its holder with the
 * support object passed at construction.
 */
package com.quanevan.common.UI.adapter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class StableAdapter(
    private val support: AdapterSupport,
    config: AsyncDifferConfig<AdapterItem> = AsyncDifferConfig
        .Builder<AdapterItem>(object : DiffUtil.ItemCallback<AdapterItem>() {
            override fun areItemsTheSame(
                oldItem: AdapterItem,
                newItem: AdapterItem
            ): Boolean {
                // Matching rows by view type plus id means two items of different types that share
                // an id are still treated as different rows.
                return oldItem.viewType() == newItem.viewType() && oldItem.id() == newItem.id()
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: AdapterItem,
                newItem: AdapterItem
            ): Boolean {
                return oldItem.content() == newItem.content()
            }

            override fun getChangePayload(oldItem: AdapterItem, newItem: AdapterItem): Any {
                return "update"
            }
        }).build(),
) : RecyclerView.Adapter<RecyclerVH>() {

    // 核心: 异步处理差分数据
    private val differ = AsyncListDiffer(AdapterListUpdateCallback(this), config)

    private val pendingIds = ArrayList<Int>()

    private val sparseArray by lazy { SparseArray<List<AdapterItem>>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerVH {
        // Builds the holder from the first current item with the requested type. If none is found,
        // it throws IllegalArgumentException.
        differ.currentList.forEach {
            if (viewType == it.viewType()) {
                return it.createViewHolder(parent, support)
            }
        }
        throw IllegalArgumentException("viewType not found")
    }

    // The callback runs once the new list is committed, or at once if the same list instance is
    // submitted again.
    fun submitList(temp: List<AdapterItem>, callback: () -> Unit = {}) {
        differ.submitList(temp) {
            callback()
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerVH, position: Int) {
        // empty here
    }

    override fun onBindViewHolder(
        holder: RecyclerVH, position: Int, payloads: MutableList<Any>
    ) {
        val cell = differ.currentList[position]
        holder.bind(cell, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].viewType()
    }

    // Returns the differ's read-only committed list, which can lag behind a list that is still
    // being diffed.
    fun getCurrentList(): List<AdapterItem> {
        return differ.currentList
    }

}
