/*
 * Builds a StableAdapter by running the block on a new RecyclerSupport and handing that configured
 * instance to the adapter.
 */
@file:JvmName("RecyclerExtKt")

package com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerSupport
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.StableAdapter

inline fun createStableAdapter(support: RecyclerSupport.() -> Unit): StableAdapter {
    val recyclerSupport = RecyclerSupport()
    support(recyclerSupport)
    return StableAdapter(recyclerSupport)
}
