package com.quanevan.tyty.inst.ui.homework.dialog.sign

/**
 * One entry of the homework sign panel: a title and the text that explains it.
 */
data class SignItem(private val titleText: String, private val descriptionText: String) {

    fun title(): String = titleText

    fun description(): String = descriptionText
}
