/*
 * Runs one word-study session: onCreate turns intent extras into mode flags, plays a splash
 * progress animation on a main-thread Handler, and asks the presenter for words. onWordsLoaded
 * then attaches a ReciteFragment when sept is below 4, or a ReinforceFragment otherwise, and hands
 * both fragments this activity. The activity keeps the session's grasped and wrong words as
 * spellings and copies collect and grasp flags onto every matching Word in wordList. showFragment
 * either ends the session or swaps recite for reinforcement, and finishStudy picks one of four
 * result screens. Listener 178 resets this state and reloads the next group in place.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import callback.ResultCallback
import com.quanevan.service.common.model.eContentType
import com.quanevan.service.media.model.Word
import com.quanevan.service.social.model.ReciteWordStudyResultArguBean
import com.quanevan.service.user.model.DataStartAndEnd
import com.quanevan.service.user.model.WordNextGroup
import com.quanevan.service.user.model.eReciteWordStudyType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.zhy.autolayout.AutoLinearLayout
import dialog.ConfirmDialog2
import reply.ReplyHelper
import resources.ResourceUtils2
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import tracking.ClickTracker
import kotlin.random.Random

class LearnWordsActivity : ViewBaseActivity<LearnWordsView, LearnWordsPresenter>(), LearnWordsView, IWordStudyCallback {


    /**
     * Only passed through to the fragments; nothing in this activity reads it.
     */
    private var wordStrengthenNext: Boolean = false

    /**
     * When true, loading uses the paged branch, the back button closes without a dialog and the
     * splash uses the narrow progress bar.
     */
    private var reinforcement: Boolean = false
    private var specialTraining: Boolean = false

    /**
     * Every loading branch except area-book study dereferences this with !!, so a launch without
     * it fails there.
     */
    private var studyPlanId: String? = null
    /**
     * Holds the name of an eReciteWordStudyType constant, or "" when the extra is missing or
     * empty, so every comparison with a constant's toString() is false for "".
     */
    private var studyType: String = ""
    /**
     * When true, showFragment ends the session straight away and skips the reinforcement phase.
     */
    private var exerciseGame: Boolean = false
    private var reciteFragment: ReciteFragment? = null
    private var reinforceFragment: ReinforceFragment? = null
    private lateinit var wordList: List<Word>
    /**
     * Spellings of words answered wrongly, without duplicates; finishStudy uses it to set each
     * Word's answerError.
     */
    private var wrongWords: MutableList<String> = ArrayList()
    /**
     * Spellings of words marked as mastered in this session; showFragment leaves them out of the
     * reinforcement list.
     */
    private var graspWords: MutableList<String> = ArrayList()
    /**
     * Assigned only on the first load of a group, which is why the handler reads it only after
     * dataLoaded is true.
     */
    private lateinit var noiseWordsMap: HashMap<String, List<Word>>
    private lateinit var progressBar: ProgressBar
    private var container: FrameLayout? = null
    private var currentWord: Word? = null
    private lateinit var progressText: TextView
    private lateinit var collectionButton: ColorFiltImageView
    private lateinit var skilledButton: ColorFiltImageView
    /**
     * Splash progress value, raised by 1 on each handler tick until the bar reaches 100.
     */
    private var progressCount = 0
    /**
     * True once wordList and noiseWordsMap are set; a later onWordsLoaded call then keeps the
     * first list. The next-group listener clears it so the new group's list replaces the old one.
     */
    private var dataLoaded = false
    private lateinit var handler: Handler
    /**
     * The -1 here is always overwritten in onCreate, where a missing extra gives 0.
     */
    private var studyStatus = -1
    private lateinit var layoutAnimations: ViewGroup
    private var areaBookWordStudy: Boolean = false
    private var studyWordNum = 0
    private var studyNum = 0
    private var reviewAndStudyNum = 0
    private var lessonId: String? = null
    private var contentType: String? = null
    private var canMarkDone: Boolean = true
    private var bookWordStudy: Boolean = false
    private var bookWordIndex: Int = 0
    /**
     * onCreate overwrites the true initializer, and a missing extra gives false. The value is only
     * forwarded to the result page.
     */
    private var LearnableWord: Boolean = true


    private var tipShownOnce = false  //判断是否是第一次进入页面显示过提示。


    /**
     * Set when the next-group listener reloads; onRestart reads it once and clears it.
     */
    private var needRefresh = false


    override fun getContentLayoutId(): Int {
        return R.layout.activity_lear_words
    }

    override fun createPresenter(): LearnWordsPresenter {
        return LearnWordsPresenter()
    }


    /**
     * Updates the flag on currentWord and on every wordList entry with the same spelling, because
     * the Word objects handed in may be separate instances. It then swaps the collect icon.
     * wordList must already be set.
     */
    override fun updateCollectState(word: Word, hasCollect: Boolean) {
        currentWord?.hasCollect = hasCollect
        for (temWord in wordList) {
            if (temWord.word == word.word) {
                temWord.hasCollect = hasCollect
            }
        }
        if (hasCollect) {
            ResourceUtils2.setImage(collectionButton, R.drawable.ls_word_collect)
        } else {
            ResourceUtils2.setImage(collectionButton, R.drawable.ls_word_collect_unselected)
        }
    }

    /**
     * Re-enables the skilled button first, even for a null word, because its click handler
     * disables it until a grasp result arrives. Only a change with dynamicChange true counts as a
     * new mastery: it records the spelling and notifies whichever fragment exists. A change to
     * false removes the spelling from graspWords in every case.
     */
    override fun updateGraspState(word: Word?, hasGrasp: Boolean, dynamicChange: Boolean) {
        skilledButton.setClickable(true)
        if (word == null) {
            return
        }
        currentWord?.hasGrasp = hasGrasp
        for (temWord in wordList) {
            if (temWord.word == word.word) {
                temWord.hasGrasp = hasGrasp
            }
        }
        if (hasGrasp) {
            ResourceUtils2.setImage(skilledButton, R.drawable.ls_word_skilled)
            if (dynamicChange) {
                addGraspWord(word)
                if (reciteFragment != null) {
                    reciteFragment!!.onWordGrasped()
                }
                if (reinforceFragment != null) {
                    reinforceFragment!!.onWordMastered()
                }
            }
        } else {
            ResourceUtils2.setImage(skilledButton, R.drawable.ls_word_skilled_unselected)
            graspWords.remove(word.word)
        }
    }

    /**
     * Passes dynamicChange false, so only showing a word that is already grasped neither adds it
     * to graspWords nor notifies the fragments.
     */
    override fun showWord(word: Word) {
        currentWord = word
        updateCollectState(word, word.hasCollect)
        updateGraspState(word, word.hasGrasp, false)
    }

    /**
     * Compares by spelling with a full scan, so adding the same word twice leaves one entry. For
     * example, adding "apple" to ["apple"] leaves the list as ["apple"].
     */
    override fun addWrongWord(word: Word) {
        var isContain = false
        for (strA in wrongWords) {
            if (strA == word.word) {
                isContain = true
            }
        }
        if (!isContain) {
            wrongWords.add(word.word)
        }
    }

    /**
     * Same duplicate check as addWrongWord, applied to graspWords.
     */
    fun addGraspWord(word: Word) {
        var isContain = false
        for (strA in graspWords) {
            if (strA == word.word) {
                isContain = true
            }
        }
        if (!isContain) {
            graspWords.add(word.word)
        }
    }

    /**
     * Forwards to the presenter's addUnderstoodWord rather than its collect toggle.
     */
    override fun collectWord(word: Word) {
        presenter.addUnderstoodWord(word)
    }

    fun enableSkilledButton() {
        skilledButton.setClickable(true)
    }

    /**
     * Branch order sets priority: area-book study wins over book-word study, which wins over paged
     * loading. A lesson is used only when no wordBookId was given. Paged loading covers special
     * training and reinforcement, and today's words are the fallback.
     */
    fun loadWordData() {
        if (areaBookWordStudy) {
            if (presenter.wordBookId == null) {
                presenter.loadLessonWords(lessonId!!)
            } else {
                presenter.loadWordBookWords()
            }

        } else if (bookWordStudy) {
            presenter.loadSpecialTrainingPage(bookWordIndex, studyPlanId!!)
        } else {
            if (specialTraining || reinforcement) {
                presenter.loadPagedWords(studyPlanId!!, studyStatus)
            } else {
                presenter.loadTodayStudyWords(studyPlanId!!, studyType)
            }
        }
    }

    /**
     * An empty result closes the activity. On the first call of a group, the grasp, wrong and
     * collect flags are copied from presenter.words by matching spelling, and presenter.words must
     * be non-null there. For notReviewed study, all three exercise flags are forced on for every
     * word.
     */
    override fun onWordsLoaded(wordList: List<Word>, noiseWordsMap: HashMap<String, List<Word>>) {
        if (wordList.size == 0) {
            finish()
            return
        }
        if (!dataLoaded) {
            this.wordList = wordList
            for (word in wordList) {
                for (tempWord in presenter.words!!) {
                    if (word.word == tempWord.word) {
                        word.hasGrasp = tempWord.hasGrasp
                        word.hasWrong = tempWord.hasWrong
                        word.hasCollect = tempWord.hasCollect
                    }
                }
            }
            if (studyType == eReciteWordStudyType.notReviewed.toString()) {
                for (word in this.wordList) {
                    word.TJXY = true
                    word.XCPX = true
                    word.TKPX = true
                }
            }
            this.noiseWordsMap = noiseWordsMap
            dataLoaded = true
        }
        // While the splash is still visible, this stops after storing the data; the handler calls
        // this method again once the animation finishes.
        if (layoutAnimations.visibility == View.VISIBLE) {
            return
        }
        if (studyType == eReciteWordStudyType.notLearned.toString() && !tipShownOnce) {
            ToastUtils.toastShort(activity, R.string.description_word_ksxxxdc)
        }
        if (studyType == eReciteWordStudyType.notReviewed.toString() && !tipShownOnce) {
            ToastUtils.toastShort(activity, R.string.description_word_ksfx)
        }
        // The container is inflated once and reused across groups; the next-group listener only
        // empties it.
        if (container == null) {
            container = inflateFrameContainer()
        }
        // The fragment gets its own list object, so changes it makes to the list don't touch
        // wordList, though the Word objects are shared.
        val list = ArrayList<Word>()
        list.addAll(this.wordList)
        hideLoading()
        // Phases 1 to 3 use the recite fragment and phase 4 and above use the reinforce fragment.
        // For example, startPractice (sept 4) and startTest (sept 5) open reinforcement directly.
        // The null checks stop repeated calls from attaching a second fragment.
        val currentSept = sept
        if (currentSept < 4) {
            if (reciteFragment == null) {
                reciteFragment = ReciteFragment(
                    this,
                    currentSept,
                    specialTraining,
                    progressText,
                    list,
                    this.noiseWordsMap,
                    this,
                    exerciseGame,
                    studyType == eReciteWordStudyType.notReviewed.toString(),
                    replyHelper,
                    wordStrengthenNext,
                    studyNum,
                    learnMode,
                    !tipShownOnce,
                    areaBookWordStudy
                )
                reciteFragment!!.attachTo(container)
            }
        } else {
            if (reinforceFragment == null) {
                reinforceFragment = ReinforceFragment(
                    this,
                    currentSept,
                    specialTraining,
                    progressText,
                    list,
                    this.noiseWordsMap,
                    this,
                    replyHelper,
                    wordStrengthenNext,
                    studyNum,
                    learnMode
                )
                reinforceFragment!!.attachTo(container)
            }
        }
    }

    /**
     * Extras are read before the handler is built, the handler before initViews (which sends the
     * first tick), and initViews before the skilled button is touched and data is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookWordStudy = intent.getBooleanExtra("BookWordStudy", false)
        bookWordIndex = intent.getIntExtra("bookWordIndex", 0)
        LearnableWord = intent.getBooleanExtra("LearnableWord", false)
        wordStrengthenNext = intent.getBooleanExtra("wordStrengthenNext", false)
        reinforcement = intent.getBooleanExtra("reinforcement", false)
        specialTraining = intent.getBooleanExtra("SpecialTraining", false)
        canMarkDone = intent.getBooleanExtra("canMarkDone", true)
        sept = intent.getIntExtra("sept", 1)
        studyPlanId = intent.getStringExtra("studyPlanId")
        presenter.pageInfo =
            IntentUtils.getExtra(
                intent,
                DataStartAndEnd::class.java
            )

        // Uses a default of 0, which replaces the field's initial -1.
        studyStatus = intent.getIntExtra("studyStatus", 0)
        studyWordNum = intent.getIntExtra("studyWordNum", 0)
        studyNum = intent.getIntExtra("studyNum", 0)
        reviewAndStudyNum = intent.getIntExtra("reviewAndStudyNum", 0)
        studyType = if (intent.getStringExtra("studyType").isNullOrEmpty()) {
            ""
        } else {
            intent.getStringExtra("studyType")!!
        }
        // Only the notLearned and notReviewed study types turn on learnMode; any other value,
        // including "", leaves it false.
        learnMode = studyType == eReciteWordStudyType.notLearned.toString() || studyType == eReciteWordStudyType.notReviewed.toString()
        exerciseGame = intent.getBooleanExtra("exerciseGame", false)
        // Uses elapsed realtime, so the study durations computed later don't change if the wall
        // clock is changed.
        startTime = SystemClock.elapsedRealtime()
        areaBookWordStudy = intent.getBooleanExtra("areaBookWordStudy", false)
        lessonId = intent.getStringExtra("LessonId")
        presenter.wordBookId = intent.getStringExtra("wordBookId")
        contentType = intent.getStringExtra("contentType")
        //加载动画：进度条走满后再显示学习界面
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    if (progressBar.getProgress() < 100) {
                        progressCount = progressCount + 1
                        progressBar.setProgress(progressCount)
                        if (progressBar.getProgress() == 100) {
                            sendEmptyMessage(100)
                        } else {
                            sendEmptyMessageDelayed(100, 10)
                        }
                    } else {
                        layoutAnimations.setVisibility(View.GONE)
                        // The container null check limits this to the case where onWordsLoaded was
                        // deferred by the visible splash.
                        if (dataLoaded) {
                            if (container == null) {
                                onWordsLoaded(wordList, noiseWordsMap)
                            }
                        } else {
                            showLoading()
                        }
                    }
                }
            }
        }
        initViews()
        val wordsCannotManualMastered =
            AppConfig.AppSession.instInfo.instExtendConfig.wordsCannotManualMastered
        // Manual mastery is hidden when the institution config forbids it or during area-book
        // study.
        if (wordsCannotManualMastered || areaBookWordStudy) {
            skilledButton.visibility = View.GONE
        } else {
            skilledButton.visibility = View.VISIBLE
        }
        loadWordData()
    }

    /**
     * Pending ticks are removed so the handler does not touch views after destruction. The shared
     * selectedWordList in AppConfig is also cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        if (reciteFragment != null) {
            reciteFragment!!.release()
        }
        if (reinforceFragment != null) {
            reinforceFragment!!.release()
        }

        AppConfig.AppFlags.selectedWordList?.clear()
    }

    /**
     * Runs only after a next-group reload; refresh() is called on the current recite fragment, if
     * any.
     */
    override fun onRestart() {
        super.onRestart()
        if (needRefresh) {
            needRefresh = false
            reciteFragment?.refresh()
        }
    }

    fun initViews() {
        imageView = findViewTyped(R.id.image)
        progressBar = findViewTyped(R.id.progress)
        layoutAnimations = findViewTyped(R.id.layout_animations)
        backButton = findViewTyped(R.id.iv_back)
        skilledButton = findViewTyped(R.id.civ_skilled)
        collectionButton = findViewTyped(R.id.civ_collection)
        progressText = findViewTyped(R.id.tv_progress)
        // Requests the opposite of the current collect state; the icon changes only when
        // updateCollectState is called back.
        collectionButton.setOnClickListener(View.OnClickListener { v: View? ->
            ClickTracker.onClick(v)
            if (currentWord != null) {
                presenter.toggleCollectWord(currentWord!!, !currentWord!!.hasCollect)
            }
        })
        // Disables the button until updateGraspState runs. An already grasped word is un-grasped
        // at once, while a new mastery goes through the active fragment's confirmation first.
        skilledButton.setOnClickListener(View.OnClickListener { v: View? ->
            ClickTracker.onClick(v)
            if (currentWord != null) {
                skilledButton.setClickable(false)
                if (currentWord!!.hasGrasp) {
                    presenter.removeUnderstoodWord(currentWord!!)
                } else {
                    if (reciteFragment != null) {
                        reciteFragment!!.showGraspConfirm()
                    }
                    if (reinforceFragment != null) {
                        reinforceFragment!!.showMasterConfirm()
                    }
                }
            }
        })
        // Only ordinary recite sessions ask for confirmation before leaving; special training and
        // reinforcement close at once.
        backButton.setOnClickListener(View.OnClickListener { v: View? ->
            ClickTracker.onClick(v)
            if (!specialTraining && !reinforcement) {
                val builder = ConfirmDialog2(activity)
                builder.setTitle(ResourceUtils2.getString(R.string.message_dig_create_back_finish))
                    .setMessage(ResourceUtils2.getString(R.string.description_word_tchdqxxjdjqk)).setMessageGravity(Gravity.CENTER)
                    .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), {
                        finish()
                    }).show()
            } else {
                finish()
            }
        })
        if (areaBookWordStudy) {
            ResourceUtils2.setImage(imageView, R.drawable.ls_word_learn_begin)
            findViewTyped<TextView>(R.id.tv_tip).setText(ResourceUtils2.getString(R.string.description_word_scddckyzdc))
        } else {
            // Special training and reinforcement use the same narrower bar (420 by 10 scaled
            // units, 39 top margin) as review, but with practice art and tips.
            if (specialTraining || reinforcement) {
                val layoutParams: LinearLayout.LayoutParams = AutoLinearLayout.LayoutParams(
                    AppConfig.AppFlags.screenScaler.horizontal().scale(420),
                    AppConfig.AppFlags.screenScaler.horizontal().scale(10)
                )
                layoutParams.topMargin = AppConfig.AppFlags.screenScaler.vertical().scale(39)
                progressBar.setLayoutParams(layoutParams)
                ResourceUtils2.setImage(imageView, R.drawable.ls_word_practise_begin)
                findViewTyped<TextView>(R.id.tv_tip).setText(
                    pickTip(
                        ResourceUtils2.getString(R.string.description_word_zxjlbcsjl),
                        ResourceUtils2.getString(R.string.description_word_zxxlbjrccb)
                    )
                )
            } else if (studyType == eReciteWordStudyType.notReviewed.toString()) {
                val layoutParams: LinearLayout.LayoutParams = AutoLinearLayout.LayoutParams(
                    AppConfig.AppFlags.screenScaler.horizontal().scale(420),
                    AppConfig.AppFlags.screenScaler.horizontal().scale(10)
                )
                layoutParams.topMargin = AppConfig.AppFlags.screenScaler.vertical().scale(39)
                progressBar.setLayoutParams(layoutParams)
                findViewTyped<TextView>(R.id.tv_tip).setText(
                    pickTip(
                        ResourceUtils2.getString(R.string.description_word_kxjhwcsyfx),
                        ResourceUtils2.getString(R.string.description_word_jyqxapfx)
                    )
                )
                ResourceUtils2.setImage(imageView, R.drawable.ls_word_review_begin)
            } else {
                ResourceUtils2.setImage(imageView, R.drawable.ls_word_learn_begin)
                findViewTyped<TextView>(R.id.tv_tip).setText(
                    pickTip(
                        ResourceUtils2.getString(R.string.description_word_dczdjryzw),
                        ResourceUtils2.getString(R.string.description_word_scbkjxfx)
                    )
                )
            }
        }
        // A next-group launch skips the splash animation, so layoutAnimations is GONE and
        // onWordsLoaded can attach the fragment immediately.
        if (intent.getBooleanExtra("nextGroup", false)) {
            showLoading()
            layoutAnimations.visibility = View.GONE
        } else {
            handler.sendEmptyMessage(100)
        }
        // Listener 178 receives a WordNextGroup. Without nextGroup, the activity closes. With
        // nextGroup, the plan, paging and type fields are replaced, both word sets are emptied and
        // the fragments are dropped. It then reloads in place. sept, specialTraining,
        // reinforcement and areaBookWordStudy keep their current values.
        putListener(178, ResultCallback { _, result ->
            val group: WordNextGroup = result as WordNextGroup
            if (group.nextGroup) {       //学习下组单元
                needRefresh = true
                presenter.pageInfo = group.dataStartAndEnd
                studyPlanId = group.studyPlanId
                studyStatus = group.studyStatus
                exerciseGame = group.exerciseGame
                studyWordNum = group.studyWordNum
                studyNum = group.studyNum
                studyType = group.studyType
                dataLoaded = false
                graspWords.clear()
                wrongWords.clear()
                bookWordStudy = group.isBookWordStudy
                bookWordIndex = group.bookWordIndex
                container?.removeAllViews()
                reciteFragment = null
                reinforceFragment = null
                tipShownOnce = true //当前已经显示过默认提示，下组不需要显示。
                loadWordData() //重新加载数据，不弹窗直接显示第一个界面
            } else {
                finish()
            }
        })
    }

    /**
     * Sessions that are games, reviews or special training end here. Otherwise the recite fragment
     * is replaced by a phase-4 reinforce fragment built from the words not yet grasped. For
     * example, 10 words with 3 grasped give a 7-word list and a count of studyNum - 3.
     */
    fun showFragment() {
        if (exerciseGame || studyType == eReciteWordStudyType.notReviewed.toString() || specialTraining) {
            finishStudy()
        } else {
            container?.removeAllViews()
            reciteFragment = null
            //复习列表
            val reviewList = ArrayList<Word>()
            for (word in wordList) {
                if (graspWords.size != 0 && graspWords.contains(word.word)) {
                    continue
                }
                reviewList.add(word)
            }
            if (reinforceFragment == null) {
                reinforceFragment = ReinforceFragment(
                    this,
                    4,
                    specialTraining,
                    progressText,
                    reviewList,
                    noiseWordsMap,
                    this,
                    replyHelper,
                    wordStrengthenNext,
                    studyNum - graspWords.size,
                    learnMode
                )
                reinforceFragment!!.attachTo(container)
            }
        }
    }

    /**
     * Marks each word's answerError from wrongWords and maps notLearned to learned and notReviewed
     * to reviewed; other types leave wordStudyType null. Then exactly one result route runs, and
     * afterwards the presenter's cached words, group code and noise map are dropped.
     */
    fun finishStudy() {
        skilledButton.setClickableNoAlpha(false)
        val wordCache: MutableList<String> = ArrayList()
        for (word in wordList) {
            word.answerError = wrongWords.size > 0 && wrongWords.contains(word.word)
            wordCache.add(word.word)
        }
        var wordStudyType: eReciteWordStudyType? = null
        if (studyType == eReciteWordStudyType.notLearned.toString()) {
            wordStudyType = eReciteWordStudyType.learned
        }
        var groupCode = ""
        if (studyType == eReciteWordStudyType.notReviewed.toString()) {
            wordStudyType = eReciteWordStudyType.reviewed
            if (presenter.groupCode != null) {
                groupCode = presenter.groupCode!!
            }
        }
        // This is the only route that closes the activity itself. It needs wordBookId, lessonId
        // and contentType to be non-null.
        if (areaBookWordStudy) {
            val studySeconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            val gateId = intent.getStringExtra("gateId")
            WordsReviewActivity.startBookWord(
                activity,
                wordList,
                graspWords,
                presenter.wordBookId!!,
                studySeconds,
                lessonId!!,
                contentType!!,
                gateId,
                canMarkDone
            )
            finish()
        } else if (bookWordStudy) {
            // isWordLoadAll stays false when endIndex is 0. Otherwise it is true when endIndex
            // differs from the size of SpecialTrainingActivity.words. For example, endIndex 20 of
            // 50 gives true, and 50 of 50 gives false.
            var isWordLoadAll = false
            if (presenter.endIndex != 0) {
                isWordLoadAll = presenter.endIndex != SpecialTrainingActivity.words!!.size
            }
            WordsReviewActivity.startBookWordStudy(
                activity,
                wordList,
                graspWords,
                studyPlanId!!,
                sept,
                studyStatus,
                reinforcement,
                specialTraining,
                replyHelper.getReplyCount(),
                presenter.endIndex,
                isWordLoadAll
            )
        } else if (wordStudyType == null) {
            // Reached for special training and reinforcement, where studyType is empty; pageInfo
            // must be non-null and is adjusted before it is passed on.
            presenter.pageInfo!!.remoIndex0()
            WordsReviewActivity.startSpecialTraining(
                activity,
                wordList,
                graspWords,
                studyPlanId!!,
                sept,
                studyStatus,
                presenter.pageInfo!!,
                reinforcement,
                specialTraining,
                replyHelper.getReplyCount()
            )
        } else {
            // Reached only for learned or reviewed sessions; the group code is set only for
            // reviews and only when the presenter had one.
            val arguBean =
                ReciteWordStudyResultArguBean.ReciteWordStudyResultArgu()
            arguBean.studyPlanId = studyPlanId
            if (groupCode.isNotEmpty()) {
                arguBean.groupCode = groupCode
            }
            arguBean.wordStudyType = wordStudyType
            arguBean.words = wordCache
            arguBean.graspWords = graspWords
            arguBean.wrongWords = wrongWords
            arguBean.reciteWordDur = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            openResultPage(ReciteWordStudyResultArguBean(arguBean))
        }
        // clear() empties the map object itself, so any other holder of that same map sees it
        // empty as well.
        val temp = presenter.noiseWordsMap
        temp?.clear()
        presenter.words = null
        presenter.groupCode = null
        presenter.noiseWordsMap = null
    }

    /**
     * Passes the raw startTime rather than a computed duration, so the result page works from the
     * session's start time.
     */
    fun openResultPage(argu: ReciteWordStudyResultArguBean) {
        WordsReviewActivity.startShare(
            activity,
            studyPlanId!!,
            exerciseGame,
            wordList,
            graspWords,
            startTime,
            studyType,
            studyWordNum,
            replyHelper.getReplyCount(),
            studyNum,
            reviewAndStudyNum,
            LearnableWord,
            argu
        )
    }

    /**
     * Created on first use from the replyCount extra (0 if missing); the same instance is shared
     * with the fragments and read for result counts.
     */
    private val replyHelper: ReplyHelper by lazy {
        ReplyHelper(intent.getIntExtra("replyCount", 0))
    }


    private lateinit var imageView: ImageView
    /**
     * Study phase number from the intent, default 1. Values below 4 pick the recite fragment and
     * values of 4 or more pick reinforcement.
     */
    private var sept = 1
    private lateinit var backButton: ColorFiltImageView

    private var startTime: Long = 0
    private var learnMode: Boolean = false

    /**
     * Picks either tip with equal odds using Random.nextInt(2).
     */
    private fun pickTip(s1: String, s2: String): String {
        return if (Random.nextInt(2) == 0) {
            s1
        } else {
            s2
        }

    }

    override fun getContext(): Context {
        return activity
    }

    companion object {
        /**
         * Sets book-word, reinforcement and game mode without a sept, so the session starts in the
         * recite fragment at phase 1.
         */
        fun startBookWordStudy(
            context: Context, studyPlanId: String, replyCount: Int,
            bookWordIndex: Int,
        ) {
            val intent: Intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("BookWordStudy", true)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("reinforcement", true)
            intent.putExtra("exerciseGame", true)
            intent.putExtra("replyCount", replyCount)
            intent.putExtra("bookWordIndex", bookWordIndex)
            context.startActivity(intent)
        }

        /**
         * Because areaBookWordStudy is checked first in loadWordData, the reinforcement flag here
         * only affects the back button, tips and progress bar.
         */
        fun startAreaBookStudy(
            context: Context, lessonId: String, wordBookId: String,
            contentType: eContentType, gateId: String?, canMarkDone: Boolean,
        ) {
            val intent: Intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("reinforcement", true)
            intent.putExtra("exerciseGame", true)
            intent.putExtra("LessonId", lessonId)
            intent.putExtra("wordBookId", wordBookId)
            intent.putExtra("areaBookWordStudy", true)
            intent.putExtra("contentType", contentType.toString())
            intent.putExtra("gateId", gateId)
            intent.putExtra("canMarkDone", canMarkDone)
            context.startActivity(intent)
        }

        /**
         * Combines book-word loading with special training at the given phase, so the back button
         * closes without confirmation.
         */
        fun startSpecialTraining(
            context: Context,
            studyPlanId: String,
            sept: Int,
            replyCount: Int,
            bookWordIndex: Int,
        ) {
            val intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("BookWordStudy", true)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("SpecialTraining", true)
            intent.putExtra("sept", sept)
            intent.putExtra("replyCount", replyCount)
            intent.putExtra("bookWordIndex", bookWordIndex)


            context.startActivity(intent)
        }

        /**
         * Opens paged special training at a given phase. nextGroup true makes the new screen skip
         * the splash animation.
         */
        fun startNextGroupStudy(
            context: Context,
            studyPlanId: String,
            sept: Int,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
            nextGroup: Boolean = false,
        ) {
            val intent: Intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("SpecialTraining", true)
            intent.putExtra("sept", sept)
            intent.putExtra("studyStatus", studyStatus)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("replyCount", replyCount)
            intent.putExtra("nextGroup", nextGroup)
            IntentUtils.putExtra(intent, dataStartAndEnd)
            context.startActivity(intent)
        }

        /**
         * Phase 2, so the recite fragment is used.
         */
        fun startReview(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
        ) {
            startNextGroupStudy(
                context,
                studyPlanId,
                2,
                studyStatus,
                dataStartAndEnd,
                replyCount
            )
        }

        fun startLearning(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
        ) {
            startNextGroupStudy(
                context,
                studyPlanId,
                1,
                studyStatus,
                dataStartAndEnd,
                replyCount
            )
        }

        /**
         * Phase 5, so the session starts directly in the reinforce fragment.
         */
        fun startTest(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
        ) {
            startNextGroupStudy(
                context,
                studyPlanId,
                5,
                studyStatus,
                dataStartAndEnd,
                replyCount
            )
        }

        fun startQuiz(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
        ) {
            startNextGroupStudy(
                context,
                studyPlanId,
                3,
                studyStatus,
                dataStartAndEnd,
                replyCount
            )
        }

        fun startPractice(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
        ) {
            startNextGroupStudy(
                context,
                studyPlanId,
                4,
                studyStatus,
                dataStartAndEnd,
                replyCount
            )
        }

        /**
         * This is the only launcher that sets studyType. With neither special training nor
         * reinforcement set, words come from loadTodayStudyWords and the back button asks for
         * confirmation.
         */
        fun startRecite(
            context: Context,
            studyPlanId: String,
            type: eReciteWordStudyType,
            isPlay: Boolean,
            wordsNum: Int,
            todayStudyNum: Int,
            reviewAndStudyNum: Int,
            isSeptal: Boolean,
        ) {
            val intent: Intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("studyType", type.toString())
            intent.putExtra("exerciseGame", isPlay)
            intent.putExtra("studyWordNum", wordsNum)
            intent.putExtra("studyNum", todayStudyNum)
            intent.putExtra("reviewAndStudyNum", reviewAndStudyNum)
            intent.putExtra("LearnableWord", isSeptal)
            context.startActivity(intent)
        }

        /**
         * Same as startReinforcementNext with a reply count of 0.
         */
        fun startNextGroupPlay(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
        ) {
            startReinforcementNext(context, studyPlanId, studyStatus, dataStartAndEnd, 0)
        }


        /**
         * Game-mode reinforcement at the default phase 1, so it opens in the recite fragment and
         * ends at the first showFragment call.
         */
        fun startReinforcementNext(
            context: Context,
            studyPlanId: String,
            studyStatus: Int,
            dataStartAndEnd: DataStartAndEnd,
            replyCount: Int,
            nextGroup: Boolean = false,
        ) {
            val intent: Intent = Intent(context, LearnWordsActivity::class.java)
            intent.putExtra("reinforcement", true)
            intent.putExtra("exerciseGame", true)
            intent.putExtra("studyStatus", studyStatus)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("replyCount", replyCount)
            intent.putExtra("nextGroup", nextGroup)
            IntentUtils.putExtra(intent, dataStartAndEnd)
            context.startActivity(intent)

        }
    }

}
