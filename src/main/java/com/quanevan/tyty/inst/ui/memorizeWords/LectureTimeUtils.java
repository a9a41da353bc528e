package com.quanevan.tyty.inst.ui.memorizeWords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordBookCategory;
import com.quanevan.service.media.model.WordBookListResponse;
import com.quanevan.service.media.model.WordBookType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.search.SearchWordsActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.BookWordsListActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.PageState;
import resource.ResourceUtils2;

/**
 * The word-book panel of the lesson-words screen: under the screen's header it lists the word
 * books of the category or type picked there (one row each with its word count), and a tapped
 * book opens its word list. The search button opens the word search.
 */
public class LectureTimeUtils {

    private final BaseActivity activity;
    private final boolean isFromAddCishu;
    private String menuType;
    private final List<WordBook> books = new ArrayList<>();
    private LinearLayout root;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    /** The search button is the screen's own; it calls openSearch, so the panel keeps no hold on it. */
    public LectureTimeUtils(BaseActivity activity, View searchButton, boolean isFromAddCishu, String menuType) {
        this.activity = activity;
        this.isFromAddCishu = isFromAddCishu;
        this.menuType = menuType;
    }

    public void attachToContainer(ViewGroup container) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openBook(books.get(position)));
        emptyView = new TextView(activity);
        emptyView.setText(R.string.description_no_word_books_books2);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The header goes above the list, at the given height. */
    public void addHeaderView(PageState header, int height) {
        root.addView(header.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void openSearch() {
        SearchWordsActivity.Companion.start(activity);
    }

    /** A pep category's books. */
    public void loadCategory(WordBookCategory category) {
        load(menuType, category.id);
    }

    /** The books of one type, of its category when the type is a category. */
    public void loadWordBookType(WordBookType wordBookType) {
        load(wordBookType.wordBookType, wordBookType.wordBookCategory ? wordBookType.categorieId : 0);
    }

    private void load(String bookType, int categoryId) {
        ServiceApi.shareService.fetchWordBooks(bookType, categoryId, (WordBookListResponse response, Exception e) -> {
            if (!ResponseChecker2.check(activity, response, e)) return;
            books.clear();
            adapter.clear();
            if (response.wordBooks != null) {
                books.addAll(response.wordBooks);
            }
            for (WordBook book : books) {
                adapter.add(String.format(ResourceUtils2.getString(R.string.description_word_book_row_books2), book.title, book.wordsCount));
            }
            emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openBook(WordBook book) {
        BookWordsListActivity.launchBookWords(activity, book.title, book, isFromAddCishu);
    }
}
