/*
 * A search box with a drop-down suggestion list that filters a caller-supplied list of BookUtils
 * entries by a case-insensitive substring match on their name. setup must run before any typing,
 * because the text watcher sends each change through filter into the ListController created there,
 * and commitSelection reports to the listener set there. filter returns the matches and also does
 * three other things: it records each entry's match range for highlighting, shows or hides the
 * drop-down, and picks a default selectedItem. Choosing a row, pressing the keyboard action or
 * clearing the box leads to commitSelection, which hands the chosen entry and the raw text to
 * SearchResultListener.
 */
package com.quanevan.tyty.qpinst.customView.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ListController;
import ba.PagedCellProvider;

import bb.DeviceUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import aa.SelectableCell;

import java.util.ArrayList;
import java.util.List;

import lb.BookUtils;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

public class AutoCompleteSearchView extends LinearLayout implements PagedCellProvider<BookUtils> {

    private BaseActivity activity;
    /**
     * The full candidate list; filter writes matchStart and matchLength into these entries, and an
     * empty query returns this same list object.
     */
    private List<BookUtils> items = new ArrayList<>();

    EditText searchEdit;
    ImageView closeIcon;

    private PullToRefreshListView listView;
    private ListController<BookUtils, ListView> adapter;
    /**
     * Set only by onItemClick, so the filter run triggered by its setText keeps the clicked entry
     * instead of replacing it with the first match; filter resets it afterwards.
     */
    private boolean selecting;

    private View container;
    /**
     * The entry reported by commitSelection: the first match of the latest filter run, the clicked
     * row, or null when nothing matched or the box is empty.
     */
    public BookUtils selectedItem;
    String hint;
    SearchResultListener resultListener;
    /**
     * Latest text from the watcher, or the trimmed text from the keyboard action; loadData filters
     * on it.
     */
    CharSequence query = "";
    String keyword;
    int layoutRes;
    boolean fullMatchOnly;
    /**
     * The drop-down opens only when the match count is below this value; the default
     * Integer.MAX_VALUE opens it for any non-empty result.
     */
    int minSearchNum;

    public AutoCompleteSearchView(Context context) {
        this(context, null);
    }

    public AutoCompleteSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCompleteSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout defaults to layout_auto_complete_search, full-match mode starts off and there
        // is no count limit; the TypedArray is recycled before inflating because the values are
        // already copied into fields.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoCompleteSearchView);
        this.layoutRes = array.getResourceId(R.styleable.AutoCompleteSearchView_custom_layout, R.layout.layout_auto_complete_search);
        this.fullMatchOnly = array.getBoolean(R.styleable.AutoCompleteSearchView_FullMatchOnlyShow, false);
        this.minSearchNum = array.getInt(R.styleable.AutoCompleteSearchView_MinSearchNumShow, Integer.MAX_VALUE);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // A custom layout must contain all four ids below, because listeners are attached to them
        // at once.
        LayoutInflater.from(context).inflate(layoutRes, this);
        searchEdit = findViewById(R.id.search_btn);
        container = findViewById(R.id.search_container);
        listView = findViewById(R.id.lv_search);
        closeIcon = findViewById(R.id.search_close_iv);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters and pushes the result into the adapter, which is why setup
                // must already have created it.
                query = s;
                adapter.setData(filter(query));
                // An emptied box hides both the drop-down and the clear icon; otherwise the cursor
                // is moved to the end of the text.
                if (TextUtils.isEmpty(query)) {
                    container.setVisibility(GONE);
                    closeIcon.setVisibility(GONE);
                } else {
                    closeIcon.setVisibility(VISIBLE);
                    searchEdit.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closeIcon.setOnClickListener(v -> onCloseClick(v));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Commits on any action key, but drops focus and the keyboard only when the box holds
        // non-blank text; returning true consumes the action.
        query = searchEdit.getText().toString().trim();
        if (TextUtils.getTrimmedLength(searchEdit.getText().toString()) > 0) {
            searchEdit.clearFocus();
            commitSelection();
            FontUtils.hideKeyboard(getContext(), searchEdit);
        } else {
            commitSelection();
        }
        container.setVisibility(GONE);
        closeIcon.setVisibility(GONE);
        return true;
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);

        // Clearing the text fires the watcher with an empty string, which hides the drop-down and
        // the clear icon; focus and keyboard are dropped in either case.
        if (null != query && !query.toString().trim().isEmpty()) {
            query = "";
            searchEdit.setText("");
        }
        searchEdit.clearFocus();
        FontUtils.hideKeyboard(getContext(), searchEdit);
    }

    public void setup(BaseActivity activity, List<BookUtils> items, String hint, SearchResultListener l) {
        this.activity = activity;
        this.items = items;
        this.hint = hint;
        this.resultListener = l;

        searchEdit.setHint(hint);
        // This view serves as the cell provider for the list; the data is primed with the full
        // list, and loadData later re-filters on the current query.
        adapter = new ListController<>(activity, this, listView, 0);
        adapter.setData(this.items);
        adapter.refresh();
    }

    @Override
    public boolean onItemClick(int position, BookUtils entry) {
        // The setText below re-runs filter through the watcher, which may reopen the drop-down, so
        // the flag keeps this entry and the container is hidden again afterwards.
        this.selecting = true;
        this.selectedItem = entry;
        searchEdit.setText(entry.name);
        container.setVisibility(GONE);
        closeIcon.setVisibility(GONE);
        commitSelection();
        return true;
    }

    private List<BookUtils> filter(CharSequence text) {
        List<BookUtils> filtered = new ArrayList<>();
        // Matching compares the lowercased, trimmed query with the lowercased name, and matchStart
        // is the first occurrence; for example, query " Ma" on name "Grammar" gives matchStart 4
        // and matchLength 2.
        String sequence = text.toString().toLowerCase().trim();
        if (TextUtils.isEmpty(sequence)) {
            for (BookUtils item : items) {
                item.matchStart = 0;
                item.matchLength = 0;
            }
            filtered = items;
        } else {
            int index;
            for (int i = 0; i < items.size(); i++) {
                String itemTitle = items.get(i).name;
                if (-1 != (index = itemTitle.toLowerCase().indexOf(sequence))) {
                    items.get(i).matchStart = index;
                    items.get(i).matchLength = sequence.length();
                    // In full-match mode, an exact case-insensitive name match replaces everything
                    // found so far and stops the scan; for example, names "Math II" then "Math"
                    // with query "math" return only "Math".
                    if (fullMatchOnly && TextUtils.equals(itemTitle.toLowerCase(), sequence)) {
                        filtered.clear();
                        filtered.add(items.get(i));
                        break;
                    } else {
                        filtered.add(items.get(i));
                    }
                } else {
                    items.get(i).matchStart = 0;
                    items.get(i).matchLength = 0;
                }
            }
        }
        // With minSearchNum 5, three matches open the drop-down and set selectedItem to the first
        // match; five matches, zero matches or an empty query close it and clear selectedItem,
        // unless a row click is in progress.
        if (!TextUtils.isEmpty(sequence) && filtered.size() > 0 && filtered.size() < minSearchNum) {
            container.setVisibility(View.VISIBLE);
            if (!selecting) {
                selectedItem = filtered.get(0);
            }
        } else {
            container.setVisibility(View.GONE);
            if (!selecting) {
                selectedItem = null;
            }
        }
        selecting = false;
        return filtered;
    }

    public void commitSelection() {
        // The keyword is the untrimmed text; only a fully empty box forces a null selection.
        keyword = searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            selectedItem = null;
        }
        resultListener.onSearchResult(selectedItem, keyword);
    }

    public interface SearchResultListener {
        void onSearchResult(BookUtils selectedItem, String keyword);
    }

    public interface NoSearchItemListener {

    }

    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<BookUtils> callback) {
        // The paging arguments are ignored and the whole filtered list is delivered in one call,
        // with the same visibility and selection side effects as typing.
        callback.onLoaded(filter(query), null);
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return DeviceUtils.create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void bindCell(int position, View view, BookUtils entry) {
        // The cell's tag must be the DeviceUtils holder; the name is set again as a span built
        // from the entry's matchStart and matchLength, using the theme color and the t2 font size.
        DeviceUtils viewHolder = (DeviceUtils) view.getTag();
        viewHolder.bind(position, entry, false);

        int start = entry.matchStart;
        int length = entry.matchLength;
        new SpanUtils();
        SpannableString ss = SpanUtils.buildHighlightSpan(entry.name, start, length,
                ResourceUtils2.getColor(R.color.ls_color_theme), FontUtils.getFontSize(getContext(), R.dimen.font_size_t2));
        viewHolder.textView.setText(ss);
    }

    @Override
    public Class<?> getCellClass() {
        return DeviceUtils.class;
    }

    @Override
    public void setCellVisible(View view, boolean visible) {
        // Only cells whose tag is a SelectableCell react; the rest are left as they are.
        if (view.getTag() instanceof SelectableCell) {
            ((SelectableCell) view.getTag()).setVisible(visible);
        }
    }

    public void setFullMatchOnlyShow(boolean fullMatchOnly) {
        // Takes effect on the next filter run; the list already shown is not filtered again.
        this.fullMatchOnly = fullMatchOnly;
    }

    public void setMinSearchNumShow(int minSearchNum) {
        this.minSearchNum = minSearchNum;
    }

    public void setNoSearchItemListener(NoSearchItemListener noSearchItemListener){
    }
}
