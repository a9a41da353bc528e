/*
 * Lets the user choose how an order is paid or refunded, then submits it. The companion launchers
 * pack an IntentOrders into the intent, and onCreate unpacks it and sets up the title bar and the
 * footer; refreshTitleByType then fills the header for the order type. The submit button checks
 * the footer's selection and amount, then picks the buy, batch, refund or recharge call by order
 * type; a single buy may first add the user to course groups through a DataLoader. Each call shows
 * progress and, only when the response passes the check, opens a result screen and finishes this
 * one.
 */
package com.quanevan.tyty.inst.ui.course.deal.account

import a5.DataLoader
import utils.MoneyCalculator
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.order.model.SBatchOrderArgu
import com.quanevan.service.order.model.SOrderArgu
import com.quanevan.service.user.model.SUser
import com.quanevan.service.user.model.UserIdsArgu
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.course.deal.result.DealResult4BatchBuyActivity
import com.quanevan.tyty.inst.ui.course.deal.result.DealResultActivity
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter
import com.quanevan.tyty.inst.ui.course.deal.way.ViewUtils
import titlebar.TitleBar
import titlebar.TitleBar2
import tracking.ClickTracker
import java.io.Serializable
import kotlin.math.abs
import resources.ResourceUtils2

class AccountActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>() {

    /**
     * Read from the "Refund" extra. Only the switch order type looks at it, where it picks between
     * receipt and refund display and turns off multi-select.
     */
    private var refund: Boolean = false

    companion object {

        /**
         * Always sends switchOrderType with no user list and supportSwitchStu false. The refund
         * argument alone decides whether the switch is shown as a receipt or as a refund.
         */
        fun launchRefund(
            context: BaseActivity,
            user: SUser,
            orderArg: SOrderArgu,
            myOrders: LinkedHashMap<String, MyOrderInfo>,
            refund: Boolean
        ) {
            // Asks the activity tracker to finish AccountActivity before a new instance is started
            // with fresh extras.
            AppContext.flags.activityTracker.finishActivity(AccountActivity::class.java)
            context.startActivity(Intent(context, AccountActivity::class.java).also { intent ->
                intent.putExtra("Refund", refund)
                intent.putExtra(
                    "IntentOrders",
                    IntentOrders(user, orderArg, myOrders, MyOrderInfo.switchOrderType, null, false)
                )
            })
        }

        /**
         * When the caller passes a non-empty userList, a buy order goes through batch submission
         * and skips group binding.
         */
        fun launch(
            context: BaseActivity,
            user: SUser,
            orderArg: SOrderArgu,
            myOrders: LinkedHashMap<String, MyOrderInfo>,
            orderType: Int,
            userList: ArrayList<SUser>? = null,
            supportSwitchStu: Boolean = false
        ) {
            AppContext.flags.activityTracker.finishActivity(AccountActivity::class.java)
            context.startActivity(Intent(context, AccountActivity::class.java).also { intent ->
                intent.putExtra(
                    "IntentOrders",
                    IntentOrders(user, orderArg, myOrders, orderType, userList, supportSwitchStu)
                )
            })
        }
    }

    /**
     * Set in onCreate. If the extra is missing or of the wrong type, the activity finishes before
     * this is assigned, and the code that reads it is never reached.
     */
    lateinit var intentOrders: IntentOrders
    /**
     * Shown as the toast when the footer selection is invalid. The refund branches replace it with
     * a refund-specific prompt.
     */
    private var title: String = ResourceUtils2.getString(R.string.title_course_qxzsffs)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false, so plain launch() calls are never treated as refunds.
        refund = intent.getBooleanExtra("Refund", false)

        val intentOrders = intent.getSerializableExtra("IntentOrders")
        // Returning right after finish() stops the rest of setup, which would otherwise read the
        // unassigned intentOrders.
        if (intentOrders !is IntentOrders) {
            finish();return
        }
        this.intentOrders = intentOrders

        val titleBar: TitleBar = TitleBar2(ResourceUtils2.getString(R.string.title_pay_account))
        setTitleBar(titleBar)

        // The submit button's label depends on whether the app config requires order review. Its
        // action is the same either way.
        val buttonRes = if (AppContext.config.needReviewOrder()) R.string.button_xyb else R.string.button_q_ding
        titleBar.addButton(buttonRes).setOnClickListener { onSubmitClick(it) }
        setContentLayout(R.layout.course_acount_activty)

        // This must run after setContentLayout, because it looks up views in that layout.
        refreshTitleByType()

        findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.also {
            // The result is true for a buy order and for a switch order that is not a refund. It
            // is false for a refund order and for a switch order in refund mode.
            it.canMultiSelect = intentOrders.orderType != MyOrderInfo.refundOrderType && (
                    intentOrders.orderType == MyOrderInfo.buyOrderType || (intentOrders.orderType == MyOrderInfo.switchOrderType && !refund)
                    )
            // abs makes a negative price count as a positive total: a realPrice of -50.0 gives a
            // totalMoney of 50.0.
            it.totalMoney = abs(intentOrders.orderArg.realPrice)
        }
    }

    private fun refreshTitleByType() {
        // Any order type not listed here leaves the header and footer mode untouched.
        when (intentOrders.orderType) {
            MyOrderInfo.buyOrderType -> {
                findViewById<AccountView>(R.id.course_account_view)!!.also {
                    // The buy header shows the sum of myOrders, not orderArg.realPrice, while the
                    // switch and refund headers use realPrice.
                    it.titleTv.text = String.format(
                        "%s:¥%s",
                        ResourceUtils2.getString(R.string.title_receipt),
                        PriceFormatter.format(ViewUtils.sumOrders(intentOrders.myOrders))
                    )
                    it.setOrderInfos(intentOrders)
                }

            }

            MyOrderInfo.refundOrderType -> {

                findViewById<AccountView>(R.id.course_account_view)!!.also {
                    it.titleTv.text = String.format(
                        "%s:¥%s",
                        ResourceUtils2.getString(R.string.title_refund),
                        PriceFormatter.format(intentOrders.orderArg.realPrice)
                    )
                    it.setOrderInfos(intentOrders)
                }

                findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.also {
                    // Puts the footer into refund mode so it offers refund choices.
                    it.orderType = MyOrderInfo.refundOrderType
                }
                title = ResourceUtils2.getString(R.string.title_course_qxztkfs)
            }

            MyOrderInfo.switchOrderType -> {
                // A non-refund switch is shown as a receipt with the footer in buy mode. A refund
                // switch shows the refund title, refund footer mode and the refund toast text.
                if (!refund) {
                    findViewById<AccountView>(R.id.course_account_view)!!.titleTv.text = String.format(
                        "%s:¥%s",
                        ResourceUtils2.getString(R.string.title_receipt),
                        PriceFormatter.format(intentOrders.orderArg.realPrice)
                    )

                    findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.also {
                        it.orderType = MyOrderInfo.buyOrderType
                    }
                } else {
                    findViewById<AccountView>(R.id.course_account_view)!!.titleTv.text = String.format(
                        "%s:¥%s",
                        ResourceUtils2.getString(R.string.title_refund),
                        PriceFormatter.format(intentOrders.orderArg.realPrice)
                    )

                    findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.also {
                        it.orderType = MyOrderInfo.refundOrderType
                    }
                    title = ResourceUtils2.getString(R.string.title_course_qxztkfs)
                }

                // Both switch cases fill the order details here, after their own header setup.
                findViewById<AccountView>(R.id.course_account_view)!!.also {
                    it.setOrderInfos(intentOrders)
                }

            }
        }
    }

    private fun onSubmitClick(view: View) {
        ClickTracker.onClick(view)

        // The pay infos are written into orderArg before the validity check, so orderArg holds the
        // current selection even when submission is refused.
        intentOrders.orderArg.payInfos = findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.getPayInfos()
        val ret = findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.isSelectionValid

        if (!ret) {
            // Shows the type-specific prompt stored in title, which is a refund prompt for refunds
            // and a choose-payment prompt otherwise.
            ToastUtils.show(activity2, title)
            return
        }

        submitByOrderType()
    }

    private fun submitByOrderType() {
        // Each branch requires the footer's entered total to equal the absolute expected amount.
        // Buy and switch compare against payPrice, refund against realPrice. For example, a
        // payPrice of -120.0 needs a result of 120.0. On a mismatch a toast appears and nothing is
        // submitted, and an unknown type does nothing.
        when (intentOrders.orderType) {
            MyOrderInfo.buyOrderType -> {
                if (findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.result != abs(intentOrders.orderArg.payPrice)) {
                    ToastUtils.show(activity2, ResourceUtils2.getString(R.string.description_course_srjeyxyzfjebyz))
                    return
                }
                startBindThenPay()
            }

            MyOrderInfo.refundOrderType -> {
                if (findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.result != abs(intentOrders.orderArg.realPrice)) {
                    ToastUtils.show(activity2, ResourceUtils2.getString(R.string.description_course_srjeyxyzfjebyz))
                    return
                }
                submitRefundOrder()
            }

            MyOrderInfo.switchOrderType -> {
                if (findViewById<AccountFooter>(R.id.course_account_buy_types_view)!!.result != abs(intentOrders.orderArg.payPrice)) {
                    ToastUtils.show(activity2, ResourceUtils2.getString(R.string.description_course_srjeyxyzfjebyz))
                    return
                }
                submitRechargeOrder()
            }
        }
    }

    private fun startBindThenPay() {
        // Batch buying takes precedence, so no group binding happens for a user list.
        if (!intentOrders.userList.isNullOrEmpty()) {
            submitBatchOrder()
            return
        }

        val orderInfos = intentOrders.orderArg.orderInfos
        // With no order infos there is nothing to bind, so the order is submitted at once.
        if (orderInfos.isNullOrEmpty()) {
            submitOrder()
            return
        }

        // The loader gathers one task per order info that has a group id, and its onAllFinished
        // callback runs the single submitOrder.
        val loader = DataLoader("BindCourse")
        orderInfos.forEachIndexed { index, info ->
            val groupId = info.groupId
            // Entries without a group id add no task and are simply skipped.
            if (groupId.isNullOrEmpty()) {
                // do nothing
            } else {
                // The index suffix keeps the task names distinct, for example "bind0" and "bind2"
                // when entry 1 has no group.
                val callback = loader.addTask("bind$index")

                val argu = UserIdsArgu(info.groupId, arrayOf(intentOrders.orderArg.userId))
                // Adds the order's user to the group, then fetches that group's course. The task
                // is finished with true on both success and failure, so a failed bind never blocks
                // the order.
                ServiceApi.groupService.addMembers(argu) { response, ex ->
                    if (ResponseChecker2.check(this, response, ex)) {
                        ServiceApi.groupService.fetchGroupCourse(info.groupId, info.courseId) { response, ex ->
                            callback.onFinish(true)
                        }
                    } else {
                        callback.onFinish(true)
                    }
                }
            }

        }

        // submitOrder runs once the loader reports its tasks finished.
        loader.onAllFinished {
            submitOrder()
        }
    }

    /**
     * Loading is dismissed on every response. Only a passing check opens DealResultActivity with
     * the new order number, the order type, false and supportSwitchStu, then finishes; on failure
     * the user stays here.
     */
    private fun submitOrder() {
        showProgressOnUi()
        ServiceApi.orderApi.submitOrder(intentOrders.orderArg) { response, ex ->
            dismissLoading()
            if (ResponseChecker2.check(this, response, ex)) {
                DealResultActivity.start(
                    this, intentOrders.user, response.order.orderNo,
                    intentOrders.orderType, false, intentOrders.supportSwitchStu
                )
                finish()
            }
        }
    }

    /**
     * Builds the batch argument with SBatchOrderArgu.copyAndFilter from orderArg, then adds the id
     * of each user in userList.
     */
    private fun submitBatchOrder() {
        showProgressOnUi()
        val batchArgu = SBatchOrderArgu.copyAndFilter(intentOrders.orderArg).apply {
            intentOrders.userList?.forEach {
                addUserId(it.getID())
            }
        }
        // Only a successful response opens the batch result screen and finishes this screen.
        ServiceApi.orderApi.submitBatch(batchArgu) { response, ex ->
            dismissLoading()
            if (ResponseChecker2.check(this, response, ex)) {
                DealResult4BatchBuyActivity.start(this)
                finish()
            }
        }
    }

    /**
     * Used for the refund order type. On success, the result screen is started with only the user,
     * order number and type.
     */
    private fun submitRefundOrder() {
        showProgressOnUi()
        ServiceApi.orderApi.submitRefund(intentOrders.orderArg) { response, ex ->
            dismissLoading()
            if (ResponseChecker2.check(this, response, ex)) {
                DealResultActivity.start(this, intentOrders.user, response.order.orderNo, intentOrders.orderType)
                finish()
            }
        }
    }

    /**
     * Used for the switch order type after its amount matched payPrice. It follows the same
     * progress, check and result-screen steps as a refund.
     */
    private fun submitRechargeOrder() {
        showProgressOnUi()
        ServiceApi.orderApi.submitRecharge(intentOrders.orderArg) { response, ex ->
            dismissLoading()
            if (ResponseChecker2.check(this, response, ex)) {
                DealResultActivity.start(this, intentOrders.user, response.order.orderNo, intentOrders.orderType)
                finish()
            }
        }
    }

    /**
     * Carried as an intent extra through Java serialization, so every field's runtime value must
     * itself be serializable, or putting it into the intent fails.
     */
    data class IntentOrders(
        val user: SUser,
        val orderArg: SOrderArgu,
        val myOrders: LinkedHashMap<String, MyOrderInfo>,
        val orderType: Int,
        val userList: ArrayList<SUser>?,
        val supportSwitchStu: Boolean
    ) : Serializable {
        /**
         * Adds up payPrice over orderArg.orderInfos with MoneyCalculator.add, starting from 0.0.
         * For example, 30.0 and 20.5 give 50.5, and an empty list gives 0.0.
         */
        val buyMoney: Double
            get() {
                var total = 0.0
                for (info in orderArg.orderInfos) {
                    total = MoneyCalculator.add(total, info.payPrice)
                }
                return total
            }

        /**
         * Adds up payPrice the same way, but over orderArg.sourceOrderInfos rather than
         * orderInfos.
         */
        val money: Double
            get() {
                var total = 0.0
                for (info in orderArg.sourceOrderInfos) {
                    total = MoneyCalculator.add(info.payPrice, total)
                }
                return total
            }
    }

}
