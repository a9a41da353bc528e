package search;

import android.view.View;

import presenter.SearchHeader;

/**
 * Joins a search header to its list: the search button hands the keyword on (an empty one clears
 * the filter); with clearable, a clear button shows while a keyword is set and empties the field.
 */
public class SearchBinder {

    public void bind(SearchHeader header, boolean clearable, String hint, SearchListener listener) {
        header.keywordField.setHint(hint);
        header.searchButton.setOnClickListener(v -> {
            String keyword = header.keywordField.getText().toString().trim();
            if (keyword.isEmpty()) {
                header.clearButton.setVisibility(View.GONE);
                listener.clearKeyword();
            } else {
                header.clearButton.setVisibility(clearable ? View.VISIBLE : View.GONE);
                listener.setKeyword(keyword);
            }
        });
        header.clearButton.setOnClickListener(v -> {
            header.keywordField.setText("");
            header.clearButton.setVisibility(View.GONE);
            listener.clearKeyword();
        });
    }
}
