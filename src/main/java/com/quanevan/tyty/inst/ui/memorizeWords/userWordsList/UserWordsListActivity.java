/*
 * Hosts a WordListPresenter. The static launchers pack the user id, display flags, the list type
 * name and, optionally, a book id and title into the intent. onCreate reads these back, using
 * false for absent booleans and null for absent strings, and attaches the presenter to a full-size
 * frame container. launchCollectList is a shortcut for the lexiconCollect list type.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import presenter.WordListPresenter;

public class UserWordsListActivity extends ViewBaseActivity {

    public static void launchWordsList(BaseActivity activity, String userId, boolean hindOptionButton, boolean showChallenge, eWordListType type) {
        Intent intent = new Intent(activity, UserWordsListActivity.class);
        intent.putExtra("hindOptionButton", hindOptionButton);
        intent.putExtra("showChallenge", showChallenge);
        intent.putExtra("user_id", userId);
        // The list type travels as its toString text and reaches the presenter as a String, not as
        // the enum.
        intent.putExtra("eWordListType", type.toString());
        activity.startActivity(intent);
    }

    /**
     * Same extras as launchWordsList, plus the book flag, id and title that only this launcher
     * sets.
     */
    public static void launchWordsListWithBook(BaseActivity activity, String userId, boolean hindOptionButton, boolean showChallenge, eWordListType type, boolean showBookWordList, String bookId, String bookTitle) {
        Intent intent = new Intent(activity, UserWordsListActivity.class);
        intent.putExtra("hindOptionButton", hindOptionButton);
        intent.putExtra("showChallenge", showChallenge);
        intent.putExtra("user_id", userId);
        intent.putExtra("eWordListType", type.toString());
        intent.putExtra("showBookWordList", showBookWordList);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_title", bookTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // These keys must match the launchers exactly. Any extra that is missing falls back to
        // false or null, which is what happens to the three book extras when launchWordsList is
        // used.
        boolean hindOptionButton = intent.getBooleanExtra("hindOptionButton", false);
        boolean showChallenge = intent.getBooleanExtra("showChallenge", false);
        String user_id = intent.getStringExtra("user_id");
        String eWordListType = intent.getStringExtra("eWordListType");
        String book_id = intent.getStringExtra("book_id");
        String book_title = intent.getStringExtra("book_title");
        boolean showBookWordList = intent.getBooleanExtra("showBookWordList", false);
        new WordListPresenter(getActivity2(), user_id, hindOptionButton, showChallenge, eWordListType, showBookWordList, book_id, book_title).attachTo(inflateFrameContainerNoMargin());
    }


    /**
     * Opens the user's collected-word list.
     */
    public static void launchCollectList(BaseActivity activity, String userId, boolean hindOptionButton, boolean showChallenge) {
        launchWordsList(activity, userId, hindOptionButton, showChallenge, eWordListType.lexiconCollect);
    }

}
