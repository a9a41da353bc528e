package com.quanevan.tyty.inst.ui.course.bookclass

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import adapter.AdapterDataSource

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.course.SLecture
import com.quanevan.service.social.model.course.SLectureBook
import com.quanevan.service.social.model.course.eCourseOpenType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ExpandTextView
import com.quanevan.tyty.common.customView.RoundImageView
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ActionParam
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ConfirmDialog
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ResultChecker
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ShowBooksParameter
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.iParameter
import com.ruffian.library.widget.RImageView
import com.ruffian.library.widget.RTextView

import titlebar.TitleBar2

import resources.ResourceUtils2 as ResourceUtils

import y9.UserNameUtils

/**
 * Screen that reviews a past lecture: cover, type badge, title, student and teacher names, an
 * expandable description and the lecture's books, all filled from the intent extras in onCreate.
 */
class BookLastClassReviewActivity : HeaderTopMenuActivity() {
    private lateinit var mLecture: SLecture
    /**
     * Read from the "list" extra and may be null; whether it is null or empty decides how many
     * description lines show before expanding.
     */
    private var books: List<SLectureBook>? = null
    /**
     * Both this and mActionParam are assigned only in initRv, so reading them earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var mParameter: iParameter
    private lateinit var mActionParam: ActionParam
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(TitleBar2(R.string.title_previous_review))
        setContentLayout(R.layout.activity_last_class_review)
        // Expects the lecture extra that Launcher.start stores; every later step reads mLecture.
        mLecture = IntentUtils.getExtra(intent, SLecture::class.java) as SLecture
        // Must be read before initViews, because setDescription checks it to choose the
        // description's line limit.
        books = intent.getSerializableExtra("list") as List<SLectureBook>?
        initViews()
    }

    /**
     * The title falls back to courseTitle when the lecture title is null or empty.
     */
    private fun initViews() {
        loadCover()
        initCourseStyle()
        (findViewById<View>(R.id.lecture_title) as TextView).setText(if (mLecture.title.isNullOrEmpty()) mLecture.courseTitle else mLecture.title)
        //查看人员
        loadPeople()
        //课程介绍
        setDescription(mLecture.description)
        //查看书籍内容
        initRv()
    }

    private fun initCourseStyle() {
        val courseStyle = R.id.course_style
        val rTextView = (findViewById<View>(courseStyle) as RTextView)
        // A radius of 8 is converted with the current display metrics before it is applied as a
        // float.
        rTextView.helper.setCornerRadius(AppContext.shared.metrics.current().dp(8).toFloat())
        // Online lectures get a yellow badge and all others the 80% theme colour; the badge text
        // comes from the lecture type.
        rTextView.helper.setBackgroundColorNormal(if (mLecture.isOnline) ResourceUtils.getColor(R.color.ls_color_yellow_new) else ResourceUtils.getColor(R.color.ls_color_theme_80))
        (findViewById<View>(courseStyle) as TextView).text = IntentUtils.getLectureTypeName(mLecture.lectureType)
    }

    private fun setDescription(description: String?) {
        // A null or blank description hides the view entirely rather than showing the prefix
        // alone.
        if (description.isNullOrEmpty()) {
            (findViewById<View>(R.id.tvDesc) as ExpandTextView).visibility = View.GONE
        } else {
            // The prefix string and the raw description are joined into one text, so the prefix is
            // part of what gets collapsed.
            val realDes = SpannableStringBuilder(ResourceUtils.getString(R.string.description_kjjj_sub) + description)
            val newTvDesc = (findViewById<View>(R.id.tvDesc) as ExpandTextView)
            // With no books the whole description is shown; with books it starts at two lines and
            // can be expanded.
            newTvDesc.maxLines =  if(books.isNullOrEmpty()) Integer.MAX_VALUE else 2
            newTvDesc.setExpandEnable(true)
            newTvDesc.setHasAnimation(true)
            newTvDesc.setCloseInNewLine(true)
            val openColor = ResourceUtils.getColor(R.color.ls_color_theme)
            newTvDesc.setOpenSuffixColor(openColor)
            newTvDesc.setCloseSuffixColor(openColor)
            // Posting defers applyDescription until the view has been laid out, so measuredWidth
            // is no longer zero.
            newTvDesc.post { applyDescription(this, realDes) }
        }
    }

    /**
     * Sets the view's measured width first, then hands over the text.
     */
    private fun applyDescription(aty: BookLastClassReviewActivity, realDes: SpannableStringBuilder) {
        (aty.findViewById<View>(R.id.tvDesc) as ExpandTextView)
            .setTextWidth((aty.findViewById<View>(R.id.tvDesc) as ExpandTextView).measuredWidth)
        (aty.findViewById<View>(R.id.tvDesc) as ExpandTextView).setOriginalText(realDes)
    }


    private fun loadCover() {
        // Series courses use a book-style error placeholder and show an extra background layer
        // behind the cover; all other types hide that layer and use the default placeholder.
        if (mLecture.openType === eCourseOpenType.seriesCourses) {
            AppContext.imageLoader.display(mLecture.snapshotUrl, (findViewById<View>(R.id.course_cover) as RImageView),
                    R.drawable.img_opw_book_error)
            (findViewById<View>(R.id.course_cover_bg) as RoundImageView).visibility = View.VISIBLE
            ResourceUtils.setBackground((findViewById<View>(R.id.course_cover_bg) as RoundImageView), R.drawable.ls_course_opw_course_bg_cover_phone)
        } else {
            (findViewById<View>(R.id.course_cover_bg) as RoundImageView).visibility = View.GONE
            AppContext.imageLoader.display(mLecture.snapshotUrl, (findViewById<View>(R.id.course_cover) as RImageView),
                    R.drawable.ls_course_default_bg)
        }
    }

    private fun initRv() {
        // The parameter and action values come from extras stored by Launcher.start.
        mParameter = ShowBooksParameter.getFromIntent(this)
        mActionParam = IntentUtils.getExtra(intent, ActionParam::class.java) as ActionParam
        // With no description the larger cell layout is used, and with one the smaller layout is
        // used; the trailing lambda passed to bindBooks does nothing.
        ConfirmDialog.Builder(this, mParameter, mLecture, true)
            .setSource(mActionParam.source)
            .setEditable(true)
            .into((findViewById<View>(R.id.rv) as RecyclerView))
            .setParam(mActionParam)
            .bindBooks(books, if (mLecture.description.isNullOrEmpty()) R.layout.cell_lecture_book_last_class_big else R.layout.cell_lecture_book_last_class_small) {}
    }

    private fun loadPeople() {
        // Only the first reserved student is shown, and a null reservation list yields null here;
        // when a name is null the label keeps its layout text.
        val student: String? = UserNameUtils.getDisplayName(mLecture.reservationStudents?.firstOrNull())
        if (student != null) (findViewById<View>(R.id.tv_stu_name) as TextView).text = (ResourceUtils.getString(R.string.description_stu_sub)) + student
        val teacher: String? = UserNameUtils.getDisplayName(mLecture.teacher)
        if (teacher != null) (findViewById<View>(R.id.tv_teacher_name) as TextView).text = (ResourceUtils.getString(R.string.description_host_speaker)) + teacher
    }


    companion object Launcher {
        /**
         * Stores the lecture, the book list under "list", the action parameter and the show-books
         * parameter; onCreate and initRv read them back.
         */
        fun start(aty: BaseActivity, lecture: SLecture?, list: ArrayList<SLectureBook>?, param: ActionParam, showBooksParameter: ShowBooksParameter) {
            val intent = Intent(aty, BookLastClassReviewActivity::class.java)
            IntentUtils.putExtraObject(intent, lecture)
            intent.putExtra("list", list)
            IntentUtils.putExtraObject(intent, param)
            IntentUtils.putExtraObject(intent, showBooksParameter)
            aty.startActivity(intent)
        }
    }
    /**
     * ConfirmDialog subclass that sends a fixed in-memory book list through a RecyclerViewBinder
     * instead of fetching pages.
     */
    class BookListBinder(private var books: List<SLectureBook>?, private var builder: ConfirmDialog.Builder, private var callBack: () -> Unit,private val pageSize:Int) : ConfirmDialog(builder) {


        init {
            bindBuilder(builder)
        }
        override fun bindBuilder(builder: ConfirmDialog.Builder) {
            super.bindBuilder(builder)
        }
        override fun onBuilderReady(builder: ConfirmDialog.Builder) {

        }

        /**
         * The dataSource argument is ignored; a new binder is created and reload starts the
         * request cycle that ends in loadPage.
         */
        override fun setupRecyclerView(recyclerView: RecyclerView, dataSource: AdapterDataSource<*, *>?) {
            binder = RecyclerViewBinder(activity, recyclerView, null, 1, 1)
            binder.setRequester(this, ResultChecker(this, pageSize), -1)
            binder.reload()
        }

        /**
         * If actionParam is null or copyList is true, the page is copied into a new list and
         * AppContext.refresh runs before delivery; otherwise the same list is passed on. For
         * example, a null actionParam takes the copy branch.
         */
        override fun loadData(page: List<SLectureBook>?, receiver: DataCallback<SLectureBook>) {
            if (actionParam != null && !actionParam!!.copyList) {
                receiver.onLoaded(page, null)
            } else {
                val copyPage = ArrayList<SLectureBook>()
                if (page!=null) copyPage.addAll(page)
                AppContext.refresh()
                receiver.onLoaded(copyPage, null)
            }
            // The second argument is true only when the page has at least one book.
            viewHolder?.setEmptyState(emptyView, page != null && page.isNotEmpty())
            if (pendingReload) {
                // The flag is cleared before reloadPending runs, so the pending reload is run once
                // per delivery.
                pendingReload = false
                reloadPending()
            }
        }

        /**
         * The page and size arguments are not used: the whole list is delivered at once and the
         * loader is marked as ended.
         */
        override fun loadPage(page: Int, size: Int, receiver: DataCallback<SLectureBook>) {
            receiver.onLoaded(books, null)
            this.loader.setEnded(true)
        }
    }
}
