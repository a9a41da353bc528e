package com.quanevan.tyty.inst.ui.course.deal.way

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity

/**
 * A deal whose student can be switched: the header switches it here, and the account screen lets
 * the student be switched too.
 */
class SwitchDealPresenter(context: BaseActivity, param: Param, view: BuyCourseView) : BuyCoursePresenter(context, param, view) {

    override fun launchAccount() {
        AccountActivity.launch(getActivity(), user, getOrderData().getOrderArgu(), getOrderData().getOrderInfoMap(), MyOrderInfo.buyOrderType, null, true)
    }
}
