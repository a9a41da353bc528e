/*
 * Builds a course-purchase screen for several students at once on top of CourseDealActivity. The
 * student list comes from the serialized "list" extra and is read once, lazily. The same list
 * feeds the BuyBatchCourseHeader, the BatchDealPresenter and the pre-submit check. The Launcher
 * writes the extras under the same keys these overrides read. The base "param" is built from the
 * first student only.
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
import com.quanevan.tyty.inst.R
import upload.FinishCallback

class CourseDealBatchActivity<V : BaseView, P : BasePresenter<V>> : CourseDealActivity<V, P>() {
    /**
     * Lazily cast from the intent, so the "list" extra must hold an ArrayList of SUser or the
     * first access throws.
     */
    private val userList: ArrayList<SUser> by lazy {
        intent.getSerializableExtra("list") as ArrayList<SUser>
    }
    /**
     * Both trailing flags are true for the batch screen, and the overridden adapter getter returns
     * this instance.
     */
    private val buyCourseAdapter: BuyCourseAdapter by lazy {
        BuyCourseAdapter(presenter, canNotDelCourse, true, true)
    }

    /**
     * Blocks submission with a toast when no students were passed.
     */
    override fun checkBeforeSubmit(): Boolean {
        if (userList.size == 0) {
            showLongToastSafelyRes(R.string.description_select_stus)
            return false
        }
        return true
    }

    override fun addBuyHeader() {
        val header = BuyBatchCourseHeader(this).apply {
            userList = this@CourseDealBatchActivity.userList
            // A missing "groupInfo" extra casts to null, so the header gets no group.
            groupInfo = intent.getSerializableExtra("groupInfo") as SGroupInfo?
        }
        adapter.addHeaderView(header)
    }

    /**
     * The presenter receives the whole user list, while param carries only the first user.
     */
    override fun createPresenter2() {
        val presenter = BatchDealPresenter(this, param, this)
        presenter.setUsers(userList)
        this.presenter = presenter
    }

    override val adapter: BuyCourseAdapter
        get() = buyCourseAdapter

    companion object Launcher {
        fun start(
            context: BaseActivity,
            user: ArrayList<SUser>,
            info: SGroupInfo?,
            courseArgs: List<IClassHourCommodity>
        ) {
            // Asks the activity tracker to finish any existing CourseDealBatchActivity before a
            // new one is started.
            AppContext.flags.activityTracker.finishActivity(CourseDealBatchActivity::class.java)
            // user[0] throws on an empty list, so callers must pass at least one student;
            // "canNotDelCourse" and "hideGroup" are fixed to false.
            val intent = Intent(context, CourseDealBatchActivity::class.java)
                .putExtra(
                    "param",
                    BuyCoursePresenter.Param.Builder(user[0])
                        .setCourseArgus(courseArgs)
                        .build()
                )
                .putExtra("canNotDelCourse", false)
                .putExtra("hideGroup", false)
                .putExtra("list", user)
                .putExtra("groupInfo", info)
            // The callback here ignores its result.
            startWithCallback(context, intent) { success -> }
        }

        private fun startWithCallback(
            activity: BaseActivity,
            intent: Intent,
            callback: FinishCallback
        ) {
            // Registers under 101 on the launching activity, then starts without a request code;
            // the listener's result is routed to finishWithCallback.
            activity.putListener(101) { requestCode, data ->
                finishWithCallback(
                    callback,
                    requestCode,
                    data
                )
            }
            activity.startActivity(intent)
        }

        private fun finishWithCallback(callback: FinishCallback, i: Int, o: Any?) {
            // Reports success only when result data is non-null; the request code is ignored.
            callback.onFinish(o != null)
        }
    }
}
