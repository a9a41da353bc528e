/*
 * Adds a student to an institution in one of two ways: by registering a new account, or by looking
 * up an existing account and checking whether it can join. A new account can also be credited with
 * points and added to a group. The presenter also saves edited profile details for a student. Each
 * public call shows the view's loading state and hands the service callback to a private handler
 * or inline callback, which hides it again and reports the result through AddStudentView. The
 * account type chosen at registration is stored per user under one key, so getLastAccountType can
 * restore the dialog's last choice.
 */
package com.quanevan.tyty.inst.ui.manage

import android.app.Activity
import android.text.TextUtils

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.UserInfoResponse
import com.quanevan.service.social.model.course.eDataOper
import com.quanevan.service.social.model.eAccountType
import com.quanevan.service.user.model.ApplicantResponse
import com.quanevan.service.user.model.AuthResponse
import com.quanevan.service.user.model.Gson_UserInfo
import com.quanevan.service.user.model.RegisterOption
import com.quanevan.service.user.model.SUser
import com.quanevan.service.user.model.UserIdsArgu
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.Utils.UserTimeUtils

import resources.ResourceUtils2.getString

class AddStudentToInstPresenter : BasePresenter<AddStudentView>() {

    /**
     * Preference key shared by doRegisterStudent, which writes the enum name, and
     * getLastAccountType, which reads it back.
     */
    private val accountTypeKey = "lastSelectAccountType"
    /**
     * Set only in searchAccount once the user lookup passes its check, before the applicant status
     * is known, so it can hold a user who is then rejected as belonging to another institution.
     */
    var userInfo: UserInfoResponse? = null

    fun registerStudent(
        activity: Activity,
        registerOption: RegisterOption,
        groupInfo: SGroupInfo?,
        integral: Int
    ) {
        // Forwards with protect left at false, so a successful add reports through onAddSuccess
        // rather than onAddGroupSuccess.
        doRegisterStudent(activity, registerOption, groupInfo, integral)
    }

    fun doRegisterStudent(
        activity: Activity,
        registerOption: RegisterOption,
        groupInfo: SGroupInfo?,
        integral: Int,
        protect: Boolean = false
    ) {
        view.showLoading()
        // The account type is saved before the request is sent, so it is kept even when
        // registration then fails.
        AppContext.KidsSetting2.saveStringWithUserId(
            accountTypeKey, (
                if (registerOption.ishomeschoolAccount) {
                    eAccountType.homeschoolAccount
                } else {
                    eAccountType.standardAccount
                }
            ).name
        )
        // Loading stays visible until handleRegisterResult or, when a group is given,
        // handleCreateResult hides it.
        ServiceApi.userService
            .registerByOption(registerOption) { authResponse, e ->
                handleRegisterResult(
                    integral,
                    activity,
                    groupInfo,
                    protect,
                    authResponse,
                    e
                )
            }
    }

    private fun handleRegisterResult(
        integral: Int,
        activity: Activity,
        groupInfo: SGroupInfo?,
        protect: Boolean,
        authResponse: AuthResponse,
        e: Exception?
    ) {
        // On a failed check only the loading state is cleared; the failure is passed to
        // ResponseChecker2 with the create-user description, and no success callback fires.
        if (ResponseChecker2.check(
                authResponse,
                e,
                getString(R.string.description_cjyh)
            )
        ) {
            // Points are credited only when integral is positive, so 0 or a negative value skips
            // the call. The update is not awaited, and onRewardDone ignores its result, so a
            // failed credit does not stop the add flow.
            if (integral > 0) {
                UserTimeUtils.updateUserTime(
                    activity,
                    authResponse.user.userId,
                    eDataOper.append,
                    integral.toBigDecimal(),
                    null
                ) { onRewardDone(it) }
            }

            // Without a group the flow ends here. With a group, loading stays on until the member
            // request returns.
            if (groupInfo == null) {
                view.hideLoading()
                view.showToast(getString(R.string.message_tst_creat_success))

                // protect only picks which view callback receives the new user; handleCreateResult
                // makes the same choice.
                if (protect) {
                    view.onAddGroupSuccess(true, authResponse.user)
                } else {
                    view.onAddSuccess(true, authResponse.user)
                }
            } else {
                addUserToGroup(groupInfo.id, authResponse.user, protect)
            }

        } else {
            view.hideLoading()
        }
    }

    /**
     * Completion handler for the points update; it deliberately takes no action on either result.
     */
    private fun onRewardDone(result: Boolean) {}

    fun addUserToGroup(groupId: String, user: SUser, protect: Boolean) {
        // Sends a member list that holds just this user's id; the view hears about success only
        // through handleCreateResult.
        ServiceApi.groupService
            .addMembers(
                UserIdsArgu(
                    groupId,
                    arrayOf(user.userId)
                )
            ) { response, e -> handleCreateResult(protect, user, response, e) }
    }

    private fun handleCreateResult(
        protect: Boolean,
        user: SUser,
        response: BaseResponse,
        e: Exception?
    ) {
        // Loading is hidden before the check, so it is cleared on failure too, where no success
        // callback fires.
        view.hideLoading()
        if (ResponseChecker2.check(
                response,
                e,
                getString(R.string.description_jrdbj)
            )
        ) {
            view.showToast(getString(R.string.message_tst_creat_success))
            if (protect) {
                view.onAddGroupSuccess(true, user)
            } else {
                view.onAddSuccess(true, user)
            }
        }
    }

    /**
     * 搜索账号
     */
    fun searchAccount(account: String) {
        // The pattern must cover the whole string: at least six letters, digits or underscores.
        val regex = Regex("[A-Za-z0-9_]{6,}")
        // The length test runs first. "abc12" (5 chars) gets the length message, while "abc-123"
        // (7 chars) passes it and then fails the pattern on the hyphen.
        if (account.length <= 5) {
            view.showErrorMessage(getString(R.string.message_tst_qsrsjhhyhm6_12zfyn), true)
            return
        } else if (!regex.matches(account)) {
            view.showErrorMessage(getString(R.string.message_tst_can_only_contain_letters_numbers_and_underscores), true)
            return
        }

        view.showLoading()
        ServiceApi.userService.getUserInfo(account, object : ResponseCallback<UserInfoResponse?> {
            override fun onResponse(response: UserInfoResponse?, e: Exception?) {
                // A not-found user skips both the ownership check and userInfo, and the response's
                // user goes straight to fillUserInfo.
                if (response?.isNotFound == true) {

                    // 用户不存在时直接返回，不检查用户归属
                    view.hideLoading()
                    view.fillUserInfo(response.user)
                } else {

                    // The applicant-status request is made only after the lookup passes this
                    // check; on failure a generic failure text is shown as both error and toast.
                    if (ResponseChecker2.checkWithRetry(
                            response,
                            e,
                            getString(R.string.message_tst_add_user),
                            false,
                            true
                        )
                    ) {
                        userInfo = response
                        // This second request is nested, so loading stays visible until its
                        // callback runs.
                        ServiceApi.userService.getApplicantStatus(
                            account,
                            object : ResponseCallback<ApplicantResponse?> {
                                override fun onResponse(aResponse: ApplicantResponse?, e: Exception?) {
                                    view.hideLoading()

                                    // Branch order matters: membership of another institution is
                                    // reported before membership of this one, and only a plain
                                    // success fills the form.
                                    if (aResponse?.inOtherInst() == true) {
                                        view.showErrorMessage(
                                            getString(
                                                R.string.message_alt_account_invailable_for_using_in_other_inst_comfirm_please
                                            ), true
                                        )
                                    } else if (aResponse?.inMyInst() == true) {
                                        view.showErrorMessage(
                                            getString(
                                                R.string.message_tst_the_user_is_already_in_the_school
                                            ), true
                                        )
                                    } else if (aResponse?.isSucess == true) {
                                        // Fills the form from the first lookup's user, not from
                                        // the applicant response.
                                        view.fillUserInfo(response!!.user)
                                    } else if (aResponse?.isServiceInternalError == true && aResponse.message == null) {

                                        // An internal error without a message gets the
                                        // network-failure text plus the code. For example, code
                                        // 500 appends " code: S500". The text is shown both as an
                                        // error message and as a toast.
                                        var text =
                                            getString(R.string.message_tst_network_connect_fail_try_it_later)
                                        text =
                                            text + String.format(" code: S%d", aResponse.code)

                                        view.showErrorMessage(text, false)
                                        view.showToast(text)
                                    } else if (aResponse?.message == null) {
                                        val text = getString(R.string.message_tst_fail)
                                        view.showToast(text)
                                        view.showErrorMessage(text, false)
                                    } else {

                                        // The server's own message is shown unchanged in both the
                                        // toast and the error area.
                                        val text = aResponse!!.message
                                        view.showToast(text)
                                        view.showErrorMessage(text, false)
                                    }
                                }
                            })
                    } else {
                        view.hideLoading()
                        val text = getString(R.string.message_tst_fail)
                        view.showErrorMessage(text, false)
                        view.showToast(text)
                    }
                }
            }
        })
    }

    /**
     * 修改信息
     */
    fun modifyUserInfo(info: Gson_UserInfo) {
        view.showLoading()
        ServiceApi.userService.saveUserInfo(info) { response, e ->
            handleModifyResult(response, e)
        }
    }

    private fun handleModifyResult(response: BaseResponse, e: Exception?) {
        view.hideLoading()
        if (ResponseChecker2.check(
                response,
                e,
                getString(R.string.description_course_xgxyxx)
            )
        ) {
            // isSucess is tested again after the check passes; on success onAddSuccess gets a null
            // user, because no account was created.
            if (response.isSucess) {
                view.showToast(getString(R.string.message_tst_successfully_modified))
                view.onAddSuccess(response.isSucess, null)
            } else {
                view.showToast(response.message)
            }
        }
    }

    /**
     * 获取上次选择框的账号类型
     */
    fun getLastAccountType(): eAccountType {
        // Read per user id, matching how doRegisterStudent saved it.
        val type = AppContext.KidsSetting2.getStringWithUserId(accountTypeKey)
        // Nothing stored yet, so the dialog defaults to the standard account type.
        if (TextUtils.isEmpty(type)) {
            return eAccountType.standardAccount
        }

        // valueOf expects an exact enum constant name; doRegisterStudent stores .name, so the
        // values match, and any other string would throw IllegalArgumentException.
        return eAccountType.valueOf(type)
    }

}
