package com.quanevan.tyty.inst.ui.course.deal.way

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity

/**
 * The same deal for several students: the order is built as for the first student, and the account
 * screen takes it for every student of the list.
 */
class BatchDealPresenter(context: BaseActivity, param: Param, view: BuyCourseView) : BuyCoursePresenter(context, param, view) {

    private val users = ArrayList<SUser>()

    fun setUsers(list: List<SUser>) {
        users.clear()
        users.addAll(list)
    }

    override fun launchAccount() {
        AccountActivity.launch(getActivity(), user, getOrderData().getOrderArgu(), getOrderData().getOrderInfoMap(), MyOrderInfo.buyOrderType, ArrayList(users))
    }
}
