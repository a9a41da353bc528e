/*
 * A base view holder rooted at the view binding's root. bind is an empty hook that subclasses
 * override to show an item.
 */
package com.quanevan.common.UI.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class RecyclerVH(vb: ViewBinding, private val support: AdapterSupport) :
    RecyclerView.ViewHolder(vb.root) {
    private val binding: ViewBinding = vb
    open fun bind(itemCell: AdapterItem, payloads: MutableList<Any>) {
    }
}
