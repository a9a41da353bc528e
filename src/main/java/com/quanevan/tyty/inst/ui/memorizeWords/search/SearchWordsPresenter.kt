/*
 * Backs the search screen with a remote word lookup and a per-account history file. Search results
 * come from ServiceApi, are mapped into Word objects and are pushed to view.showSearchResult.
 * History is a TodayStudyWordResponse saved as JSON under rootDir/search, in a file named from
 * institutionCode, "-", userId and "SearchWords", so each account in each institution has its own
 * list. The three history methods each build this path separately, so any change must be made in
 * all three.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.search

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils
import android.content.Context
import com.google.gson.Gson
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.global.GlobalConfig
import com.quanevan.service.media.model.SearchWord
import com.quanevan.service.media.model.Word
import com.quanevan.service.user.model.SearchWordResponse
import com.quanevan.service.user.model.TodayStudyWordResponse
import com.quanevan.tyty.common.app.AppContext
import gh.SearchWordsView
import java.io.File
import java.nio.charset.StandardCharsets

class SearchWordsPresenter : BasePresenter<SearchWordsView>() {
    /**
     * Afterwards loadHistory finds no file and stays silent, so the caller has to hide the history
     * view itself.
     */
    fun deleteHistory() {
        val wordsFilePath = AppContext.paths.rootDir + File.separator + "search" +
                File.separator + (GlobalConfig.session.account.institutionCode + "-" + GlobalConfig.session.account.userId + "SearchWords") + ".json"
        FileUtils.deleteFile(File(wordsFilePath).path)
    }

    /**
     * The view is called only when the file exists and holds at least one word. Otherwise the view
     * keeps its current state.
     */
    fun loadHistory() {
        val wordsFilePath = AppContext.paths.rootDir + File.separator + "search" +
                File.separator + (GlobalConfig.session.account.institutionCode + "-" + GlobalConfig.session.account.userId + "SearchWords") + ".json"
        val file = File(wordsFilePath)
        if (file.exists()) {
            val response = JsonUtils.jsonToObj(FileUtils.readFile(wordsFilePath), TodayStudyWordResponse::class.java)
            if (response.words != null && response.words.size > 0) {
                view.showHistory(response.words)
            }
        }
    }

    /**
     * Stores the newest word first and matches words by their text, not by id. Tapping b in
     * [a,b,c] gives [b,a,c], and a new word d added to 25 entries gives d followed by the first
     * 19, which is 20 in all.
     */
    fun saveSearchWord(word: Word) {
        val wordsPath = AppContext.paths.rootDir + File.separator +
                "search"
        val fileName = (GlobalConfig.session.account.institutionCode + "-" + GlobalConfig.session.account.userId + "SearchWords")
        // Makes sure the directory exists before the file is written below.
        FileUtils.createDir(wordsPath)
        val words: MutableList<Word> = ArrayList()
        val wordsFilePath = wordsPath + File.separator +
                fileName + ".json"
        val file = File(wordsFilePath)
        if (file.exists()) {
            val response = JsonUtils.jsonToObj(FileUtils.readFile(wordsFilePath), TodayStudyWordResponse::class.java)
            var isContainWord = false
            var containWordIndex = -1
            if (response.words != null && response.words.size > 0) {
                var i = 0
                for (item in response.words) {
                    // If several entries match, the index of the last match is kept.
                    if (item.word.equals(word.word)) {
                        isContainWord = true
                        containWordIndex = i
                    }
                    i++
                }
            }
            if (!isContainWord) {
                // New word goes first, followed by at most 19 earlier entries
                words.add(word)
                // The cap is 19 earlier entries plus the new one. With 18 saved entries, all are
                // kept and the list becomes 19.
                if (response.words.size >= 19) {
                    var index = 0
                    for (item in response.words) {
                        if (index < 19) {
                            words.add(item)
                        }
                        index++
                    }
                } else {
                    words.addAll(response.words)
                }
            } else {
                // Move the already saved word to the front
                val containWords: MutableList<Word> = ArrayList()
                // The stored copy of the word is moved to the front, and the Word passed in is not
                // saved.
                containWords.add(response.words[containWordIndex])
                val noContainWords: MutableList<Word> = ArrayList()
                var i = 0
                for (item in response.words) {
                    if (i != containWordIndex) {
                        noContainWords.add(item)
                    }
                    i++
                }
                words.addAll(containWords + noContainWords)
            }
            // The old file is deleted and the whole list is written again below.
            FileUtils.deleteFile(file.path)
        } else {
            words.add(word)
        }
        // The list is wrapped in the same response type that loadHistory parses.
        val response = TodayStudyWordResponse()
        response.words = words
        val wordsJson = Gson().toJson(response)
        FileUtils.writeFile(file.path, wordsJson.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * The view is updated only when ResponseChecker2 accepts the response. A success with null
     * words still sends an empty list, which shows the no-data view.
     */
    private class SearchCallback(private val context: Context, private val presenter: SearchWordsPresenter) : ResponseCallback<SearchWordResponse?> {
        override fun onResponse(searchWordResponse: SearchWordResponse?, e: Exception?) {
            if (ResponseChecker2.isSuccess(context, searchWordResponse, e, "", false, true)) {
                val dataList: MutableList<Word> = ArrayList()
                if (searchWordResponse!!.words != null) {
                    for (searchWord in searchWordResponse.words) {
                        dataList.add(presenter.convertToWord(searchWord))
                    }
                }
                presenter.view.showSearchResult(dataList)
            }
        }
    }

    /**
     * Renames the search fields into Word fields, for example translation to chinese and example
     * to sample. Newlines in cnTrans are replaced with spaces.
     */
    fun convertToWord(searchWord: SearchWord): Word {
        val word = Word()
        word.id = searchWord.id
        word.word = searchWord.word
        word.phonetic = searchWord.phonetic
        word.chinese = searchWord.translation
        word.audio = searchWord.wordAudio
        word.sample = searchWord.example
        word.sampleChinese = searchWord.cnTrans.replace("\n", " ")
        word.sampleAudio = searchWord.exampleAudioUrl
        word.photourl = searchWord.photourl
        word.setDictionaryType(searchWord.dictionaryType)
        return word
    }

    /**
     * The result arrives later through SearchCallback, not as a return value.
     */
    fun search(context: Context, text: String) {
        ServiceApi.StudyWordApi.searchWord(text, SearchCallback(context, this))
    }

}
