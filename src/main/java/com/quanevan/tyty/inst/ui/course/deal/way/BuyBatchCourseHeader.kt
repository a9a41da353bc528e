/*
 * Header view that inflates its own layout and shows the selected users (userList) in a
 * four-column grid, with one footer view after them. With three or fewer users the grid shows them
 * all, each with a delete button, and the footer opens the student chooser. With more than three,
 * the grid shows only the first three and the footer shows the total and opens a SidebarDialog
 * that lists every user. The chooser result replaces the contents of userList, and every change is
 * followed by refreshUsers, which feeds the grid again and rebuilds the footer.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.customView.DisguiseImageView
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam
import com.quanevan.tyty.inst.ui.manage.ChooseStudentPeriodActivity
import com.quanevan.tyty.inst.ui.manage.NewStuParam
import com.zhy.autolayout.AutoLinearLayout
import resources.ResourceUtils2
import tracking.ClickTracker
import y9.UserNameUtils

class BuyBatchCourseHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only assigning a new list runs this setter. The in-place changes below (removeAt, clear,
     * addAll) skip it, so those paths call refreshUsers themselves.
     */
    var userList: ArrayList<SUser> = arrayListOf()
        set(value) {
            field = value
            refreshUsers()
        }

    val adapter by lazy {
        Adapter(false)
    }
    private val addFooter by lazy {
        getAddFootView()
    }
    private val showListFooter by lazy {
        getShowListFootView()
    }
    private val stuCount by lazy {
        showListFooter.findViewById<TextView>(R.id.tv_count)!!
    }

    private val pop by lazy {
        createPopDialog()
    }

    /**
     * These are set only in initPopLayout, once the popup's view exists. updatePopData reads
     * tvPopTitle, so it must not run before the popup has been created.
     */
    private lateinit var popRv: RecyclerView
    private lateinit var tvPopTitle: TextView
    private val popAdapter by lazy {
        Adapter(true)
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Only non-null lookups are cached, so an id that is not found yet is looked up again on the
     * next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    var groupInfo: SGroupInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.header_batch_buy_course, this, true)
        (findCachedView(R.id.rv) as RecyclerView).layoutManager = GridLayoutManager(getContext(), 4)
        (findCachedView(R.id.rv) as RecyclerView).adapter = adapter
        adapter.setFooterViewAsFlow(true)
        // position indexes the grid, which shows the first items of userList in the same order.
        // Delete buttons are shown only while there are three or fewer users, so position matches
        // the userList index.
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            userList.removeAt(position)
            refreshUsers()
        }
        updateFooter()
    }

    /**
     * Picks the single footer by count. For example, 5 users give the count footer showing 5, 2
     * users give the add footer aligned to the end, and 0 users give the add footer aligned to the
     * start.
     */
    private fun updateFooter() {
        // Clears the previous footer so that only one footer is attached after each rebuild.
        adapter.footerLayout?.removeAllViews()
        if (userList.size > 3) {
            adapter.addFooterView(showListFooter)
            stuCount.text = ResourceUtils2.formatString(R.string.description_task_selected_member_enq_s, userList.size)
        } else if (userList.size > 0) {
            (addFooter as AutoLinearLayout).gravity = Gravity.END or Gravity.CENTER_VERTICAL
            adapter.addFooterView(addFooter)
        } else {
            (addFooter as AutoLinearLayout).gravity = Gravity.START or Gravity.CENTER_VERTICAL
            adapter.addFooterView(addFooter)
        }
    }

    private fun initPopLayout(view: View) {
        tvPopTitle = view.findViewById<TextView>(R.id.tv_title)!!
        popRv = view.findViewById<RecyclerView>(R.id.rv)!!
        popRv.itemAnimator = null
        popRv.adapter = popAdapter
        popRv.layoutManager = LinearLayoutManager(context)
        updatePopData()
        // The title is rebuilt from userList's size after the row is removed. Removing the last
        // row closes the popup and rebuilds the grid.
        popAdapter.setOnItemChildClickListener { adapter1, view, position ->
            popAdapter.remove(position)
            tvPopTitle.text = ResourceUtils2.getString(R.string.title_yxxyuan) + "(${userList.size})"
            if (popAdapter.data.size == 0) {
                pop.dismiss()
                refreshUsers()
            }
        }
        view.findViewById<AutoLinearLayout>(R.id.ll_bottom_add)!!.setOnClickListener {
            ClickTracker.onClick(it)
            // After a chooser result, the popup is refreshed. If three or fewer users remain, the
            // popup closes, since the grid can show them all again. Otherwise it scrolls to the
            // last row.
            launchStudentChooser {
                updatePopData()
                if (userList.size <= 3) {
                    pop.dismiss()
                } else {
                    popRv.scrollToPosition(popAdapter.data.size - 1)
                }
            }
        }
    }

    private fun onAddFooterClick(view: View) {
        ClickTracker.onClick(view)
        launchStudentChooser(null)
    }

    private fun refreshUsers() {
        adapter.setNewData(userList)
        updateFooter()
    }

    private fun updatePopData() {
        tvPopTitle.text = ResourceUtils2.getString(R.string.title_yxxyuan) + "(${userList.size})"
        popAdapter.setNewData(userList)
    }

    /**
     * Passes the current users and groupInfo in batch mode. The callback runs only after a result
     * has actually replaced userList, so a result with no data leaves both the list and the
     * callback untouched.
     */
    private fun launchStudentChooser(callBack: (() -> Unit)? = null) {
        val param = NewStuParam().also {
            it.setBatchMode(true)
            it.setUsers(userList)
            it.setGroupInfo(groupInfo)
        }
        ChooseStudentPeriodActivity.start(context as BaseActivity, param) { resultCode, data ->
            if (null != data) {
                // If the "param" extra is missing or of another type, the handler returns and
                // changes nothing.
                val selectLessonCardParam = data.getSerializableExtra("param") as? SelectLessonCardParam
                        ?: return@start
                userList.clear()
                userList.addAll(selectLessonCardParam.users)
                refreshUsers()
                callBack?.invoke()
            }
        }
    }

    private fun createPopDialog(): SidebarDialog = SidebarDialog
            .newInstance(R.layout.pop_batch_course_stu).also {
                it.setViewCallback { view ->
                    onPopViewCreated(view)
                }
                // Refreshing on dismiss makes the grid and footer reflect any removals made in the
                // popup.
                it.setDismissCallback {
                    refreshUsers()
                }
            }

    private fun onPopViewCreated(view: View) {
        initPopLayout(view)
    }

    private fun getAddFootView(): View {
        // The view is inflated without a parent, so full-width, 90dp-tall layout params are set
        // here by hand.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_batch_buy_course_user_foot, null)
        view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(90f)
        )
        view.setOnClickListener {
            onAddFooterClick(it)
        }
        return view
    }

    private fun getShowListFootView(): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_batch_buy_course_user_foot_more, null)
        view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(90f)
        )
        view.setOnClickListener {
            ClickTracker.onClick(it)
            pop.show((view.context as BaseActivity).supportFragmentManager, "batch_course_stu")
        }
        return view
    }

    /**
     * When showAll is true (used by the popup), every user is listed with a delete button. When it
     * is false (used by the grid), at most three users are listed, and delete buttons show only
     * when the full list has three or fewer.
     */
    class Adapter(private val showAll: Boolean) : BaseQuickAdapter<SUser, BaseViewHolder>(R.layout.item_batch_buy_course_user) {
        /**
         * Holds the full list last passed to setNewData, so convert can judge delete visibility by
         * the total count rather than by the rows shown.
         */
        private var pendingUsers: MutableList<SUser>? = null

        override fun convert(helper: BaseViewHolder, item: SUser) {
            helper
                    .setText(R.id.tv_name, UserNameUtils.getDisplayName(item))
                    .addOnClickListener(R.id.iv_del)
                    .setVisible(R.id.iv_del, ((pendingUsers?.size ?: 0) <= 3) || showAll)
            helper.getView<DisguiseImageView>(R.id.hn_head).setSourceUrl(item.photourl)
        }

        // unless all users are shown, only the first three are listed
        override fun setNewData(data: MutableList<SUser>?) {
            pendingUsers = data
            if (showAll || data == null){
                super.setNewData(data)
            } else {
                // With more than three users, a new ArrayList holding the first three is
                // displayed. Otherwise the given list is passed on as it is.
                super.setNewData(if(data.size>3) ArrayList(data.subList(0,3)) else data)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateViewHolder(parent, viewType)
            // Runs once for each created holder, not on every bind.
            DensityUtils.adapt(baseViewHolder.itemView)
            return baseViewHolder
        }
    }
}
