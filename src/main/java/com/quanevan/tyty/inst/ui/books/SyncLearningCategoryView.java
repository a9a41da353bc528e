package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;

import selectsection.CategoryShareView;
import selection.ShareSelectListener;

/**
 * The synced-textbook (public material) tab of the book picker: the public categories and their
 * books.
 */
public class SyncLearningCategoryView extends CategoryShareView {

    public SyncLearningCategoryView(BaseActivity activity, String seriesId, String seriesTitle, boolean fromSelect, boolean onlySearchBook,
                                    String categoryKey, ShareSelectListener shareListener) {
        super(activity, seriesId, seriesTitle, fromSelect, onlySearchBook, categoryKey, shareListener);
    }
}
