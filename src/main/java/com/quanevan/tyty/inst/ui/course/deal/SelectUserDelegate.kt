/*
 * Lets a caller pick a user in SelectUsersActivity and receive the choice. pickUser puts a
 * Parameter into the intent, and the activity uses it to create this delegate bound to the
 * activity's launcher. The activity forwards item taps here. The delegate confirms the choice in a
 * dialog, writes the user into the result intent and finishes. The result then reaches the
 * callback given to pickUser.
 */
package com.quanevan.tyty.inst.ui.course.deal

import android.app.Activity
import android.content.Intent
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.select.user.SelectUserListener
import dialog.ConfirmDialog2
import upload.FinishCallback
import upload.ResultCallback2
import resources.ResourceUtils2
import y9.UserNameUtils

class SelectUserDelegate(private val activityHost: ActivityLauncher?): SelectUserListener {

    /**
     * Always returns true and ignores the callback argument. The user is only returned once the
     * dialog is confirmed.
     */
    override fun onUserSelected(user: SUser?, callback: FinishCallback?): Boolean {
        confirmSelection(user)
        return true
    }

    private fun confirmSelection(user: SUser?) {
        // Requires a non-null host whose activity is a BaseActivity; otherwise this call throws.
        // The message is formatted with the dialog title and the user's display name.
        ConfirmDialog2.showConfirm(
            activityHost!!.activity as BaseActivity,
            ResourceUtils2.getString(R.string.title_select_belonger),
            String.format(ResourceUtils2.getString(R.string.message_alt_select_friend_enq),
                ResourceUtils2.getString(R.string.title_select_belonger), UserNameUtils.getDisplayName(user)),
            ResourceUtils2.getString(R.string.button_q_xiao),
            ResourceUtils2.getString(R.string.button_q_ding)
        ) { returnSelectedUser(user) }
    }

    private fun returnSelectedUser(user: SUser?) {
        val data = Intent()
        IntentUtils.putExtra(data, user)
        activityHost?.activity?.setResult(Activity.RESULT_OK, data)
        activityHost?.activity?.finish()
    }

    class Parameter: iActivityListenerCreator<SelectUserListener> {
        override fun create(launcher: ActivityLauncher?): SelectUserListener {
            return SelectUserDelegate(launcher)
        }
    }

    companion object Launcher {

        fun pickUser(activityForResult: ActivityLauncher, callback: ResultCallback2<SUser>) {
            val parameter = Parameter()

            val intent = Intent(activityForResult.activity, SelectUsersActivity::class.java)
            // This key must match the one SelectUsersActivity reads, including its spelling.
            intent.putExtra("kActivityLisstenerCreator", parameter)

            // The result code is ignored. A null intent yields a null user; otherwise the user is
            // read back from the intent extra.
            activityForResult.startActivityForResult(intent) { _, data ->
                if (data == null) {
                    callback.onResult(null)
                } else {
                    callback.onResult(IntentUtils.getExtra(data, SUser::class.java))
                }
            }
        }
    }

}
