/*
 * Holds the optional click and retry callbacks that an adapter passes to every view holder. Each
 * setter replaces any earlier block, and each callback stays null until its setter is called, so
 * callers must null-check before invoking.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter

open class RecyclerSupport {

    var clickCallback: ((Any?, Any?) -> Unit)? = null
    var clickViewCallback: ((Any?, Any?) -> Unit)? = null
    var simpleCallback: ((Any?) -> Unit)? = null
    var clickImageView: ((Any?, Any?, Any?) -> Unit)? = null
    var simpleStrCallback: ((String) -> Unit)? = null
    var retry: (() -> Unit)? = null

    fun onClickCallback(block: (Any?, Any?) -> Unit) {
        clickCallback = block
    }

    fun onClickViewCallback(block: (Any?, Any?) -> Unit) {
        clickViewCallback = block
    }

    fun onSimpleCallback(block: (Any?) -> Unit) {
        simpleCallback = block
    }

    /**
     * The method shares its name with the property; calling it with a lambda assigns that lambda
     * to the property.
     */
    fun clickImageView(block: (Any?, Any?, Any?) -> Unit) {
        clickImageView = block
    }

    fun onRetry(block: () -> Unit) {
        retry = block
    }

    fun onSimpleStrCallback(block: (String) -> Unit) {
        simpleStrCallback = block
    }
}
