/*
 * Loads word lists from several sources and hands each one to LearnWordsView.onWordsLoaded
 * together with noiseWordsMap: a lesson, the app-wide selected list, a study plan's words for the
 * day, a slice of the special-training list, or a set of paged range queries. Once a word list is
 * in hand, each loader works the same way. It registers two DataLoader tasks, starts the
 * noise-word fetch (by book or by plan) and the word-detail fetch, and passes the list on only
 * inside onAllFinished, or passes empty collections on a false result. The fetches share state
 * through the presenter's fields, and noiseWordsMap, words, wordBookId and groupCode keep whatever
 * the latest response set. The other methods mark one word as understood or collected and report
 * the outcome through updateGraspState or updateCollectState.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import a5.DataLoader
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.media.model.Word
import com.quanevan.service.media.model.WordsResponse
import com.quanevan.service.social.model.MemorizeWordsResponse
import com.quanevan.service.social.model.eQueryMyWordsSourceEnum
import com.quanevan.service.user.model.DataStartAndEnd
import com.quanevan.service.user.model.NoiseWordsResponse
import com.quanevan.service.user.model.TodayStudyWordResponse
import com.quanevan.service.user.model.gson_ReciteWordStudyIdProgressNoiseWordArgu
import com.quanevan.service.user.model.gson_ReciteWordStudyProgressNoiseWordArgu
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import upload.FinishCallback
import upload.ResultCallback2
import kotlin.jvm.internal.Ref
import resources.ResourceUtils2

class LearnWordsPresenter : BasePresenter<LearnWordsView>() {

    /**
     * Set from the response map by loadNoiseWords or loadNoiseWordsForPlan, and each call replaces
     * it. The loaders pass it to the view with !!, so it must already be set whenever a true
     * DataLoader result reaches them.
     */
    var noiseWordsMap : HashMap<String, List<Word>>? = null
    var groupCode : String? = null
    /**
     * Set by loadWordDetails from the detail response. The loaders here pass their own word lists
     * to the view, not this field.
     */
    var words : List<Word>? = null
    /**
     * Taken from the lesson response in loadLessonWords and sent by loadNoiseWords.
     * loadWordBookWords also calls loadNoiseWords, so it uses whatever value is here at that
     * moment, null if no lesson has loaded.
     */
    var wordBookId: String? = null

    /**
     * Exclusive end of the last slice taken by loadSpecialTrainingPage. It changes only when the
     * training list has more than 10 words, and only this class can set it.
     */
    var endIndex:Int = 0
        private set

    /// 分页信息
    var pageInfo: DataStartAndEnd? = null

    /**
     * Sends the word strings with wordBookId to the by-book noise-word request. A passing check
     * stores the map and reports true; otherwise it reports false and leaves noiseWordsMap as it
     * was. In this class listener is always a task from DataLoader.addTask.
     */
    fun loadNoiseWords(wordStr : Array<String>, listener : FinishCallback) {
        val noiseWordArgu = gson_ReciteWordStudyIdProgressNoiseWordArgu(wordBookId, 3, wordStr)
        ServiceApi.reciteWordApi.fetchNoiseWordsByBook(noiseWordArgu, object : ResponseCallback<NoiseWordsResponse> {
            override fun onResponse(noiseWordResponse: NoiseWordsResponse?, exception: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, noiseWordResponse, exception, "", false, true)) {
                    noiseWordsMap = noiseWordResponse!!.noiseWordsMap
                    listener.onFinish(true)
                }
                else {
                    listener.onFinish(false)
                }
            }
        })
    }

    /**
     * Same flow as loadNoiseWords, but the request is keyed by studyPlanId and goes to the by-plan
     * endpoint.
     */
    fun loadNoiseWordsForPlan(studyPlanId: String, wordStr : Array<String>, listener: FinishCallback) {
        val arg = gson_ReciteWordStudyProgressNoiseWordArgu(studyPlanId, "3", wordStr)
        ServiceApi.reciteWordApi.fetchNoiseWordsByPlan(arg, object : ResponseCallback<NoiseWordsResponse> {
            override fun onResponse(noiseWordResponse: NoiseWordsResponse?, exception: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, noiseWordResponse, exception, "", false, true)) {
                    noiseWordsMap = noiseWordResponse!!.noiseWordsMap
                    listener.onFinish(true)
                }
                else {
                    listener.onFinish(false)
                }
            }
        })
    }

    /**
     * Requests details for the given word strings and stores them in words. The callers here use
     * only the boolean passed to listener.
     */
    fun loadWordDetails(wordStr : Array<String>, listener: FinishCallback) {
        ServiceApi.StudyWordApi.fetchWordDetails(wordStr.toList(), object : ResponseCallback<TodayStudyWordResponse>{
            override fun onResponse(resp: TodayStudyWordResponse?, e: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, resp, e, "", false, true)) {
                    words = resp!!.words
                    listener.onFinish(true)
                }
                else {
                    listener.onFinish(false)
                }
            }
        })
    }

    /**
     * Records wordBookId before starting the two fetches, because loadNoiseWords reads that field
     * when it builds its request. A failed check or an empty word list goes straight to the view
     * with empty collections.
     */
    fun loadLessonWords(lessonId : String){
        view.showLoading()
        ServiceApi.wordService.getWords(lessonId, object : ResponseCallback<WordsResponse> {
            override fun onResponse(resp: WordsResponse?, e: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, resp, e, "", false, true)) {
                    if (resp!!.words != null && resp.words.size > 0) {
                        // The response's words are copied into a new list, and that list is what
                        // the view receives later.
                        val resultList = ArrayList<Word>()
                        resultList.addAll(resp.words)

                        val wordStrings = resultList.map { it.word }
                        val wordsArray = wordStrings.toTypedArray()
                        val loader = DataLoader("getData")
                        wordBookId = resp.wordBookId

                        // Runs once from onAllFinished. Loading is hidden here rather than right
                        // after the fetches start, because both fetches report back through
                        // callbacks.
                        val finish = { loaded: Boolean ->
                            view.hideLoading()
                            if (loaded) {
                                view.onWordsLoaded(resultList, noiseWordsMap!!)
                            }
                            else {
                                view.onWordsLoaded(ArrayList(), HashMap())
                            }
                        }
                        // Both tasks are added to the loader before its completion handler is set.
                        loadNoiseWords(wordsArray, loader.addTask("getNoiseWordsOnWordBookId"))
                        loadWordDetails(wordsArray, loader.addTask("getLexiconWordsDetails"))
                        loader.onAllFinished {
                            finish(it)
                        }
                    } else {
                        view.onWordsLoaded(ArrayList(), HashMap())
                        view.hideLoading()
                    }
                } else {
                    view.hideLoading()
                    view.onWordsLoaded(ArrayList(), HashMap())
                }
            }
        })
    }

    /**
     * On success it shows a toast and reports the word with both flags true. On failure it reports
     * a null word with both flags false.
     */
    fun addUnderstoodWord(word: Word) {
        view.showLoading()
        ServiceApi.StudyWordApi.addUnderstoodWords(listOf(word), object : ResponseCallback<BaseResponse> {
            override fun onResponse(resp: BaseResponse?, e: Exception?) {
                view.hideLoading()
                if (ResponseChecker2.checkResponse(view.context, resp, e, "addMyUnderstoodWords", false, true)) {
                    ToastUtils.show(view.context, ResourceUtils2.getString(R.string.description_word_dcybs))
                    view.updateGraspState(word, true, true)
                } else {
                    view.updateGraspState(null, false, false)
                }
            }
        })
    }

    /**
     * Mirrors addUnderstoodWord, but the delete request takes only the word string. Success
     * reports the word with both flags false, the same flags as failure, so the word argument is
     * what tells the two outcomes apart.
     */
    fun removeUnderstoodWord(word: Word) {
        view.showLoading()
        ServiceApi.StudyWordApi.deleteUnderstoodWords(listOf(word.word), object : ResponseCallback<BaseResponse> {
            override fun onResponse(resp: BaseResponse?, e: Exception?) {
                view.hideLoading()
                if (ResponseChecker2.checkResponse(view.context, resp, e, "deleteMyUnderstoodWords", false, true)) {
                    ToastUtils.show(view.context, ResourceUtils2.getString(R.string.description_word_yqxbs))
                    view.updateGraspState(word, false, false)
                } else {
                    view.updateGraspState(null, false, false)
                }
            }
        })
    }

    /**
     * collect picks the add or the delete request. The add call takes Word objects and the delete
     * call takes strings, so both single-element lists are built before the branch. A failed check
     * only hides loading and does not call updateCollectState.
     */
    fun toggleCollectWord(word: Word, collect: Boolean) {
        val words = ArrayList<Word>()
        words.add(word)
        val wordStr = ArrayList<String>()
        wordStr.add(word.word)
        view.showLoading()
        if (collect) {
            ServiceApi.StudyWordApi.addCollectWords(words, object : ResponseCallback<BaseResponse> {
                override fun onResponse(resp: BaseResponse?, e: Exception?) {
                    view.hideLoading()
                    if (ResponseChecker2.checkResponse(view.context, resp, e, "addMyCollectWords", false, true)) {
                        ToastUtils.show(view.context, ResourceUtils2.getString(R.string.description_word_ysczscb))
                        view.updateCollectState(word, true)
                    }
                }
            })
        } else {
            ServiceApi.StudyWordApi.deleteCollectWords(wordStr, object : ResponseCallback<BaseResponse> {
                override fun onResponse(resp: BaseResponse?, e: Exception?) {
                    view.hideLoading()
                    if (ResponseChecker2.checkResponse(view.context, resp, e, "deleteMyCollectWords", false, true)) {
                        ToastUtils.show(view.context, ResourceUtils2.getString(R.string.description_word_yqxsc))
                        view.updateCollectState(word, false)
                    }
                }
            })
        }
    }

    /**
     * Same two-task flow as loadLessonWords, applied to the app-wide selected list. An empty
     * selection still starts both fetches, each with an empty array.
     */
    fun loadWordBookWords() {
        view.showLoading()
        val resultList = ArrayList<Word>()
        // The word list comes from AppContext.AppFlags.selectedWordList, not from a request.
        resultList.addAll(AppContext.AppFlags.selectedWordList)

        val wordStrings = resultList.map { it.word }
        val wordsArray = wordStrings.toTypedArray()
        val loader = DataLoader("getData")
        val finish = {
            loaded: Boolean ->
            view.hideLoading()
            if (loaded) {
                view.onWordsLoaded(resultList, noiseWordsMap!!)
            }
            else {
                view.onWordsLoaded(ArrayList(), HashMap())
            }
        }
        loadNoiseWords(wordsArray, loader.addTask("getNoiseWordsOnWordBookId"))
        loadWordDetails(wordsArray, loader.addTask("getLexiconWordsDetails"))
        loader.onAllFinished {
            finish(it)
        }
    }

    /**
     * Keeps groupCode, runs the by-plan noise fetch alongside the detail fetch, and then gives the
     * view the response's own word list. Unlike loadLessonWords, it does not call showLoading
     * itself.
     */
    fun loadTodayStudyWords(studyPlanId: String, type: String) {
        ServiceApi.reciteWordApi.fetchTodayStudyWords(studyPlanId, type, object : ResponseCallback<TodayStudyWordResponse?>{
            override fun onResponse(resp: TodayStudyWordResponse?, e: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, resp, e, "", false, true)) {
                    if (resp!!.words != null && resp.words.size > 0) {
                        val wordStrings = resp.words.map { it.word }
                        val wordsArray = wordStrings.toTypedArray()
                        groupCode = resp.groupCode

                        val loader = DataLoader("getData")
                        val finish = {
                            loaded: Boolean ->
                            view.hideLoading()
                            if (loaded) {
                                view.onWordsLoaded(resp.getWords(), noiseWordsMap!!)
                            }
                            else {
                                view.onWordsLoaded(ArrayList(), HashMap())
                            }
                        }
                        loadNoiseWordsForPlan(studyPlanId, wordsArray, loader.addTask("getTodayStudyWords"))
                        loadWordDetails(wordsArray, loader.addTask("getLexiconWordsDetails"))
                        loader.onAllFinished {
                            finish(it)
                        }
                    } else {
                        view.onWordsLoaded(ArrayList(), HashMap())
                        view.hideLoading()
                    }
                } else {
                    view.hideLoading()
                    view.onWordsLoaded(ArrayList(), HashMap())
                }
            }
        })
    }

    /**
     * Takes words from SpecialTrainingActivity's shared list. At most 10 words are taken whole; a
     * longer list gives the 10-word slice from offset, clamped to the list end. For example, 25
     * words with offset 20 gives endIndex 30, which is clamped to 25, so indices 20 to 24 are
     * loaded. offset must not exceed the list size, or subList throws. Each word goes through
     * deepCopy before it is added.
     */
    fun loadSpecialTrainingPage(offset : Int, studyPlanId : String) {
        val resultList = ArrayList<Word>()
        if (SpecialTrainingActivity.Companion.words != null) {
            if (SpecialTrainingActivity.Companion.words!!.size <= 10) {
                resultList.addAll(SpecialTrainingActivity.Companion.words!!.map { it.deepCopy() }.toList())
            } else {
                endIndex = offset + 10
                if (endIndex > SpecialTrainingActivity.Companion.words!!.size) {
                    endIndex = SpecialTrainingActivity.Companion.words!!.size
                }
                resultList.addAll(SpecialTrainingActivity.Companion.words!!.subList(offset, endIndex).map { it.deepCopy() }.toList())
            }

            val wordStrings = resultList.map { it.word }
            val wordsArray = wordStrings.toTypedArray()
            // An empty slice starts no requests and makes no further view calls.
            if (resultList.size != 0) {
                val loader = DataLoader("getSpecialTraining")
                val finish = {
                    loaded: Boolean ->
                    view.hideLoading()
                    if (loaded) {
                        view.onWordsLoaded(resultList, noiseWordsMap!!)
                    } else {
                        view.onWordsLoaded(ArrayList(), HashMap())
                    }
                }
                loadNoiseWordsForPlan(studyPlanId, wordsArray, loader.addTask("getTodayStudyWords"))
                loadWordDetails(wordsArray, loader.addTask("getLexiconWordsDetails"))
                loader.onAllFinished {
                    finish(it)
                }
            }
        } else {
            // With no training list, the view gets an empty list at once and no request is made.
            view.onWordsLoaded(resultList, HashMap())
        }
    }

    /**
     * Fetches every range in the first entry of pageInfo.pageList and gathers the words into one
     * list. handleStudyPlanWords then runs the noise and detail fetches on it. pageInfo must be
     * set before this is called.
     */
    fun loadPagedWords(studyPlanId : String, queryType : Int) {
        val resultList = ArrayList<Word>()
        val pageList = pageInfo!!.pageList
        val pages = pageList.get(0)

        val loader = DataLoader("getSpecialTraining")
        val callbacks = ArrayList<FinishCallback>()

        // One task per page is registered before any request starts. callbacks[i] is used for the
        // i-th page in the second loop, so both loops must visit pages in the same order.
        var count = 0
        for (page in pages) {
            callbacks.add(loader.addTask("getTodayStudyWords-$count"))
            count++
        }
        // WordPageListener always reports true, so a failed page adds no words instead of turning
        // the result false.
        val finish = {
            loaded: Boolean ->
            handleStudyPlanWords(resultList, this, studyPlanId, loaded)
        }
        loader.onAllFinished {
            finish(it)
        }
        count = 0
        for (page in pages) {
            val callback = callbacks.get(count)
            val discard = Ref.BooleanRef().apply { element = false }
            // Widen an empty page range; the flag tells the listener to keep only the wanted word.
            // A 0..0 range stays: fetchWordsPage sends it as 0..1 and passes on only the first word
            if (page.start == page.end) {
                // For example, page 5..5 becomes 4..5 with the flag set, and WordPageListener then
                // keeps only the second word returned. The decrement changes the page object
                // inside pageInfo, so a later call on the same pageInfo sees 4..5 with the flag
                // unset.
                if (page.end != 0) {
                    page.start -= 1
                }
                discard.element = true
            }
            // Each response is appended to the shared resultList when its callback runs, so the
            // final order follows the order responses arrive in, not page order.
            fetchWordsPage(queryType, page.start, page.end, WordPageListener(discard, resultList, callback))
            count++
        }
    }

    /**
     * Maps queryType 0 to 4 onto five range queries, and any other value sends nothing and never
     * calls listener. A failed check passes an empty list instead of an error.
     */
    fun fetchWordsPage(queryType: Int, start: Int, end: Int, listener: ResultCallback2<List<Word>>) {
        val realEnd = if (start == 0 && end == 0) 1 else end
        val callback = object : ResponseCallback<MemorizeWordsResponse> {
            override fun onResponse(resp: MemorizeWordsResponse?, e: Exception?) {
                if (ResponseChecker2.checkResponse(view.context, resp, e, "", false, true)) {
                    val resultList = ArrayList<Word>()
                    // This test uses the parameters as passed in, not realEnd, so only a 0..0 call
                    // is cut down to its first word.
                    if (start == 0 && end == 0) {
                        resultList.add(resp!!.words[0])
                    }
                    else {
                        resultList.addAll(resp!!.words)
                    }
                    listener.onResult(resultList)
                }
                else {
                    listener.onResult(ArrayList())
                }
            }
        }
        when (queryType) {
            0 -> {
                ServiceApi.StudyWordApi.fetchAllWords(start, realEnd, callback)
            }
            1 -> {
                ServiceApi.StudyWordApi.fetchWordsByCategory(start, realEnd, null, null, callback)
            }
            2 -> {
                ServiceApi.StudyWordApi.fetchLearnedWords(start, realEnd, callback)
            }
            3 -> {
                ServiceApi.StudyWordApi.fetchReviewWords(start, realEnd, callback)
            }
            4 -> {
                ServiceApi.StudyWordApi.fetchStudyPlanWords(start, realEnd, null, eQueryMyWordsSourceEnum.inUseStudyPlan, callback)
            }
        }
    }

    /**
     * Adds one page's words to the shared list, then finishes that page's DataLoader task with
     * true. With the flag set and more than one word, it keeps only the second word, undoing the
     * widening done in loadPagedWords. With one word or fewer it keeps them all, which covers the
     * 0..0 case already trimmed by fetchWordsPage.
     */
    class WordPageListener(private val ref: Ref.BooleanRef, private val words: MutableList<Word>,
                           private val callback: FinishCallback): ResultCallback2<List<Word>> {
        override fun onResult(resp: List<Word>) {
            if (ref.element) {
                if (resp.size > 1) {
                    words.add(resp.get(1))
                }
                else {
                    words.addAll(resp)
                }
            }
            else {
                words.addAll(resp)
            }
            callback.onFinish(true)
        }
    }

    companion object {
        /**
         * Final step of loadPagedWords. It hides loading and, on a true result, gives the view a
         * copy of the collected words with noiseWordsMap; otherwise it gives empty collections.
         */
        private fun finishLexiconLoad(presenter: LearnWordsPresenter, resultList: ArrayList<Word>, loaded: Boolean) {
            presenter.view.hideLoading()
            if (loaded) {
                val list = ArrayList<Word>()
                list.addAll(resultList)
                presenter.view.onWordsLoaded(list, presenter.noiseWordsMap!!)
            }
            else {
                presenter.view.onWordsLoaded(ArrayList(), HashMap())
            }
        }

        /**
         * Runs after all page fetches have finished. An empty collection ends the load at once.
         * Otherwise the collected words go through the by-plan noise fetch and the detail fetch
         * before finishLexiconLoad, and a false result from the page loader ends with empty
         * collections.
         */
        private fun handleStudyPlanWords(resultList: ArrayList<Word>, presenter: LearnWordsPresenter, studyPlanId: String, loaded: Boolean) {
            if (loaded) {
                if (resultList.size == 0) {
                    presenter.view.hideLoading()
                    presenter.view.onWordsLoaded(ArrayList(), HashMap())
                }
                else {
                    val wordStrings = resultList.map { it.word }
                    val wordsArray = wordStrings.toTypedArray()
                    if (wordStrings.size != 0) {
                        val loader = DataLoader("getSpecialTraining")
                        presenter.loadNoiseWordsForPlan(studyPlanId, wordsArray, loader.addTask("getTodayStudyWords"))
                        presenter.loadWordDetails(wordsArray, loader.addTask("getLexiconWordsDetails"))
                        loader.onAllFinished {
                            finishLexiconLoad(presenter, resultList, it)
                        }
                    }
                }
            } else {
                presenter.view.hideLoading()
                presenter.view.onWordsLoaded(ArrayList(), HashMap())
            }
        }
    }
}
