/*
 * Hosts six selectable tabs: five word-list counts fetched for a study plan, plus one tab for the
 * plan's whole word book. It turns each mode button press into a LearnWordsActivity launch for
 * whichever tab is selected. onCreate reads the plan from the intent and wires the views. Every
 * onResume re-fetches the five counts, hides empty tabs and, if the selected tab vanished, picks
 * the first non-empty one. The selected tab's position in tabLayouts is passed on as the study
 * status. The last (book) tab instead goes through startLearning, which needs the book's word list
 * in the shared companion field and fetches it through WordsFetchCallback when it is absent.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import a5.DataLoader
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.media.model.Word
import com.quanevan.service.social.model.eWordListType
import com.quanevan.service.user.model.DataStartAndEnd
import com.quanevan.service.user.model.ReciteWordStudyPlan
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.UserWordsListActivity
import com.quanevan.tyty.inst.ui.memorizeWords.views.SpecialTrainingTabLayout
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoHorizontalScrollView
import com.zhy.autolayout.AutoLinearLayout
import upload.FinishCallback
import tracking.ClickTracker
import resources.ResourceUtils2

/**
 * 专项训练界面 ，默认选择哪个，带数量显示，可以点击
 * [生词] [错词] [已学习] [复习中] [已掌握] 教材单词n
 */
class SpecialTrainingActivity : BaseActivity() {

    /**
     * Filled by initView in a fixed order: collect, wrong, learned, reviewing, mastered, book. A
     * tab's index here is sent as studyStatus, and index 5 (lastIndex) marks the book tab, so
     * reordering or inserting tabs changes what every mode button launches.
     */
    private val tabLayouts = ArrayList<SpecialTrainingTabLayout>()
    /**
     * Read from the intent in onCreate, and the activity finishes when it is missing, so the code
     * after that point dereferences it with !!.
     */
    private var studyPlan: ReciteWordStudyPlan? = null

    /**
     * These five counts are written by the request callbacks and read in refreshCounts'
     * onAllFinished block; a failed request leaves the previous value, which starts at 0.
     */
    private var collectCount = 0        //生词
    private var wrongCount = 0          //错词
    private var learnedCount = 0        //已学习
    private var reviewingCount = 0      //复习中
    private var masteredCount = 0       //已掌握

    companion object {
        /**
         * Book word list kept in the companion object, so it is shared by every instance of this
         * activity and outlives each one; WordsFetchCallback sets it and startLearning checks it
         * for null to decide whether to fetch.
         */
        private var sWords: List<Word>? = null

        fun setWords(words: List<Word>?) {
            sWords = words
        }

        val words: List<Word>?
            get() = sWords

        /**
         * The plan goes through IntentUtils so onCreate can read it back with readExtra; a launch
         * without it closes the new screen at once.
         */
        fun start(baseActivity: BaseActivity, reciteWordStudyPlan: ReciteWordStudyPlan) {
            val intent = Intent(baseActivity, SpecialTrainingActivity::class.java)
            IntentUtils.putExtra(intent, reciteWordStudyPlan)
            baseActivity.startActivity(intent)
        }
    }

    /**
     * Counts are reloaded on every resume, so lists changed in a session launched from here show
     * their new sizes when the user comes back.
     */
    override fun onResume() {
        super.onResume()

        refreshCounts()

    }

    private fun refreshCounts() {
        val dataLoader = DataLoader("checkWordListCount")

        showProgressOnUi()
        //收藏数量
        eWordListType.lexiconCollect.run {
            requestCollectCount(this, dataLoader.addTask("lexiconCollect"))
        }
        //错词数量
        eWordListType.lexiconWrong.run {
            requestCollectCount(this, dataLoader.addTask("lexiconWrong"))
        }
        eWordListType.newlyLearned.run {
            requestStudyCount(this, dataLoader.addTask("newlyLearned"))
        }
        eWordListType.reviewing.run {
            requestStudyCount(this, dataLoader.addTask("reviewing"))
        }
        //掌握量
        eWordListType.lexiconGrasp.run {
            requestStudyCount(this, dataLoader.addTask("lexiconGrasp"))
        }

        dataLoader.onAllFinished { success: Boolean ->
            dismissLoading()
            // Each of the five list tabs shows its count and is hidden when the count is 0; this
            // code never hides the book tab, so it stays available as the fallback below.
            findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_shengci).run {
                setNumber(collectCount.toString())
                visibility = if (collectCount > 0) View.VISIBLE else View.GONE
            }
            findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_cuoci).run {
                setNumber(wrongCount.toString())
                visibility = if (wrongCount > 0) View.VISIBLE else View.GONE
            }
            findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yixuexi).run {
                setNumber(learnedCount.toString())
                visibility = if (learnedCount > 0) View.VISIBLE else View.GONE
            }
            findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_fuxizhong).run {
                setNumber(reviewingCount.toString())
                visibility = if (reviewingCount > 0) View.VISIBLE else View.GONE
            }
            findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yizhangwo).run {
                setNumber(masteredCount.toString())
                visibility = if (masteredCount > 0) View.VISIBLE else View.GONE
            }

            //根据无数据对象，默认选定index

            val isSelected = tabLayouts.firstOrNull { it.isSelectedTab() }?.visibility == View.VISIBLE

            // isSelected is false both when no tab is selected (null never equals VISIBLE) and
            // when the selected tab was just hidden. Example: the wrong-words tab is selected,
            // wrongCount drops to 0 and collectCount is 3, so all tabs are cleared and the collect
            // tab is picked.
            if (!isSelected) {
                tabLayouts.forEach { it.setSelect(false) }
                when {
                    // The first non-empty list in tab order wins; when all five counts are 0 the
                    // book tab is selected.
                    collectCount > 0 -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_shengci).run {
                        setSelect(
                            true
                        )
                    }
                    wrongCount > 0 -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_cuoci).run {
                        setSelect(
                            true
                        )
                    }
                    learnedCount > 0 -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yixuexi).run {
                        setSelect(
                            true
                        )
                    }
                    reviewingCount > 0 -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_fuxizhong).run {
                        setSelect(
                            true
                        )
                    }
                    masteredCount > 0 -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yizhangwo).run {
                        setSelect(
                            true
                        )
                    }
                    else -> findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_book).run {
                        setSelect(
                            true
                        )
                    }
                }
            }
        }
    }


    /**
     * Book-tab path: pageType 1 to 6 comes from the six mode buttons in initView; 6 opens
     * startBookWordStudy and the others open startSpecialTraining with pageType as its mode.
     * bookId is used only when the shared word list is still null.
     */
    private fun startLearning(bookId: String, pageType: Int, studyPlanId: String) {

        if (words != null) {
            when (pageType) {
                6 -> LearnWordsActivity.startBookWordStudy(activity2, studyPlanId, 0, 0)
                else -> LearnWordsActivity.startSpecialTraining(activity2, studyPlanId, pageType, 0, 0)
            }
        } else {
            // The loading state stays up until WordsFetchCallback dismisses it, which it does
            // whether or not the fetch succeeds.
            showProgressOnUi()
            ServiceApi.wordService.fetchBookWords(bookId, WordsFetchCallback(pageType, this@SpecialTrainingActivity, studyPlanId))
        }
    }

    /**
     * Fetches a lexicon-wide count with no plan id; only lexiconCollect and lexiconWrong are
     * stored, and any other type is ignored.
     */
    private fun requestCollectCount(type: eWordListType, finishCallback: FinishCallback) {
        ServiceApi.StudyWordApi.getWordListWordsCount(type, null) { response, e ->
            if (ResponseChecker2.isSuccess(response, e, "", false, false)) {
                // counts is parsed leniently: "12" gives 12, while null or non-numeric text gives
                // 0.
                val count = response?.counts?.toIntOrNull()
                    ?: 0
                when (type) {
                    eWordListType.lexiconCollect -> collectCount = count
                    eWordListType.lexiconWrong -> wrongCount = count
                    else -> {
                    }
                }
            }
            // Called with true on failure as well, so the loader hears from every request; a
            // failed one simply leaves its count unchanged.
            finishCallback.onFinish(true)
        }
    }

    private fun requestStudyCount(type: eWordListType, finishCallback: FinishCallback) {
        // Same flow as requestCollectCount but scoped to the plan's id; studyPlan!! relies on
        // onCreate having stored a non-null plan.
        ServiceApi.StudyWordApi.getWordListWordsCount(type, studyPlan!!.studyPlanId) { response, e ->
            if (ResponseChecker2.isSuccess(response, e, "", false, false)) {
                val count = response?.counts?.toIntOrNull()
                    ?: 0
                when (type) {
                    eWordListType.newlyLearned -> learnedCount = count
                    eWordListType.reviewing -> reviewingCount = count
                    eWordListType.lexiconGrasp -> masteredCount = count
                    else -> {
                    }
                }
            }
            finishCallback.onFinish(true)
        }
    }

    /**
     * Must run after studyPlan is set, since the book tab and every click handler read it.
     */
    private fun initView() {
        findViewTyped<ColorFiltImageView>(R.id.img_SpecialTraining_back).setOnClickListener { v ->
            ClickTracker.onClick(v)
            finish()
        }

        val shengci = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_shengci)
        tabLayouts.add(shengci)
        val cuoci = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_cuoci)
        tabLayouts.add(cuoci)
        val yixuexi = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yixuexi)
        tabLayouts.add(yixuexi)
        val fuxizhong = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_fuxizhong)
        tabLayouts.add(fuxizhong)
        val yizhangwo = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yizhangwo)
        tabLayouts.add(yizhangwo)
        val book = findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_book)
        tabLayouts.add(book)


        //单词
        shengci.setTitle(ResourceUtils2.getString(R.string.description_word_collect))
        cuoci.setTitle(ResourceUtils2.getString(R.string.description_word_wrong))
        yixuexi.setTitle(ResourceUtils2.getString(R.string.description_word_learned))
        fuxizhong.setTitle(ResourceUtils2.getString(R.string.description_word_reviewing))
        yizhangwo.setTitle(ResourceUtils2.getString(R.string.description_word_mastered))


        // The book tab's title and number come from the plan rather than from refreshCounts, so
        // they are set once here.
        findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_book).setTitle(
            studyPlan?.wordBook?.title
        )
        findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_book).setNumber(
            studyPlan?.wordBook?.wordsCount.toString()
        )

        // A tab click keeps exactly one tab selected and scrolls it into view; it does not reload
        // counts.
        tabLayouts.forEach { tab ->
            tab.setOnClickListener { v ->
                ClickTracker.onClick(v)
                selectTab(tab)
                scrollToTab(tab)
            }
        }

        //更多
        findViewTyped<AutoLinearLayout>(R.id.ll_specialTraining_more).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Holds the selected tab view itself, or null when no tab is selected.
            val selectedIndex = tabLayouts.firstOrNull { it.isSelectedTab() }

            // Maps the selected tab to its list type; the book tab and no selection both yield
            // null, which becomes bookAllWord with setOtherName given the book's title.
            val wordType: eWordListType? = when (selectedIndex) {
                findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_shengci) -> eWordListType.lexiconCollect
                findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_cuoci) -> eWordListType.lexiconWrong
                findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yixuexi) -> eWordListType.newlyLearned
                findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_fuxizhong) -> eWordListType.reviewing
                findViewTyped<SpecialTrainingTabLayout>(R.id.tab_SpecialTraining_yizhangwo) -> eWordListType.lexiconGrasp
                else -> null
            }

            var listType = wordType
            
            if (listType == null) {
                listType = eWordListType.bookAllWord
                listType.setOtherName(studyPlan?.wordBook?.title)
            }

            UserWordsListActivity.launchWordsListWithBook(
                this,
                AppConfig.session.user.userId,
                false,
                false,
                listType,
                true,
                studyPlan?.wordBook?.id.toString(),
                studyPlan?.wordBook?.title
            )
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_tjxy).setOnClickListener { v ->
            ClickTracker.onClick(v)
            // Index 0 to 4 goes straight to LearnWordsActivity with that index as studyStatus,
            // while index 5 (the book tab) goes through startLearning with pageType 1. The five
            // buttons below follow the same pattern with pageType 2 to 6.
            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {

                    LearnWordsActivity.startLearning(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd,
                        replyCount = 0
                    )

                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 1, studyPlan!!.studyPlanId)
                }
            }
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_kcxy).setOnClickListener { v ->
            ClickTracker.onClick(v)

            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {
                    LearnWordsActivity.startReview(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd,
                        replyCount = 0
                    )
                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 2, studyPlan!!.studyPlanId)
                }
            }
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_tyxy).setOnClickListener { v ->
            ClickTracker.onClick(v)

            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {
                    LearnWordsActivity.startQuiz(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd,
                        replyCount = 0
                    )
                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 3, studyPlan!!.studyPlanId)
                }
            }
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_xcpx).setOnClickListener { v ->
            ClickTracker.onClick(v)

            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {
                    LearnWordsActivity.startPractice(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd,
                        replyCount = 0
                    )
                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 4, studyPlan!!.studyPlanId)
                }
            }
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_tkpx).setOnClickListener { v ->
            ClickTracker.onClick(v)
            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {
                    LearnWordsActivity.startTest(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd,
                        replyCount = 0
                    )
                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 5, studyPlan!!.studyPlanId)
                }
            }
        }

        findViewTyped<AutoFrameLayout>(R.id.af_specialTraining_dcqh).setOnClickListener { v ->
            ClickTracker.onClick(v)

            startWithSelectedTab { dataIndex, dataIndexAndEnd ->
                if (dataIndex != tabLayouts.lastIndex) {
                    // Unlike the other modes, this call passes no replyCount.
                    LearnWordsActivity.startNextGroupPlay(
                        activity2,
                        studyPlanId = studyPlan!!.studyPlanId,
                        studyStatus = dataIndex,
                        dataStartAndEnd = dataIndexAndEnd
                    )
                } else {
                    startLearning(studyPlan!!.wordBook.id.toString(), 6, studyPlan!!.studyPlanId)
                }
            }
        }

        //设置背景
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        // The radius is 24 run through the app's screen scaler, so it follows the screen size.
        val radius: Float =
            AppConfig.app.screen.scaler().scale(24, 24).toFloat()
        // Corner radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded.
        drawable.setCornerRadii(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f))
        findViewTyped<AutoFrameLayout>(R.id.layout_content).background = drawable
    }

    /**
     * Records usage first, then does nothing if no tab is selected. Otherwise the tab's displayed
     * number goes through StudyRangeUtils to get a DataStartAndEnd, which is passed to action
     * along with the tab's index in tabLayouts.
     */
    private fun startWithSelectedTab(action: (Int, DataStartAndEnd) -> Unit) {
        AppConfig.usage.record()

        val selectedIndex = tabLayouts.firstOrNull { it.isSelectedTab() } ?: return

        val dataIndex = tabLayouts.indexOf(selectedIndex)
        val range = StudyRangeUtils(selectedIndex.number)
        val dataIndexAndEnd = range.dataStartAndEnd

        action.invoke(dataIndex, dataIndexAndEnd)
    }

    /**
     * Scrolls so the tab's right edge lines up with the scroll view's right edge. Example: left
     * 600, width 200 and a scroll view 720 wide give an offset of 80; tabs near the start give a
     * negative offset.
     */
    private fun scrollToTab(v: View) {
        val left = v.left

        val width = v.width

        val tabHorizontalScrollView =
            findViewTyped<AutoHorizontalScrollView>(R.id.tab_horizontalScrollView)

        val offset = left + width - tabHorizontalScrollView.width

        tabHorizontalScrollView.smoothScrollTo(offset, 0)
    }

    /**
     * Leaves exactly one tab selected, as the default pick in refreshCounts also does.
     */
    private fun selectTab(v: SpecialTrainingTabLayout) {
        tabLayouts.onEach {
            it.setSelect(it == v);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_special_training)
        setSkinLocked(true)

        studyPlan = IntentUtils.readExtra(intent, ReciteWordStudyPlan::class.java)
        // No screen element works without a plan, so the activity closes before initView;
        // returning here also skips the listener registration.
        if (studyPlan == null) {
            finish()
            return
        }

        // The callback ignores both of its arguments and finishes the activity.
        putListener(169) { _, _ -> finish() }

        initView()
    }
}
