/*
 * Shows the course series for one source type in a four-column grid, loading pages of series from
 * SeriesPresenter. The page acts as a RecyclerViewBinder's data source, item factory, binder and
 * click listener, so the binder calls loadData, createItemHolder and bindItem on it. onCreateView
 * has to run first, because initViews creates the binder that bindItem relies on. Tapping a series
 * with exactly one course loads that course and opens its outline. Any other series opens the
 * series list screen.
 */
package com.quanevan.tyty.inst.ui.opw.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapter.AdapterDataSource

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.offlineCourse.CourseResponse
import com.quanevan.service.social.model.offlineCourse.SeriesResponse.Series
import com.quanevan.service.social.model.offlineCourse.eCourseSourceType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ListDataSource
import com.quanevan.tyty.common.model.ResponseException
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.customView.CourseGridSpacingItemDecoration
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam
import com.quanevan.tyty.inst.ui.opw.items.SeriesListItemViewHolder
import com.quanevan.tyty.inst.ui.opw.presenter.SeriesPresenter
import com.quanevan.tyty.inst.ui.opw.ui.CenteredGridLayoutManager
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity
import com.quanevan.tyty.inst.ui.opw.ui.activity.CourseSeriesListActivity

import subview.ListItem

import resources.ResourceUtils2

class CourseUISubview(
    hostActivity: BaseActivity,
    private val mPresenter: SeriesPresenter,
    private val mSourceType: eCourseSourceType
): ListItem(hostActivity), ListDataSource<Series>, AdapterDataSource<Series, SeriesListItemViewHolder>, RecyclerAdapterBase.ItemClickListener<Series, SeriesListItemViewHolder> {
    private lateinit var mRecyclerViewSeries: RecyclerView
    /**
     * Stays null until initViews runs.
     */
    private var binder: RecyclerViewBinder<Series, SeriesListItemViewHolder>? = null


    override fun createItemHolder(parent: ViewGroup, viewType: Int): SeriesListItemViewHolder {
        return SeriesListItemViewHolder(parent, viewType)
    }


    /**
     * Builds a new inflater from the activity on every access.
     */
    private val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(activity)

    private fun setContentView(layout: View) {
        this.view = layout
    }

    private fun findView(id: Int): View = view.findViewById(id)

    // Built once, on the page's first showing: the layout is inflated, kept as the page's view
    // and its list set up.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The inflater and container passed in are not used. Inflating without a parent attaches
        // nothing here, so the caller adds the returned view.
        createContentView(null)
        initViews()
        return view
    }

    /**
     * Returns the given parent unchanged, which is null when called from onCreateView. The
     * inflated layout is reached through view.
     */
    fun createContentView(parent: ViewGroup?): ViewGroup? {
        val layout = layoutInflater.inflate(R.layout.activity_course_series_type_rv, null)
        // When a parent is given, the layout is added to it as well as kept as view.
        parent?.addView(layout)
        setContentView(layout)

        return parent
    }

    fun initViews() {
        mRecyclerViewSeries = findView(R.id.mRecyclerViewSeries) as RecyclerView


        // Spacing for four columns, with a larger bottom space on the last row. The column count
        // has to match the grid layout manager below.
        val rvDecor = CourseGridSpacingItemDecoration(4, AppConfig.AppFlags.screenAdapter.sizeScale().scale(58, 12), true)
                .setBottomSpacing(AppConfig.AppFlags.screenAdapter.getSpacingScaler().scale(32, 20))
                .setTopSpacing(AppConfig.AppFlags.screenAdapter.getSpacingScaler().scale(28, 20))
                .setLastRowBottomSpacing(AppConfig.AppFlags.screenAdapter.getSpacingScaler().scale(92, 84))
        // This page is passed for both requester roles.
        binder = RecyclerViewBinder<Series, SeriesListItemViewHolder>(activity, mRecyclerViewSeries, rvDecor, 2, 4)
                .also { binder-> binder.setRequester(this, this, -1) }
        mRecyclerViewSeries.layoutManager = CenteredGridLayoutManager(activity, 4)
        binder?.setEmptyText(ResourceUtils2.getString(R.string.message_course_zwccxl_tips))
        binder?.addItemClickListener(this)
        // Starts the first load through loadData, after the layout manager, empty text and click
        // listener are in place.
        binder?.reload()
    }

    override fun onItemClick(viewHolder: SeriesListItemViewHolder, position: Int, data: Series) {
        //如果只有一节课，不需要展示 series 列表，直接进入 课程info 界面
        if (data.courseNumber == 1){
            // Requests up to 10 courses but uses only the first. The error is ignored, so a failed
            // or empty load does nothing.
            mPresenter.loadCourses(data.seriesId, 0, 10, object : DataCallback<CourseResponse.Course>{
                override fun onLoaded(data: MutableList<CourseResponse.Course>?, e: ResponseException?) {
                    if ((data?.size ?: 0) > 0){
                        // The size check above makes both `!!` safe to dereference.
                        CourseOutlineActivity.start(activity as BaseActivity, CourseParam(data!![0].courseId, data!![0].photoUrl, null, null))
                    }
                }
            })
        } else {
            // Reached for any count other than 1, zero included.
            CourseSeriesListActivity.start(activity, data.seriesTitle, data.seriesId)
        }
    }

    override fun bindItem(viewHolder: SeriesListItemViewHolder, position: Int, data: Series) {
        // The binder must be non-null here, which holds only after initViews.
        viewHolder.bind(data, binder!!)
    }

    override fun loadData(skip: Int, limit: Int, receiver: DataCallback<Series>) {
        // The receiver always gets a null exception, so load errors are never reported to the
        // binder.
        mPresenter.loadSeries(skip, limit, mSourceType){data ->
            receiver.onLoaded(data, null)
        }
    }
}
