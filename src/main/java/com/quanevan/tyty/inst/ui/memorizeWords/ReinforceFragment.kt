package com.quanevan.tyty.inst.ui.memorizeWords

import android.widget.TextView
import com.quanevan.service.media.model.Word
import reply.ReplyHelper

/**
 * The reinforce steps of a study round (spell from letter tiles, type the word), from step sept
 * to step 5. When they are done the round ends (LearnWordsActivity.finishStudy).
 */
class ReinforceFragment(
    activity: LearnWordsActivity,
    sept: Int,
    val specialTraining: Boolean,
    progressText: TextView,
    words: List<Word>,
    noiseWordsMap: HashMap<String, List<Word>>,
    callback: IWordStudyCallback,
    val replyHelper: ReplyHelper,
    val wordStrengthenNext: Boolean,
    studyNum: Int,
    val learnMode: Boolean
) : WordStepPage(activity, sept, 5, progressText, words, noiseWordsMap, callback, studyNum) {

    override fun onStepsFinished() {
        activity.finishStudy()
    }

    fun onWordMastered() {
        onCurrentGrasped()
    }

    fun showMasterConfirm() {
        confirmGrasp()
    }
}
