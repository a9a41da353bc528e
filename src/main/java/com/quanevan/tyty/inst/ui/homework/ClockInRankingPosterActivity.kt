/*
 * Shows a clock-in ranking poster in one of two modes, either a single day's check-in summary or a
 * whole-activity report, and lets the user save the scrolled content as a JPEG. Launch extras,
 * read lazily, supply the share id, names and dates. onCreate sets the mode, wires the views in
 * initViews, and then loadData fetches the report and fills the list adapters. In daily mode the
 * response is reshaped into typed rows, and check-ins beyond the thirtieth move to a separate
 * two-column grid; report mode puts a header row before the user reports. savePoster captures the
 * ScrollView on the main thread and writes the file on the app executor.
 */
package com.quanevan.tyty.inst.ui.homework

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.social.eAssignmentReportType
import com.quanevan.service.social.model.AssignmentReportResponse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils
import com.quanevan.tyty.common.tools.BitmapUtils2
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInAllDayRankingAdapter
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInNotToListAdapter
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInSingleDayRankingAdapter
import tracking.ClickTracker
import resources.ResourceUtils2
import y9.DateFormatUtils
import y9.FontUtils
import java.io.File
import java.util.ArrayList
import java.util.UUID

/**
 * Both modes share one layout; the companion's type picks the adapter, the top background image,
 * whether the top tips show and which title the overflow section uses.
 */
class ClockInRankingPosterActivity : BaseActivity() {

    /**
     * Each launch extra is read once, on first access, and falls back to an empty string (or 0 for
     * the index) when absent, so later formatting calls receive "" rather than null.
     */
    private val mShareId: String by lazy {
        intent.getStringExtra("shareId") ?: ""
    }
    private val mActivityName: String by lazy {
        intent.getStringExtra("activityName") ?: ""
    }
    private val mCurrentIndex: Int by lazy {
        intent.getIntExtra("currentIndex", 0)
    }
    private val mCurrentDate: String by lazy {
        intent.getStringExtra("currentDate") ?: ""
    }
    private val mTotalDay: String by lazy {
        intent.getStringExtra("totalDay") ?: ""
    }
    private val mStartDay: String by lazy {
        intent.getStringExtra("startDay") ?: ""
    }
    private val mEndDay: String by lazy {
        intent.getStringExtra("endDay") ?: ""
    }

    /**
     * mAlphaDistance is the scroll distance over which the title bar goes from transparent to
     * opaque; mMarginBottom is passed to the poster capture in savePoster.
     */
    private val mAlphaDistance: Int by lazy { AppContext.app.screen.heightScaler().scale(100) }
    private val mMarginBottom: Int by lazy { AppContext.app.screen.heightScaler().scale(20) }

    /**
     * These lookups run on first access, so no view may be touched before setContentView in
     * onCreate; a missing view makes the non-null cast throw.
     */
    private val iv_back: ImageView by lazy { findViewById<View>(R.id.iv_back) as ImageView }
    private val iv_bg: ImageView by lazy { findViewById<View>(R.id.iv_bg) as ImageView }
    private val sc: ScrollView by lazy { findViewById<View>(R.id.sc) as ScrollView }
    private val mTitleBg: View by lazy { findViewById<View>(R.id.mTitleBg) as View }
    private val mTvTopTitle: TextView by lazy { findViewById<View>(R.id.mTvTopTitle) as TextView }
    private val mTvTopTips: TextView by lazy { findViewById<View>(R.id.mTvTopTips) as TextView }
    private val mTvDates: TextView by lazy { findViewById<View>(R.id.mTvDates) as TextView }
    private val mTvActivityName: TextView by lazy { findViewById<View>(R.id.mTvActivityName) as TextView }
    private val mBgView: View by lazy { findViewById<View>(R.id.mBgView) as View }
    private val mRecyclerView: RecyclerView by lazy { findViewById<View>(R.id.mRecyclerView) as RecyclerView }
    private val mUnListRoot: View by lazy { findViewById<View>(R.id.mUnListRoot) as View }
    private val mTvUnListTitle: TextView by lazy { findViewById<View>(R.id.mTvUnListTitle) as TextView }
    private val mUnListRecyclerView: RecyclerView by lazy { findViewById<View>(R.id.mUnListRecyclerView) as RecyclerView }
    private val mTvSavePhoto: TextView by lazy { findViewById<View>(R.id.mTvSavePhoto) as TextView }
    private val mBottomEmptyView: View by lazy { findViewById<View>(R.id.mBottomEmptyView) as View }

    /**
     * Page 0 with a page size of Int.MAX_VALUE asks for the whole report in one request, and
     * neither value is changed afterwards.
     */
    private var pageIndex = 0
    private var pageSize = Int.MAX_VALUE

    companion object {
        /**
         * This lives in the companion and is also passed in the Intent. It is shared by every
         * instance, and onCreate reads it back from the Intent so a restored instance keeps its mode.
         */
        private var type = 0 // 0:单日排行榜海报 1:整个活动排行榜海报

        @JvmStatic
        fun startDaily(
            activity: Activity?, shareId: String?, activityName: String?,
            currentIndex: Int?, currentData: String?, totalDay: String?,
            startDay: String?, endDay: String?
        ) {
            val intent = Intent(activity, ClockInRankingPosterActivity::class.java).apply {
                putExtra("shareId", shareId)
                putExtra("activityName", activityName)
                putExtra("currentIndex", currentIndex)
                putExtra("currentDate", currentData)
                putExtra("totalDay", totalDay)
                putExtra("startDay", startDay)
                putExtra("endDay", endDay)
            }
            // onCreate reads this extra; the companion assignment below only serves as the
            // fallback if the extra is missing.
            intent.putExtra("type", 0)
            activity?.startActivity(intent)
            type = 0

        }

        /**
         * Mirrors startDaily but marks mode 1, which makes loadData query the startDay..endDay
         * range instead of the single current date.
         */
        fun startReport(
            activity: Activity?, shareId: String?, activityName: String?,
            currentIndex: Int?, currentData: String?, totalDay: String?,
            startDay: String?, endDay: String?
        ) {
            val intent = Intent(activity, ClockInRankingPosterActivity::class.java).apply {
                putExtra("shareId", shareId)
                putExtra("activityName", activityName)
                putExtra("currentIndex", currentIndex)
                putExtra("currentDate", currentData)
                putExtra("totalDay", totalDay)
                putExtra("startDay", startDay)
                putExtra("endDay", endDay)
            }
            intent.putExtra("type", 1)
            activity?.startActivity(intent)
            type = 1
        }
    }

    // 单日排行榜
    private val mSingleDayAdapter: ClockInSingleDayRankingAdapter by lazy { ClockInSingleDayRankingAdapter(null) }

    private val mAllDayAdapter: ClockInAllDayRankingAdapter by lazy { ClockInAllDayRankingAdapter(null) }

    // 签到人数未到达排行榜
    private val mNotToListAdapter: ClockInNotToListAdapter by lazy { ClockInNotToListAdapter(null) }

    /**
     * Dates in the current year use a zero-padded month and day; dates in other years add a
     * two-digit year and drop the padding.
     */
    private fun formatDateTitle(): String {
        return if (DateFormatUtils.isCurrentYear(mCurrentDate)) {
            DateFormatUtils.format(mCurrentDate, "MM月dd日")
        } else {
            DateFormatUtils.format(mCurrentDate, "yy年M月d日")
        }
    }

    /**
     * Both branches show progress, call getAssignmentReport and dismiss loading in the callback.
     * They fall through to placeholder rows when the response check fails or the returned list is
     * empty.
     */
    private fun loadData() {
        if (type == 0) {
            showProgressOnUi()
            ServiceApi.social.getAssignmentReport(
                mShareId,
                eAssignmentReportType.daily,
                pageIndex,
                pageSize,
                mCurrentDate,
                mCurrentDate
            ) { resp, exception ->
                dismissLoading()
                // resp is only read when this check passes; otherwise control skips to the
                // placeholder rows after this block.
                if (ResponseChecker2.check(
                        activity,
                        resp,
                        exception,
                        ResourceUtils2.getString(R.string.tst_q_qiu),
                        false
                    )
                ) {
                    // Only the first daily entry is used, because the query range starts and ends
                    // on mCurrentDate.
                    if (resp.dailyAssignmentStatus.isNotEmpty()) {
                        // 每日签到统计
                        val dailyDTO = resp.dailyAssignmentStatus[0]
                        // The second constructor argument marks the row kind, added in display
                        // order: 2 unchecked count, 3 unchecked avatars, 1 checked count, 0
                        // checked avatars.
                        val resultList =
                            mutableListOf<AssignmentReportResponse.DailyAssignmentStatusDTO>()
                        // Collects the check-in users beyond the thirtieth, wrapped for
                        // mNotToListAdapter; it stays empty when there are 30 or fewer.
                        val unclockInUsers =
                            arrayListOf<AssignmentReportResponse.UserAssignmentReportsDTO>()
                        // item1 未签到人数
                        resultList.add(
                            AssignmentReportResponse.DailyAssignmentStatusDTO(
                                dailyDTO.uncheckInUserSize, 2
                            )
                        )
                        // item2 头像排行，未签到
                        resultList.add(
                            AssignmentReportResponse.DailyAssignmentStatusDTO(
                                dailyDTO.uncheckInUsers, 3
                            )
                        )
                        // item3 签到人数
                        resultList.add(
                            AssignmentReportResponse.DailyAssignmentStatusDTO(
                                dailyDTO.checkInUserSize,
                                1
                            )
                        )
                        // item4 头像排行，签到
                        val checkInUsers = dailyDTO.checkInUsers
                        // Example: with 45 check-ins the avatar row gets indices 0..29 and the
                        // grid gets the other 15. With exactly 30 the else branch runs and the
                        // grid section is hidden. subList returns views backed by checkInUsers.
                        if (checkInUsers != null && checkInUsers.size > 30) {
                            // 大于30个用户签到，签到的头像排序，只显示前30个
                            resultList.add(
                                AssignmentReportResponse.DailyAssignmentStatusDTO(
                                    checkInUsers.subList(0, 30), 0
                                )
                            )
                            addUnListUsers(unclockInUsers, checkInUsers.subList(30, checkInUsers.size))

                            // This replaces the background set in initViews while the overflow
                            // section is shown, and mBgView is hidden at the same time.
                            FontUtils.setRoundBackground(
                                mRecyclerView,
                                ResourceUtils2.getColor(R.color.ls_color_white),
                                ResourceUtils2.getColor(R.color.ls_color_white),
                                AppContext.app.screen.heightScaler().scaleSize(20)
                            )
                            mBgView.visibility = View.INVISIBLE
                            mUnListRoot.visibility = View.VISIBLE
                        } else {
                            // 签到头像
                            resultList.add(
                                AssignmentReportResponse.DailyAssignmentStatusDTO(
                                    dailyDTO.checkInUsers, 0
                                )
                            )
                            mBgView.visibility = View.VISIBLE
                            mUnListRoot.visibility = View.GONE
                        }
                        // Both adapters are replaced on a successful load, and the labelled return
                        // skips the placeholder rows below.
                        mSingleDayAdapter.setNewData(resultList)
                        mNotToListAdapter.setNewData(unclockInUsers)
                        return@getAssignmentReport
                    }
                }

                // 为空数据时处理
                val resultList = mutableListOf<AssignmentReportResponse.DailyAssignmentStatusDTO>()
                resultList.add(
                    AssignmentReportResponse.DailyAssignmentStatusDTO(
                        "0", 2
                    )
                )
                resultList.add(
                    AssignmentReportResponse.DailyAssignmentStatusDTO(
                        "0", 1
                    )
                )
                resultList.add(
                    AssignmentReportResponse.DailyAssignmentStatusDTO(
                        arrayListOf(), 0
                    )
                )
                mSingleDayAdapter.setNewData(resultList)
            }
        } else {
            showProgressOnUi()
            ServiceApi.social.getAssignmentReport(
                mShareId,
                eAssignmentReportType.report,
                pageIndex,
                pageSize,
                mStartDay,
                mEndDay
            ) { resp, exception ->
                dismissLoading()
                if (ResponseChecker2.check(
                        activity,
                        resp,
                        exception,
                        ResourceUtils2.getString(R.string.tst_q_qiu),
                        false
                    )
                ) {
                    // In report mode the list is one header row of kind 1 followed by every user
                    // report, all shown in mAllDayAdapter.
                    if (resp.userAssignmentReports.isNotEmpty()) {
                        val resultList =
                            mutableListOf<AssignmentReportResponse.UserAssignmentReportsDTO>()
                        resultList.add(
                            AssignmentReportResponse.UserAssignmentReportsDTO(
                                1,
                                resp.userAssignmentReports == null || resp.userAssignmentReports.size == 0
                            )
                        )
                        resultList.addAll(resp.userAssignmentReports)
                        mAllDayAdapter.setNewData(resultList)
                        mBgView.visibility = View.VISIBLE
                        mUnListRoot.visibility = View.GONE
                        return@getAssignmentReport
                    }
                }

                // The fallback keeps only the header row, with its flag set to true.
                val resultList = mutableListOf<AssignmentReportResponse.UserAssignmentReportsDTO>()
                resultList.add(
                    AssignmentReportResponse.UserAssignmentReportsDTO(
                        1, true
                    )
                )
                mAllDayAdapter.setNewData(resultList)

            }
        }
    }

    /**
     * Order matters: setContentView must come before initViews because of the lazy lookups, and
     * type must be taken from the Intent before initViews and loadData, which both branch on it.
     * The current companion value is the default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock_in_ranking_poster)
        type = intent.getIntExtra("type", type)
        initViews()
        loadData()
    }

    private fun initViews() {
        iv_back?.setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }
        // The adapter is chosen once from type, and this rounded background is the initial one
        // that daily overflow later replaces.
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ClockInRankingPosterActivity)
            if (type == 0) {
                adapter = mSingleDayAdapter
            } else {
                adapter = mAllDayAdapter
            }
            FontUtils.setRoundBackground(
                this,
                ResourceUtils2.getColor(R.color.ls_color_white),
                AppContext.app.screen.heightScaler().scaleSize(20),
                AppContext.app.screen.heightScaler().scaleSize(20),
                0,
                0
            )
        }
        // 签到人数未在排行榜
        mUnListRecyclerView?.apply {
            // Two-column grid for the check-ins cut from the main ranking, with width-scaled
            // padding on all sides.
            layoutManager = GridLayoutManager(this@ClockInRankingPosterActivity, 2)
            adapter = mNotToListAdapter
            FontUtils.setRoundBackground(
                this,
                ResourceUtils2.getColor(R.color.ls_color_white),
                ResourceUtils2.getColor(R.color.ls_color_white),
                AppContext.app.screen.heightScaler().scaleSize(20)
            )
            setPadding(
                AppContext.app.screen.widthScaler().scale(45),
                AppContext.app.screen.widthScaler().scale(72),
                AppContext.app.screen.widthScaler().scale(45),
                AppContext.app.screen.widthScaler().scale(20)
            )
        }

        // The date range and activity name are set in both modes. The tips line is built in both
        // but visible only in daily mode, and INVISIBLE keeps its space in the layout.
        mTvDates?.text = DateFormatUtils.formatDateRange(mStartDay, mEndDay)
        mTvActivityName?.text = mActivityName
        mTvTopTitle?.text = mActivityName
        // Example: index 3 with totalDay "21" renders the formatted date followed by "（3/21天）".
        mTvTopTips?.text = "${formatDateTitle()}（$mCurrentIndex/${mTotalDay}天）"
        mTvTopTips.setVisibility(if (type == 0) View.VISIBLE else View.INVISIBLE)
        mTvSavePhoto?.setOnClickListener {
            ClickTracker.onClick(it)
            savePoster()
        }
        // The title is formatted with 30, the same cutoff loadData uses for the avatar row, so the
        // two must change together.
        mTvUnListTitle?.text =
            String.format(
                ResourceUtils2.getString(
                    if (type == 0) R.string.title_mrsb_out_30
                    else R.string.title_hdsb_out_30
                ),
                30
            )

        // The alpha is the scroll offset divided by mAlphaDistance. For example, if mAlphaDistance
        // is 100 px, scrollY 40 gives 0.4, and 100 or more clamps to 1. At the top the title bar
        // is fully transparent.
        sc.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = sc.scrollY
            val alpha = scrollY / mAlphaDistance.toDouble()
            if (alpha >= 1) {
                mTitleBg?.alpha = 1f
                mTvTopTitle?.alpha = 1f
            } else {
                mTitleBg?.alpha = alpha.toFloat()
                mTvTopTitle?.alpha = alpha.toFloat()
            }
        }

        ResourceUtils2.setImage(
            iv_bg,
            if (type == 0) R.drawable.iv_clock_in_ranking_top_bg2
            else R.drawable.iv_clock_in_ranking_top_bg3
        )
    }

    /**
     * The bottom spacer's height is read before capture and passed to captureScrollView together
     * with mMarginBottom. Each save writes a new file named by a random UUID in the cache path.
     */
    private fun savePoster() {
        // 获取底部空白View高度
        val bottomHeight = mBottomEmptyView.height
        showProgressOnUi()
        val file = File(AppContext.app.cachePath, UUID.randomUUID().toString() + ".jpg")
        if (file.exists())
            file.delete()
        // The view is drawn on the main thread; only encoding and writing run in the background.
        val bitmap = try {
            // If the capture fails, loading is dismissed and the method returns before any
            // background work, so no file is written.
            BitmapUtils2.captureScrollView(sc, bottomHeight, mMarginBottom)
        } catch (e: Exception) {
            e.printStackTrace()
            dismissLoading()
            return
        }
        AppContext.app.executor.execute {
            try {
                BitmapUtils2.saveBitmap(
                    file,
                    bitmap,
                    Bitmap.CompressFormat.JPEG
                )
            } catch (e: Exception) {
                // A failed write is only logged; the finally block still runs.
                e.printStackTrace()
            } finally {
                // The finally block runs after success or failure and hops to the UI thread to
                // dismiss loading. The toast shows only when getImageContentUri returns non-null
                // for the file path.
                runOnUiThread {
                    dismissLoading()
                    BitmapUtils.getImageContentUri(activity, file.path)?.let {
                        ToastUtils.makeText(
                            this@ClockInRankingPosterActivity,
                            ResourceUtils2.getString(R.string.messgae_tst_already_save_image),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Wraps each UsersDTO with the one-argument UserAssignmentReportsDTO constructor and appends
     * it to resultList, the output list. The caller passes the check-ins past the thirtieth as
     * unclockInUsers; null or empty input leaves resultList unchanged.
     */
    private fun addUnListUsers(
        resultList: ArrayList<AssignmentReportResponse.UserAssignmentReportsDTO>,
        unclockInUsers: MutableList<AssignmentReportResponse.UsersDTO>?
    ) {
        if (!unclockInUsers.isNullOrEmpty()) {
            unclockInUsers.forEach {
                resultList.add(
                    AssignmentReportResponse.UserAssignmentReportsDTO(
                        it
                    )
                )
            }
        }
    }

}
