/*
 * Creates a branch campus for the session's parent institution with two chained service calls. The
 * first fetches a new institution code; the second creates the branch with that code and contact
 * details copied from the session. Loading shows at the start and is hidden when the first call
 * fails or the second returns. On success the campus is stored in the profile under its code, and
 * then the view moves to the check screen.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ResponseChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.gson_InstInfo
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.common.UI.base.BaseView
import contract.CreateCampusView
import resources.ResourceUtils2 as ResourceUtils

class CreateCampusPresenter<V:CreateCampusView> : BasePresenter<V>() {

    /**
     * This is assigned only after the code request succeeds; reading it earlier throws.
     */
    lateinit var instCode:String

    companion object{
        /**
         * The string is resolved once, when the companion is first initialized.
         */
        val schoolsTip = ResourceUtils.getString(R.string.description_extern_schools)
    }

    fun createCampus(){
        view.showLoading()
        ServiceApi.centerService.getBranchInstCode(AppContext.appSession.institution.branchParentId) { instCodeResponse, e ->
            if (ResponseChecker.check(view, instCodeResponse, e)){
                instCode = instCodeResponse.data
                val gson_instInfo = AppContext.appSession.institution
                val gsonInstInfo = gson_InstInfo(instCode,
                        schoolsTip,
                        gson_instInfo.operateName,
                        gson_instInfo.mobile,
                        gson_instInfo.smsMobile,
                        gson_instInfo.email,
                        gson_instInfo.branchParentLogoUrl,
                        gson_instInfo.hasLogoChange)
                ServiceApi.centerService.createBranch(AppContext.appSession.institution.branchParentId, gsonInstInfo) { response, e ->
                    view.hideLoading()
                    // If this check fails, nothing more happens here, and loading was already
                    // hidden above.
                    if (ResponseChecker.check(view, response, e)){
                        AppContext.appSession.profile.save()
                        val creatingCampus = AppContext.appSession.profile.getCreatingCampus()
                        creatingCampus[instCode] = gsonInstInfo
                        AppContext.appSession.profile.saveCreatingCampus()
                        view.navigateToCheckInfo(instCode)
                    }
                }
            }else{
                view.hideLoading()
            }
        }
    }
}
