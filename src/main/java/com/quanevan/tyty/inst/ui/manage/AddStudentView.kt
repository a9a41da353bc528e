package com.quanevan.tyty.inst.ui.manage

import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.user.model.SUser

/**
 * What AddStudentToInstPresenter tells the add/edit student screen.
 */
interface AddStudentView : BaseView {

    /** The account can't be used as typed; showDelete shows the message under the account field. */
    fun showErrorMessage(errorMsg: String, showDelete: Boolean)

    /** The student was saved (or added); the screen closes, handing the user back. */
    fun onAddSuccess(isAlreadyExist: Boolean, user: SUser?)

    /** The student was created; the screen starts over for the next one. */
    fun onAddGroupSuccess(isAlreadyExist: Boolean, user: SUser)

    /** The account was checked: user is its profile, or null for a new account. */
    fun fillUserInfo(user: SUser?)
}
