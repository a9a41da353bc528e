/*
 * Presenter behind the check-campus screen: it holds the campus name and logo being edited, then
 * either creates the branch or starts the check. After a successful check it saves any edits and
 * switches the account to the campus. parseIntent must run first, since it sets code, edit mode
 * and whether to check at once. With a non-empty institution code, submit validates the name and
 * goes to the check; otherwise it creates a branch through createCampus. Check results arrive in
 * onCheckSucceeded or onCheckFailed; success leads to saveCampusInfo, then verifyCampusId, then
 * the view's onLoginSuccess.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import android.content.Intent
import android.text.TextUtils
import upload.FinishCallback
import com.quanevan.service.common.ResponseChecker
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.InstCreateState
import com.quanevan.service.social.model.gson_InstInfo
import com.quanevan.tyty.common.R
import com.quanevan.tyty.common.app.AppContext
import contract.CheckCampusView
import resources.ResourceUtils2
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils
import java.io.File

class CheckCampusPresenter<V : CheckCampusView> : CheckCampusBasePresenter<V>() {

    /**
     * True when the launch intent carried a non-empty institution code; set in parseIntent.
     */
    private var isEditMode = false
    /**
     * Taken from the need-check extra; true makes parseIntent start checking at once.
     */
    private var fromExistingInstitution = false
    /**
     * Starts as the parent institution's logo. After an upload it holds the key returned by the
     * uploader, not a local path.
     */
    private var logoUrl: String? = AppContext.user.institution.branchParentLogoUrl
    /**
     * Starts at the shared default text; saveCampusInfo treats this value, together with the
     * default logo, as nothing edited.
     */
    private var campusName: String = CreateCampusPresenter.schoolsTip


    fun parseIntent(intent: Intent) {
        code = intent.getStringExtra(CheckCampusInfoActivity_H.extraInstCode)
        fromExistingInstitution = intent.getBooleanExtra(CheckCampusInfoActivity_H.extraNeedCheck, false)
        // Example: a missing or empty extra gives false, so submit creates a branch; any non-empty
        // code gives true.
        isEditMode = !TextUtils.isEmpty(code)

        if (fromExistingInstitution) {
            getView()?.showCheckingState()
            this.startCheck()
        } else {
            this.logoUrl = AppContext.user.institution.branchParentLogoUrl

            if (!TextUtils.isEmpty(logoUrl)) {
                getView().showLogo(logoUrl)
            }

            getView().showDefaultLogo(logoUrl)
        }
    }

    override fun onCheckSucceeded(instCreateState: InstCreateState?) {
        val data = instCreateState!!
        getView().onCampusCreated()

            // Saving runs first, and verification starts only from its callback. The campus
            // exists by now, so a failed save (its error is shown) still goes on into it.
            this.saveCampusInfo(data.instId) { success ->
                verifyCampusId(data.instId, data.serverDomain, data.serverId)
            }
    }

    /**
     * Acts only when campusId differs from the account's current institution code. When they are
     * equal, no request is made and onLoginSuccess is not called.
     */
    fun verifyCampusId(campusId: String, domain: String, serverId: String) {
        val currentInstitutionId = AppContext.app.account.institutionCode
        if (campusId != currentInstitutionId) {
            ServiceApi.userService.switchShadowAccount(domain, serverId, campusId)  { resp, e ->
                if (ResponseChecker.checkResponse(getView(), resp, e, ResourceUtils2.getString(R.string.message_tst_get_data), false, true)) {
                    // The admin token is replaced only when one is already stored; an empty stored
                    // token stays empty.
                    if (!TextUtils.isEmpty(AppContext.settings.adminToken)) {
                        AppContext.settings.adminToken = resp.token
                        AppContext.settings.save()
                    }
                    // Set and saved on each successful switch, whether or not a token was
                    // replaced.
                    AppContext.settings.enterMainSuccess = true
                    AppContext.settings.save()

                    // What the institution switch clears elsewhere (the home's switch): the session
                    // cache, so nothing from the previous campus carries over.
                    com.quanevan.tyty.inst.Utils.CacheStore.getInstance().clear()

                    getView().onLoginSuccess(resp)
                }
            }
        }
    }

    /**
     * Shows a fixed toast text and resets nothing, so the checking view stays shown.
     */
    override fun onCheckFailed(data: InstCreateState?) {
        getView().showToast("创建失败")
    }

    /**
     * Outside edit mode, or when the name and logo still equal their starting defaults, the
     * listener gets true at once and no request is sent. Otherwise one update sends instId,
     * campusName and logoUrl, with loading shown around it.
     */
    fun saveCampusInfo(instId: String,  listener: FinishCallback) {
        if (!this.isEditMode) {
            listener.onFinish(true)
        } else {
            if (TextUtils.equals(this.logoUrl, AppContext.user.institution.branchParentLogoUrl) && TextUtils.equals(
                    this.campusName,
                    CreateCampusPresenter.schoolsTip
                )
            ) {
                listener.onFinish(true)
            } else {
                getView()?.showLoading()

                ServiceApi.centerService.updateInstInfo(
                    gson_InstInfo(
                        instId,
                        this.campusName,
                        this.logoUrl
                    )
                ) { n, e ->
                    getView()?.hideLoading()
                    // The listener gets the update's result; a failure shows its error.
                    listener.onFinish(ResponseChecker.isSuccess(getView(), n, e, "", false, true))
                }
            }
        }
    }


    fun submitCampus() {
        if (isEditMode) {
            if (TextUtils.isEmpty(getView().getCampusName())) {
                getView().showToast(ResourceUtils2.getString(R.string.description_extern_edit_tip))
            } else {
                val name: String = getView().getCampusName()
                val limit = 12
                // GBK stores ASCII in one byte and common Chinese characters in two. So 12 Latin
                // letters or 6 Chinese characters pass, while 7 Chinese characters (14 bytes) show
                // the limit toast.
                if (name.toByteArray(charset("GBK")).size > limit) {
                    getView().showToast(ResourceUtils2.getString(R.string.description_extern_limit))
                } else {
                    getView()?.showCheckingState()
                    this.startCheck()
                }
            }
        } else {
            this.createCampus()
        }
    }

    fun setCampusName(name: String) {
        this.campusName = name
    }

    /**
     * Runs two requests in sequence. The first gets a new branch code from the parent id. Only if
     * it succeeds is the branch created with that code, the edited name and logo, and the parent's
     * contact details. Loading is hidden when either request fails.
     */
    fun createCampus() {
        getView()?.showLoading()

        //  获取机构id，再保存
        ServiceApi.centerService.getBranchInstCode(AppContext.user.institution.branchParentId) { r, e ->
            if (ResponseChecker.isSuccess(getView(), r, e)) {
                this.setCampusCode(r.data)
                val institution = AppContext.user.institution
                val info = gson_InstInfo(
                    code,
                    campusName,
                    institution.operateName,
                    institution.mobile,
                    institution.smsMobile,
                    institution.email,
                    logoUrl,
                    institution.hasLogoChange
                )
                ServiceApi.centerService.createBranch(AppContext.user.institution.branchParentId, info) { response, error ->
                    getView()?.hideLoading()
                    if (ResponseChecker.isSuccess(getView(), response, error)) {
                        // The created info is stored in the profile's map under the new code and
                        // saved before checking begins.
                        AppContext.user.profile.getCreatingCampus().let {
                            it[code] = info
                        }
                        AppContext.user.profile.saveCreatingCampus()
                        getView()?.showCheckingState()
                        this.startCheck()
                    }
                }
            } else {
                getView()?.hideLoading()
            }
        }
    }


    /**
     * A null path means the selection was cancelled, so only a toast shows. Otherwise the local
     * file is uploaded with a progress dialog. On success the returned key becomes logoUrl and is
     * displayed. The local file is deleted after the upload callback, whatever its outcome.
     */
    fun setLogoUrl(logoUrl: String?) {
        if (logoUrl != null) {
            val loading = getView().createUploadProgress()

            ServiceApi.uploader.upload(logoUrl, loading.progressManager) { uploadSucc, key ->
                loading.hideDialog()
                if (uploadSucc) {
                    this.logoUrl = key
                    getView().showLogo(key)
                } else {
                    getView()?.showToast(ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later))
                }

                FileUtils.deleteFile(File(logoUrl), true)
            }
        } else {
            getView()?.showToast(ResourceUtils2.getString(R.string.message_tst_upload_pic_already_cancel))
        }
    }

    override fun detachView() {
        super.detachView()
        cancelPendingTask()
    }
}
