/*
 * Completes the book-tab path of SpecialTrainingActivity.startLearning. On a successful word fetch
 * it sets "default" where dictionaryType is null, stores the list in the activity's shared
 * companion field and launches LearnWordsActivity for the mode (6 for book study).
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.social.model.MemorizeWordsResponse

class WordsFetchCallback(private val mode: Int,
                         private val activity: SpecialTrainingActivity,
                         private val studyPlanId: String) : ResponseCallback<MemorizeWordsResponse> {

    override fun onResponse(response: MemorizeWordsResponse?, e: Exception?) {
        if (ResponseChecker2.checkSuccess(null, response, e, "", false, true)) {
            for (word in response!!.words) {
                if (word.dictionaryType == null) {
                    word.dictionaryType = "default"
                }
            }
            SpecialTrainingActivity.setWords(response.words)

            when (mode) {
                6 -> LearnWordsActivity.startBookWordStudy(activity.activity2, studyPlanId, 0, 0)
                else -> LearnWordsActivity.startSpecialTraining(activity.activity2, studyPlanId, mode, 0, 0)
            }
        }
        // Runs on failure too, closing the loading state shown before the fetch.
        activity.dismissLoading()
    }
}
