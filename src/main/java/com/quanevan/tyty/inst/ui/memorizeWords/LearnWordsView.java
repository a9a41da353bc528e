package com.quanevan.tyty.inst.ui.memorizeWords;

import android.content.Context;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.media.model.Word;

import java.util.HashMap;
import java.util.List;

/**
 * The word-study screen as its presenter sees it: the words of a study group (with the wrong
 * answers offered beside each word) and the collected / grasped state of a word after the server
 * has taken it.
 */
public interface LearnWordsView extends BaseView {

    Context getContext();

    /** The group's words and, per word, its noise words; both empty when loading failed. */
    void onWordsLoaded(List<Word> wordList, HashMap<String, List<Word>> noiseWordsMap);

    void updateCollectState(Word word, boolean hasCollect);

    /** word is null when the request failed; dynamicChange is true when the user changed it. */
    void updateGraspState(Word word, boolean hasGrasp, boolean dynamicChange);
}
