/*
 * Drives the add-staff screen's server calls and reports each outcome to IAddStaffView.
 * checkAccount validates the account text, looks the user up, then checks applicant status in a
 * second request. updateStaffInfo saves the profile and can chain into updateGroupRole.
 * registerStaffToGroups registers a user and then adds them to each group one request at a time.
 * The loading indicator is shown at the start of a chain and hidden by whichever callback ends it.
 */
package com.quanevan.tyty.inst.ui.manage

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.UserInfoResponse
import com.quanevan.service.social.model.eGroupRole
import com.quanevan.service.user.model.ApplicantResponse
import com.quanevan.service.user.model.AuthResponse
import com.quanevan.service.user.model.Gson_UserInfo
import com.quanevan.service.user.model.RegisterOption
import com.quanevan.service.user.model.UserIdsArgu
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

public class AddStaffToInstPresenter : BasePresenter<IAddStaffView>() {

    /**
     * Written by checkAccount after a lookup response passes the check, before the
     * applicant-status request is sent.
     */
    private var userInfo : UserInfoResponse ?= null

    fun checkAccount(account: String) {
        // The regex needs six or more letters, digits or underscores. The length test runs first
        // so short input gets its own message. For example, "abc12" fails on length, and "abc-123"
        // passes length but fails the regex.
        val regex = "[A-Za-z0-9_]{6,}".toRegex()
        if (account.length <= 5) {
            view.showTip(ResourceUtils2.getString(R.string.message_tst_qsrsjhhyhm6_12zfyn))
            return
        }
        if (!regex.matches(account)){
            view.showTip(ResourceUtils2.getString(R.string.message_tst_can_only_contain_letters_numbers_and_underscores))
            return
        }
        view.showLoading()

        ServiceApi.userService.getUserInfo(account, object : ResponseCallback<UserInfoResponse> {
            override fun onResponse(response: UserInfoResponse?, exception: Exception?) {
                // A not-found response goes straight to showUserInfo with the response's user and
                // skips the applicant-status check.
                if (response != null && response.isNotFound()) {
                    view.hideLoading()
                    view.showUserInfo(response.user)
                }else if (ResponseChecker2.checkResponseWithOptions(response, exception,
                        ResourceUtils2.getString(R.string.message_tst_add_user),
                        false, true )){
                    setUserInfo(response)
                    // Loading stays visible here; ApplicantCallback hides it when the second
                    // request returns.
                    ServiceApi.userService.getApplicantStatus(account, ApplicantCallback(this@AddStaffToInstPresenter, userInfoResponse = response ))
                } else {
                    view.hideLoading()
                    view.showTip( ResourceUtils2.getString(R.string.message_tst_fail),showTry = false)
                    view.showToast(ResourceUtils2.getString(R.string.message_tst_fail))
                }
            }
        })
    }


    /**
     * Holds the presenter and the earlier lookup response explicitly so the status result can be
     * reported with that user.
     */
    private class ApplicantCallback(
        private val presenter: AddStaffToInstPresenter,
        private val userInfoResponse: UserInfoResponse?
    ) : ResponseCallback<ApplicantResponse> {

        override fun onResponse(applicantResponse: ApplicantResponse?, exception: Exception?) {

            // Hidden first, so the indicator goes away whatever branch follows.
            presenter.view.hideLoading()
            // Branch order matters. Membership in another institution is checked before membership
            // in this one, and both are checked before plain success.
            if (applicantResponse != null && applicantResponse.inOtherInst()) {
                // 账号在其他机构中
                presenter.view.showTip(ResourceUtils2.getString(R.string.message_alt_account_invailable_for_using_in_other_inst_comfirm_please))
            } else if (applicantResponse != null && applicantResponse.inMyInst()) {
                // 表示账号已经在本机构中
                presenter.view.showTip( ResourceUtils2.getString(R.string.message_tst_the_user_is_already_in_the_school))
            } else if (applicantResponse != null && applicantResponse.isSucess) {
                // The user shown comes from the earlier getUserInfo response, not from the
                // applicant response.
                presenter.view.showUserInfo(userInfoResponse!!.user)
            } else if(applicantResponse != null && applicantResponse.isServiceInternalError && applicantResponse.message == null){
                // For example, a response code of 500 appends " code: S500" to the network-failure
                // text.
                var tipMsg = ResourceUtils2.getString(R.string.message_tst_network_connect_fail_try_it_later) + String.format(" code: S%d", applicantResponse.code)
                presenter.view.showTip(tipMsg,false)
                presenter.view.showToast(tipMsg)
            } else if(applicantResponse != null && applicantResponse.message == null ){
                presenter.view.showToast( ResourceUtils2.getString(R.string.message_tst_fail))
                presenter.view.showTip(ResourceUtils2.getString(R.string.message_tst_fail),showTry = false)
            } else {
                // Covers both a null response and one with a server message; the server message is
                // preferred when present.
                val message = applicantResponse?.message ?: ResourceUtils2.getString(R.string.message_tst_fail)
                presenter.view.showToast(message)
                presenter.view.showTip(message,showTry = false)
            }
        }
    }

    //region 更新用户信息 UpdateStaffInfo
    fun updateStaffInfo(info: Gson_UserInfo, role: eGroupRole, addStaffToGroup: Boolean) {
        view.showLoading()
        ServiceApi.userService.saveUserInfo(info, ResponseCallback<BaseResponse> { response, exception ->
            if(!addStaffToGroup){
                view.hideLoading()
            }
            if (ResponseChecker2.checkResponse(response, exception,
                    ResourceUtils2.getString(R.string.title_xgygxx))) {
                if (response.isSucess) {
                    if (addStaffToGroup){
                        // Passes createStaff as false, so updateGroupRole does not show loading
                        // again; its callback hides it and finishes the screen.
                        updateGroupRole(info.UserProfile.userId, role, false )
                    }else {
                        view.showToast( ResourceUtils2.getString(R.string.message_tst_successfully_modified))
                        view.finishWithResult(response.isSucess)
                    }
                } else {
                    view.hideLoading()
                    view.showToast(response.message)
                }
            } else {
                view.hideLoading()
            }
        })
    }

    //endregion

    fun addStaffToGroups(infoIterator: Iterator<SGroupInfo>, userId: String, createStaff: Boolean) {
        // Each successful addMembers call recurses with the same iterator, so groups are added in
        // order. For groups A, B and C, a failure on B hides loading and C is never sent.
        if (infoIterator.hasNext()) {
            // The session progress dialog is shown before every request in the chain.
            AppConfig.Session.progressDialog.show()
            val group = infoIterator.next()
            ServiceApi.groupService.addMembers(
                UserIdsArgu(group.id, arrayOf(userId))
            ) { response, exception ->
                if (ResponseChecker2.checkResponse(response, exception,
                        ResourceUtils2.getString(R.string.description_jrdbj)
                    )
                ) addStaffToGroups(infoIterator, userId, createStaff)
                else view.hideLoading()
            }
        } else {
            // Reached once the iterator is exhausted, including when it starts empty. createStaff
            // decides whether the view shows the created state or finishes with a result.
            view.hideLoading()
            if (createStaff) {
                view.showToast(ResourceUtils2.getString(R.string.message_tst_creat_success))
                view.showCreated(true)
            } else {
                view.finishWithResult(true)
            }
        }
    }

    fun registerStaff(
        registerOption: RegisterOption,
        groupInfo:MutableList<SGroupInfo>,
    ) {
        // Always uses createStaff false, so success ends with finishWithResult rather than
        // showCreated.
        registerStaffToGroups(registerOption, groupInfo,false )
    }

    //region 更新用户组角色
    fun updateGroupRole(userId: String, role: eGroupRole, createStaff: Boolean) {
        // Loading is shown only for the create path; callers that chain into this method already
        // have it visible.
        if (createStaff) {
            view.showLoading()
        }
        ServiceApi.socialService.setUserRole(
            userId,
            role.toString(),
            ResponseCallback<BaseResponse> { response, exception ->
                view.hideLoading()
                if (ResponseChecker2.checkResponse(
                        response, exception,
                        ResourceUtils2.getString(R.string.button_xgjs)
                    )
                ) {
                    view.showToast(
                        ResourceUtils2.getString(R.string.message_tst_successfully_modified)
                    )
                    view.finishWithResult(response.isSucess)
                } else {
                    // Falls back to the generic failure text when there is no response or no
                    // message.
                    view.showToast(response?.message ?: ResourceUtils2.getString(R.string.message_tst_fail))
                }
            })
    }

    //endregion
    fun registerStaffToGroups(
        registerOption: RegisterOption,
        groupInfoS: List<SGroupInfo>,
        createStaff: Boolean = false // 默认为 false
    ) {
        // Hidden again by whichever callback ends the chain: this one directly or addStaffToGroups
        // at its end or failure.
        view.showLoading() //  让用户等待
        ServiceApi.userService.registerByOption(
            registerOption,
            ResponseCallback<AuthResponse> { resp, exception ->
                if (ResponseChecker2.checkResponse(
                        resp, exception,
                        ResourceUtils2.getString(R.string.description_cjyh)
                    )
                ) {
                    // A saler role or an empty group list skips group membership and ends right
                    // after registration.
                    if (registerOption.role == eGroupRole.saler || groupInfoS.size == 0) {
                        view.hideLoading()
                        view.showToast(ResourceUtils2.getString(R.string.message_tst_creat_success))
                        if (createStaff) {
                            view.showCreated(true)
                        } else {
                            view.finishWithResult(true)
                        }
                    } else {
                        // Uses the userId returned by registration, since the new user has no id
                        // before this response.
                        addStaffToGroups(
                            groupInfoS.iterator(),
                            resp.user.userId,
                            createStaff
                        )
                    }
                } else {
                    view.hideLoading()
                }
            })
    }

    fun setUserInfo(userInfo: UserInfoResponse?) {
        this.userInfo = userInfo
    }
}
