package com.quanevan.tyty.inst.ui.prize.pointedit

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector
import com.quanevan.tyty.inst.ui.common.buttonList.AccountService
import resources.ResourceUtils2
import upload.ResultCallback2

/**
 * The prize form's title buttons and its picture picker. The buttons save the prize
 * ("PRIZE_SAVE") or save it and put it on the shelf ("PRIZE_PUT_TO_LIST"); they can be pressed
 * once the prize has a name.
 */
class ButtonStateProvider(private val activity: BaseActivity) {

    fun getButtons(enabled: Boolean): List<AccountService> {
        val textColor = ResourceUtils2.getColor(if (enabled) R.color.ls_color_white else R.color.ls_color_gray)
        val saveColor = ResourceUtils2.getColor(if (enabled) R.color.ls_new_color_yellow else R.color.ls_color_disable_admin)
        val shelfColor = ResourceUtils2.getColor(if (enabled) R.color.ls_color_theme else R.color.ls_color_disable_admin)
        return listOf(
            AccountService("PRIZE_SAVE", ResourceUtils2.getString(R.string.button_prize_save_admin), enabled, textColor, saveColor, 20),
            AccountService("PRIZE_PUT_TO_LIST", ResourceUtils2.getString(R.string.button_prize_save_shelve_admin), enabled, textColor, shelfColor, 20)
        )
    }

    /** Picks one picture, cropped; hands on its path, or null when none was picked. */
    fun pickImage(callback: (String?) -> Unit) {
        MediaSelector.getInstance()
            .enableCrop()
            .start(activity, object : ResultCallback2<String> {
                override fun onResult(result: String?) {
                    callback(result)
                }
            })
    }
}
