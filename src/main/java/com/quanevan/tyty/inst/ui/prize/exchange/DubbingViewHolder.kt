package com.quanevan.tyty.inst.ui.prize.exchange

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.inst.R
import dialog.ConfirmDialog2
import resources.ResourceUtils2

/**
 * The exchange page's confirmation: asks whether to spend the prize's points (0 for a prize
 * without a sku) and runs onConfirm when the user agrees. Without a prize nothing is asked.
 */
class DubbingViewHolder(private val activity: BaseActivity) {

    fun confirmExchange(mdse: SMdse?, onConfirm: () -> Unit) {
        mdse ?: return
        val points = (mdse.sku?.points ?: 0).toString()
        ConfirmDialog2.showConfirm(
            activity,
            ResourceUtils2.getString(R.string.title_t_shi),
            String.format(ResourceUtils2.getString(R.string.message_exchange_price_dhjp), points),
            ResourceUtils2.getString(R.string.button_points_exchange)
        ) { onConfirm() }
    }
}
