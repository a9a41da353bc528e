@file:JvmName("SingleClick")

package com.quanevan.tyty.inst.ui.prize.prizelist

import android.view.View
import listener.BoardPageManager

/**
 * Runs the action for one tap; a tap too soon after the last one on the same view is dropped.
 */
fun View.setOnSingleClickListener(action: () -> Unit) {
    setOnClickListener(object : BoardPageManager() {
        override fun onSingleClick() {
            action()
        }
    })
}
