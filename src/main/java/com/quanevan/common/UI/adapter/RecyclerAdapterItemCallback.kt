/*
 * Diff rules for AdapterItem lists. Two items are the same row when both view type and id match.
 * The row is unchanged when content() is equal, and each changed row carries the payload "update".
 */
package com.quanevan.common.UI.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class RecyclerAdapterItemCallback : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areItemsTheSame(
        oldItem: AdapterItem,
        newItem: AdapterItem
    ): Boolean {
        return oldItem.viewType() == newItem.viewType() && oldItem.id() == newItem.id()
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: AdapterItem,
        newItem: AdapterItem
    ): Boolean {
        return oldItem.content() == newItem.content()
    }

    /**
     * A non-null payload lets RecyclerView rebind the existing holder with a non-empty payloads
     * list.
     */
    override fun getChangePayload(oldItem: AdapterItem, newItem: AdapterItem): Any {
        return "update"
    }
}
