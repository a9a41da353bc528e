package com.quanevan.tyty.inst.ui.word;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordBookListResponse;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import cd.PracticePresenter;
import listener.BookSelectListener;
import resource.ResourceUtils2;

/**
 * One page of the word-book picker: the books of one type (of one category when the type is a
 * category), one row each with its word count. A tapped book is handed to the picker.
 */
abstract class WordBookListPage extends PracticePresenter {

    protected final BookSelectListener selectListener;
    protected final List<WordBook> books = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    WordBookListPage(BaseActivity activity, BookSelectListener selectListener) {
        super(activity);
        this.selectListener = selectListener;
    }

    /** The type the page asks for, and its category or 0. */
    protected abstract String bookType();

    protected abstract int categoryId();

    /** Called with the loaded books before they are shown. */
    protected void onBooksLoaded(List<WordBook> loaded) {
    }

    @Override
    protected void initView() {
        super.initView();
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onBookClick(books.get(position)));
        getContentContainer().addView(list);
        load();
    }

    protected void onBookClick(WordBook book) {
        if (selectListener != null) selectListener.onBookSelected(book, null);
    }

    public void load() {
        ServiceApi.shareService.fetchWordBooks(bookType(), categoryId(), (WordBookListResponse response, Exception e) -> {
            if (!isLoaded() || !ResponseChecker2.check(getActivity2(), response, e)) return;
            List<WordBook> loaded = response.wordBooks != null ? response.wordBooks : new ArrayList<>();
            books.clear();
            books.addAll(loaded);
            adapter.clear();
            for (WordBook book : loaded) {
                adapter.add(String.format(ResourceUtils2.getString(R.string.description_word_book_row_books2), book.title, book.wordsCount));
            }
            onBooksLoaded(loaded);
        });
    }
}
