package com.quanevan.tyty.inst.ui.manage

import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.user.model.SUser

/**
 * What AddStaffToInstPresenter tells the add/edit staff screen.
 */
interface IAddStaffView : BaseView {
    /** The account was checked: user is its profile, or null for a new account. */
    fun showUserInfo(user: SUser?)

    /** The account can't be used; showTry false when trying again won't help. */
    fun showTip(errorMsg: String?, showTry: Boolean = true)

    /** The staff member was saved; the screen closes. */
    fun finishWithResult(result: Boolean)

    /** The staff member was created; the screen starts over for the next one. */
    fun showCreated(result: Boolean)
}
