/*
 * Shows the words from a finished study round with the wrong ones first and an accuracy
 * percentage, then decides what the next button does. onCreate reads every setting from Intent
 * extras written by one of four companion launchers, decodes the word list from Gson JSON, and
 * picks a branch first by studyType and then by the BookWord, BookWordStudy and DataStartAndEnd
 * extras. The two studyType branches save the result and query word counts over the network before
 * they settle the button text and post event 178 with a WordNextGroup. The other branches post
 * that event at once, and the book-word branch also sends usage, star and word reports. The click
 * handlers act on the flags set here (reciteNext, nextGroup, bookWord, isShare), and tapping a row
 * plays the word's audio through one shared AudioPlayer after the file is downloaded.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.downloader.eDownloadQuene
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.model.eContentType
import com.quanevan.service.media.model.Word
import com.quanevan.service.social.model.ReciteWordStudyResultArguBean
import com.quanevan.service.social.model.SStarArgu
import com.quanevan.service.social.model.SUsageArgu
import com.quanevan.service.social.model.SetStarResponse
import com.quanevan.service.social.model.eStatTimeType
import com.quanevan.service.social.model.eWordListType
import com.quanevan.service.user.model.DataStartAndEnd
import com.quanevan.service.user.model.WordNextGroup
import com.quanevan.service.user.model.eReciteWordStudyType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.base.CustomItemDecoration
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType
import com.zhy.autolayout.AutoCardView
import com.zhy.autolayout.AutoRadiusCardView
import download.DownloadResult
import callback.UploadCallback
import upload.AssignedSharesCallback
import resources.ResourceUtils2
import y8.ActionKeys
import tracking.ClickTracker
import java.lang.reflect.Type

/**
 *词汇测试（背单词完成后）
 */
class WordsReviewActivity : BaseActivity() {

    /**
     * The views are looked up lazily on first access, so they must not be touched before
     * setContentView runs in onCreate.
     */
    private val ivBack: ColorFiltImageView by lazy { findViewTyped(R.id.iv_back) as ColorFiltImageView }
    //单词列表
    private val acvWordList: AutoCardView by lazy { findViewTyped(R.id.acv_word_list) as AutoCardView }
    //列表点击对下角整体白色圆角效果
    private val acvContent: AutoRadiusCardView by lazy { findViewTyped(R.id.acv_content) as AutoRadiusCardView }
    //准确率
    private val tvAccuracy: TextView by lazy { findViewTyped(R.id.tv_accuracy) as TextView }
    private val recycleView: RecyclerView by lazy { findViewTyped(R.id.recycle_view) as RecyclerView }
    /**
     * Assigned in onCreate before the list is filled; onNextClick reads its itemCount, so it must
     * exist before any click can happen.
     */
    private lateinit var adapter: WordsReviewAdapter
    /**
     * Both buttons are nullable but are assigned in onCreate before any branch sets their text or
     * listeners; every !! use depends on that order.
     */
    private var btnNext: ColorFiltButton? = null
    private var btnRetrain: ColorFiltButton? = null

    /**
     * Decoded from the wordList JSON extra; it stays null when the extra is missing or empty, and
     * then no rows, accuracy or wrong count are set.
     */
    private var wordList: List<Word>? = null
    private var graspWordList: List<String>? = null
    /**
     * Counted once while onCreate sorts the list; on the book-word path, any value above zero
     * makes the retrain button visible.
     */
    private var wrongCount = 0
    /**
     * True only when the screen is opened through startShare; it selects the achievement
     * settlement path in onNextClick.
     */
    private var isShare = false
    /**
     * Only startBookWord supplies it; it is reported as wordReadDur and passed on to the book
     * settlement screen.
     */
    private var studyTime = 0

    private var audioPlayer: AudioPlayer? = null
    /**
     * Sent in every event 178 and required non-null by the reciteNext launch and by the count
     * requests.
     */
    private var studyPlanId: String? = null

    /**
     * Defaults to 1 when the extra is absent and is forwarded as specialTrainingSept.
     */
    private var sept = 1
    private var specialTraining = false
    private var reinforcement = false
    /**
     * Only startSpecialTraining supplies it; its pageList decides nextGroup on that path, and it
     * is forwarded in event 178.
     */
    private var dataStartAndEnd: DataStartAndEnd? = null
    /**
     * Only startShare supplies it; fetchWordList sends it to saveResult before asking for counts.
     */
    private var studyResultBean: ReciteWordStudyResultArguBean? = null
    /**
     * Planned number of words to learn; it is compared with server counts to decide nextGroup and
     * reciteNext.
     */
    private var studyWordNum = 0
    /**
     * Whether another group follows this one. onCreate sets it, fetchWordList may replace it after
     * the network replies, and onNextClick reads it.
     */
    private var nextGroup = false
    private var exerciseGame = false
    /**
     * onCreate overwrites it with the extra, which defaults to 0 there, so -1 is only seen before
     * onCreate runs.
     */
    private var studyStatus = -1

    /**
     * Empty unless startShare supplied it; only the notLearned and notReviewed names select the
     * save-and-count branches.
     */
    private var studyType = ""
    /**
     * Read from the intent and forwarded unchanged in each event 178.
     */
    private var replyCount = 0
    /**
     * Selects the usage, star and word reports in onCreate and the book settlement screen in
     * onNextClick.
     */
    private var bookWord = false //是否是单词书
    /**
     * Only startBookWord supplies it, together with wordBookId, contentType and gateId.
     */
    private var lessonId: String? = null // 课文模块id
    private var gateId: String? = null // 关卡id
    private var contentType: eContentType? = null // 课文模块的类型
    /**
     * Words still planned for this round: it is compared with the shown row count to decide
     * nextGroup, and event 178 carries it minus the round's word count.
     */
    private var studyNum = 0
    private var reviewAndStudyNum = 0  //总学习单词
    /**
     * Set by the notReviewed branch or by updateNextButtonText; when true, onNextClick starts a
     * not-learned recite run ahead of every other path.
     */
    private var reciteNext = false  //是否显示学习下一组未学习的单词了

    private var wordBookId: String? = null  //区域单词书id
    private var bookWordStudy = false //是否是课文模块专区的单词，和区域单词分开
    /**
     * Defaults to true when the extra is absent; markStar reads the same extra again instead of
     * using this field.
     */
    private var canMarkDone = false //是否需要完成阅读
    /**
     * Becomes -1 when the extra is absent and is forwarded as bookWordIndex.
     */
    private var bookWordStudyIndex = 0 //课文模块专区的index
    private var continueStudyBookWords = false //课文单词是否还有后续内容

    //是否可以学习未学习的单词
    private var learnableWord = false

    //当前界面的分享状态
    private var shareResult = 0

    /**
     * Posts event 178 with nextGroup false before finishing, the same as onBackPressed does, so a
     * back exit always reports that no next group follows.
     */
    private fun onBackClick(activity: WordsReviewActivity, view:View) {
        ClickTracker.onClick(view)
        val nextGroup = WordNextGroup()
        nextGroup.nextGroup = false
        AppConfig.flags.dispatcher.post(178, nextGroup)
        activity.finish()
    }
    /**
     * Checks its cases in a fixed order: reciteNext, then bookWord, then isShare, then the
     * default. The first match decides, so a reciteNext screen never reaches the settlement path.
     */
    private fun onNextClick(activity: WordsReviewActivity, view:View){
        ClickTracker.onClick(view)
        if (activity.reciteNext) {
            // studyNum is replaced by the combined total before the launch. studyPlanId!! can hold
            // here because reciteNext is only set on the studyType branches, which only startShare
            // reaches, and startShare always passes a plan id.
            activity.studyNum = activity.reviewAndStudyNum
            LearnWordsActivity.startRecite(
                this.activity,
                activity.studyPlanId!!,
                eReciteWordStudyType.notLearned,
                activity.exerciseGame,
                activity.studyWordNum,
                activity.studyNum,
                activity.reviewAndStudyNum,
                true
            )
            activity.finish()
            return
        }

        // shareResult is filled in asynchronously by markStar's setStar callback, so a tap that
        // comes before that reply passes 0.
        if (activity.bookWord) {
            val studyTime = activity.studyTime
            BookWordsSettlementActivity.Launcher.start(
                this.activity,
                studyTime,
                activity.adapter.itemCount,
                shareResult
            )
            activity.finish()
        } else if (activity.isShare) {
            // If another group is pending, the screen just finishes without posting again;
            // otherwise it posts event 178 with nextGroup false and fetches the achievement
            // settlement.
            if (nextGroup) {
                activity.finish()
            } else {
                val item = WordNextGroup()
                item.nextGroup = false
                AppConfig.flags.dispatcher.post(178, item)
                // showSettlement finishes the screen only when the achievement request succeeds
                // with a non-null achieve, so the screen stays open after a failed request.
                activity.showSettlement()
            }
        } else {
            // Same choice as the share path, but without the settlement screen: the screen
            // finishes either way, and it posts nextGroup false only when no group follows.
            if (nextGroup) {
                activity.finish()
            } else {
                val item = WordNextGroup()
                item.nextGroup = false
                AppConfig.flags.dispatcher.post(178, item)
                activity.finish()
            }
        }
    }

    /**
     * Only btnRetrain reaches this, and this class makes that button visible only on the bookWord
     * path. startBookWord is the only launcher that sets lessonId, wordBookId and contentType,
     * which the !! calls below need.
     */
    private fun onRetrainClick(activity: WordsReviewActivity, view:View) {
        ClickTracker.onClick(view)
        // Earlier content of selectedWordList, the list the area-book study loads, is dropped.
        // Only this screen's wrong words, with their per-exercise flags cleared, are collected for
        // the retrain run.
        AppConfig.flags.selectedWordList?.clear()
        // Each wrong word has its per-exercise flags reset so it starts the retrain run
        // unanswered. For example, 10 words with 3 wrong leave those 3 in selectedWordList. These
        // Word objects were decoded from JSON here, so the reset does not touch the caller's
        // copies.
        if (activity.wordList != null) {
            for (i in activity.wordList!!) {
                if (i.answerError) {
                    i.TJXY = false
                    i.KCXY = false
                    i.TYXY = false
                    i.XCPX = false
                    i.TKPX = false
                    i.XCPXError = false
                    i.TKPXrror = false
                    // The list is created only when clear() found it null and a wrong word turns
                    // up; with no wrong words a null list stays null.
                    if (AppConfig.flags.selectedWordList == null) {
                        AppConfig.flags.selectedWordList = ArrayList()
                    }
                    AppConfig.flags.selectedWordList.add(i)
                }
            }
        }
        // gateId may be null and is passed as it is, while the other ids are unwrapped with !!.
        LearnWordsActivity.startAreaBookStudy(
            getActivity(),
            activity.lessonId!!,
            activity.wordBookId!!,
            activity.contentType!!,
            activity.gateId,
            activity.canMarkDone
        )
        activity.finish()
    }

    /**
     * Does nothing without gateId, which only startBookWord can supply. It uploads the plain word
     * strings (a null list when wordList is null), and a successful reply posts event 189.
     */
    private fun reportWords() {
        if (gateId == null) {
            return
        }
        val userId = AppConfig.session.account.userId
        val words = wordList?.map { i -> i.word }

        ServiceApi.reciteWordApi.uploadWords(
            userId, gateId, lessonId, words
        ) { bRsp: BaseResponse?, exp: Exception? -> this.onUploadResult(bRsp, exp) }
    }

    /**
     * Only a non-null, successful response posts 189; an exception or a failed response changes
     * nothing.
     */
    private fun onUploadResult(bRsp: BaseResponse?, exp: Exception?) {
        if (bRsp != null && bRsp.isSucess) {
            AppConfig.flags.dispatcher.post(189, null)
        }
    }

    /**
     * Sends canMarkDone as 1 or 0 in wordRead. A success, scored or day-limit reply marks the
     * lesson's words read locally, posts event 79 and stores outcome 1, 2 or 3, checked in that
     * order.
     */
    private fun markStar() {
        val wordMarkComplete: Int
        val intent = intent
        wordMarkComplete = if (intent.getBooleanExtra("canMarkDone", true)) 1 else 0

        val sstarArgu = SStarArgu()
        sstarArgu.contentId = lessonId
        sstarArgu.contentType = contentType
        sstarArgu.wordRead = wordMarkComplete
        ServiceApi.socialApi.setStar(sstarArgu, object : ResponseCallback<SetStarResponse> {
            override fun onResponse(response: SetStarResponse?, error: Exception?) {
                // The reply can arrive after the screen is destroyed; it is then ignored, so no
                // local marking or share result is recorded.
                if (isDestroyed) {
                    return
                }
                if (response == null) {
                    return
                }
                if (response.isSucess || response.isScored || response.isExceedDayLimit) {
                    AppConfig.lessonManager.markReadWorded(lessonId, wordMarkComplete != 0)
                    AppConfig.flags.dispatcher.post(79, null)
                    if (response.isSucess) {
                        setShareResult(1)
                    } else if (response.isScored) {
                        setShareResult(2)
                    } else if (response.isExceedDayLimit) {
                        setShareResult(3)
                    }
                }
            }
        })
    }

    /**
     * Reports studyTime as wordReadDur for the lesson; a successful reply posts USAGE_REPORTED,
     * and anything else is ignored.
     */
    private fun reportUsage() {
        val usage = SUsageArgu()
        usage.contentId = lessonId
        usage.contentType = contentType
        usage.wordReadDur = studyTime
        ServiceApi.socialApi.reportListenUsage(
            usage
        ) { rsp: BaseResponse?, exp: Exception? ->
            if (rsp != null && rsp.isSucess) {
                AppConfig.flags.dispatcher.post(ActionKeys.USAGE_REPORTED, null)
            }
        }
    }
    /**
     * The extras are read first because the view setup and the branch choice below depend on them.
     * Keys a launcher did not set fall back to the defaults here, so fields such as lessonId stay
     * null outside startBookWord.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_review)
        exerciseGame = intent.getBooleanExtra("exerciseGame", false)
        // A missing extra and an empty string both become "", and "" matches neither studyType
        // branch.
        val st = if (intent.getStringExtra("studyType").isNullOrEmpty()) "" else intent.getStringExtra("studyType")!!
        studyType = st
        replyCount = intent.getIntExtra("replyCount", 0)
        studyWordNum = intent.getIntExtra("studyWordNum", 0)
        studyNum = intent.getIntExtra("studyNum", 0)
        reviewAndStudyNum = intent.getIntExtra("reviewAndStudyNum", 0)
        isShare = intent.getBooleanExtra("isShare", false)
        studyTime = intent.getIntExtra("studyTime", 0)
        val wordGson = intent.getStringExtra("wordList")
        val graspWordGson = intent.getStringExtra("graspWordList")
        sept = intent.getIntExtra("sept", 1)
        dataStartAndEnd =
            IntentUtils.getExtra(intent, DataStartAndEnd::class.java)
        studyResultBean = IntentUtils.getExtra(
            intent,
            ReciteWordStudyResultArguBean::class.java
        )
        specialTraining = intent.getBooleanExtra("SpecialTraining", false)
        studyPlanId = intent.getStringExtra("studyPlanId")
        studyStatus = intent.getIntExtra("studyStatus", 0)
        reinforcement = intent.getBooleanExtra("reinforcement", false)

        canMarkDone = intent.getBooleanExtra("canMarkDone", true)

        bookWord = intent.getBooleanExtra("BookWord", false)
        wordBookId = intent.getStringExtra("wordBookId")
        lessonId = intent.getStringExtra("LessonId")
        gateId = intent.getStringExtra("gateId")
        // valueOf throws IllegalArgumentException when the string is not an eContentType constant
        // name; a missing extra leaves contentType null.
        val typestr = intent.getStringExtra("contentType")
        if (typestr != null) {
            contentType = eContentType.valueOf(typestr)
        }
        bookWordStudy = intent.getBooleanExtra("BookWordStudy", false)
        bookWordStudyIndex = intent.getIntExtra("BookWordStudyIndex", -1)
        continueStudyBookWords = intent.getBooleanExtra("ContinueStudyBookWords", false)

        learnableWord = intent.getBooleanExtra("LearnableWord", false)

        acvWordList.radius = AppConfig.flags.screen.current().scale(24, 20).toFloat()
        acvContent.setRadiusLRTB(
            AppConfig.flags.screen.current().scale(32, 24).toFloat(),
            AppConfig.flags.screen.current().scale(32, 24).toFloat(),
            AppConfig.flags.screen.current().scale(0, 24).toFloat(),
            AppConfig.flags.screen.current().scale(0, 24)
        )

        ivBack.setOnClickListener { view->onBackClick(this,view) }

        // Each row tap downloads the word's audio first, and playback starts only when the
        // download reports success.
        adapter = WordsReviewAdapter(object : WordsReviewAdapter.PlayListener {
            override fun onPlay(word: Word, ivPlay: ImageView) {
                downloadAudio(
                    word.audio
                ) { b: Boolean, url: String? ->
                    if (b) {
                        ResourceUtils2.setImage(ivPlay, R.drawable.ls_word_paly_speaker_3)
                        // One AudioPlayer is created on the first tap and reused; later taps move
                        // its speaker views to the tapped row's icon and swap the source before
                        // play.
                        if (audioPlayer == null) {
                            audioPlayer = AudioPlayer(
                                ivPlay,
                                null,
                                url,
                                R.drawable.ls_word_paly_speaker_1,
                                R.drawable.animate_audio_playing_word3
                            )
                            audioPlayer!!.setListener(object : AudioPlayListener {
                                override fun onStart(url: String) {}
                                override fun onPlayAction(type: ePlayAudioActionType) {}
                                // When playback ends, the row's icon goes back to the still
                                // speaker image.
                                override fun onPlayFinished() {
                                    ResourceUtils2.setImage(ivPlay, R.drawable.ls_word_paly_speaker_3)
                                }
                            })
                        } else {
                            audioPlayer!!.setSpeakerView(
                                ivPlay,
                                R.drawable.ls_word_paly_speaker_3,
                                R.drawable.animate_audio_playing_word3
                            )
                            audioPlayer!!.setSource(url)
                        }
                        audioPlayer!!.play()
                    }
                }
            }
        })
        btnNext = findViewTyped(R.id.btn_next) as ColorFiltButton
        btnRetrain = findViewTyped(R.id.btn_retrain) as ColorFiltButton

        // An empty or missing extra leaves the list null; a malformed JSON string makes Gson throw
        // JsonSyntaxException here.
        if (!wordGson.isNullOrEmpty()) {
            val type: Type = object : TypeToken<List<Word?>?>() {}.type
            wordList = Gson().fromJson(wordGson, type)
        }
        if (!graspWordGson.isNullOrEmpty()) {
            val type2: Type = object : TypeToken<List<String?>?>() {}.type
            graspWordList = Gson().fromJson(graspWordGson, type2)
        }

        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(this)
        val decoration = CustomItemDecoration(
            AppConfig.flags.screen.current().scale(1, 1),
            AppConfig.flags.screen.current().scale(24, 20),
            AppConfig.flags.screen.current().scale(24, 20),
            false,
            false,
            ResourceUtils2.getColor(R.color.ls_color_grayish)
        )
        recycleView.addItemDecoration(decoration)

        //排序
        if (wordList != null) {
            // Wrong words come first and correct ones after, each group in its original order, and
            // the first pass counts wrongCount.
            val orderWordList: MutableList<Word> = ArrayList()
            for (i in wordList!!) {
                if (i.answerError) {
                    wrongCount++
                    orderWordList.add(i)
                }
            }
            for (i in wordList!!) {
                if (!i.answerError) {
                    orderWordList.add(i)
                }
            }
            val size = wordList!!.size
            // Accuracy is the share of correct words, rounded down: 10 words with 3 wrong give 7 /
            // 10 * 100 = 70. An empty list gives 0.0 / 0.0, which is NaN and converts to 0.
            var percentage = ((size - wrongCount).toDouble() / size.toDouble() * 100).toInt()
            tvAccuracy.text = percentage.toString()
            adapter.setNewData(orderWordList)
        }

        // This branch and the next are reached only through startShare, the one launcher that sets
        // studyType and the result bean that studyResultBean!! needs.
        if (studyType == eReciteWordStudyType.notLearned.toString()) {
            // A first local estimate: studyNum 20 with 10 rows gives 20 - 10 > 0, so nextGroup is
            // true. fetchWordList may replace both nextGroup and the text once the server replies.
            nextGroup = studyNum - adapter.itemCount > 0
            if (nextGroup) {
                btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xyz)
            } else {
                btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
            }
            val listtype: eWordListType = eWordListType.newlyLearned
            fetchWordList(listtype, studyResultBean!!)
        } else if (studyType == eReciteWordStudyType.notReviewed.toString()) {
            nextGroup = studyNum - adapter.itemCount > 0
            if (nextGroup) {
                btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xyz)
            } else {
                // When no planned words remain, a positive studyWordNum together with
                // LearnableWord offers the not-learned recite run through reciteNext.
                if (studyWordNum > 0 && learnableWord) {
                    reciteNext = true
                    btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xxxdc)
                }else{
                    reciteNext = false
                    btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
                }
            }
            val listtype: eWordListType = eWordListType.notReviewed
            fetchWordList(listtype, studyResultBean!!)
        } else {
            // The other paths test book word, book-word study and DataStartAndEnd in that order,
            // and the first matching flag wins.
            if (bookWord) {
                if (wrongCount > 0) {
                    btnRetrain!!.visibility = View.VISIBLE
                }
                // The three reports are sent without waiting for each other and may finish in any
                // order; only markStar's reply changes state here, through shareResult.
                reportUsage()
                markStar()
                reportWords()
                btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
            } else if (bookWordStudy) {
                // The caller decides through ContinueStudyBookWords whether more book words
                // follow.
                nextGroup = continueStudyBookWords
                if (nextGroup) {
                    btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xyz)
                } else {
                    btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
                }
            } else if (dataStartAndEnd != null) {
                // A non-empty pageList means more pages remain, so the next group is offered.
                if (dataStartAndEnd!!.pageList.size > 0) {
                    nextGroup = true
                    btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xyz)
                } else {
                    btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
                }
            } else {
                btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
            }
            // Posted right away on each of these paths, book word included, with the plan, step,
            // status, page data and the nextGroup chosen above.
            val item = WordNextGroup()
            item.studyPlanId = studyPlanId
            item.specialTrainingSept = sept
            item.studyStatus = studyStatus
            item.dataStartAndEnd = dataStartAndEnd
            item.replyCount = replyCount
            item.nextGroup = nextGroup
            item.isBookWordStudy = bookWordStudy
            item.bookWordIndex = bookWordStudyIndex
            AppConfig.flags.dispatcher.post(178, item)
        }


        // The listeners are attached last, after nextGroup and reciteNext have their first values.
        btnNext!!.setOnClickListener { view->onNextClick(this,view) }
        btnRetrain!!.setOnClickListener { view->onRetrainClick(this,view) }
    }

    /**
     * Each launcher writes a different marker into the intent: isShare, BookWordStudy, BookWord,
     * or a DataStartAndEnd object. onCreate picks its branch from these markers. The lists travel
     * as Gson JSON strings, so the screen works on decoded copies.
     */
    companion object{
        /**
         * The only launcher that sets studyType, reviewAndStudyNum, LearnableWord and the result
         * bean, which the save-and-count branches in onCreate need.
         */
        fun startShare(
            context: Context,
            studyPlanId: String,
            isExerciseGame: Boolean,
            wordList: List<Word>,
            graspWordList: List<String>,
            startStudyTime: Long?,
            studyType: String,
            studyWordNum: Int,
            replyCount: Int,
            studyNum: Int,
            reviewAndStudyNum: Int,
            learnableWord: Boolean,
            bean: ReciteWordStudyResultArguBean,
        ) {
            val intent = Intent(context, WordsReviewActivity::class.java)
            intent.putExtra("wordList", Gson().toJson(wordList))
            intent.putExtra("graspWordList", Gson().toJson(graspWordList))
            intent.putExtra("isShare", true)
            intent.putExtra("studyType", studyType)
            intent.putExtra("exerciseGame", isExerciseGame)
            intent.putExtra("studyWordNum", studyWordNum)
            intent.putExtra("studyNum", studyNum)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("reviewAndStudyNum", reviewAndStudyNum)
            // The start time is added only when one is given.
            if (startStudyTime != null) {
                intent.putExtra("startStudyTime", startStudyTime)
            }
            intent.putExtra("LearnableWord", learnableWord)
            intent.putExtra("replyCount", replyCount)
            IntentUtils.putExtra(intent, bean)
            context.startActivity(intent)
        }

        /**
         * Sets BookWordStudy so that onCreate takes that branch; no DataStartAndEnd is sent, so
         * the later branch is not reached.
         */
        fun startBookWordStudy(
            context: Context,
            wordList: List<Word>,
            graspWordList: List<String>,
            studyPlanId: String,
            sept: Int,
            studyStatus: Int,
            reinforcement: Boolean,
            specialTraining: Boolean,
            replyCount: Int,
            bookWordStudyIndex: Int,
            continueStudyBookWords: Boolean
        ) {
            val intent = Intent(context, WordsReviewActivity::class.java)
            intent.putExtra("wordList", Gson().toJson(wordList))
            intent.putExtra("graspWordList", Gson().toJson(graspWordList))
            intent.putExtra("SpecialTraining", specialTraining)
            intent.putExtra("sept", sept)
            intent.putExtra("studyStatus", studyStatus)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("reinforcement", reinforcement)
            intent.putExtra("replyCount", replyCount)
            intent.putExtra("BookWordStudy", true)
            intent.putExtra("BookWordStudyIndex", bookWordStudyIndex)
            intent.putExtra("ContinueStudyBookWords", continueStudyBookWords)
            context.startActivity(intent)
        }

        /**
         * The only launcher that sets BookWord, lessonId, wordBookId, contentType, gateId and
         * studyTime. contentType must name an eContentType constant, or onCreate throws.
         */
        fun startBookWord(
            context: Context,
            wordList: List<Word>,
            graspWordList: List<String>,
            wordBookId: String,
            studyTime: Int,
            lessonId: String,
            contentType: String,
            gateId: String?,
            canMarkDone: Boolean
        ) {
            val intent = Intent(context, WordsReviewActivity::class.java)
            intent.putExtra("wordList", Gson().toJson(wordList))
            intent.putExtra("graspWordList", Gson().toJson(graspWordList))
            intent.putExtra("wordBookId", wordBookId)
            intent.putExtra("BookWord", true)
            intent.putExtra("LessonId", lessonId)
            intent.putExtra("contentType", contentType)
            intent.putExtra("gateId", gateId)
            intent.putExtra("canMarkDone", canMarkDone)
            intent.putExtra("studyTime", studyTime)
            context.startActivity(intent)
        }

        /**
         * Sends the DataStartAndEnd whose pageList size decides nextGroup. Neither the BookWord
         * nor the BookWordStudy flag is set, so onCreate reaches that check.
         */
        fun startSpecialTraining(
            context: Context,
            wordList: List<Word>,
            graspWordList: List<String>,
            studyPlanId: String,
            sept: Int,
            studyStatus: Int,
            data: DataStartAndEnd,
            reinforcement: Boolean,
            specialTraining: Boolean,
            replyCount: Int
        ) {
            val intent = Intent(context, WordsReviewActivity::class.java)
            intent.putExtra("wordList", Gson().toJson(wordList))
            intent.putExtra("graspWordList", Gson().toJson(graspWordList))
            intent.putExtra("SpecialTraining", specialTraining)
            intent.putExtra("sept", sept)
            intent.putExtra("studyStatus", studyStatus)
            intent.putExtra("studyPlanId", studyPlanId)
            intent.putExtra("reinforcement", reinforcement)
            intent.putExtra("replyCount", replyCount)
            IntentUtils.putExtra(intent, data)
            context.startActivity(intent)
        }
    }

    /**
     * The system back action posts the same nextGroup false event as the back icon before the
     * default finish.
     */
    override fun onBackPressed() {
        val group = WordNextGroup()
        group.nextGroup = false
        AppConfig.flags.dispatcher.post(178, group)
        super.onBackPressed()
    }

    /**
     * Fetches the newly learned count for the plan. If studyWordNum still exceeds it and
     * LearnableWord was set, the button offers the unlearned words: 30 planned with 20 learned
     * gives reciteNext true, and 30 learned gives false. A failed check changes nothing.
     */
    fun updateNextButtonText() {
        ServiceApi.StudyWordApi.getWordListWordsCount(
            eWordListType.newlyLearned,
            studyPlanId, ResponseCallback { counts, e ->
                if (ResponseChecker2.check(activity, counts, e, "", false, true)) {
                    val learnedWordsNum = Integer.valueOf(counts.counts)
                    if (studyWordNum > learnedWordsNum && learnableWord) {
                        reciteNext = true
                        btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xxxdc)
                    } else {
                        reciteNext = false
                        btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
                    }
                }
            })
    }

    /**
     * Shows progress until the downloader answers. The listener gets the success flag and the
     * local path, and it is not called at all when the result is null, so nothing plays then.
     */
    fun downloadAudio(audioUrl: String, listener: AssignedSharesCallback<Boolean, String>) {
        showProgressOnUi()
        AppConfig.downloader.download(
            audioUrl,
            eDownloadQuene.priority,
            null,
            null,
            object : UploadCallback<DownloadResult> {
                override fun onResult(success: Boolean, result: DownloadResult?) {
                    dismissLoading()
                    if (result != null) {
                        listener.onResult(success, result.path)
                    }
                }
            })
    }

    //完成下的结算
    fun showSettlement() {
        // The loading indicator is dismissed on every reply. The settlement screen opens with the
        // recite days, and this screen finishes, only when the check passes and achieve is
        // present.
        showProgressOnUi()
        ServiceApi.StudyWordApi.getStudyWordAchieve(
            null,
            eStatTimeType.all,
            ResponseCallback { resp, e ->
                dismissLoading()
                if (ResponseChecker2.check(activity, resp, e, "", false, true)) {
                    if (resp.achieve != null) {
                        WordsSettlementActivity.start(activity, resp.achieve.reciteWordDays)
                        finish()
                    }
                }
            })
    }

    /**
     * Called only from the two studyType branches of onCreate, with newlyLearned or notReviewed.
     */
    fun fetchWordList(type: eWordListType, bean: ReciteWordStudyResultArguBean) {
        // The count is only requested after saveResult has answered successfully. The button text
        // and event 178 are therefore based on the
        // count read after the save.
        ServiceApi.StudyWordApi.saveResult(bean, ResponseCallback { bRsp, exp ->
            if (!ResponseChecker2.check(activity, bRsp, exp, "", false, true)) {
                return@ResponseCallback
            }
            ServiceApi.StudyWordApi.getWordListWordsCount(
                type,
                studyPlanId, ResponseCallback { counts, e ->
                    if (ResponseChecker2.check(activity, counts, e, "", false, true)) {
                        val learnedWordsNum = Integer.valueOf(counts.counts)
                        // For newlyLearned, more groups remain while the planned studyWordNum
                        // exceeds the learned count: 30 planned and 20 learned gives true.
                        if (type == eWordListType.newlyLearned) {
                            nextGroup = studyWordNum > learnedWordsNum
                        }
                        // For notReviewed, any word still waiting for review means another group.
                        if (type == eWordListType.notReviewed) {
                            nextGroup = learnedWordsNum > 0
                        }
                        if (nextGroup) {
                            btnNext!!.text = ResourceUtils2.getString(R.string.description_word_xyz)
                        } else {
                            // With nothing left to review, updateNextButtonText sets the text, and
                            // it may offer not-learned words instead.
                            if (type == eWordListType.notReviewed) {
                                updateNextButtonText()
                            } else {
                                btnNext!!.text = ResourceUtils2.getString(R.string.button_w_cheng)
                            }
                        }
                        // wordList!! depends on the JSON list decoded in onCreate. Event 178's
                        // studyNum is the planned count minus this round's words, for example 20 -
                        // 10 = 10.
                        val wordNum = wordList!!.size
                        val item = WordNextGroup()
                        item.studyPlanId = studyPlanId
                        item.specialTrainingSept = sept
                        item.studyStatus = studyStatus
                        item.dataStartAndEnd = dataStartAndEnd
                        item.replyCount = replyCount
                        item.nextGroup = nextGroup
                        item.studyWordNum = studyWordNum
                        item.studyNum = studyNum - wordNum
                        item.studyType = studyType
                        item.exerciseGame = exerciseGame
                        AppConfig.flags.dispatcher.post(178, item)
                    }
                })
        })
    }

    /**
     * Holds the setStar outcome code 1, 2 or 3, which onNextClick passes to the book settlement
     * screen; it stays 0 until a matching reply arrives.
     */
    fun setShareResult(result: Int) {
        shareResult = result
    }
}
