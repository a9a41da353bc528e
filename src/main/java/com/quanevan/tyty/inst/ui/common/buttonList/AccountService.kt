package com.quanevan.tyty.inst.ui.common.buttonList

/**
 * One button of a ButtonListRecyclerView: the id its click reports, its text and colours, and
 * whether it can be pressed (null counts as yes).
 */
data class AccountService(
    val id: String,
    val text: String?,
    val enabled: Boolean?,
    val textColor: Int,
    val backgroundColor: Int,
    val cornerRadius: Int
)
