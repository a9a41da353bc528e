/*
 * A RecyclerView adapter whose rows come from an AsyncListDiffer's current list. Each AdapterItem
 * reports its own view type and builds its own view holder. It is then handed to that holder's
 * bind together with any change payloads.
 */
package com.quanevan.common.UI.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapter() : RecyclerView.Adapter<RecyclerVH>() {

    private lateinit var support: AdapterSupport

    // 核心: 异步处理差分数据
    private var differ: AsyncListDiffer<AdapterItem> = AsyncListDiffer(this, RecyclerAdapterItemCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerVH {
        // Builds the holder from the first current item of the requested type. If no current item
        // has that type, it throws IllegalArgumentException.
        differ.currentList.forEach {
            if (viewType == it.viewType()) {
                return it.createViewHolder(parent, support)
            }
        }
        throw IllegalArgumentException("viewType not found")
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * This override is required, but rows are bound in the payload overload below.
     */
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
}
