/*
 * Concrete word list: inflates its layout and, once the base setup is done, styles the content
 * background, builds the bottom views and starts the first load. loadWords and fetchWords behave
 * the same way. Each resets the pager on a head refresh, then picks the WordOperationHelper loader
 * for the list type and passes it only the filter fields that type uses.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

import utils.FontUtils;

/**
 * Loads and shows the words of the list type given in the arguments.
 */
public class UserWordsListFragment extends UserWordsListBaseFragment {

    /**
     * Error words take the date range, grasp words take the join type and source, and whole-book
     * words take bookId. The remaining types take only userId. A type matching no branch loads
     * nothing.
     */
    private void loadWordsByType(boolean headRefresh, boolean fromCache) {
        if (eWordListType.isUnknownWords(getListType())) {
            wordsPresenter.loadUnknownWords(headRefresh, fromCache, userId);
        } else if (eWordListType.isErrorWords(getListType())) {
            wordsPresenter.loadErrorWords(headRefresh, fromCache, userId, startDate, endDate);
        } else if (eWordListType.isGraspWords(getListType())) {
            wordsPresenter.loadGraspWords(headRefresh, fromCache, userId, graspJoinType, sourceType);
        } else if (eWordListType.isLearnedWords(getListType())) {
            wordsPresenter.loadLearnedWords(headRefresh, fromCache, userId);
        } else if (eWordListType.isReviewingWords(getListType())) {
            wordsPresenter.loadReviewingWords(headRefresh, fromCache, userId);
        } else if (eWordListType.isBookAllWord(getListType())) {
            wordsPresenter.loadBookWords(headRefresh, fromCache, bookId);
        }
    }


    @Override
    public void loadWords(boolean headRefresh, boolean fromCache) {
        if (headRefresh) {
            // On a head refresh, paging is reset before the load is issued.
            pager.refresh();
        }
        loadWordsByType(headRefresh, fromCache);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FontUtils.setBackground((ViewGroup) view.findViewById(R.id.content_bg),
                ResourceUtils2.getColor(R.color.ls_color_5_alpha_white),
                AppContext.AppFlags.screenScale.getScale().toPx(20),
                AppContext.AppFlags.screenScale.getScale().toPx(20),
                0, 0);

        // Must follow super.onViewCreated because initBottomViews needs the selection manager. The
        // first load is a head refresh that allows cached data.
        initBottomViews(view);
        fetchWords(true, true);
    }

    @Override
    protected void fetchWords(boolean headRefresh, boolean fromCache) {
        if (headRefresh) {
            pager.refresh();
        }
        loadWordsByType(headRefresh, fromCache);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_words_list, container, false);
    }
}
