/*
 * Lets a caller pick a class group in GroupListActivityNew and get it back through a callback.
 * launch builds a SelectClassConfig holding a stateless Parameter and starts the screen for a
 * result. The screen turns Parameter into a SelectGroupToJoin bound to its own launcher. A
 * single-group pick then packs a Result into the intent, sets result code 6 and finishes. launch's
 * callback reads that Result back from the returned intent.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Intent
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator
import com.quanevan.tyty.inst.ui.group.list.GroupListActivityNew
import com.quanevan.tyty.inst.ui.group.list.Requseter.BuyCourseRequester
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt
import com.quanevan.tyty.inst.ui.select.user.UserGroupList
import upload.ResultCallback2
import java.io.Serializable

class SelectGroupToJoin(val parameter: Parameter, @Transient val activityForResult: ActivityLauncher?) : GroupSelectListener, Serializable {

    /**
     * Carries no state, so it can travel inside the config and rebuild the listener on the other
     * side.
     */
    class Parameter : iActivityListenerCreator<GroupSelectListener>, Serializable {
        override fun create(activityForResult: ActivityLauncher): GroupSelectListener {
            return SelectGroupToJoin(this, activityForResult)
        }
    }

    /**
     * From onSelectGroup the course list is always null. The caller's callback ignores the result
     * code and checks only the intent.
     */
    private fun finishWithResult(group: SGroupInfo, seletedCourses: ArrayList<SCourseArgu>?) {
        val result = Intent()
        IntentUtils.putExtra(result, SelectGroupToJoin.Result(group, seletedCourses))
        activityForResult?.activity?.setResult(6, result)
        activityForResult?.activity?.finish()
    }

    override fun onSelectGroup(groupInfo: SGroupInfo) {
        finishWithResult(groupInfo, null)
    }

    override fun onSelectGroupList(list: List<SGroupInfo>) {

    }

    /**
     * Both multi-group callbacks hand off to GroupSelectListenerKt, passing this listener.
     */
    override fun onSelectGroupList(groups: List<SGroupInfo>, selectedMembers: List<SGroupInfo>, disableMembers: List<SGroupInfo>) {
        GroupSelectListenerKt.onSelectGroupList(this, groups, selectedMembers, disableMembers)
    }

    override fun onSelectGroupWithSelectedMembers(group: SGroupInfo, userGroupList: UserGroupList) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, userGroupList)
    }

    /**
     * Always answers true to the screen's query.
     */
    override fun isHideManageView(): Boolean {
        return true
    }

    /**
     * Serializable so IntentUtils can carry it in the result intent.
     */
    class Result(val groupInfo: SGroupInfo, val courses: ArrayList<SCourseArgu>?) : Serializable

    companion object {

        /**
        @param user 学生
         **/
        fun launch(user: SUser, argu: SCourseArgu?, buyingCourses: MutableList<SCourseArgu>, activityForResult: ActivityLauncher, callback: ResultCallback2<Result>) {
            val parameter = Parameter()
            // Filters the config by the student's id.
            val config = SelectClassConfig(false, false, true, user.userId)
            config.setCourseArgu(argu)
            // Appends the student's courses to the caller's own list, so the caller sees the
            // change after launch returns.
            user.courses?.let { buyingCourses.addAll(it) }
            // The requester receives the merged list from the step above.
            config.setPageDataRequesterCreator(BuyCourseRequester.creator(argu, user, buyingCourses, false))
            config.setmUser(user)
            config.setmCanCreateClass(true)
            config.setSelectGroupListenerCreator(parameter)
            val intent = Intent(activityForResult.activity, GroupListActivityNew::class.java)
            intent.putExtra("kSelectClassConfig", config)
            activityForResult.startForResult(intent) { resultCode, data ->
                if (data == null) return@startForResult
                callback.onResult(IntentUtils.getExtra(data, SelectGroupToJoin.Result::class.java))
            }
        }
    }
}
