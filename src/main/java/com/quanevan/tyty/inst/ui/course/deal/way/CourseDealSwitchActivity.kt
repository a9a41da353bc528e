/*
 * Builds a course-purchase screen for a single student on top of CourseDealActivity, backed by
 * SwitchDealPresenter and topped with a BuyBatchCourseHeader's single-student counterpart,
 * BuyCourseSwitchHeader. The three launchers close any open instance through the activity tracker,
 * pack a BuyCoursePresenter.Param into the "param" extra, and start through
 * CourseDealActivity.launchIntent. startWithCourses and startFull also set the "canNotDelCourse"
 * and "hideGroup" flags.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Intent
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.IClassHourCommodity
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.app.AppContext
import upload.FinishCallback

class CourseDealSwitchActivity<V : BaseView, P : BasePresenter<V>> : CourseDealActivity<V, P>() {

    override fun addBuyHeader() {
        // The header takes the presenter reference current at this call and the user from the
        // parsed param.
        BuyCourseSwitchHeader(this)
            .apply {
                presenter = this@CourseDealSwitchActivity.presenter
                user = param.user
            }
            .also {
                adapter.addHeaderView(it)
            }
    }

    companion object Launcher {
        /**
         * Sends only "param", with no group, courses or flags, and gives launchIntent a callback
         * that ignores its result.
         */
        fun startSingle(context: BaseActivity, user: SUser) {
            AppContext.flags.activityTracker.finishActivity(CourseDealSwitchActivity::class.java)
            val intent = Intent(context, CourseDealSwitchActivity::class.java)
                .putExtra("param", BuyCoursePresenter.Param.Builder(user).build())
            CourseDealActivity.launchIntent(context, intent) { success -> }
        }

        fun startWithCourses(
            activity: BaseActivity,
            user: SUser,
            courseArgs: List<IClassHourCommodity>
        ) {
            // Passes both flags as false and no group info, and drops the finish result.
            startFull(activity, user, false, false, null, courseArgs) { _ -> }
        }

        /**
         * The one entry point that exposes every option and forwards the caller's callback.
         */
        fun startFull(
            activity: BaseActivity,
            user: SUser,
            canNotDelCourse: Boolean,
            hideGroup: Boolean,
            groupInfo: SGroupInfo?,
            courseArgs: List<IClassHourCommodity>,
            callback: FinishCallback
        ) {
            AppContext.flags.activityTracker.finishActivity(CourseDealSwitchActivity::class.java)
            val intent = Intent(activity, CourseDealSwitchActivity::class.java)
                .putExtra(
                    "param",
                    BuyCoursePresenter.Param.Builder(user)
                        .setGroupInfo(groupInfo)
                        .setCourseArgus(courseArgs)
                        .build()
                )
                .putExtra("canNotDelCourse", canNotDelCourse)
                .putExtra("hideGroup", hideGroup)
            CourseDealActivity.launchIntent(activity, intent, callback)
        }
    }

    override fun createPresenter2() {
        // Replaces the presenter with a SwitchDealPresenter built from the parsed param.
        presenter = SwitchDealPresenter(this, param, this)
    }
}
