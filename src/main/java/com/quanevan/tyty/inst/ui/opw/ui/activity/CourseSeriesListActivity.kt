/*
 * Lists the courses of one series in a four-column grid under the series title. The activity is
 * its own data source, adapter source and click listener. The RecyclerViewBinder asks loadData for
 * pages, which go to the presenter with the series id from the intent. It builds rows with
 * createItemHolder and bindItem, and passes taps to onItemClick, which opens the course outline.
 * The layout is shared with CourseSeriesActivity, so this screen turns on the title and list views
 * itself.
 */
package com.quanevan.tyty.inst.ui.opw.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import adapter.AdapterDataSource

import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.social.model.offlineCourse.CourseResponse
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ListDataSource
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.customView.CourseGridSpacingItemDecoration
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam
import com.quanevan.tyty.inst.ui.opw.items.CourseListViewHolder
import com.quanevan.tyty.inst.ui.opw.presenter.SeriesPresenter
import com.quanevan.tyty.inst.ui.opw.ui.CenteredGridLayoutManager
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity

import resources.ResourceUtils2
import tracking.ClickTracker

class CourseSeriesListActivity: ViewBaseActivity<BaseView, SeriesPresenter>(), ListDataSource<CourseResponse.Course>, AdapterDataSource<CourseResponse.Course, CourseListViewHolder>, RecyclerAdapterBase.ItemClickListener<CourseResponse.Course, CourseListViewHolder> {

    private lateinit var mSeriesId: String
    private lateinit var mTitle: String

    companion object {
        /**
         * The extra keys must match those read in readIntentExtras.
         */
        fun start(activity: Context, title: String, seriesId: String) {
            val starter = Intent(activity, CourseSeriesListActivity::class.java)
            starter.putExtra("seriesId", seriesId)
            starter.putExtra("seriesTitle", title)
            activity.startActivity(starter)
        }
    }

    fun getLayoutResId(): Int {
        return R.layout.activity_course_series
    }

    override fun createPresenter(): SeriesPresenter {
        return SeriesPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(getLayoutResId())
        // Extras must be read first: initRecyclerView shows mTitle, and its reload calls loadData,
        // which needs mSeriesId. Both fields are lateinit.
        readIntentExtras(intent)
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        findViewById<TextView>(R.id.mTvSeriesTitle).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.mRecyclerViewSeries).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mTvSeriesTitle).text = mTitle
        // The decoration spaces a 4-column grid, with horizontal and vertical gaps scaled to the
        // screen and extra space below the last row.
        val binder = RecyclerViewBinder<CourseResponse.Course, CourseListViewHolder>(activity, findViewById(R.id.mRecyclerViewSeries),
                CourseGridSpacingItemDecoration(4, AppConfig.global.screen.sizeAdapter().scaledWidth(60, 36), true).
                setTopSpacing(AppConfig.global.screen.sizeAdapter().scaledHeight(20, 20)).
                setBottomSpacing(AppConfig.global.screen.sizeAdapter().scaledHeight(30, 18)).
                setLastRowBottomSpacing(AppConfig.global.screen.sizeAdapter().scaledHeight(92, 84))
                , 2, 4)
        // The column count of 4 matches the decoration's column count.
        findViewById<RecyclerView>(R.id.mRecyclerViewSeries).layoutManager = CenteredGridLayoutManager(activity, 4)
        // This activity serves as both the list data source and the adapter source; reload below
        // starts the first fetch through loadData.
        binder.setRequester(this, this, -1)
        binder.setEmptyText(ResourceUtils2.getString(R.string.message_course_zwccxl_tips))
        binder.addItemClickListener(this)
        binder.reload()
    }

    private fun readIntentExtras(intent: Intent) {
        // Missing extras become empty strings, so both lateinit fields are always set before use.
        mSeriesId = intent.getStringExtra("seriesId") ?: ""
        mTitle = intent.getStringExtra("seriesTitle") ?: ""
    }

    override fun onItemClick(viewHolder: CourseListViewHolder, position: Int, course: CourseResponse.Course) {
        // Only the course id and photo URL are passed on; the other two CourseParam fields are
        // null.
        CourseOutlineActivity.start(activity, CourseParam(course.courseId, course.photoUrl, null, null))
    }

    override fun loadData(start: Int, count: Int, receiver: DataCallback<CourseResponse.Course>) {
        // The start and count come from the binder, and results go straight to its receiver.
        presenter.loadCourses(mSeriesId, start, count, receiver)
    }

    override fun bindItem(viewHolder: CourseListViewHolder, position: Int, data: CourseResponse.Course) {
        viewHolder.bind(data)
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        return CourseListViewHolder(parent, viewType)
    }

    private fun initListeners() {
        findViewById<ColorFiltImageView>(R.id.mImageSeriesBack).setOnClickListener { v -> onBackClick(v) }
    }

    /**
     * Unlike CourseSeriesActivity, back here always finishes, with no logout prompt.
     */
    private fun onBackClick(view: View?) {
        ClickTracker.onClick(view)
        finish()
    }
}
