/*
 * ViewHolder built from a ViewBinding, whose root becomes itemView, carrying the shared
 * RecyclerSupport; subclasses override bind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class RecyclerVH : RecyclerView.ViewHolder {
    val vb: ViewBinding
    val support: RecyclerSupport
    constructor(vb: ViewBinding, support: RecyclerSupport) : super(vb.root) {
        this.vb = vb
        this.support = support
    }

    /**
     * Default does nothing; payloads defaults to an empty list.
     */
    open fun bind(itemCell: ItemCell, payloads: List<Any> = ArrayList()) {}
}
