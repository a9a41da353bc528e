/*
 * Adds a click listener that ignores clicks within skipTime ms of the last accepted one.
 */
@file:JvmName("ViewListenerKt")

package com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx

import android.view.View

fun View.debounceClick(skipTime: Long = 1000L, click: (View) -> Unit = {}){
    var latestClick = 0L
    setOnClickListener {
        val cur = System.currentTimeMillis()
        // With skipTime 1000, clicks at t, t+800 and t+1000 call click only once, since the gap
        // must exceed skipTime.
        if(cur - latestClick > skipTime){
            latestClick = cur
            click(it)
        }
    }
}
