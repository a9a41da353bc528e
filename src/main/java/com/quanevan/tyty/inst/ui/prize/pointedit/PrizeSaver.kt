package com.quanevan.tyty.inst.ui.prize.pointedit

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.inst.ui.prize.PublishPrizeHelper
import mdse.IPresenter

/**
 * Saves the prize form through PublishPrizeHelper (cover upload, then the prize, its points and
 * its stock): a new prize or the revision of a loaded one. A save that went through hands on
 * whether the prize was put on the shelf.
 */
class PrizeSaver(
    private val activity: BaseActivity,
    private val onSaved: (Boolean) -> Unit
) : IPresenter {
    private val helper = PublishPrizeHelper(activity, this)
    private var isPublic = false

    fun addPrize(title: String, desc: String, isPublic: Boolean, imagePath: String?, points: Int, quantity: Int) {
        this.isPublic = isPublic
        helper.publishPrize(title, desc, isPublic, imagePath, points, quantity)
    }

    fun revisePrize(mdse: SMdse?, title: String, desc: String, isPublic: Boolean, imagePath: String?, points: Int, quantity: Int) {
        this.isPublic = isPublic
        helper.updatePrize(mdse, title, desc, isPublic, imagePath, points, quantity)
    }

    fun release() {
        helper.release()
    }

    override fun showLoading() {
        activity.showProgressOnUi()
    }

    override fun hideLoading() {
        activity.dismissLoading()
    }

    override fun onSaveResult(isSuccess: Boolean) {
        if (isSuccess) onSaved(isPublic)
    }

    override fun showAddView() {}
    override fun showEditView() {}
    override fun showDetailView() {}
    override fun showExchangeView() {}
    override fun showEditInfo(mdse: SMdse?) {}
    override fun showMdseInfo(mdse: SMdse?) {}
    override fun showExchangeInfo(mdse: SMdse?) {}
    override fun loadMdse() {}
    override fun onPublishClick() {}
    override fun onUpdateClick() {}
    override fun onRedeemClick() {}
}
