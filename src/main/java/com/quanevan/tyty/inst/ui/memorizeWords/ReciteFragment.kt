package com.quanevan.tyty.inst.ui.memorizeWords

import android.widget.TextView
import com.quanevan.service.media.model.Word
import reply.ReplyHelper

/**
 * The recite steps of a study round (learn card, word to meaning, phonetic to meaning), from
 * step sept to step 3. When they are done the page goes on (LearnWordsActivity.showFragment).
 */
class ReciteFragment(
    activity: LearnWordsActivity,
    sept: Int,
    val specialTraining: Boolean,
    progressText: TextView,
    words: List<Word>,
    noiseWordsMap: HashMap<String, List<Word>>,
    callback: IWordStudyCallback,
    val exerciseGame: Boolean,
    val review: Boolean,
    val replyHelper: ReplyHelper,
    val wordStrengthenNext: Boolean,
    studyNum: Int,
    val learnMode: Boolean,
    val showTip: Boolean,
    val areaBookWordStudy: Boolean
) : WordStepPage(activity, sept, 3, progressText, words, noiseWordsMap, callback, studyNum) {

    override fun onStepsFinished() {
        activity.showFragment()
    }

    fun onWordGrasped() {
        onCurrentGrasped()
    }

    fun showGraspConfirm() {
        confirmGrasp()
    }
}
