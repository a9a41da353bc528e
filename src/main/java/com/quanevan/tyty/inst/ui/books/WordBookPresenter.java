package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordBookType;
import com.quanevan.service.media.model.WordBookTypesResponse;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.word.WordBookFragment;

import listener.BookSelectListener;
import listener.WordBookListener;
import subview.ItemListView;
import upload.FinishCallback;

/**
 * The word-book change screen's content: one tab a kind of word book (WordBookService's types),
 * each listing its books. A tapped book goes to the caller's WordBookListener when the screen was
 * given one (kActivityLisstenerCreator); otherwise the screen returns the book's id under
 * KwordBookId, the key the word level map reads.
 */
public class WordBookPresenter implements BookSelectListener {

    static final String EXTRA_WORD_BOOK_ID = "KwordBookId";

    private final BaseActivity activity;
    private WordBookListener listener;
    private ItemListView tabs;
    private LinearLayout tabRow;

    public WordBookPresenter(BaseActivity activity) {
        this.activity = activity;
        iActivityListenerCreator creator = (iActivityListenerCreator) activity.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            Object created = creator.create(activity.getResultHelper());
            if (created instanceof WordBookListener) listener = (WordBookListener) created;
        }
    }

    public void attach(ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        tabRow = new LinearLayout(activity);
        scroll.addView(tabRow);
        root.addView(scroll);
        FrameLayout pages = new FrameLayout(activity);
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabs = new ItemListView(pages);
        ServiceApi.wordBookService.getWordBookTypes((WordBookTypesResponse response, Exception e) -> {
            if (activity.isFinishing() || !ResponseChecker2.check(activity, response, e) || response.wordBookTypes == null) return;
            for (WordBookType type : response.wordBookTypes) {
                TextView button = new TextView(activity);
                button.setText(type.title);
                button.setPadding(24, 16, 24, 16);
                tabRow.addView(button);
                tabs.addTab(button, R.drawable.btn_default, R.drawable.left_btn_select_bg,
                        new WordBookFragment(activity, activity.getIntent().getStringExtra("kFrom"), type, this));
            }
            tabs.showPage(0);
        });
    }

    @Override
    public void refreshLoadedPages() {
        for (ItemListView.Entry entry : tabs.getItems()) {
            if (entry.item.isLoaded()) ((WordBookFragment) entry.item).refresh();
        }
    }

    @Override
    public void onBookSelected(WordBook wordBook, FinishCallback finishCallback) {
        if (listener == null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_WORD_BOOK_ID, wordBook.id));
            activity.finish();
            return;
        }
        listener.onBookSelected(wordBook, finished -> {
            if (finished) {
                Intent data = new Intent();
                listener.fillResult(data);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            if (finishCallback != null) finishCallback.onFinish(finished);
        });
    }
}
