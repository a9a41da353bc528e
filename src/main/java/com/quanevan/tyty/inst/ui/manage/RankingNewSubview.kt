/*
 * Shows one ranking list of user stats for a fixed rank type, with tabs for the time scope (this
 * week, this month, last week, last month, overall and, except for task rankings, a custom date
 * range) and, in group scope, a picker for the class. The selected time scope, date range,
 * selected group and crowd scope live in the callback listener; this view reads them at the moment
 * each request is made. Tab taps, class picks, pull-to-refresh and load-more all end in
 * loadRanking. loadRanking fills userStats, a list shared with the adapter and the PageLoader,
 * then calls finishLoad. initView must run before loadRanking, applyCrowdScope or
 * onForegroundChanged, because the loader, adapter and empty view are lateinit.
 */
package com.quanevan.tyty.inst.ui.manage

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import adapter.AdapterDataSource
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quanevan.common.UI.ListEmptyView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BaseView
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.SUserStats
import com.quanevan.service.social.model.UserRankingResponse
import com.quanevan.service.social.model.eCrowdScope
import com.quanevan.service.social.model.eRankType
import com.quanevan.service.social.model.eTimeScope
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ListDataSource
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.common.ui.base.DefDividerItemDecoration
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.common.ui.base.ViewHolderBase
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter
import com.quanevan.tyty.inst.ui.user.info.ShowUserInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.autolayout.AutoCardView
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLinearLayout
import paging.PageLoader
import ef.DateRangeDialog
import upload.AssignedSharesCallback
import tracking.ClickTracker
import u4.BaseBoardFragment
import resources.ResourceUtils2

/**
 * from is stored in rankFrom and crowdScope is only the starting scope, since applyCrowdScope
 * replaces it. rankType stays fixed: it decides whether the custom-time tab exists and is handed
 * to the adapter.
 */
class RankingNewSubview(
    baseActivity: BaseActivity,
    from: RankPresenter.eFrom,
    crowdScope: eCrowdScope,
    rankType: eRankType,
    callBack: RankingNewActivity.SubviewListener
) : BaseBoardFragment<BaseView?, BasePresenter<BaseView?>>(baseActivity, R.layout.subview_ranking_new) {
    
    /**
     * Each view below is looked up once, on first access, through a lazy delegate. The hard cast
     * throws ClassCastException if the layout holds a different view type under that id.
     */
    val afWeekRanking: AutoFrameLayout by lazy {
        findViewById(R.id.af_week_ranking) as AutoFrameLayout
    }

    val acWeekRanking: AutoCardView by lazy {
        findViewById(R.id.ac_week_ranking) as AutoCardView
    }

    val tvWeekRanking: TextView by lazy {
        findViewById(R.id.tv_week_ranking) as TextView
    }

    val afMonthRanking: AutoFrameLayout by lazy {
        findViewById(R.id.af_month_ranking) as AutoFrameLayout
    }

    val acMonthRanking: AutoCardView by lazy {
        findViewById(R.id.ac_month_ranking) as AutoCardView
    }

    val tvMonthRanking: TextView by lazy {
        findViewById(R.id.tv_month_ranking) as TextView
    }
    
    val afLastWeekRanking: AutoFrameLayout by lazy {
        findViewById(R.id.af_last_week_ranking) as AutoFrameLayout
    }
    
    val acLastWeekRanking: AutoCardView by lazy {
        findViewById(R.id.ac_last_week_ranking) as AutoCardView
    }
    
    val tvLastWeekRanking: TextView by lazy {
        findViewById(R.id.tv_last_week_ranking) as TextView
    }
    
    val afLastMonthRanking: AutoFrameLayout by lazy {
        findViewById(R.id.af_last_month_ranking) as AutoFrameLayout
    }
    
    val acLastMonthRanking: AutoCardView by lazy {
        findViewById(R.id.ac_last_month_ranking) as AutoCardView
    }
    
    val tvLastMonthRanking: TextView by lazy {
        findViewById(R.id.tv_last_month_ranking) as TextView
    }
    
    val afOverallRanking: AutoFrameLayout by lazy {
        findViewById(R.id.af_overall_ranking) as AutoFrameLayout
    }
    
    val acOverallRanking: AutoCardView by lazy {
        findViewById(R.id.ac_overall_ranking) as AutoCardView
    }
    
    val tvOverallRanking: TextView by lazy {
        findViewById(R.id.tv_overall_ranking) as TextView
    }
    
    val afCustomTime: AutoFrameLayout by lazy {
        findViewById(R.id.af_custom_time) as AutoFrameLayout
    }
    
    val acCustomTime: AutoCardView by lazy {
        findViewById(R.id.ac_custom_time) as AutoCardView
    }
    
    val tvCustomTime: TextView by lazy {
        findViewById(R.id.tv_custom_time) as TextView
    }
    
    /**
     * Shows the chosen custom range, with each date's dashes turned into dots and the two dates
     * joined by a dash; it is visible only while the custom scope is selected.
     */
    val tvTime: TextView by lazy {
        findViewById(R.id.tv_time) as TextView
    }
    
    /**
     * Dimmed to 0.65 alpha while another tab is selected and set fully opaque by highlightScopeTab
     * when the custom tab is selected.
     */
    val ivTime: ImageView by lazy {
        findViewById(R.id.iv_custom_time) as ImageView
    }
    
    val layoutParent: AutoFrameLayout by lazy {
        findViewById(R.id.layout_parent) as AutoFrameLayout
    }
    
    /**
     * The class picker row is shown only in group scope when at least one cached group exists;
     * tapping it opens the group popup.
     */
    val switchClass: AutoLinearLayout by lazy {
        findViewById(R.id.layout_class) as AutoLinearLayout
    }
    
    val tvClass: TextView by lazy {
        findViewById(R.id.tv_class) as TextView
    }
    
    /**
     * Visible only when there is more than one group; it is rotated 180 degrees while the popup is
     * open and set back to 0 on dismiss.
     */
    val ivClassArrow: ImageView by lazy {
        findViewById(R.id.iv_arrow) as ImageView
    }
    
    val smartRefreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.smart_refresh) as SmartRefreshLayout
    }
    
    val recyclerView: RecyclerView by lazy {
        findViewById(R.id.recycleView) as RecyclerView
    }
    
    private val activity = baseActivity
    private var rankFrom = from
    /**
     * Overwritten by applyCrowdScope. loadRanking and the paging setup read this field, while the
     * item click handler and onForegroundChanged read callback.crowdScope instead.
     */
    private var crowdScope = crowdScope
    private val rankType = rankType

    /**
     * Holds the shared state (timeScope, startDate, endDate, selectedGroup, crowdScope) and
     * receives every change made here, so the selection survives switching between subviews.
     */
    var callback = callBack
        private set
    
    /**
     * Both lists start with the five fixed tabs and get the custom tab only when rankType is not
     * task. highlightScopeTab matches entries by view id, so their order does not matter.
     */
    private val cardViews = mutableListOf<AutoCardView>()
    private val textViews = mutableListOf<TextView>()
    /**
     * Built lazily on the first tap of the class row, which also shows it; later taps show the
     * same instance again.
     */
    private var groupPopup: PopupWindow? = null
    /**
     * Null outside group scope, "-1" when group scope has no groups (loadRanking then skips the
     * request), otherwise the selected group's id as sent to the service.
     */
    var groupId: String? = null

    /**
     * Set only from the first page of a successful response, or cleared by applyCrowdScope, and
     * reported through callback.onStatsUpdated.
     */
    var myStats: SUserStats? = null
        private set

    /**
     * The same list instance is given to the PageLoader and the adapter, so it is changed in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private val userStats = mutableListOf<SUserStats>()
    /**
     * Created in initView after the click listeners are bound; the listeners only reach it when
     * they run, which happens after initView has finished.
     */
    private lateinit var smartRefreshHelper: PageLoader<SUserStats>
    private lateinit var adapter: RankingNewAdapter
    private lateinit var mEmptyView: ListEmptyView

    /**
     * Requests one page for the current time scope and appends it to userStats. Page 0 clears the
     * list first and refreshes myStats. On success or failure, the helper is told whether more
     * pages remain.
     */
    fun loadRanking(page: Int, pageSize: Int, userTrigger: Boolean = false) {

        // 班组模式但班级ID无效时，不再请求，直接结束加载
        if (crowdScope == eCrowdScope.group && groupId == "-1") {
            // Reports the load as finished with no more data, so neither refresh nor load-more
            // keeps retrying while there is no valid group.
            smartRefreshHelper.finishLoad(true, true, smartRefreshHelper.endIndex)
            return
        }
        // Only user-driven loads show the blocking spinner; pull-to-refresh and load-more rely on
        // the refresh layout's own indicator.
        if (userTrigger) {
            showLoading()
        }

        // Read on every call, so a tab handler must call onTimeScopeChanged before calling
        // loadRanking.
        val timeScopeViaCallback = callback.timeScope
        
        // 自定义时间
        if (timeScopeViaCallback == eTimeScope.custom) {
            // Custom scope queries by the stored start and end dates instead of by a scope plus an
            // anchor date.
            ServiceApi.social.getUserRankingByDate(
                groupId, crowdScope, rankType,
                callback.startDate, callback.endDate, 
                page, pageSize, true
            ) { response: UserRankingResponse?, ex: Exception? ->

                if (userTrigger) {
                    hideLoading()
                }

                // Returns false on an exception or a bad response. In both cases the list keeps
                // its old contents, but the load is still finished below.
                val isSucceeded = ResponseChecker2.check(
                    activity2, response, ex,
                    ResourceUtils2.getString(R.string.description_hqphblb)
                )

                if (isSucceeded && response != null) {
                    // The first page replaces the list and the user's own stats; later pages only
                    // append.
                    if (page == 0) {
                        userStats.clear()
                        myStats = response.me
                        callback.onStatsUpdated(myStats, groupId)
                    }

                    // A null userStats list adds nothing; rows are appended in server order.
                    response.userStats?.forEach { userStats.add(it) }
                }

                if (page == 0) {
                    recyclerView.scrollToPosition(0)
                }

                // The empty view gets the no-data header only when the first page came back empty.
                // This overrides the "not joined a class" header that initView and applyCrowdScope
                // may have set.
                if (smartRefreshHelper.startIndex == 0 && userStats.size == 0) {
                    mEmptyView.setHeader(R.string.description_no_data)
                    adapter.setEmptyView(mEmptyView)
                }

                // Needed because userStats was changed in place rather than handed to the adapter
                // again.
                adapter.notifyDataSetChanged()

                // 判断是否已无更多数据
                val isAllCrowd = crowdScope == eCrowdScope.all
                // All-crowd rankings are always a single page. Otherwise a short page ends paging:
                // with pageSize 19, a page of 12 rows gives true and a page of 19 gives false. A
                // null response or a null userStats list also counts as the last page.
                val isLastRaw = response?.userStats?.let { raw: List<SUserStats> ->
                    isAllCrowd || raw.size < smartRefreshHelper.pageSize
                } ?: true

                // Loading is reported as successful even after a failed check, so the refresh
                // layout always stops its animation.
                smartRefreshHelper.finishLoad(true, isLastRaw, smartRefreshHelper.endIndex)
            }
        } else {
            // 按时间范围
            var actualTimeScope = timeScopeViaCallback
            // Week, month and overall scopes query with today's date as the anchor. Only the two
            // "last" scopes change it below.
            var date: String = DateUtils.DateDiffCalculator.today()
            
            // 上月：按月查询，日期取上月
            if (timeScopeViaCallback == eTimeScope.lastMonth) {
                actualTimeScope = eTimeScope.month  // 使用本月标识
                date = DateUtils.DateDiffCalculator.lastMonthDate()
            }
            // 上周：使用 eTimeScope.week，date 使用上周同一天
            else if (timeScopeViaCallback == eTimeScope.lastWeek) {
                actualTimeScope = eTimeScope.week  // 使用本周标识
                date = DateUtils.DateDiffCalculator.daysFromToday(-7)
            }
            
            // The rest of this callback mirrors the custom-date branch above: the same page-0
            // reset, empty-view and end-of-data rules.
            ServiceApi.social.getUserRanking(
                groupId, crowdScope, rankType,
                actualTimeScope, date, page, pageSize, true
            ) { response: UserRankingResponse?, ex: Exception? ->

                if (userTrigger) {
                    hideLoading()
                }

                val isSucceeded = ResponseChecker2.check(
                    activity2, response, ex,
                    ResourceUtils2.getString(R.string.description_hqphblb)
                )

                if (isSucceeded && response != null) {
                    if (page == 0) {
                        userStats.clear()
                        myStats = response.me
                        callback.onStatsUpdated(myStats, groupId)
                    }

                    response.userStats?.forEach { userStats.add(it) }
                }

                if (page == 0) {
                    recyclerView.scrollToPosition(0)
                }

                if (smartRefreshHelper.startIndex == 0 && userStats.size == 0) {
                    mEmptyView.setHeader(R.string.description_no_data)
                    adapter.setEmptyView(mEmptyView)
                }

                adapter.notifyDataSetChanged()

                // 判断是否已无更多数据
                val isAllCrowd = crowdScope == eCrowdScope.all
                val isLastRaw = response?.userStats?.let { raw: List<SUserStats> ->
                    isAllCrowd || raw.size < smartRefreshHelper.pageSize
                } ?: true

                smartRefreshHelper.finishLoad(true, isLastRaw, smartRefreshHelper.endIndex)
            }
        }
    }

    /**
     * 根据人群类型应用配置
     */
    fun applyCrowdScope(scope: eCrowdScope) {
        // All-crowd pages hold 9 rows and the other scopes hold 19. The same values are used when
        // the PageLoader is built in initView.
        smartRefreshHelper.pageSize = if (scope == eCrowdScope.all) 9 else 19
        crowdScope = scope

        if (scope == eCrowdScope.group) {
            // The group list is shared and may be null or empty when the user is in no class.
            val groups = RankingNewActivity.launcher.cachedGroups
            if (groups.isNullOrEmpty()) {
                // 班组模式但无可用班组
                switchClass.visibility = View.GONE
                // This sentinel makes loadRanking return at once, and no load is started in this
                // branch.
                groupId = "-1" // 无效ID，不会查询任何数据
                smartRefreshHelper.setRefreshEnabled(false) // 禁用刷新功能
                
                // 清空旧数据
                userStats.clear()
                // Clears the list so that rows from the previous scope do not stay on screen under
                // the "not joined" message.
                adapter.setNewData(userStats)
                
                // 显示空数据提示
                mEmptyView.setHeader(R.string.nodata_message_header_you_have_not_joined_class_yet)
                adapter.setEmptyView(mEmptyView)
                
                // 清空我的排名数据
                myStats = null
                // Also tells the listener that there is no group and no own-rank data.
                callback.onStatsUpdated(null, null)
            } else {
                // 有可用班组，恢复正常显示
                if (callback.selectedGroup == null) {
                    // With no prior choice, the first cached group becomes the selection.
                    callback.onGroupSelected(groups[0])
                }

                // 重新启用下拉刷新功能
                smartRefreshHelper.setRefreshEnabled(true)

                // Relies on the callback having stored the group given to onGroupSelected;
                // otherwise the !! throws NullPointerException.
                groupId = callback.selectedGroup!!.id
                tvClass.text = callback.selectedGroup!!.title

                // 确保多个班组时显示箭头
                if (groups.size > 1) {
                    ivClassArrow.visibility = View.VISIBLE
                } else {
                    ivClassArrow.visibility = View.GONE
                }

                switchClass.visibility = View.VISIBLE
                // Resetting moves the helper back to the first page before loading, so the load
                // takes the page-0 path that clears old rows.
                smartRefreshHelper.reset()
                loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
            }
        } else {
            switchClass.visibility = View.GONE
            groupId = null
            smartRefreshHelper.setRefreshEnabled(true)

            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }
    }

    /**
     * Builds the empty view, registers the tabs, sets up the class row, tab listeners, paging and
     * adapter, and then starts the first user-triggered load.
     */
    override fun initView() {
        // init view
        mEmptyView = ListEmptyView(activity2)
        mEmptyView.setImage(R.drawable.ls_ranking_default_empty_icon)
        mEmptyView.setHeader(R.string.nodata_message_header_you_have_not_joined_class_yet)
        mEmptyView.setHeaderMargin(0, 0, 0, 0)
        mEmptyView.setEmptyImgWH(
            AppConfig.AppFlags.screen.scaler().scaleWidth(304), 
            AppConfig.AppFlags.screen.scaler().scaleHeight(184)
        )
        
        // Starts dimmed, matching a non-custom default selection.
        ivTime.alpha = 0.65f
        
        // 收集所有 card view，用于切换选中状态
        cardViews.add(acWeekRanking)
        cardViews.add(acMonthRanking)
        cardViews.add(acLastWeekRanking)
        cardViews.add(acLastMonthRanking)
        cardViews.add(acOverallRanking)
        
        textViews.add(tvWeekRanking)
        textViews.add(tvMonthRanking)
        textViews.add(tvLastWeekRanking)
        textViews.add(tvLastMonthRanking)
        textViews.add(tvOverallRanking)

        // 班级布局是否显示
        if (crowdScope == eCrowdScope.group) {
            // 获取班组列表
            val groups = RankingNewActivity.launcher.cachedGroups

            // When cachedGroups is null, switchClass keeps whatever visibility the layout gives
            // it.
            if (groups != null) {
                if (groups.isNotEmpty()) {
                    if (callback.selectedGroup == null) {
                        callback.onGroupSelected(groups[0])
                    }

                    groupId = callback.selectedGroup!!.id
                    tvClass.text = callback.selectedGroup!!.title

                    if (groups.size > 1) {
                        ivClassArrow.visibility = View.VISIBLE
                    } else {
                        ivClassArrow.visibility = View.GONE
                    }

                    switchClass.visibility = View.VISIBLE
                } else {
                    switchClass.visibility = View.GONE
                }
            }

        } else {
            switchClass.visibility = View.GONE
        }
        
        // time - 初始时隐藏时间显示
        tvTime.visibility = View.GONE
        
        // 作业排行榜隐藏自定义时间
        if (rankType == eRankType.task) {
            // The custom tab is hidden and left out of cardViews and textViews, so
            // highlightScopeTab never colours it for task rankings.
            afCustomTime.visibility = View.GONE
        } else {
            cardViews.add(acCustomTime)
            textViews.add(tvCustomTime)
            afCustomTime.visibility = View.VISIBLE
        }

        // bind events
        switchClass.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            // With zero or one group there is nothing to choose, so the tap does nothing.
            if (RankingNewActivity.launcher.cachedGroups == null 
                || RankingNewActivity.launcher.cachedGroups!!.size <= 1) {
                return@setOnClickListener
            }
            // createGroupPopup both builds and shows the popup, so only later taps need to call
            // showAsDropDown here.
            if (groupPopup == null) {
                groupPopup = createGroupPopup()
            } else {
                ivClassArrow.rotation = 180f
                groupPopup?.showAsDropDown(
                    switchClass,
                    -AppConfig.AppFlags.screen.offsetScaler().scaleWidth(10), 
                    -AppConfig.AppFlags.screen.offsetScaler().scaleWidth(15)
                )
            }
        }

        // Wait for layoutParent to be measured, then set maxWidth
        layoutParent.post {
            limitClassTextWidthOnLayout()
        }

        // 已选中的时间按钮再次点击时不重新加载
        afWeekRanking.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            // Hides the custom range and gives tap feedback even when the tab is already selected.
            // Only the reload is skipped in that case.
            tvTime.visibility = View.GONE
            AppConfig.tapFeedback.trigger()
            if (callback.timeScope == eTimeScope.week) {
                return@setOnClickListener
            }
            // The scope is stored first because loadRanking reads callback.timeScope. Highlight
            // and reset then follow, so the load starts from the first page.
            callback.onTimeScopeChanged(eTimeScope.week)
            highlightScopeTab(R.id.ac_week_ranking, R.id.tv_week_ranking)
            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }

        afMonthRanking.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            tvTime.visibility = View.GONE
            AppConfig.tapFeedback.trigger()
            if (callback.timeScope == eTimeScope.month) {
                return@setOnClickListener
            }
            callback.onTimeScopeChanged(eTimeScope.month)
            highlightScopeTab(R.id.ac_month_ranking, R.id.tv_month_ranking)
            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }
        
        afLastWeekRanking.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            tvTime.visibility = View.GONE
            AppConfig.tapFeedback.trigger()
            if (callback.timeScope == eTimeScope.lastWeek) {
                return@setOnClickListener
            }
            callback.onTimeScopeChanged(eTimeScope.lastWeek)
            highlightScopeTab(R.id.ac_last_week_ranking, R.id.tv_last_week_ranking)
            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }
        
        afLastMonthRanking.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            tvTime.visibility = View.GONE
            AppConfig.tapFeedback.trigger()
            if (callback.timeScope == eTimeScope.lastMonth) {
                return@setOnClickListener
            }
            callback.onTimeScopeChanged(eTimeScope.lastMonth)
            highlightScopeTab(R.id.ac_last_month_ranking, R.id.tv_last_month_ranking)
            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }
        
        afOverallRanking.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            tvTime.visibility = View.GONE
            AppConfig.tapFeedback.trigger()
            if (callback.timeScope == eTimeScope.all) {
                return@setOnClickListener
            }
            callback.onTimeScopeChanged(eTimeScope.all)
            highlightScopeTab(R.id.ac_overall_ranking, R.id.tv_overall_ranking)
            smartRefreshHelper.reset()
            loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
        }
        
        // 自定义时间按钮
        afCustomTime.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            AppConfig.tapFeedback.trigger()
            // 允许再次选择自定义时间
            val ok = DateRangeDialog(activity2)
            ok.setOnConfirmListener(object : AssignedSharesCallback<String, String> {
                override fun onResult(t1: String?, t2: String?) {
                    // 回调 Activity 的方法来更新数据
                    callback.onDateRangeChanged(t1!!, t2!!)
                    callback.onTimeScopeChanged(eTimeScope.custom)
                    
                    // Show time display
                    tvTime.visibility = View.VISIBLE
                    // The displayed text is built from the callback's stored dates rather than
                    // from the raw dialog values.
                    val start: String = callback.startDate.replace("-", ".")
                    val end: String = callback.endDate.replace("-", ".")
                    tvTime.text = "$start-$end"
                    
                    highlightScopeTab(R.id.ac_custom_time, R.id.tv_custom_time)
                    smartRefreshHelper.reset()
                    loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
                }
            })
            ok.show()
        }

        // refresh
        smartRefreshHelper = PageLoader(
            smartRefreshLayout, userStats, true, false, 
            if (crowdScope == eCrowdScope.all) 9 else 19, 
            object : PageLoader.PageLoaderCallback {
                // Pull-to-refresh restarts at the first page without the blocking spinner, since
                // userTrigger defaults to false.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    smartRefreshHelper.reset()
                    loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex)
                }

                // Continues from the helper's current indices without a reset, so the rows
                // returned are appended.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex)
                }
            })

        // adaptor
        recyclerView.setLayoutManager(LinearLayoutManager(activity2))
        // The adapter shares userStats with the PageLoader; row positions index straight into that
        // list.
        adapter = RankingNewAdapter(rankType, userStats)
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (AppConfig.AppSession.isCurrentUser(userStats[position].user)) {
                return@setOnItemClickListener
            }
            // Profiles cannot be opened from the all-crowd ranking; this check reads the
            // callback's scope, not the local field.
            if (callback.crowdScope == eCrowdScope.all) {
                return@setOnItemClickListener
            }
            ShowUserInfoActivity.launch(activity2, userStats[position].user.userId)
        }
        recyclerView.setAdapter(adapter)

        // load data
        loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
    }

    /**
     * Each time the subview comes to the front, it restores the tab highlight and the range text
     * from the shared state, then reapplies the crowd scope. That reload happens unless group
     * scope has no groups.
     */
    override fun onForegroundChanged(foreground: Boolean) {
        super.onForegroundChanged(foreground)

        if (foreground) {
            // 默认时隐藏时间显示
            tvTime.visibility = View.GONE
            
            // Sync with parent activity's current state
            if (callback.timeScope == eTimeScope.week) {
                highlightScopeTab(R.id.ac_week_ranking, R.id.tv_week_ranking)
            } else if (callback.timeScope == eTimeScope.month) {
                highlightScopeTab(R.id.ac_month_ranking, R.id.tv_month_ranking)
            } else if (callback.timeScope == eTimeScope.lastWeek) {
                highlightScopeTab(R.id.ac_last_week_ranking, R.id.tv_last_week_ranking)
            } else if (callback.timeScope == eTimeScope.lastMonth) {
                highlightScopeTab(R.id.ac_last_month_ranking, R.id.tv_last_month_ranking)
            } else if (callback.timeScope == eTimeScope.all) {
                highlightScopeTab(R.id.ac_overall_ranking, R.id.tv_overall_ranking)
            } else if (callback.timeScope == eTimeScope.custom) {
                // 作业排行榜不支持 custom，默认切换到本周
                if (rankType == eRankType.task) {
                    // Task rankings have no custom tab, so a custom scope set elsewhere is
                    // switched to this week in the shared state as well.
                    tvTime.visibility = View.GONE
                    callback.onTimeScopeChanged(eTimeScope.week)
                    highlightScopeTab(R.id.ac_week_ranking, R.id.tv_week_ranking)
                } else {
                    tvTime.visibility = View.VISIBLE
                    val start: String = callback.startDate.replace("-", ".")
                    val end: String = callback.endDate.replace("-", ".")
                    tvTime.text = "$start-$end"
                    highlightScopeTab(R.id.ac_custom_time, R.id.tv_custom_time)
                }
            }
            
            // 使用公共方法应用人群配置
            applyCrowdScope(callback.crowdScope)
        }
    }

    /**
     * Builds the class list popup from the cached groups, shows it below switchClass and returns
     * it for reuse. Picking a row updates groupId, the label and the callback, then reloads the
     * ranking from the first page.
     */
    fun createGroupPopup(): PopupWindow {
        val popupWindow = PopupWindow(activity2)
        val view = LayoutInflater.from(activity2)
            .inflate(R.layout.popupwindow_ranking_group, null, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycleView)

        // 获取班组列表
        val groups = RankingNewActivity.launcher.cachedGroups
        
        // binder
        val binder = RecyclerViewBinder(
            activity2, recyclerView,
            DefDividerItemDecoration(
                activity2, 
                ResourceUtils2.getColor(R.color.ls_new_color_line), 
                1
            ), 0, 1
        )

        // GroupListLoader hands the whole cached list back in a single call, so the popup shows
        // every group at once.
        binder.setRequester(
            GroupListLoader(groups), 
            object : AdapterDataSource<SGroupInfo?, GroupCell?> {
                override fun onBindCell(
                    itemView: GroupCell?, 
                    position: Int, 
                    data: SGroupInfo?
                ) {
                    itemView?.textView?.text = data?.title
                    // The selected group uses the highlight colour resource and the others use the
                    // fixed colour, the same pair that highlightScopeTab uses.
                    if (groupId == data!!.id) {
                        ResourceUtils2.setTextColor(itemView!!.textView, R.color.ls_my_profile_text_color6)
                    } else {
                        itemView?.textView!!.setTextColor(
                            Color.parseColor("#A67D5530")
                        )
                    }
                    itemView?.textView?.setOnClickListener { v: View? ->
                        ClickTracker.onClick(v)
                        // The local id, the label and the listener are all updated before the
                        // reload, because loadRanking sends groupId.
                        groupId = data.id
                        tvClass.text = data.title

                        // callback
                        callback.onGroupSelected(data)

                        ResourceUtils2.setTextColor(itemView!!.textView, R.color.ls_my_profile_text_color6)
                        // Rebinds all rows, so the old selection loses its highlight colour
                        // through the comparison in onBindCell.
                        recyclerView.adapter!!.notifyDataSetChanged()

                        popupWindow.dismiss()
                        
                        // 切换班级后，重新加载排名数据（使用当前选中的时间范围）
                        smartRefreshHelper.reset()
                        // Reloads with the current time scope and starts from the first page.
                        loadRanking(smartRefreshHelper.startIndex, smartRefreshHelper.endIndex, true)
                    }
                }

                override fun onCreateCell(parent: ViewGroup?, viewType: Int): GroupCell {
                    return GroupCell(parent, viewType)
                }
            }, -1
        )
        binder.release()

        popupWindow.contentView = view
        popupWindow.width = AppConfig.AppFlags.screen.scaler().scaleWidth(320)
        // More than six groups cap the height at a scaled size, and the list scrolls inside it;
        // fewer groups wrap their content. groups is non-null here because the tap handler returns
        // early when it is null.
        popupWindow.height = if (groups!!.size > 6) 
            AppConfig.AppFlags.screen.scaler().scaleWidth(480) 
            else ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // dismisses the popup.
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(
            ColorDrawable(ResourceUtils2.getColor(R.color.transparent))
        )
        // Rotating the arrow back on dismiss covers every way the popup closes, including a row
        // pick.
        popupWindow.setOnDismissListener { this@RankingNewSubview.ivClassArrow.rotation = 0f }

        ivClassArrow.rotation = 180f
        popupWindow.showAsDropDown(
            switchClass,
            -AppConfig.AppFlags.screen.offsetScaler().scaleWidth(10), 
            -AppConfig.AppFlags.screen.offsetScaler().scaleWidth(15)
        )

        return popupWindow
    }

    /**
     * A view holder for one popup row, exposing only its single text view.
     */
    class GroupCell(parent: ViewGroup?, viewType: Int) : ViewHolderBase(
        R.layout.item_popupwindow_ranking_group, parent, viewType
    ) {
        val textView: TextView = findView(R.id.tv_text)
    }

    /**
     * Ignores page and countPerPage and returns the whole list with a null second argument. Each
     * load therefore returns the same full list.
     */
    class GroupListLoader(private val list: List<SGroupInfo?>?) : ListDataSource<SGroupInfo?> {
        override fun load(page: Int, countPerPage: Int, callback: DataCallback<SGroupInfo?>?) {
            callback?.onLoaded(list, null)
        }
    }

    /**
     * 限制班级文字最大宽度，避免挡住右边的图标
     * 选中自定义时间时使用
     */
    private fun limitClassTextWidthWide() {
        // 自定义时间显示时，需要预留更多空间
        val parentWidth = layoutParent.width
        // The maximum width is the parent's width minus a larger reserve. For example, a parent
        // 1000 px wide with a reserve that scales to 350 px gives a max of 650 px. A parent not
        // yet laid out, with width 0, would give a negative value.
        val reservedSpace = AppConfig.AppFlags.screen.scaler().scaleWidth(350)
        val maxWidth = parentWidth - reservedSpace
        tvClass.maxWidth = maxWidth
    }
    
    /**
     * 限制班级文字最大宽度，避免挡住右边的图标
     * 未选中自定义时间时使用
     */
    private fun limitClassTextWidth() {
        // Only the arrow's scaled width is reserved here, so the class label may grow wider than
        // it can in the custom-time case.
        val parentWidth = layoutParent.width
        // 预留空间给右边的图标
        val arrowWidth = AppConfig.AppFlags.screen.scaler().scaleWidth(80)
        // 计算最大宽度
        val maxWidth = parentWidth - arrowWidth
        tvClass.maxWidth = maxWidth
    }
    
    /**
     * 限制班级文字最大宽度（布局测量完成后使用）
     */
    private fun limitClassTextWidthOnLayout() {
        // Called from a posted runnable, so that layoutParent.width has its laid-out value.
        limitClassTextWidth()
    }
    
    /**
     * Highlight selected time scope tab
     */
    fun highlightScopeTab(selectedCardId: Int, selectedTextId: Int) {
        // 选中自定义时间时，时间图标完全不透明
        if (selectedCardId == R.id.ac_custom_time) {
            // The width limit is posted rather than applied at once, so that it reads
            // layoutParent's width after any pending layout.
            ivTime.alpha = 1.0f

            layoutParent.post {
                limitClassTextWidthWide()
            }
        } else {
            ivTime.alpha = 0.65f

            layoutParent.post {
                limitClassTextWidth()
            }
        }
        
        // Highlight the selected card, reset the others
        for (card in cardViews) {
            // Cards are matched by view id, so an id that is in neither list leaves every card in
            // the unselected colour.
            if (card.id == selectedCardId) {
                card.setCardBackgroundColor(Color.parseColor("#F8D56F"))
            } else {
                card.setCardBackgroundColor(Color.parseColor("#FFF2CD"))
            }
        }
        
        // Highlight the selected text, reset the others
        for (text in textViews) {
            if (text.id == selectedTextId) {
                ResourceUtils2.setTextColor(text, R.color.ls_my_profile_text_color6)
            } else {
                text.setTextColor(Color.parseColor("#A67D5530"))
            }
        }
    }
}
