package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;

/**
 * The search dialog of the book shelf: the text field with a choice of what to search, books (the
 * start) or lessons. Each change of the choice goes to the search-type listener at once, so the
 * caller knows the type before the keyword arrives.
 */
public class SearchInputDialog extends InputDialog {

    /** Told the search type picked. */
    public interface SearchTypeListener {
        void onSearchTypeChanged(eSearchType type);
    }

    private SearchTypeListener searchTypeListener;

    public SearchInputDialog(Context context, String title, String text, String hint, SearchCallback callback) {
        super(context, title, text, hint, callback);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton book = new RadioButton(context);
        book.setText(ResourceUtils2.getString(R.string.families_search_type_book));
        RadioButton lesson = new RadioButton(context);
        lesson.setText(ResourceUtils2.getString(R.string.families_search_type_lesson));
        group.addView(book);
        group.addView(lesson);
        book.setChecked(true);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            if (searchTypeListener != null) {
                searchTypeListener.onSearchTypeChanged(checkedId == lesson.getId() ? eSearchType.lesson : eSearchType.book);
            }
        });
        addUnderInput(group);
    }

    public void setSearchTypeListener(SearchTypeListener listener) {
        this.searchTypeListener = listener;
    }
}
